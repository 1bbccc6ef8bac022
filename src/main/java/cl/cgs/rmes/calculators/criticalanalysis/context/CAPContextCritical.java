package cl.cgs.rmes.calculators.criticalanalysis.context;

import cl.cgs.math.tools.IFunctionExtended;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesColorManager;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.converter.DoubleRmesConverter;
import cl.cgs.rmes.utilities.converter.IConverter;

import java.text.NumberFormat;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Contexto para el análisis de criticidad. Se determinan las opciones:
 * <p>
 * Análisis de impacto: ###1: análisis topológico ###2: análisis estadístico
 * <p>
 * Además, se determina cuáles subsistemas (cant. subsistemas >= 0), están
 * dentro de este contexto.
 *
 *
 */
public class CAPContextCritical implements CAPSubcontext {

    /**
     * Análisis de impacto topológico.
     */
    public static final int TOPOLOGIC = 0;

    /**
     * Análisis de impacto estadístico.
     */
    public static final int STATISTIC = 1;

    /**
     * Opciones configurables a través de UI.
     */
    private final CAPOptions options;

    /**
     * Contexto al cual está asociado.
     */
    private final CAPContext parent;

    /**
     * manejador de colores para las etiquetas.
     */
    private final RmesColorManager colorManager;

    /**
     * Muestra opcionalmente el nombre de los puntos.
     */
    private CAPPlotItemLabelOption itemLabelOption = CAPPlotItemLabelOption.NAME;

    /**
     * Título del eje X.
     */
    private String xTitle = Keys.get("Indisponibilidad");

    /**
     * Título del eje Y.
     */
    private String yTitle = Keys.get("Incidencia");

    /**
     * Subsistema seleccionado por el usuario.
     */
    private Subsystem selectedSubsystem;

    /**
     * Subsistemas presentes en el dataset actual.
     */
    private List<Subsystem> selectedSubsystems = Collections.EMPTY_LIST;

    /**
     * Intervalo de tiempo de análisis.
     */
    private IInterval interval;

    /**
     * Opciones para el cálculo del impacto. 0 = topológico 1 = estadístico
     */
    private int impactOption = TOPOLOGIC;

    /**
     * Datos calculados para la criticidad.
     */
    private Map<Subsystem, CAPCriticalData> data;

    /// <editor-fold defaultstate="collapsed" desc="Funciones para calcular valores">
    /**
     * Función para calcular la criticidad. La criticdad es raiz cuadrada de X²+Y²
     */
    private IFunctionExtended cfunction = new CriticicalFunction();

    /**
     * Función para calcular la impacto global. El impacto o consecuencia es raiz cuadrada de Z²-Y²
     */
    private IFunctionExtended ifunction = new ImpactFunction();

    ///</editor-fold> 
    public CAPContextCritical(CAPContext parent) {
        //Contexto padre.

        this.parent = parent;
        // Chain, interval and colors are read from the parent, which must already have them set.
        // CAPContext sets them before it builds this object.
        this.selectedSubsystem = parent.getChain().getRootSubsystem();
        this.interval = parent.getBaseInterval();
        this.colorManager = new RmesColorManager(parent.getChain());

        //Manejador de criticidad.
        this.options = new CAPOptions(parent.getConfiguration());
    }

    @Override
    public CAPOptions getOptions() {
        return options;
    }

    @Override
    public List<Subsystem> getSelectedSubsystems() {
        return selectedSubsystems;
    }

    @Override
    public void setSelectedSubsystems(List<Subsystem> selectedSubsystems) {
        this.selectedSubsystems = selectedSubsystems;
    }

    @Override
    public Subsystem getSelectedSubsystem() {
        return selectedSubsystem;
    }

    @Override
    public void setSelectedSubsystem(Subsystem selectedSubsystem) {
        this.selectedSubsystem = selectedSubsystem;
    }

    public IInterval getInterval() {
        return interval;
    }

    public void setInterval(IInterval interval) {
        this.interval = interval;
    }

    public Map<Subsystem, CAPCriticalData> getData() {
        return data;
    }

