/*
 * Runs a consequence calculation for the consequence view. It refuses to start unless at least one
 * subsystem is checked in the tree. It then shows a dialog seeded from the context's current
 * interval, consequence option and types. After the user clicks OK, it writes the choices back
 * into the context, creates a fresh task through the supplied CAPSwingWorkerCreator, and runs it.
 * When the task signals "done", the view's plot, table, export button and status labels are
 * updated from the task's Z and Y functions.
 */
package cl.cgs.rmes.calculators.criticalanalysis.views;

import cl.cgs.rmes.calculators.criticalanalysis.CAPConsecuenceTypesPanel;
import cl.cgs.rmes.calculators.criticalanalysis.CAPSwingWorkerCreator;
import cl.cgs.rmes.calculators.criticalanalysis.context.CAPContextConsecuence;
import cl.cgs.rmes.calculators.criticalanalysis.context.CAPTask;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.common.calendar.IntervalPanel;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Set;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class CAPViewConsecuenceCalculateAction extends SimpleAction {

    private final Window window;

    private final CAPViewConsecuence view;

    private final CAPContextConsecuence context;

    private final CAPSwingWorkerCreator taskCreator;

    public CAPViewConsecuenceCalculateAction(Window window, CAPViewConsecuence view,
            CAPContextConsecuence context, CAPSwingWorkerCreator taskCreator) {
        super(Keys.get("Calcular"));
        this.window = window;
        this.view = view;
        this.context = context;
        this.taskCreator = taskCreator;
    }

    /**
     * The dialog is only shown after the checked-subsystem guard passes, and the context is only
     * changed if the user confirms with OK.
     */
    public void actionPerformed(ActionEvent e) {

        //Debe haber seleccionado un subsitema para seguir
        if (view.getPanelTree().getTreeTable().getSelectedNodesChecked().size() < 1) {
            // Having zero checked nodes stops the action before any dialog is shown or the context
            // is changed.
            Utilities.showWarn(window, Keys.get("Seleccione_al_menos_un_subsistema"));
            return;
        }

        // A new panel is built each time, so it always shows the values currently stored in the
        // context, including those from the previous run.
        CalculatePanel panelCore = new CalculatePanel();
        if (Utilities.showOkCancel(window, panelCore, Keys.get2("Calcular_Consecuencia"))) {
            try {

                // getInterval can throw CalendarException before setInterval runs. In that case
                // the interval, consequence option and types in the context all stay unchanged,
                // and the catch shows the interval warning.
                context.setInterval(panelCore.getInterval());
                context.setConsecuenceOption(panelCore.getConsecuenceOption());
                context.getOptions().setOperativeTimeTypes(panelCore.getSelectedTypes());

                // The creator must return a CAPTask, because the done handler needs getZFunction
                // and getYFunction; any other SwingWorker type would fail this cast.
                final CAPTask task = (CAPTask) taskCreator.createTask();
                task.addPropertyChangeListener(new PropertyChangeListener() {

                    public void propertyChange(PropertyChangeEvent evt) {
                        // Reacts only to a property named "done", and only then reads the task's
                        // result functions.
                        if (evt.getPropertyName().equals("done")) {
                            view.getPanelConsecuence().updateForm(task.getZFunction(), task.getYFunction());
                            view.getButtonExport().setEnabled(true);
                            view.getLabelNotCalculatedYet().setVisible(false);
                            view.getLabelNotPlotYet().setVisible(false);
                        }
                    }
                });
                // The listener is attached before the task is run, so the "done" notification
                // cannot be missed.
                Utilities.runIndeterminateTask(window, task);
            } catch (CalendarException ex) {
                Utilities.showWarn(window, Keys.get("Intervalo_incorrecto"));
                return;
            }

        }
    }

    /**
     * Dialog body with three sections stacked vertically: an interval, an absolute-or-relative
     * choice, and the types counted as real inoperativity.
     */
    private final class CalculatePanel extends JPanel {

        private final IntervalPanel panelInterval;

        private final JRadioButton radioAbsolute;

        private final JRadioButton radioRelative;

        private final CAPConsecuenceTypesPanel panelConsecuence;

        public CalculatePanel() {
            panelInterval = new IntervalPanel(context.getInterval());
            panelInterval.setAlignmentX(Component.LEFT_ALIGNMENT);
            radioAbsolute = new JRadioButton(Keys.get("Consecuencia_Absoluta"));
            radioRelative = new JRadioButton(Keys.get("Consecuencia_Relativa"));
            // 0: consecuencia absoluta, 1: consecuencia relativa
            radioAbsolute.setSelected(context.getConsecuenceOption() == 0);
            // If the context holds a value other than 0 or 1, neither button starts selected, and
            // getConsecuenceOption then reports 1.
            radioRelative.setSelected(context.getConsecuenceOption() == 1);
            radioAbsolute.setAlignmentX(Component.LEFT_ALIGNMENT);
            radioRelative.setAlignmentX(Component.LEFT_ALIGNMENT);
            // Grouping the two radio buttons makes them mutually exclusive, so at most one of them
            // is selected.
            ButtonGroup group = new ButtonGroup();
            group.add(radioAbsolute);
            group.add(radioRelative);
            JPanel panelConsecuenceOption = new JPanel();
            panelConsecuenceOption.setAlignmentX(Component.LEFT_ALIGNMENT);
            panelConsecuenceOption.setLayout(new BoxLayout(panelConsecuenceOption, BoxLayout.PAGE_AXIS));
            panelConsecuenceOption.add(radioAbsolute);
            panelConsecuenceOption.add(radioRelative);
            panelConsecuence = new CAPConsecuenceTypesPanel(context);
            panelConsecuence.setAlignmentX(Component.LEFT_ALIGNMENT);
            setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
            add(new JLabel(Keys.get("Intervalo")));
            add(panelInterval);
            add(Box.createVerticalStrut(20));
            add(new JLabel(Keys.get("Tipo_de_Consecuencia")));
            add(panelConsecuenceOption);
            add(Box.createVerticalStrut(20));
            add(new JLabel(Keys.get("Tipos_para_Inoperatividad_Real")));
            add(panelConsecuence);
        }

        private IInterval getInterval() throws CalendarException {
            return panelInterval.getInterval();
        }

        private int getConsecuenceOption() {
            // Maps the choice back to the context's coding: 0 when Absolute is selected, and 1
            // otherwise.
            return radioAbsolute.isSelected() ? 0 : 1;
        }

        private Set<String> getSelectedTypes() {
            return panelConsecuence.getSelectedTypes();
        }

    }

}
