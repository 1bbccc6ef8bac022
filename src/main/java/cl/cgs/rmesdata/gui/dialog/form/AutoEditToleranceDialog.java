package cl.cgs.rmesdata.gui.dialog.form;

import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.exception.NoCatalogueException;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;

/**
 * Dialogo que pide la tolerancia (en minutos) con la que se buscan detenciones iguales a la
 * seleccionada en los otros equipos; en su forma con detencion pide tambien el tipo, el modo, la
 * causa y el sintoma que se les asignan.
 */
public class AutoEditToleranceDialog extends javax.swing.JDialog {

    /** A return status code - returned if Cancel button has been pressed */
    public static final int RET_CANCEL = 0;
    /** A return status code - returned if OK button has been pressed */
    public static final int RET_OK = 1;

    /**
     * Stays RET_CANCEL unless OK is accepted. Closing the window from its frame bypasses doClose
     * and also reports cancel.
     */
    private int returnStatus = RET_CANCEL;

    private JSpinner spinnerTolerance;
    /**
     * This is null when the two-argument constructor is used. In that case the category getters
     * return null or Keys.NO_CONFIGURADO, and doClose skips the type check.
     */
    private StopFormPanel categoryPanel;

    public AutoEditToleranceDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    /**
     * @param tt tipo inicial
     * @param stop detencion causante, cuyo equipo da el catalogo SIMOCA
     * @throws NoCatalogueException si el equipo no tiene catalogo
     */
    public AutoEditToleranceDialog(java.awt.Frame parent, boolean modal, TupleType tt, IRMDStop stop) throws NoCatalogueException {
        super(parent, modal);
        // The panel is built before initComponents, which adds it only when it is non-null. A
        // missing catalogue throws before any component is laid out.
        categoryPanel = new StopFormPanel(stop.getCodigoEquipo(), false);
        if (!categoryPanel.hasCatalogue()) {
            throw new NoCatalogueException(Keys.get("Falta_Catalogo_Asociado"));
        }
        categoryPanel.setTupleType(tt);
        initComponents();
    }

    private void initComponents() {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(Keys.get("Autocompletar_AONPs"));

        JPanel center = new JPanel(new BorderLayout(10, 10));
        center.setBorder(new EmptyBorder(10, 10, 10, 10));
        JPanel tolerancePanel = new JPanel(new GridLayout(1, 2, 10, 6));
        // Whole minutes from 0 to 100000, starting at 5. getTolerance converts them to
        // milliseconds.
        spinnerTolerance = new JSpinner(new SpinnerNumberModel(5, 0, 100000, 1));
        tolerancePanel.add(new JLabel(Keys.get("Tolerancia") + " [min]"));
        tolerancePanel.add(spinnerTolerance);
        center.add(tolerancePanel, BorderLayout.NORTH);
        if (categoryPanel != null) {
            center.add(categoryPanel, BorderLayout.CENTER);
        }
        getContentPane().add(center, BorderLayout.CENTER);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton okButton = new JButton(Keys.Aceptar);
        okButton.addActionListener(evt -> doClose(RET_OK));
        JButton cancelButton = new JButton(Keys.Cancelar);
        cancelButton.addActionListener(evt -> doClose(RET_CANCEL));
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(okButton);
        pack();
    }

    /**
     * @return the return status of this dialog - one of RET_OK or RET_CANCEL
     */
    public int getReturnStatus() {
        return returnStatus;
    }

    /**
     * @return la tolerancia en milisegundos
     */
    public Long getTolerance() {
        // Long arithmetic is needed because the 100000 minute cap gives 6,000,000,000 ms, beyond
        // int range. For example, 5 minutes gives 300000.
        return ((Number) spinnerTolerance.getValue()).longValue() * 60000L;
    }

    public TupleType getTupleType() {
        return categoryPanel == null ? null : categoryPanel.getTupleType();
    }

    public String getModoSelected() {
        return categoryPanel == null ? Keys.NO_CONFIGURADO : categoryPanel.getModo();
    }

    public String getCausaSelected() {
        return categoryPanel == null ? Keys.NO_CONFIGURADO : categoryPanel.getCausa();
    }

    public String getSintomaSelected() {
        return categoryPanel == null ? Keys.NO_CONFIGURADO : categoryPanel.getSintoma();
    }

    private void doClose(int retStatus) {
        // OK with a category panel but no type shows a message and returns without closing. The
        // user can then pick a type or cancel.
        if (retStatus == RET_OK && categoryPanel != null && categoryPanel.getTupleType() == null) {
            JOptionPane.showMessageDialog(this, Keys.get("La_detencion_causante_debe_poseer_un_tipo_seleccionado"));
            return;
        }
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    /**
     * When modal, setVisible blocks until doClose disposes the dialog. The status and selections
     * can then be read.
     */
    public void showMe() {
        setLocationRelativeTo(getParent());
        setVisible(true);
    }
}