    public double getInoperativity(Subsystem ss) {
        // Unlike the consequence context, only a null map is guarded here. A subsystem missing
        // from a loaded map makes data.get return null and the call throws NullPointerException.
        // The same holds for the getters below and for getX.
        return data != null ? data.get(ss).getInoperativity() : 0;
    }

    public double getImpactDirect(Subsystem ss) {
        return data != null ? data.get(ss).getImpactDirect() : 0;
    }

    public double getImpactGlobal(Subsystem ss) {
        return data != null ? data.get(ss).getImpact() : 0;
    }

    /**
     * Euclidean norm of inoperativity and global impact. For example, 0.3 and 0.4 give 0.5.
     */
    public double getCritical(Subsystem ss) {
        double u2 = Math.pow(getInoperativity(ss), 2);
        double i2 = Math.pow(getImpactGlobal(ss), 2);

        return Math.sqrt(u2 + i2);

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
    public RmesColorManager getColorManager() {
        return colorManager;
    }

    @Override
    public boolean isDataLoaded() {
        return data != null;
    }

    @Override
    public double getX(Subsystem ss) {
        return data != null ? data.get(ss).getInoperativity() : 0;
    }

    @Override
    public double getY(Subsystem ss) {
        return getImpactGlobal(ss);
    }

    @Override
    public double getZ(Subsystem ss) {
        // The Z axis uses the double converter rather than the percentage one, because criticality
        // can exceed 1, up to sqrt(2) when both inputs are 1.
        return getCritical(ss);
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
        return getDblConverter();
    }

    @Override
    public String getXTitle() {
        return Keys.get("Inoperatividad");
    }

    @Override
    public String getYTitle() {
        // Any value other than TOPOLOGIC gets the statistical title.
        return impactOption == TOPOLOGIC ? Keys.get("Impacto_Topologico")
                : Keys.get("Impacto_Estadistico");
    }

    @Override
    public String getZTitle() {
        return Keys.get("Criticidad");
    }

    @Override
    public Chain getChain() {
        return this.parent.getChain();
    }

    @Override
    public String getPlotTitle() {
        return Keys.get2("Grafico de Criticidad");
    }

    @Override
    public DoubleRmesConverter getPerConverter() {
        return parent.getBasePerConverter();
    }

    @Override
    public DoubleRmesConverter getDblConverter() {
        return parent.getBaseDblConverter();
    }

    public int getImpactOption() {
        return impactOption;
    }

    public void setImpactOption(int impactOption) {
        this.impactOption = impactOption;
    }

    @Override
    public CAPContext getParent() {
        return parent;
    }

    public void setData(Map<Subsystem, CAPCriticalData> data) {
        this.data = data;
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
    public Configuration getConfiguration() {
        return parent.getConfiguration();
    }

    public IFunctionExtended getCriticalfunction() {
        return cfunction;
    }

    public IFunctionExtended getImpactfunction() {
        return ifunction;
    }

    /**
     * Implementación mediante anidamiento del cálculo de la función criticidad.
     *
     * Crítidad: Raiz cuadrada de ((Inoperativiad)² + (Impacto)²)
     */
    private class CriticicalFunction implements IFunctionExtended {

        public CriticicalFunction() {
        }

        @Override
        public double get(double... parameters) {

            // Expects at least two parameters in the order inoperativity, impact; fewer throws
            // ArrayIndexOutOfBoundsException.
            double x = parameters[0];
            double y = parameters[1];

            return Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
        }

    }

    /**
     * Implementación mediante anidamiento del cálculo de la función impacto
     * global.
     *
     * impactoe global: Raiz cuadrada² de ( (Criticidad)² - (Impacto
     * componente)² )
     */
    private class ImpactFunction implements IFunctionExtended {

        public ImpactFunction() {
        }

        @Override
        public double get(double... parameters) {

            double xi = parameters[0];
            double ci = parameters[1];

            // Inverts the criticality function by taking xi as the component value and ci as the
            // criticality. If xi is larger than ci the root is of a negative number and the result
            // is NaN.
            return Math.sqrt(Math.pow(ci, 2) - Math.pow(xi, 2));
        }

    }

}
