/*
 * Runs the AUUE calculation through RmesPropagationReckoning, behind its own button. It checks for
 * selected subsystems and asks for the full interval and subintervals without loading the previous
 * ones into the dialog. It stores these choices and the time option in the shared AUUEContext,
 * then runs an RmesSwingWorker task. The task can equalise fraction impacts, lets the reckoning
 * compute over the root subsystem and intervals, and builds period data for the context's ordered
 * indicators; impacts are restored in finally. Success refreshes the report panel, and errors are
 * printed and shown to the user.
 */
package cl.cgs.rmes.calculators.auuehist;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationReckoning;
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
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;

public class AUUECalculateActionAlg2 extends AbstractAction {

    private Window window;
    private AUUEContext context;
    private AUUEPanelReport panelReport;

    public AUUECalculateActionAlg2(Window window, AUUEContext context, AUUEPanelReport panelReport) {
        this.window = window;
        this.context = context;
        this.panelReport = panelReport;
        // The button label comes from the CalcularAlg2 key.
        putValue(NAME, Keys.get("CalcularAlg2"));
    }

    public void actionPerformed(ActionEvent e) {
        calculate();

    }

    public void calculate() {
        // A null or empty selection stops here with a warning.
        if (context.getSelectedSubsystems() == null || context.getSelectedSubsystems().isEmpty()) {
            Utilities.showWarn(window, Utilities.getString("Sin_subsistemas_seleccionados"));
            return;
        }
        // Both column options default to on and are read only after a successful run.
        final JCheckBox checkAccum = new JCheckBox(Keys.get("Acumulado"));
        checkAccum.setSelected(true);
        final JCheckBox checkAverage = new JCheckBox(Keys.get("Promedio"));
        checkAverage.setSelected(true);
        SimpleIntervalListDialog dialog = new SimpleIntervalListDialog(
                window,
                context.getChain());
        dialog.getPanelCenter().add(new FLPanel(FlowLayout.LEFT)
                .addComps(checkAccum, checkAverage), BorderLayout.NORTH);
        // No previous intervals are loaded into the dialog before it is shown.
        dialog.showMe();
        // A cancelled dialog leaves the context untouched.
        if (dialog.isOk()) {
            IInterval fullInterval = dialog.getFullUserInterval();
            List<IInterval> intervals = dialog.getIntervalList();

            context.setFullInterval(fullInterval);
            context.setIntervals(intervals);
            // Captured before the task starts, so the adjustment and the restore in finally use
            // the same flag.
            context.setCheckTime(panelReport.getCheckTime().isSelected());
            RmesSwingWorker task = new RmesSwingWorker();
            task.setTaskListener(new RmesSwingWorker.TaskListener() {
                @Override
                public RmesSwingWorker.Result doInBackground() {
                    try {
                        if (context.isCheckTime()) {
                            context.adjustFractions();
                        }
                        Subsystem ssRoot = context.getChain().getRootSubsystem();
                        IInterval fullInterval = context.getFullInterval();
                        List<IInterval> intervals = context.getIntervals();
                        // The reckoning takes the root subsystem, full interval and subintervals
                        // in one call and keeps the results for createPeriodData.
                        RmesPropagationReckoning reckoning = new RmesPropagationReckoning();
                        reckoning.calculate(ssRoot, fullInterval, intervals);
                        // Period data is built for the indicators in the order getKpis returns,
                        // the same array that the context's kpi indexes point into.
                        PluginCalculatorPeriodData data = reckoning.createPeriodData(Arrays.asList(context.getKpis()));
                        context.setPluginCalculatorPeriodData(data);
                        return RmesSwingWorker.Result.done();
                    } catch (Exception ex) {
                        return RmesSwingWorker.Result.error(ex, Keys.get("Error_de_calculo"));
                    } finally {
                        // Restores impacts even when the calculation fails, so the chain's impacts
                        // never stay equalised.
                        if (context.isCheckTime()) {
                            context.goBackToOriginal();
                        }
                    }
                }
            });

            task.setSucessListener(new RmesSwingWorker.SuccessListener() {
                public void sucess(RmesSwingWorker.Result result) {
                    // Enables export and plotting, then recomputes averages and regressions before
                    // the form is refreshed and listeners are notified.
                    panelReport.getLabelNcy().setVisible(false);

                    panelReport.getButtonExport().setEnabled(true);

                    panelReport.getButtonPlot().setEnabled(true);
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
            // Prints the exception and shows the localized message carried by the error result.
            task.setErrorListener(new RmesSwingWorker.ErrorListener() {
                public void error(Exception ex, String userMsg) {
                    ex.printStackTrace();
                    Utilities.showWarn(window, userMsg);
                }
            }
            );
            Utilities.runIndeterminateTask(null, task);
        }
    }
}
