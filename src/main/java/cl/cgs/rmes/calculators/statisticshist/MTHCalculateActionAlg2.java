/*
 * Swing action with the same dialog, checkbox and panel-refresh flow as the first calculate
 * action, but computing with RmesPropagationReckoning. The reckoning takes the root subsystem, the
 * full interval and the sub-interval list in a single call, then builds period data for the
 * container's ordered indicators. The dialog is never preloaded from the context, so each run
 * starts from an empty interval list. The result replaces the context's period data, which the
 * report, plot and label generator all read.
 */
package cl.cgs.rmes.calculators.statisticshist;

import cl.cgs.rmes.calculators.interfaces.ContainerIndicatorsImpl;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationReckoning;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.FLPanel;
import cl.cgs.rmes.utilities.components.SimpleIntervalListDialog;
import cl.cgs.rmes.utilities.components.task.RmesSwingWorker;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;

/**
 * Acción para calcular los indicadores.
 */
public class MTHCalculateActionAlg2 extends AbstractAction {
    private Window window;
    private MTHContext context;
    private MTHPanelReport panelReport;
    private MTHPanelPlot panelPlot;
   
    public MTHCalculateActionAlg2(Window window, MTHContext context, MTHPanelReport panelReport, MTHPanelPlot panelPlot) {
        this.window = window;
        this.context = context;
        this.panelReport = panelReport;
        this.panelPlot = panelPlot;
        // Uses its own localized label so this action can be told apart from the first calculate
        // action in the interface.
        putValue(NAME, Keys.get("CalcularAlg2"));
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        calculate();
    }
        
    public void calculate() {

        // A selection of at least one subsystem is required; the context's default empty list
        // fails this check.
        if(context.getSelectedSubsystems() == null || context.getSelectedSubsystems().isEmpty()) {
            Utilities.showWarn(window, Utilities.getString("Sin_subsistemas_seleccionados"));
            return;
        }

        // Kept final for the success listener; a cancelled or failed run never copies them to the
        // context.
        final JCheckBox checkAccum = new JCheckBox(Keys.get("Acumulado"));
        checkAccum.setSelected(true);
        final JCheckBox checkAverage = new JCheckBox(Keys.get("Promedio"));
        checkAverage.setSelected(true);

        SimpleIntervalListDialog dialog = new SimpleIntervalListDialog(window, context.getChain());
        dialog.getPanelCenter().add(new FLPanel(FlowLayout.LEFT).addComps(checkAccum, checkAverage), BorderLayout.NORTH);

        dialog.showMe();

        // Only a confirmed dialog updates the context and starts the calculation.
        if(dialog.isOk()) {
            IInterval fullInterval = dialog.getFullUserInterval();
            List<IInterval> intervals = dialog.getIntervalList();
            // Written before the worker runs, since the background task reads the intervals back
            // from the context rather than from the dialog.
            context.setFullInterval(fullInterval);
            context.setIntervals(intervals);

            RmesSwingWorker task = new RmesSwingWorker();
            task.setTaskListener(new RmesSwingWorker.TaskListener() {
                @Override
                public RmesSwingWorker.Result doInBackground() {
                    try {
                        Chain chain = context.getChain();
                        Subsystem ssRoot = chain.getRootSubsystem();
                        IInterval fullInterval = context.getFullInterval();
                        List<IInterval> intervals = context.getIntervals();
                        List<PluginIndicator> kpis = context.getKpiManager().createAllReportKpis();
                        ContainerIndicatorsImpl container = new ContainerIndicatorsImpl(kpis);
                        RmesPropagationReckoning reckoning = new RmesPropagationReckoning();
                        // calculate must run before createPeriodData, which builds the report from
                        // the reckoning's stored results, with indicators in the container's
                        // order.
                        reckoning.calculate(ssRoot, fullInterval, intervals);
                        PluginCalculatorPeriodData data = reckoning.createPeriodData(container.getOrderIndicators());
                        context.setPluginCalculatorPeriodData(data);
                        return RmesSwingWorker.Result.done();
                    } catch(Exception ex) {
                        // A failure of any step becomes an error result, so the period data stored
                        // in the context stays unchanged.
                        return RmesSwingWorker.Result.error(ex, Keys.get("Error_de_calculo"));
                    }
                }
            });

            task.setSucessListener(new RmesSwingWorker.SuccessListener() {
                @Override
                public void sucess(RmesSwingWorker.Result result) {
                    panelReport.getLabelNcy().setVisible(false);
                    panelReport.getButtonExport().setEnabled(true);
                    panelReport.getButtonPlot().setEnabled(true);
                    panelPlot.getButtonUpdate().setEnabled(true);
                    
                    // The flags change only on success, together with the data they describe.
                    context.setIncludeAccumColumn(checkAccum.isSelected());
                    context.setIncludeAverageColumn(checkAverage.isSelected());

                    // Both recomputations read the data just stored and must come before the form
                    // update.
                    context.updateAverage();
                    context.updateTendency();
                    
                    panelReport.updateForm();
                    panelReport.fireCalculateDone();
                }
            });

            task.setErrorListener(new RmesSwingWorker.ErrorListener() {
                @Override
                public void error(Exception ex, String userMsg) {
                    ex.printStackTrace();
                    Utilities.showWarn(window, userMsg);
                }
            });

            // Runs without an owner window, under an indeterminate progress display.
            Utilities.runIndeterminateTask(null, task);
        }
    }
}
