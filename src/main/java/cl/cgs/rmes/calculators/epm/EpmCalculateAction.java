/*
 * Runs the preventive maintenance effectiveness calculation for the subsystems checked in the
 * panel's tree, as an action named Keys.Calcular. It collects the checked nodes, asks for an
 * interval through a dialog that starts from the last interval used, and then runs propagation and
 * EpmCalculator.calculate inside a SwingWorker. The subsystem list, interval and result are
 * written into the shared EpmContext only after the worker returns a result, and only then is the
 * panel asked to redraw. A cancel, an empty selection or a failed calculation therefore leaves the
 * previous results as they were.
 */
package cl.cgs.rmes.calculators.epm;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.SimpleIntervalDialog;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.AbstractAction;
import javax.swing.SwingWorker;

/**
 * Pide el intervalo, calcula la efectividad de la mantencion preventiva de los subsistemas
 * marcados en el arbol y actualiza el panel.
 */
public class EpmCalculateAction extends AbstractAction {

    private final Window window;
    private final EpmContext context;
    private final EpmMainPanel panel;

    public EpmCalculateAction(Window window, EpmContext context, EpmMainPanel panel) {
        this.window = window;
        this.context = context;
        this.panel = panel;
        putValue(NAME, Keys.Calcular);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Every checked node is cast to Subsystem. The list is final so the worker below can
        // capture it.
        final List<Subsystem> ssList = new ArrayList<>();
        for (Object node : panel.getTree().getTreeTable().getSelectedNodesChecked()) {
            ssList.add((Subsystem) node);
        }
        if (ssList.isEmpty()) {
            Utilities.showWarn(window, Keys.get("Seleccione_al_menos_un_subsistema"));
            return;
        }
        // The dialog is built on the context's chain. When an earlier run stored an interval, the
        // dialog is preset to it.
        SimpleIntervalDialog dialog = new SimpleIntervalDialog(window, context.getChain());
        if (context.getInterval() != null) {
            dialog.setInterval(context.getInterval());
        }
        dialog.showMe();
        if (!dialog.isOk()) {
            return;
        }
        final IInterval interval = dialog.getInterval();
        SwingWorker<EpmCalculatorData, Void> task = new SwingWorker<EpmCalculatorData, Void>() {
            @Override
            protected EpmCalculatorData doInBackground() throws Exception {
                // A new propagator covers the whole chain from its root subsystem over the chosen
                // interval, so the subsystem branch of EpmCalculator can read propagated events.
                // The context's mode and config data select the classes.
                ISsPropagator propagator = PropagatorFactory.createPropagator();
                propagator.propagate(context.getChain().getRootSubsystem(), interval);
                return EpmCalculator.calculate(propagator, ssList, interval, context.getMode(), context.getConfigData());
            }
        };
        Utilities.runIndeterminateTask(window, task);
        try {
            // get waits for doInBackground and rethrows its exception wrapped in
            // ExecutionException. That exception lands in the catch below, where only its message
            // is shown.
            EpmCalculatorData data = task.get();
            context.setSsList(ssList);
            context.setInterval(interval);
            context.setData(data);
            panel.updateGuiCalculate();
        } catch (InterruptedException | ExecutionException ex) {
            Utilities.showError(window, Keys.get("Error_de_calculo") + ": " + ex.getMessage());
        }
    }
}
