/*
 * Wires a PropagationManagerCreateDialog to a PropagationManager by prefilling the name and dates
 * and installing both button actions. The add button validates the input through the manager and
 * then runs the propagation on a background worker behind an indeterminate progress display. When
 * the worker finishes, its listener either closes the dialog with ok set or shows the error.
 * configure must be called before the dialog is shown, and callers read isOk once the modal dialog
 * has returned.
 */
package cl.cgs.rmes.historicCore.propagationDisk.ui;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationDisk.manager.PropagationManager;
import cl.cgs.rmes.historicCore.propagationDisk.manager.PropagationManagerData;
import cl.cgs.rmes.historicCore.propagationDisk.manager.PropagationManagerException;
import cl.cgs.rmes.ide.common.calendar.DatePanel;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;
import cl.cgs.rmes.utilities.components.task.RmesSwingWorker;
import cl.cgs.rmes.utilities.components.task.RmesSwingWorkerEvent;
import cl.cgs.rmes.utilities.components.task.RmesSwingWorkerListener;

import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JTextField;

public class PropagationManagerCreateDialogConfigurator {

    private PropagationManager context;
    private PropagationManagerCreateDialog view;
    /**
     * Becomes true only after a successful propagation, and is set back to false when the close
     * button is used.
     */
    private boolean ok = false;

    public PropagationManagerCreateDialogConfigurator(PropagationManager context) {
        this.context = context;
    }

    public void configure(final PropagationManagerCreateDialog viewToConfigure) {
        this.view = viewToConfigure;
        // Suggests a name built from the Propagacion_ prefix, with getDefaultName working against
        // the existing item names.
        String dname = Utilities.getDefaultName("Propagacion_", context.getPropagationNames());
        JTextField textName = view.getTextName();
        textName.setText(dname);
        DatePanel panelFrom = view.getPanelFrom();
        DatePanel panelTo = view.getPanelTo();
        JButton buttonOk = view.getButtonOk();
        JButton buttonClose = view.getButtonClose();

        // The dates start at the root subsystem's data interval, or at the manager's default when
        // there is none.
        IInterval interval = context.createInterval();
        panelFrom.setDate(interval.getFromAsDate());
        panelTo.setDate(interval.getToAsDate());

        // setAction also replaces the button's label with this action's name.
        buttonOk.setAction(new SimpleAction(Keys.get2("Agregar")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // The fields are read from the view again at click time, so the user's current
                    // input is used.
                    JTextField textName = view.getTextName();
                    DatePanel panelFrom = view.getPanelFrom();
                    DatePanel panelTo = view.getPanelTo();

                    String name = textName.getText();
                    Date from = panelFrom.getDate();
                    Date to = panelTo.getDate();
                    // Validation errors thrown here skip the background task entirely and are
                    // shown as warnings by the outer catch.
                    final PropagationManagerData item = context.create(name, from, to);
                    RmesSwingWorker task = new RmesSwingWorker() {
                        @Override
                        protected Object doInBackground() throws Exception {
                            // a propagation failure is handed back as the result so done() can report it
                            try {
                                // Runs off the event thread while the progress display is up.
                                context.propagate(item);
                                context.add(item);
                                return null;
                            } catch (PropagationManagerException ex) {
                                return ex;
                            }
                        }
                    };
                    task.addListener(new RmesSwingWorkerListener() {
                        @Override
                        public void done(RmesSwingWorkerEvent e) {
                            Object result = e.getResult();
                            // A null result means success; any other result is the exception that
                            // doInBackground returned, which is why the cast holds.
                            if (result == null) {
                                ok = true;
                                view.dispose();
                            } else {
                                PropagationManagerException ex = (PropagationManagerException) result;
                                Utilities.showException(view, ex);
                            }
                        }

                        @Override
                        public void interruptedFail(RmesSwingWorkerEvent e) {
                            Utilities.showWarn(view, Keys.get2("Tarea interrumpida"));
                        }

                        @Override
                        public void executionFail(RmesSwingWorkerEvent e) {
                            // The stack trace goes to standard error, while the user only sees a
                            // generic warning.
                            e.getExecutionException().printStackTrace();
                            Utilities.showWarn(view, Keys.get2("Tarea detenida"));
                        }
                    });
                    Utilities.runIndeterminateTask(view, task, "Propagando");
                } catch (PropagationManagerException ex) {
                    Utilities.showWarn(view, ex.getMessage());
                }
            }

        });

        buttonClose.setAction(new SimpleAction(Keys.get2("Cerrar")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Closing with this button always reports the dialog as cancelled.
                ok = false;
                view.dispose();
            }
        });
    }

    public boolean isOk() {
        return ok;
    }
}
