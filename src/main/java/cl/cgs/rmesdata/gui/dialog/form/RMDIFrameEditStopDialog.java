package cl.cgs.rmesdata.gui.dialog.form;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.gui.RMDMainPanel;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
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
 * Dialogo para editar en un formulario la detencion seleccionada de la tabla. Se crea una vez y
 * se vuelve a cargar con {@link #setValues} cada vez que se muestra.
 */
public class RMDIFrameEditStopDialog extends javax.swing.JDialog {

    private RMDStopTable table;
    private IRMDStop stop;
    private StopFormPanel form;

    public RMDIFrameEditStopDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // Closing only hides the dialog so it can be reused; setValues reloads the form each time
        // it is shown.
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setTitle(Keys.get("Editar_Detencion"));

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton okButton = new JButton(Keys.Aceptar);
        okButton.addActionListener(evt -> accept());
        JButton cancelButton = new JButton(Keys.Cancelar);
        // Cancel only hides the dialog. Edits left in the form are dropped when the next setValues
        // builds a new form.
        cancelButton.addActionListener(evt -> setVisible(false));
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(okButton);
    }

    /**
     * Carga la detencion seleccionada de la tabla.
     *
     * @param table tabla de detenciones
     * @param tree arbol de equipos
     * @param node equipo seleccionado
     * @param panel panel principal
     */
    public void setValues(RMDStopTable table, RMDTree tree, IMesNode node, RMDMainPanel panel) {
        this.table = table;
        // accept writes to this object even if the table selection changes while the dialog is
        // open.
        this.stop = table.getSelectedStop();
        if (form != null) {
            getContentPane().remove(form);
        }
        form = new StopFormPanel(stop.getCodigoEquipo(), true);
        form.load(stop);
        form.setBorder(new EmptyBorder(10, 10, 10, 10));
        getContentPane().add(form, BorderLayout.CENTER);
        pack();
    }

    private void accept() {
        // A validated stop is locked, as in the table.
        if (stop.isValidada()) {
            JOptionPane.showMessageDialog(this, Keys.get("La_detencion_seleccionada_esta_validada"));
            return;
        }
        String error = form.check();
        if (error != null) {
            JOptionPane.showMessageDialog(this, error, Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        // store runs only after check passed, so a rejected form leaves the stop unchanged.
        form.store(stop);
        // The status is recomputed against the minimum fields stored in the preferences.
        stop.setStatus(RMDDataManager.getInstance().getData().getStopMinFields());
        RMDStopTableModel model = (RMDStopTableModel) table.getModel();
        // Overlaps are recomputed because the edited dates may now overlap other stops.
        model.setOverlaps();
        model.fireTableDataChanged();
        setVisible(false);
    }

    public void showMe() {
        setLocationRelativeTo(getParent());
        setVisible(true);
    }
}
