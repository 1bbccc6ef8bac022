/*
 * Collects a new stop for one subsystem and appends it to the stop table model. The constructor
 * builds only the buttons, so setValues must run before showMe to attach a full StopFormPanel that
 * starts at the current time with the stop open. On OK the form is validated, a stop is created
 * for the subsystem's nickname, filled from the form and pasted into the table model. A validation
 * error keeps the dialog open with nothing changed.
 */
package cl.cgs.rmesdata.gui.dialog.form;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.gui.RMDMainPanel;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.table.stops.base.RMDStopTable;
import cl.cgs.rmesdata.transform.table.stops.base.RMDStopTableModel;
import cl.cgs.rmesdata.transform.tree.RMDTree;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Dialogo para agregar una detencion nueva al equipo seleccionado; la detencion queda en la
 * tabla en el orden de su fecha de inicio.
 */
public class RMDAddStopDialog extends javax.swing.JDialog {

    private RMDStopTable table;
    private Subsystem subsystem;
    private StopFormPanel form;

    public RMDAddStopDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(Keys.get("Agregar_Detencion"));

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton okButton = new JButton(Keys.Aceptar);
        okButton.addActionListener(evt -> accept());
        JButton cancelButton = new JButton(Keys.Cancelar);
        cancelButton.addActionListener(evt -> close());
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(okButton);
    }

    /**
     * @param table tabla de detenciones, mostrando el equipo seleccionado
     * @param tree arbol de equipos
     * @param subsystem equipo de la nueva detencion
     * @param panel panel principal
     */
    public void setValues(RMDStopTable table, RMDTree tree, Subsystem subsystem, RMDMainPanel panel) {
        this.table = table;
        this.subsystem = subsystem;
        // Removing the previous form lets the same dialog be reloaded for another subsystem
        // without stacking panels.
        if (form != null) {
            getContentPane().remove(form);
        }
        form = new StopFormPanel(subsystem.getNickname(), true);
        // A null end marks the stop as open, so the end spinner starts disabled and ticked as
        // open.
        form.setDates(new java.util.Date(), null);
        form.setBorder(new EmptyBorder(10, 10, 10, 10));
        getContentPane().add(form, BorderLayout.CENTER);
        // Packing after the form is added sizes the dialog to fit it.
        pack();
    }

    private void accept() {
        // check returns the first problem message, or null when the dates and cost are usable.
        String error = form.check();
        if (error != null) {
            JOptionPane.showMessageDialog(this, error, Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        IRMDStop stop = StopModeManager.create(subsystem.getNickname());
        // store parses the cost again, so it relies on the check above having passed.
        form.store(stop);
        ((RMDStopTableModel) table.getModel()).pasteStop(stop);
        close();
    }

    private void close() {
        setVisible(false);
        dispose();
    }

    public void showMe() {
        setLocationRelativeTo(getParent());
        setVisible(true);
    }
}
