/*
 * Holds the state and plot data for a risk chart over a chain's subsystems: a selected subsystem
 * and list, an interval, impact and failure-rate modes, a label option and a per-subsystem risk
 * map supplied through setData. A plot reads each subsystem's X as its failure rate, Y as its
 * impact and Z as the risk derived from both, and gets titles, converters and formats through the
 * CAPSubcontext methods. Chain, configuration and converters come from the parent context and are
 * shared with it. Until setData receives a non-null map, every X, Y and Z value reads as zero.
 */
package cl.cgs.rmes.calculators.criticalanalysis.context;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesColorManager;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.converter.DoubleRmesConverter;
import cl.cgs.rmes.utilities.converter.IConverter;
import cl.cgs.rmes.utilities.converter.IntegerConverter;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CAPContextRisk implements CAPSubcontext {

    /**
     * Values for impactOption; getYTitle treats any value other than IMP_TOPOLOGIC as the
     * statistical mode.
     */
    public static final int IMP_TOPOLOGIC   = 0;
    public static final int IMP_STATISTIC   = 1;

    /**
     * Values for failureRateOption; getXTitle labels any value other than FR_HISTORIC as
     * probabilistic.
     */
    public static final int FR_HISTORIC         = 0;
    public static final int FR_PROBABILISTIC    = 1;

    private final CAPContext parent;
    private final RmesColorManager colorManager;
    
    private CAPPlotItemLabelOption itemLabelOption                  = CAPPlotItemLabelOption.NAME;
    private Subsystem selectedSubsystem;
    /**
     * Starts as Collections.emptyList(), which is immutable, so the list can only be filled by
     * replacing it through setSelectedSubsystems.
     */
    private List<Subsystem> selectedSubsystems                      = Collections.emptyList();
    private IInterval interval;
    private int impactOption                                               = IMP_TOPOLOGIC;
    private int failureRateOption                                          = FR_HISTORIC;
    /**
     * Null until setData is called; isDataLoaded and the rate and impact getters check it so they
     * can return zero without reading the map.
     */
    private Map<Subsystem, CAPRiskData> data;
    private final CAPOptions options;
    
    /**
     * The selection defaults to the chain's root subsystem and the interval to the parent's base
     * interval; the color manager and options are built once here from the parent's chain and
     * configuration.
     */
    public CAPContextRisk(CAPContext parent) {

        this.parent         = parent;
        selectedSubsystem   = parent.getChain().getRootSubsystem();
        interval            = parent.getBaseInterval();
        colorManager        = new RmesColorManager(parent.getChain());
        options             = new CAPOptions(parent.getConfiguration());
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

    public Map<Subsystem, CAPRiskData> getData() {
        return data;
    }

    public double getFailureRate(Subsystem ss) {
        return data != null ? data.get(ss).getFailureRate() : 0;
    }

    public double getImpact(Subsystem ss) {
        return data != null ? data.get(ss).getImpact() : 0;
    }

    /**
     * Combines the two axes as the distance from the origin, sqrt(rate² + impact²); for example, a
     * rate of 0.3 and an impact of 0.4 give sqrt(0.09 + 0.16) = 0.5. With no data both inputs are
     * 0, so the risk is 0.
     */
    public double getRisk(Subsystem ss) {

        final double x      = getFailureRate(ss);
        final double y      = getImpact(ss);
        final double yPow   = Math.pow(y, 2);
        final double xPow   = Math.pow(x, 2);
        final double risk   = Math.sqrt(xPow + yPow);

        return risk;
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
        return getFailureRate(ss);
    }

    @Override
    public double getY(Subsystem ss) {
        return getImpact(ss);
    }

    @Override
    public double getZ(Subsystem ss) {
        return getRisk(ss);
    }

    /**
     * X and Y both use the parent's percentage converter, while Z, the risk, uses the double
     * converter.
     */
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
        // The title follows failureRateOption, so it changes as soon as setFailureRateOption is
        // called.
        return failureRateOption == FR_HISTORIC ? Keys.get2("Tasa de Fallas Historica"):
                                                  Keys.get2("Tasa de Fallas Probabilistica");
    }

    @Override
    public String getYTitle() {
        return impactOption == IMP_TOPOLOGIC ? Keys.get2("Impacto Topologico") :
                                               Keys.get2("Impacto Estadistico");
    }

    @Override
    public String getZTitle() {
        return Keys.get("Riesgo");
    }

    @Override
    public Chain getChain() {
        return parent.getChain();
    }

    @Override
    public String getPlotTitle() {
        return Keys.get("Grafico_de_Riesgo");
    }

    @Override
    public DoubleRmesConverter getPerConverter() {
        return parent.getBasePerConverter();
    }

    @Override
    public DoubleRmesConverter getDblConverter() {
        return parent.getBaseDblConverter();
    }

    public IntegerConverter getIntConverter() {
        return parent.getBaseIntConverter();
    }

    public int getImpactOption() {
        return impactOption;
    }

    public void setImpactOption(int impactOption) {
        this.impactOption = impactOption;
    }

    public int getFailureRateOption() {
        return failureRateOption;
    }

    public void setFailureRateOption(int failureRateOption) {
        this.failureRateOption = failureRateOption;
    }

    @Override
    public CAPContext getParent() {
        return parent;
    }
    
    /**
     * Passing null makes isDataLoaded false again, and the getters go back to returning 0.
     */
    public void setData(Map<Subsystem, CAPRiskData> data) {
        this.data = data;
    }

    /**
     * Builds a new DecimalFormat on each call, with at least one integer digit and up to four
     * decimals; for example, 0.123456 prints as 0.1235 and 2 prints as 2.
     */
    @Override
    public NumberFormat getXDecimalFormat() {
        return new DecimalFormat("#0.####");
    }

    @Override
    public NumberFormat getYDecimalFormat() {
        return RmesNumberFormat.getPercentualDecimalFormat(2);
    }

    @Override
    public Configuration getConfiguration() {
        return parent.getConfiguration();
    }
}
