/*
 * Swing action that asks the user for a full interval and its sub-intervals, computes the report
 * indicators in a background task, then refreshes the report and plot panels. The dialog's choices
 * are written to the shared MTHContext before the worker starts, and the worker reads them back
 * from there. It propagates events from the chain's root subsystem over the full interval, cuts
 * that interval into the chosen ones and stores the resulting period data in the context. On
 * success, averages and trends are recomputed from that data; on failure a warning is shown.
 */
package cl.cgs.rmes.calculators.statisticshist;

import cl.cgs.rmes.calculators.interfaces.ContainerIndicatorsImpl;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterSimple;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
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
public class MTHCalculateAction extends AbstractAction {
    private Window window;
    private MTHContext context;
    private MTHPanelReport panelReport;
    private MTHPanelPlot panelPlot;
   
    public MTHCalculateAction(Window window, MTHContext context, MTHPanelReport panelReport, MTHPanelPlot panelPlot) {
        this.window = window;
        this.context = context;
        this.panelReport = panelReport;
        this.panelPlot = panelPlot;
        // The action's visible label comes from the localized key table.
        putValue(NAME, Keys.get("Calcular"));
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        calculate();
    }
        
    public void calculate() {

        // Nothing is calculated without a selection, and a new context starts with an empty list,
        // so the first call warns until subsystems are chosen.
        if(context.getSelectedSubsystems() == null || context.getSelectedSubsystems().isEmpty()) {
            Utilities.showWarn(window, Utilities.getString("Sin_subsistemas_seleccionados"));
            return;
        }

        // Both boxes start checked and are final because the success listener reads them later;
        // their state reaches the context only after a successful run, so a cancelled or failed
        // run keeps the previous column flags.
        final JCheckBox checkAccum = new JCheckBox(Keys.get("Acumulado"));
        checkAccum.setSelected(true);
        final JCheckBox checkAverage = new JCheckBox(Keys.get("Promedio"));
        checkAverage.setSelected(true);

        SimpleIntervalListDialog dialog = new SimpleIntervalListDialog(window, context.getChain());
        dialog.getPanelCenter().add(new FLPanel(FlowLayout.LEFT).addComps(checkAccum, checkAverage), BorderLayout.NORTH);

        // After an earlier run the dialog is preloaded with the previous intervals for editing;
        // before any run the stored intervals are null and the dialog starts empty.
        if(context.getIntervals() != null) {
            dialog.loadIntervals(context.getIntervals(), context.getFullInterval());
        }

        dialog.showMe();

        // A cancelled dialog leaves the context and panels untouched.
        if(dialog.isOk()) {
            IInterval fullInterval = dialog.getFullUserInterval();
            List<IInterval> intervals = dialog.getIntervalList();
            // The choices are stored before the worker starts, because the worker and later goal
            // lookups by interval index both read them from the context.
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
                        IntervalCutterSimple cutter = new IntervalCutterSimple(fullInterval, intervals);
                        List<PluginIndicator> kpis = context.getKpiManager().createAllReportKpis();
                        ContainerIndicatorsImpl container = new ContainerIndicatorsImpl(kpis);
                        ISsPropagator propagator = PropagatorFactory.createPropagator();
                        // The root is propagated over the whole full interval before the
                        // calculator uses the propagator to compute values for each cut interval.
                        propagator.propagate(ssRoot, fullInterval);
                        MeanTimesHistCalculator calculator = new MeanTimesHistCalculator();
                        PluginCalculatorPeriodData data = calculator.calculate(propagator, chain, cutter, container);
                        context.setPluginCalculatorPeriodData(data);
                        return RmesSwingWorker.Result.done();
                    } catch(Exception ex) {
                        // Any exception is turned into an error result carrying a localized
                        // message, which the error listener then shows instead of the exception
                        // being thrown further.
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
                    
                    // The column flags are set from the checkboxes only now, after the new data is
                    // stored, so they always match the data being shown.
                    context.setIncludeAccumColumn(checkAccum.isSelected());
                    context.setIncludeAverageColumn(checkAverage.isSelected());

                    // Average and regression must be recomputed before updateForm, or the table
                    // would show values derived from the previous data.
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

            // Runs the worker with an indeterminate progress indicator and no owner window.
            Utilities.runIndeterminateTask(null, task);
        }
    }
}
