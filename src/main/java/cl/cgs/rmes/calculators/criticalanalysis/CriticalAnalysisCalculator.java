/*
 * Static entry points that compute critical-analysis indicators for a chain and rank risk blocks.
 * Each calculate overload builds a CriticalAnalysisCalculatorVisitor, walks the whole chain tree
 * from the root with postOrdenSafe and returns the visitor's data. The risk-block methods first
 * compute that data with availability taken without useAvailMc. They then fill a fresh set of tree
 * columns with CriticalAnalysisVisitor over a subtree, and pass the columns to
 * CriticalAnalysisRiskBlocksCalculator, which keeps the top N blocks for the interval's dates.
 */
package cl.cgs.rmes.calculators.criticalanalysis;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.historicCoreImpl.FCCalculatorException;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsColumn;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.riskblock.RiskBlock;

import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CriticalAnalysisCalculator {

    public static PluginCalculatorSimpleData calculate(ISsPropagator hm, Chain chain, IInterval interval,
            boolean useAvailMc)
            throws FCCalculatorException, VisitException {
        // Delegates with useSsWithAlias set to true, so subsystems that have an alias are still
        // calculated.
        return calculate(hm, chain, interval, useAvailMc, true);
    }

    public static PluginCalculatorSimpleData calculate(ISsPropagator hm, Chain chain, IInterval interval,
            boolean useAvailMc, Set<String> operativeTypes)
            throws FCCalculatorException, VisitException {

        CriticalAnalysisCalculatorVisitor visitor = new CriticalAnalysisCalculatorVisitor(hm, chain,
                interval,
                useAvailMc, operativeTypes);
        // The visitor's constructor already ran the failure-cost calculation for the whole chain,
        // and the walk then fills one row of indicators per visited subsystem.
        chain.getRootSubsystem().postOrdenSafe(visitor);
        return visitor.getData();
    }

    public static PluginCalculatorSimpleData calculate(ISsPropagator hm, Chain chain, IInterval interval,
            boolean useAvailMc, boolean useSsWithAlias)
            throws FCCalculatorException, VisitException {
        CriticalAnalysisCalculatorVisitor visitor = new CriticalAnalysisCalculatorVisitor(hm, chain,
                interval,
                useAvailMc, useSsWithAlias);
        chain.getRootSubsystem().postOrdenSafe(visitor);
        return visitor.getData();
    }
    
    /**
     * If the calculation throws, the error is logged and rethrown as an IllegalStateException, so
     * no null data is passed to CriticalAnalysisVisitor.
     */
    public static List<RiskBlock> calculateRiskBlocks(Chain chain, ISsPropagator hm, Interval interval, Subsystem configuration, int topN) {
        
        // The inner try catches FCCalculatorException and the outer one catches VisitException.
        // Either is logged at SEVERE level before being wrapped.
        PluginCalculatorSimpleData pluginData = null;
        try {
            try {
                pluginData = calculate(hm, chain, interval, false);
            } catch (FCCalculatorException ex) {
                Logger.getLogger(CriticalAnalysisCalculator.class.getName()).log(Level.SEVERE, null, ex);
                throw new IllegalStateException(ex);
            }
        } catch (VisitException ex) {
            Logger.getLogger(CriticalAnalysisCalculator.class.getName()).log(Level.SEVERE, null, ex);
            throw new IllegalStateException(ex);
        }
        TTSsColumn[] columns = initColumns(chain);
        // The indicator data covers the whole chain, but only the given configuration subtree is
        // walked into the columns and ranked.
        CriticalAnalysisVisitor visitor = new CriticalAnalysisVisitor(interval, pluginData, columns, true);
        configuration.preOrden(visitor);
        
        // Ranks blocks within configuration, keeping topN, between the interval's from and to
        // dates.
        CriticalAnalysisRiskBlocksCalculator calculator = new CriticalAnalysisRiskBlocksCalculator(configuration, columns, topN, interval.getFromAsDate(), interval.getToAsDate());
        calculator.calculate();
        List<RiskBlock> riskList = calculator.getRiskList();
        return riskList;
    }
    
    public static List<RiskBlock> calculateRiskBlocksByEquipments(Chain chain, ISsPropagator hm, Interval interval, List<Subsystem> equipments, int topN) {
        
        PluginCalculatorSimpleData pluginData = null;
        try {
                pluginData = calculate(hm, chain, interval, false);
            }catch (VisitException ex) {
                Logger.getLogger(CriticalAnalysisCalculator.class.getName()).log(Level.SEVERE, null, ex);
                throw new IllegalStateException(ex);
            } catch (FCCalculatorException ex) {
                Logger.getLogger(CriticalAnalysisCalculator.class.getName()).log(Level.SEVERE, null, ex);
                throw new IllegalStateException(ex);
            }

        // Uses the chain root as the configuration, so the columns cover the whole tree before
        // calculateBySubsystemList restricts ranking to the given equipments.
        Subsystem configuration = chain.getRootSubsystem();
        TTSsColumn[] columns = initColumns(chain);
        CriticalAnalysisVisitor visitor = new CriticalAnalysisVisitor(interval, pluginData, columns, true );
        configuration.preOrden(visitor);
        
        CriticalAnalysisRiskBlocksCalculator calculator = new CriticalAnalysisRiskBlocksCalculator(configuration, columns, topN, interval.getFromAsDate(), interval.getToAsDate());
        calculator.calculateBySubsystemList(equipments);
        List<RiskBlock> riskList = calculator.getRiskList();
        
        return riskList;
        
    }

    /**
     * Creates one column per entry in CAConstansts.COL_NAMES. COL_WIDTHS and COL_MANAGERS are read
     * with the same index, so they must be at least as long.
     */
    private static TTSsColumn[] initColumns(Chain chain) {
        int n = CAConstansts.COL_NAMES.length;
        final TTSsColumn[] columns = new TTSsColumn[n];
        
        for (int i = 0; i < n; i++) {
            columns[i] = new TTSsColumn();
            columns[i].setName(CAConstansts.COL_NAMES[i]);
            columns[i].setWidth(CAConstansts.COL_WIDTHS[i]);
            columns[i].setDefaultManager(CAConstansts.COL_MANAGERS[i]);
        }
        
        Subsystem ssRoot = chain.getRootSubsystem();
        
        // All columns share one TTSsModel rooted at the chain root. Each column is added to the
        // model and also given a reference back to it.
        TTSsModel treeModel = new TTSsModel(ssRoot);
        for (int i = 0; i < n; i++) {
            treeModel.addColumn(columns[i]);
            columns[i].setModel(treeModel);
        }
        return columns;
        
    }

}
