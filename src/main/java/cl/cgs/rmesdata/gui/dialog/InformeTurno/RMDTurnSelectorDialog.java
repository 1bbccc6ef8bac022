/*
 * Lists the given shift intervals in a single-selection list, each shown as its shift name with
 * its start and end date, and preselects the last one. Accepting passes the selected interval to
 * the parent report dialog through setTurno and closes. Cancelling closes without touching the
 * parent.
 */
package cl.cgs.rmesdata.gui.dialog.InformeTurno;

import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.utilities.ShiftUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

/**
 * Dialogo para elegir el turno del informe entre los turnos del periodo extraido; al aceptar, el
 * turno elegido queda en el dialogo del informe.
 */
public class RMDTurnSelectorDialog extends JDialog {

    private final RMDInformeTurnoMainDialog parent;
    private final JList<Interval> listTurnos;

    public RMDTurnSelectorDialog(RMDInformeTurnoMainDialog parent, boolean modal, List<Interval> intervalos) {
        // The boolean chooses between application-modal and modeless, so with true showMe blocks
        // until the dialog is closed.
        super(parent, Utilities.getString("Seleccion_de_turno"), modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
        this.parent = parent;
        // The list gets its own array copy of the intervals, so later changes to the caller's list
        // are not seen.
        listTurnos = new JList<>(intervalos.toArray(new Interval[0]));
        listTurnos.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        listTurnos.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index,
                    boolean isSelected, boolean cellHasFocus) {
                // The super call keeps the selection colours and focus border; only the text is
                // replaced afterwards.
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                Interval turno = (Interval) value;
                setText(ShiftUtilities.getShiftName(turno) + ": "
                        + ShiftUtilities.dateFullFormatter.format(turno.getFromAsDate()) + " - "
                        + ShiftUtilities.dateFullFormatter.format(turno.getToAsDate()));
                return this;
            }
        });
        if (!intervalos.isEmpty()) {
            // With three shifts, index 2, the last in the given order, starts selected; an empty
            // list leaves nothing selected.
            listTurnos.setSelectedIndex(intervalos.size() - 1);
        }
        JScrollPane scroll = new JScrollPane(listTurnos);
        scroll.setBorder(new EmptyBorder(10, 10, 10, 10));
        getContentPane().add(scroll, BorderLayout.CENTER);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton buttonOk = new JButton(Keys.Aceptar);
        buttonOk.addActionListener(e -> accept());
        JButton buttonCancel = new JButton(Keys.Cancelar);
        buttonCancel.addActionListener(e -> dispose());
        buttons.add(buttonOk);
        buttons.add(buttonCancel);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Pressing Enter triggers Aceptar.
        getRootPane().setDefaultButton(buttonOk);
    }

    private void accept() {
        Interval turno = listTurnos.getSelectedValue();
        // With no selection, as with an empty list, the dialog closes without changing the
        // parent's shift.
        if (turno != null) {
            parent.setTurno(turno);
        }
        dispose();
    }

    public void showMe() {
        // Fixed size of 450 by 300, centred on the report dialog.
        setSize(450, 300);
        setLocationRelativeTo(getParent());
        setVisible(true);
    }
}
