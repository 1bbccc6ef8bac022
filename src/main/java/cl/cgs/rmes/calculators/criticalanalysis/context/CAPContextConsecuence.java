package cl.cgs.rmes.calculators.criticalanalysis.context;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesColorManager;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.converter.DoubleRmesConverter;
import cl.cgs.rmes.utilities.converter.IConverter;

import java.text.NumberFormat;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Subcontexto específico del grafico de consecuencia.
 *
 * Este contexto determina qué canales serán graficadas y qué criticidad está
 * determinada. Además determina el intervalo utilizado para el cálculo de
 * indisponibilidad.
 *
 *
 */
public class CAPContextConsecuence implements CAPSubcontext {

    /**
     * Opción para inoperatividad de datos reales mediante marcas.
     */
    public static final int ABSOLUTE = 0;

    /**
     * Opción para inoperatividad normal según el estándar de la industria.
     */
    public static final int RELATIVE = 1;

    /**
     * Contexto padre
     */
    private final CAPContext parent;

    /**
     * Gestor de colores de etiquetas
     */
    private final RmesColorManager colorManager;

    /**
     * Indica qué parte del nombre del componente es desplegada por etiquetas.
     */
    private CAPPlotItemLabelOption itemLabelOption = CAPPlotItemLabelOption.NAME;

    /**
     * Intervalo de trabajo para el análisis de este tipo.
     */
    private IInterval interval;

    /**
     * JavaBeans con datos de consecuencia e incidencia asociados a datos
     * nominales y reales.
     */
    private Map<Subsystem, CAPConsecuenceData> data;

    /**
     * Subsistema configurado para realizar un análisis específico al
     * seleccionarse con clic el componente desplegado en el gráfico.
     */
    private Subsystem selectedSubsystem;

    /**
     * Opción para el impacto seleccionada. 0 = absoluto 1 = relativo.
     */
    private int consecuenceOption = 0;

    /**
     * Opciones configurables a través de UI.
     */
    private final CAPOptions options;

    /**
     * Subsistemas que están a la vista actualmente.
     */
    private List<Subsystem> selectedSubsystems = Collections.EMPTY_LIST;

    /**
     * Constructor que recibe como parámetro la canal que está siendo analizada.
     *
     * @param parent En este caso el contexto padre, quien contiene la canal
     * actual.
     */
    public CAPContextConsecuence(CAPContext parent) {
        this.parent = parent;
        this.colorManager = new RmesColorManager(parent.getChain());
        this.interval = parent.getBaseInterval();
        // The selected subsystem starts at the chain root.
        this.selectedSubsystem = parent.getChain().getRootSubsystem();

        //Ignorando los campos anulados en la configuración.
        Set<String> setAvailTypes
                = Utilities.leftFilter(parent.getConfiguration().getConfigurationMetric().getConfigurationMetricTypes().getPossibleTypes(),
                        parent.getConfiguration().getConfigurationMetric().getConfigurationMetricTypes().getAvailTypes());

        // No types are preselected; the available types are the possible types filtered through
        // leftFilter against the configured avail types.
        options = new CAPOptions(Collections.EMPTY_SET, setAvailTypes);

    }

    @Override
    public CAPOptions getOptions() {
        return options;
    }

    public IInterval getInterval() {
        return interval;
    }

    public void setInterval(IInterval interval) {
        this.interval = interval;
    }

    @Override
    public List<Subsystem> getSelectedSubsystems() {
        return selectedSubsystems;
    }

    @Override
    public void setSelectedSubsystems(List<Subsystem> selectedSubsystems) {
        // The list is stored by reference, not copied. Its initial value is the immutable empty
        // list.
        this.selectedSubsystems = selectedSubsystems;
    }

    public Map<Subsystem, CAPConsecuenceData> getData() {
        return data;
    }

    public void setData(Map<Subsystem, CAPConsecuenceData> data) {
        // Passing null here marks the data as not loaded again.
        this.data = data;
    }

    public double getInoperativityReal(Subsystem ss) {
        // Returns 0 when no data has been loaded or when the subsystem has no entry, so a missing
        // value and a true zero look the same. The same rule applies to the next three getters.
        return data != null
                ? data.get(ss) != null
                ? data.get(ss).getInoperativityReal()
                : 0
                : 0;
    }

    public double getInoperativityNominal(Subsystem ss) {
        return data != null
                ? data.get(ss) != null
                ? data.get(ss).getInoperativityNominal()
                : 0
                : 0;
    }

    public double getIncidence(Subsystem ss) {
        return data != null
                ? data.get(ss) != null
                ? data.get(ss).getIncidence()
                : 0
                : 0;
    }

    public double getConsecuence(Subsystem ss) {
        return data != null
                ? data.get(ss) != null
                ? data.get(ss).getConsecuence()
                : 0
                : 0;
    }

    @Override
    public CAPPlotItemLabelOption getItemLabelOption() {
        return itemLabelOption;
    }

    @Override
    public void setItemLabelOption(CAPPlotItemLabelOption option) {
        this.itemLabelOption = option;
    }

    @Override
    public DoubleRmesConverter getPerConverter() {
        return parent.getBasePerConverter();
    }

    @Override
    public DoubleRmesConverter getDblConverter() {
        return parent.getBaseDblConverter();
    }

    @Override
    public RmesColorManager getColorManager() {
        return colorManager;
    }

    @Override
    public boolean isDataLoaded() {
        // The getters above return 0 when this is false.
        return data != null;
    }

    @Override
    public double getX(Subsystem ss) {
        // The X axis shows the real inoperativity; the nominal value is not plotted.
        return getInoperativityReal(ss);
    }

    @Override
    public double getY(Subsystem ss) {
        return getIncidence(ss);
    }

    @Override
    public double getZ(Subsystem ss) {
        return getConsecuence(ss);
    }

    @Override
    public IConverter getXConverter() {
        return getPerConverter();
    }

    @Override
    public IConverter getYConverter() {
        return getPerConverter();
    }

    @Override
    public IConverter getZConverter() {
        // All three axes use the percentage converter, including the consequence axis.
        return getPerConverter();
    }

    @Override
    public String getXTitle() {
        return Keys.get("Inoperatividad");
    }

    @Override
    public String getYTitle() {
        return Keys.get("Incidencia");
    }

    @Override
    public String getZTitle() {
        return Keys.get("Consecuencia");
    }

    @Override
    public String getPlotTitle() {
        return Keys.get2("Grafico de Consecuencia");
    }

    @Override
    public Chain getChain() {
        return parent.getChain();
    }

    @Override
    public NumberFormat getXDecimalFormat() {
        return RmesNumberFormat.getPercentualDecimalFormat(2);
    }

    @Override
    public NumberFormat getYDecimalFormat() {
        return RmesNumberFormat.getPercentualDecimalFormat(2);
    }

    @Override
    public Subsystem getSelectedSubsystem() {
        return selectedSubsystem;
    }

    @Override
    public void setSelectedSubsystem(Subsystem selectedSubsystem) {
        this.selectedSubsystem = selectedSubsystem;
    }

    public int getConsecuenceOption() {
        return consecuenceOption;
    }

    public void setConsecuenceOption(int consecuenceOption) {
        // Expected values are ABSOLUTE (0) or RELATIVE (1); nothing checks the value given.
        this.consecuenceOption = consecuenceOption;
    }

    @Override
    public Configuration getConfiguration() {
        return parent.getConfiguration();
    }

    @Override
    public CAPContext getParent() {
        return parent;
    }

}
