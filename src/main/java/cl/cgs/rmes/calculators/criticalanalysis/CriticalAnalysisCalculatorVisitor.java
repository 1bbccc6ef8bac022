/*
 * Computes the critical-analysis indicators for each subsystem a tree walk visits. Each
 * constructor runs the failure-cost calculation for the whole chain once and keeps the
 * per-subsystem results. visit then combines a metric's availability, those failure costs, the
 * chain's Ci value, maintenance cost and the CSA values stored as plugin data into nine
 * indicators. These are stored in a PluginCalculatorSimpleData that getData returns after the
 * walk.
 */
package cl.cgs.rmes.calculators.criticalanalysis;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.EquipmentDataSourceType;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.FCCalculatorException;
import cl.cgs.rmes.historicCoreImpl.fc.FCAvailType;
import cl.cgs.rmes.historicCoreImpl.fc.FCCalculatorFactory;
import cl.cgs.rmes.historicCoreImpl.fc.FCCalculatorInterface;
import cl.cgs.rmes.historicCoreImpl.fc.FCDataInterface;
import cl.cgs.rmes.historicCoreImpl.fc.FCOptions;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemSafeVisitor;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class CriticalAnalysisCalculatorVisitor implements ISubsystemSafeVisitor {

    private final PluginCalculatorSimpleData spcData;
    private final ISsPropagator hm;
    private final ISsMetric metric;
    private final IInterval interval;
    private final List<PluginIndicator> indList;
    private final Map<Subsystem, FCDataInterface> fcData;
    /**
     * The chain's Ci value, read once and used as the divisor for INCIDENCE.
     */
    private final double cfh;
    /**
     * Only the second constructor assigns this, so a visitor built with operative types computes
     * availability with the default of true.
     */
    private boolean useAvailMc = true;
    private boolean useAlias = true;

    public CriticalAnalysisCalculatorVisitor(ISsPropagator hm, Chain chain, IInterval interval,
            boolean useAvailMc)
            throws FCCalculatorException {
        this(hm, chain, interval, useAvailMc, true);//con alias
    }

    public CriticalAnalysisCalculatorVisitor(ISsPropagator hm, Chain chain, IInterval interval,
            boolean useAvailMc, boolean useAlias)
            throws FCCalculatorException {

        this.metric = MetricFactory.getMetric();
        this.hm = hm;
        this.interval = interval;
        this.cfh = chain.Ci();
        this.useAvailMc = useAvailMc;

        //indicadores para el plugin
        indList = CriticalAnalysisIndicators.getOrderIndicators();

        //generar data con la que trabajara e plugin
        spcData = new PluginCalculatorSimpleData(indList, interval);
        this.useAlias = useAlias;

        // The useAvailMc flag chooses both the availability read in visit and the failure-cost
        // type: AVAIL_MC when true, AVAIL_MC_MP when false.
        FCAvailType type = useAvailMc ? FCAvailType.AVAIL_MC : FCAvailType.AVAIL_MC_MP;
        FCCalculatorInterface calculator = FCCalculatorFactory.create();
        fcData = calculator.calculate(chain, interval, new FCOptions(type));
    }

    public CriticalAnalysisCalculatorVisitor(ISsPropagator hm, Chain chain, IInterval interval,
            boolean useAlias, Set<String> operativeTypes) throws FCCalculatorException {

        this.metric = MetricFactory.getMetric();
        this.hm = hm;
        this.interval = interval;
        this.cfh = chain.Ci();

        //indicadores para el plugin
        indList = CriticalAnalysisIndicators.getOrderIndicators();

        //generar data con la que trabajara e plugin
        spcData = new PluginCalculatorSimpleData(indList, interval);
        this.useAlias = useAlias;

        FCCalculatorInterface calculator = FCCalculatorFactory.create();

        // Uses default options restricted to the given operative types instead of choosing an
        // availability type.
        FCOptions options = new FCOptions();
        options.setOpertiveTypes(operativeTypes);
        fcData = calculator.calculate(chain, interval, options);
    }

    @Override
    public void visit(Subsystem ss) throws VisitException {
        try {

            // When aliases are excluded, a subsystem with a non-empty alias is skipped and gets no
            // indicator entries.
            if (!useAlias && !ss.getAlias().isEmpty()) {
                return;
            }

            metric.calculate(hm, ss, interval);

            //<editor-fold defaultstate="collapsed" desc="CALCULO DE INDICADORES">
            //1.- CALCULA LOS INDICADORES
            double avail = useAvailMc ? metric.getAvailabilityMc() : metric.getAvailability();

            double unavail = (1 - avail);
            double failcost = fcData.get(ss).getGlobal();
            // Guards the division when Ci is 0. For example, a failure cost of 500 with Ci of 2000
            // gives 0.25.
            double incidence = (cfh != 0) ? (failcost / cfh) : 0;
            double incidencePercentual = fcData.get(ss).getIncidence();

            double cr = getCR(ss);

            double csa = getCSA(ss);
            double factorCSA = getFactorCSA(ss);

            // RISK adds the stored CSA to the failure cost, while COST adds the maintenance cost.
            // For example, failcost 500, csa 120 and cr 80 give a risk of 620 and a cost of 580.
            double riskValue = failcost + csa;
            double costValue = failcost + cr;
            //</editor-fold>

            //SE SETEAN LOS DATOS - DEFINIR ÍNDICES EN INDICATORS
            spcData.put(ss, CriticalAnalysisIndicators.UNAVAIL, unavail);
            spcData.put(ss, CriticalAnalysisIndicators.INCIDENCE_PERCENTUAL, incidencePercentual);
            spcData.put(ss, CriticalAnalysisIndicators.INCIDENCE, incidence);
            spcData.put(ss, CriticalAnalysisIndicators.FAILCOST, failcost);

            spcData.put(ss, CriticalAnalysisIndicators.CSA, csa);
            spcData.put(ss, CriticalAnalysisIndicators.FACTORCSA, factorCSA);
            spcData.put(ss, CriticalAnalysisIndicators.RISK, riskValue);

            spcData.put(ss, CriticalAnalysisIndicators.CR, cr);
            spcData.put(ss, CriticalAnalysisIndicators.COST, costValue);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Equipment with a MANUAL data source uses the user-entered maintenance cost, other equipment
     * uses the imported CR, and a non-equipment subsystem gives 0.
     */
    public static double getCR(Subsystem ss) {
        double crValue = 0;

        if (ss.isEquipment()) {
            Equipment eq = (Equipment) ss;
            if (eq.getDataSourceType() == EquipmentDataSourceType.MANUAL) {
                crValue = eq.getUserMaintenanceCost();
            } else {
                crValue = eq.getImportedData().getCR();
            }
        } else {
            crValue = 0;
        }
        return crValue;
    }

    /**
     * Reads the plugin data under "mes.criticalanalysis" and takes the segment before the first
     * '@' as "cost#factor". For example, "120.0#0.5@..." gives 120.0. Missing data gives 0.
     */
    private double getCSA(Subsystem ss) {
        double csa = 0;
        String caDataStr = ss.getPluginDataAsString("mes.criticalanalysis");

        if (caDataStr != null) {
            String[] csaStr = caDataStr.split("@");
            double[] csaData = CriticalAnalysisCalculatorUtils.deserializeCsa(csaStr[0]);

            csa = csaData[0];
        }

        return csa;
    }

    /**
     * Parses the same segment as getCSA but returns the second value, so "120.0#0.5@..." gives
     * 0.5.
     */
    private double getFactorCSA(Subsystem ss) {
        double factorCsa = 0;
        String caDataStr = ss.getPluginDataAsString("mes.criticalanalysis");

        if (caDataStr != null) {
            String[] csaStr = caDataStr.split("@");
            double[] csaData = CriticalAnalysisCalculatorUtils.deserializeCsa(csaStr[0]);

            factorCsa = csaData[1];
        }

        return factorCsa;
    }

    public PluginCalculatorSimpleData getData() {
        return this.spcData;

    }

}
