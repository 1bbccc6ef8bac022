/*
 * Runs the AUUE historic calculation from a button. It checks that subsystems are selected, asks
 * the user in a dialog for a full interval and subintervals, and adds accumulated and average
 * checkboxes to that dialog. It then stores these choices in the shared AUUEContext and runs an
 * RmesSwingWorker task. The task can equalise fraction impacts, propagates the root subsystem over
 * the full interval, and hands the propagator, chain, interval cutter and indicator container to
 * AUUEHistCalculator, which produces the period data kept in the context. On success the report
 * panel is enabled and refreshed; on failure the exception is printed and the user is warned.
 */
package cl.cgs.rmes.calculators.auuehist;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterSimple;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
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

public class AUUECalculateAction extends AbstractAction {

    /**
     * Parent window for the interval dialog and for the warning messages.
     */
    private Window window;
    /**
     * Shared state: read for the chain, the selection and previous intervals, and written with the
     * user's choices and the calculated period data.
     */
    private AUUEContext context;
    /**
     * Report panel that supplies the time checkbox and is refreshed after a successful run.
     */
    private AUUEPanelReport panelReport;

    public AUUECalculateAction(Window window, AUUEContext context, AUUEPanelReport panelReport) {
        this.window = window;
        this.context = context;
        this.panelReport = panelReport;
        putValue(NAME, Keys.get("Calcular"));
    }

    public void actionPerformed(ActionEvent e) {
        calculate();

    }

    public void calculate() {
        // A null selection and an empty selection are treated the same: warn and calculate
        // nothing.
        if (context.getSelectedSubsystems() == null || context.getSelectedSubsystems().isEmpty()) {
            Utilities.showWarn(window, Utilities.getString("Sin_subsistemas_seleccionados"));
            return;
        }
        // Both checkboxes start selected and are read only in the success listener, so their state
        // when the dialog closes decides the accumulated and average columns.
        final JCheckBox checkAccum = new JCheckBox(Keys.get("Acumulado"));
        checkAccum.setSelected(true);
        final JCheckBox checkAverage = new JCheckBox(Keys.get("Promedio"));
        checkAverage.setSelected(true);
        SimpleIntervalListDialog dialog = new SimpleIntervalListDialog(
                window,
                context.getChain());
        dialog.getPanelCenter().add(new FLPanel(FlowLayout.LEFT)
                .addComps(checkAccum, checkAverage), BorderLayout.NORTH);
        // Prefills the dialog with the previous run's intervals; on the first run intervals is
        // null and nothing is loaded.
        if (context.getIntervals() != null) {
            dialog.loadIntervals(context.getIntervals(), context.getFullInterval());
        }
        dialog.showMe();
        // Cancelling the dialog leaves the context unchanged and starts no task.
        if (dialog.isOk()) {
            IInterval fullInterval = dialog.getFullUserInterval();
            List<IInterval> intervals = dialog.getIntervalList();

            context.setFullInterval(fullInterval);
            context.setIntervals(intervals);
            // The time flag is captured before the task starts, so the same value drives both
            // adjustFractions and the restore in finally.
            context.setCheckTime(panelReport.getCheckTime().isSelected());
            RmesSwingWorker task = new RmesSwingWorker();
            task.setTaskListener(new RmesSwingWorker.TaskListener() {
                @Override
                public RmesSwingWorker.Result doInBackground() {
                    try {
                        // With the time option on, the children of every fraction get equal
                        // impacts for this run only.
                        if (context.isCheckTime()) {
                            context.adjustFractions();
                        }

                        Chain chain = context.getChain();
                        Subsystem ssRoot = chain.getRootSubsystem();
                        IInterval fullInterval = context.getFullInterval();
                        List<IInterval> intervals = context.getIntervals();
                        // The cutter splits the full interval into the user's subintervals for the
                        // calculator.
                        IntervalCutterSimple icutter = new IntervalCutterSimple(fullInterval, intervals);
                        ISsPropagator propagator = PropagatorFactory.createPropagator();
                        // Propagation over the full interval is done before the calculator data is
                        // built, because the propagator itself is handed to it.
                        propagator.propagate(ssRoot, fullInterval);
                        AUUEHistCalculatorData dataAuue = new AUUEHistCalculatorData(propagator,
                                chain,
                                icutter,
                                context.getContainer());
                        // The OEE and FPN reports loaded by the context go to the calculator with
                        // the rest of the input.
                        dataAuue.setReportOee(context.getReportOee());
                        dataAuue.setReportFpn(context.getReportFpn());
                        PluginCalculatorPeriodData data = new AUUEHistCalculator().calculate(dataAuue);
                        context.setPluginCalculatorPeriodData(data);
                        return RmesSwingWorker.Result.done();
                    } catch (Exception ex) {
                        // Any exception becomes an error result carrying a localized message,
                        // which the error listener shows.
                        return RmesSwingWorker.Result.error(ex, Keys.get("Error_de_calculo"));
                    } finally {
                        // Runs whether the calculation succeeded or threw, so the equal split
                        // never outlives the task and the chain keeps its original impacts.
                        if (context.isCheckTime()) {
                            context.goBackToOriginal();
                        }
                    }
                }
            });

            task.setSucessListener(new RmesSwingWorker.SuccessListener() {
                public void sucess(RmesSwingWorker.Result result) {
                    panelReport.getLabelNcy().setVisible(false);

                    panelReport.getButtonExport().setEnabled(true);

                    panelReport.getButtonPlot().setEnabled(true);
                    // Column flags are stored and averages and regressions recomputed on the new
                    // period data before the form is updated and the done event fired.
                    context.setIncludeAccumColumn(checkAccum.isSelected());
                    context.setIncludeAverageColumn(checkAverage.isSelected());
                    // Recalculate
                    context.updateAverage();
                    context.updateTendency();
                    /**
                     * Form update
                     */
                    panelReport.updateForm();
                    /**
                     * Done
                     */
                    panelReport.fireCalculateDone();
                }
            }
            );
            // Prints the stack trace and shows the user message carried by the error result.
            task.setErrorListener(new RmesSwingWorker.ErrorListener() {
                public void error(Exception ex, String userMsg) {
                    ex.printStackTrace();
                    Utilities.showWarn(window, userMsg);
                }
            }
            );
            // Hands the task, with its three listeners set, to the indeterminate task runner;
            // results reach the panel only through those listeners.
            Utilities.runIndeterminateTask(null, task);
        }
    }
}
