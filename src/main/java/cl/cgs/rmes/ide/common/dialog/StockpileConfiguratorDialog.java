/*
 * Edits a stockpile's settings in a modal Swing dialog. The settings are the upstream subsystem
 * (one of the stockpile's subsystems 0 and 1), the initial and maximum capacity, and the inflow
 * and outflow rates. Values are read from the stockpile into the form and formatted by
 * RmesNumberFormat. On accept they are parsed back and checked: initial must not exceed maximum,
 * none may be negative, and all must parse. They are then kept in this dialog's own fields, not
 * written into the stockpile. After showMe returns, the caller checks isOk and reads the getters;
 * cancelling leaves the sentinels false, null and -1.
 */
package cl.cgs.rmes.ide.common.dialog;

import cl.cgs.rmes.common.StockpileMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.text.ParseException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 *
 * Ventana de propiedades para el modulo de stockpile.
 * 
 *
 */
public class StockpileConfiguratorDialog extends JDialog {
    
    /**
     * Source of the values shown when the dialog opens; nothing in this class writes to it.
     */
    private StockpileMachine sp;

    /**
     * Becomes true only when accept passes every check; closing from the title bar never sets it.
     */
    private boolean ok = false;

    /**
     * Upstream subsystem chosen on accept, null otherwise.
     */
    private Subsystem up = null;

    /**
     * A -1 in this and the next three fields means no accepted value; accepted values are checked
     * to be non-negative, so -1 can never be a real result.
     */
    private double q0 = -1;

    private double qMax = -1;

    private double inStream = -1;

    private double outStream = -1;

/**
 * Ventana de propiedades para el modulo de stockpile, que permite asignar capacidad a los subsistemas
 * 
 * @param window Hereda desde el padre los simbolos de la ventana.
 * @param sp Simbolo que representa al stockpile.
 */
    public StockpileConfiguratorDialog(Window window, StockpileMachine sp) {
        // Modal, so showMe blocks until the dialog is disposed and the getters can be read right
        // after it returns.
        super(window, Keys.Configuracion, Dialog.ModalityType.APPLICATION_MODAL);
        // sp must be set before initValues reads it, and components must exist before the texts
        // and values are put into them.
        this.sp = sp;
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
        // The button labels use Keys constants directly, while the field labels are looked up by
        // key through Keys.get.
        buttonClose.setText(Keys.Cerrar);
        buttonOk.setText(Keys.Aceptar);

        labelUp.setText(Keys.get("Aguas_Arriba"));
        labelQ0.setText(Keys.get("Capacidad_Inicial"));
        labelQmax.setText(Keys.get("Capacidad_Maxima"));
        labelInFlow.setText(Keys.get("Flujo_de_Entrada"));
        labelOutFlow.setText(Keys.get("Flujo_de_Salida"));
    }

    private void initValues() {
        // Removes the placeholder strings so the combo holds only Subsystem objects, which accept
        // casts back.
        comboUp.removeAllItems();

        // Only subsystems at index 0 and 1 are offered as upstream; the stockpile's current
        // upstream is then selected among them.
        comboUp.addItem(sp.getSubsystem(0));
        comboUp.addItem(sp.getSubsystem(1));
        comboUp.setSelectedItem(sp.getUp());

        // Formatting with RmesNumberFormat means the same class parses the text back in
        // getDblText, so unchanged values round-trip.
        textQ0.setText(RmesNumberFormat.format(sp.getQ0()));
        textQmax.setText(RmesNumberFormat.format(sp.getQMax()));
        textInFlow.setText(RmesNumberFormat.format(sp.getInStream()));
        textOutFlow.setText(RmesNumberFormat.format(sp.getOutStream()));
    }

/**
 * Muestra la ventana de propiedades del stockpile.
 */    
    public void showMe() {
        // Fixed 400 by 250 size replaces the packed one; null centres it on screen.
        setSize(400, 250);
        setLocationRelativeTo(null);
        setVisible(true);
    }
    
/**
 * Usada para verificar la aprovacion de la ventana, es decir si se acepto ejecutar lo pedido en ella.
 * @return True si se ejecutó el "Aceptar", en caso contrario false.
 */    

    public boolean isOk() {
        // Read after showMe returns: true means the getters hold validated values, false means
        // they hold null or -1.
        return ok;
    }
    
/**
 * 
 * @return El subsistema que se encuentra aguas arriba.
 */

    public Subsystem getUp() {
        return up;
    }
    
/**
 * 
 * @return La capacidad inicial, es decir cuanta cantidad del material que almacena se encontraba
 * en el instante inicial de la simulación.
 */
    public double getQ0() {
        return q0;
    }

/**
 * 
 * @return La capacidad máxima, es decir la región maxima donde se puede llenar.
 */
    public double getQMax() {
        return qMax;
    }

/**
 * 
 * @return El flujo de entrada es decir la cantidad del material que se puede depositar por tiempo
 * unitario.
 */
    public double getInStream() {
        return inStream;
    }

/**
 * 
 * @return El flujo de salida es decir la cantidad del material que se puede extraer por tiempo
 * unitario.
 */
    public double getOutStream() {
        return outStream;
    }

    /**
     * Throws ParseException when the text cannot be parsed by RmesNumberFormat, leaving the caller
     * to report it.
     */
    private double getDblText(JTextField field) throws ParseException {
        String strValue = field.getText();
        return RmesNumberFormat.parse(strValue);
    }

    /**
     * Returns true if any of the four fields holds a negative number, for example inflow "-1" with
     * the others "5", "10", "2". If a field fails to parse, the exception is logged and false is
     * returned; accept then meets the same failure when it parses that field itself and shows the
     * parse warning.
     */
    private boolean checkNegatives() {
        try {
            double qi = getDblText(textQ0);
            double qmax = getDblText(textQmax);
            double qin = getDblText(textInFlow);
            double qout = getDblText(textOutFlow);
            if (qi < 0 || qmax < 0 || qin < 0 || qout < 0) {
                return true;
            }
        } catch (ParseException ex) {
            Logger.getLogger(StockpileConfiguratorDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
        return false;
    }

    private void initComponents() {

        panelCenter = new JPanel();
        panelUp = new JPanel();
        labelUp = new JLabel();
        comboUp = new JComboBox<>();
        panelQ0 = new JPanel();
        labelQ0 = new JLabel();
        textQ0 = new JTextField();
        panelQmax = new JPanel();
        labelQmax = new JLabel();
        textQmax = new JTextField();
        panelInFlow = new JPanel();
        labelInFlow = new JLabel();
        textInFlow = new JTextField();
        panelOutFlow = new JPanel();
        labelOutFlow = new JLabel();
        textOutFlow = new JTextField();
        panelSouth = new JPanel();
        buttonOk = new JButton();
        buttonClose = new JButton();

        // Title-bar close disposes without touching the result fields, so the caller sees the same
        // false, null and -1 as after the close button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Rows stack top to bottom, one per setting.
        panelCenter.setLayout(new BoxLayout(panelCenter, BoxLayout.Y_AXIS));

        // Capping each row at 30 pixels high keeps BoxLayout from stretching rows to fill spare
        // vertical space.
        panelUp.setMaximumSize(new Dimension(32767, 30));
        panelUp.setLayout(new FlowLayout(FlowLayout.LEFT));

        labelUp.setText("<Aguas_Arriba>");
        // A fixed 150-pixel label width lines the text fields up in one column across rows.
        labelUp.setMaximumSize(new Dimension(150, 14));
        labelUp.setMinimumSize(new Dimension(150, 14));
        labelUp.setPreferredSize(new Dimension(150, 14));
        panelUp.add(labelUp);

        // Placeholder model only; initValues replaces it with the stockpile's subsystems.
        comboUp.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        panelUp.add(comboUp);

        panelCenter.add(panelUp);

        panelQ0.setMaximumSize(new Dimension(32767, 30));
        panelQ0.setLayout(new FlowLayout(FlowLayout.LEFT));

        labelQ0.setText("<Capacidad_Inicial>");
        labelQ0.setMaximumSize(new Dimension(150, 14));
        labelQ0.setMinimumSize(new Dimension(150, 14));
        labelQ0.setPreferredSize(new Dimension(150, 14));
        panelQ0.add(labelQ0);

        // Ten columns sets the field's preferred width; the text itself is not limited.
        textQ0.setColumns(10);
        panelQ0.add(textQ0);

        panelCenter.add(panelQ0);

        panelQmax.setMaximumSize(new Dimension(32767, 30));
        panelQmax.setLayout(new FlowLayout(FlowLayout.LEFT));

        labelQmax.setText("<Capacidad_Maxima>");
        labelQmax.setMaximumSize(new Dimension(150, 14));
        labelQmax.setMinimumSize(new Dimension(150, 14));
        labelQmax.setPreferredSize(new Dimension(150, 14));
        panelQmax.add(labelQmax);

        textQmax.setColumns(10);
        panelQmax.add(textQmax);

        panelCenter.add(panelQmax);

        panelInFlow.setMaximumSize(new Dimension(32767, 30));
        panelInFlow.setLayout(new FlowLayout(FlowLayout.LEFT));

        labelInFlow.setText("<Flujo_de_entrada>");
        labelInFlow.setMaximumSize(new Dimension(150, 14));
        labelInFlow.setMinimumSize(new Dimension(150, 14));
        labelInFlow.setPreferredSize(new Dimension(150, 14));
        panelInFlow.add(labelInFlow);

        textInFlow.setColumns(10);
        panelInFlow.add(textInFlow);

        panelCenter.add(panelInFlow);

        panelOutFlow.setMaximumSize(new Dimension(32767, 30));
        panelOutFlow.setLayout(new FlowLayout(FlowLayout.LEFT));

        labelOutFlow.setText("<Flujo_de_salida>");
        labelOutFlow.setMaximumSize(new Dimension(150, 14));
        labelOutFlow.setMinimumSize(new Dimension(150, 14));
        labelOutFlow.setPreferredSize(new Dimension(150, 14));
        panelOutFlow.add(labelOutFlow);

        textOutFlow.setColumns(10);
        panelOutFlow.add(textOutFlow);

        panelCenter.add(panelOutFlow);

        getContentPane().add(panelCenter, BorderLayout.CENTER);

        panelSouth.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttonOk.setText("<Aceptar>");
        buttonOk.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonOkActionPerformed(evt);
            }
        });
        panelSouth.add(buttonOk);

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelSouth.add(buttonClose);

        getContentPane().add(panelSouth, BorderLayout.SOUTH);

        pack();
    }

    /**
     * Resets every result to its sentinel before disposing, so a caller always sees ok false and
     * no values after closing.
     */
    private void buttonCloseActionPerformed(ActionEvent evt) {
        ok = false;
        up = null;
        q0 = -1;
        qMax = -1;
        inStream = -1;
        outStream = -1;
        dispose();
    }

    /**
     * Checks run in order: capacity ordering first (initial "12" with maximum "10" warns), then
     * negatives, then the flows must parse. A warning leaves the dialog open so the values can be
     * corrected, and dispose runs only on success. Any ParseException, from any of the fields,
     * shows the parse-error warning instead.
     */
    private void buttonOkActionPerformed(ActionEvent evt) {
        try {
            double qi = getDblText(textQ0);
            double qmax = getDblText(textQmax);
            if (qi > qmax) {
                Utilities.showWarn(this, Keys.get("La_Capacidad_Inicial_no_puede_ser_mayor_que_la_Capacidad_Maxima"));
            } else if (checkNegatives()) {
                Utilities.showWarn(this, Keys.get("Los_datos_deben_ser_de_tipo_numerico_positivo"));
            } else {
                double qin = getDblText(textInFlow);
                double qout = getDblText(textOutFlow);
                ok = true;
                // The cast holds because initValues filled the combo with the stockpile's
                // subsystems.
                up = (Subsystem) comboUp.getSelectedItem();
                q0 = getDblText(textQ0);
                qMax = getDblText(textQmax);
                inStream = qin;
                outStream = qout;
                dispose();
            }
        } catch (ParseException e) {
            Utilities.showWarn(this, Keys.Error_de_parseo);
        }
    }
    private JButton buttonClose;

    private JButton buttonOk;

    private JComboBox comboUp;

    private JLabel labelInFlow;

    private JLabel labelOutFlow;

    private JLabel labelQ0;

    private JLabel labelQmax;

    private JLabel labelUp;

    private JPanel panelCenter;

    private JPanel panelInFlow;

    private JPanel panelOutFlow;

    private JPanel panelQ0;

    private JPanel panelQmax;

    private JPanel panelSouth;

    private JPanel panelUp;

    private JTextField textInFlow;

    private JTextField textOutFlow;

    private JTextField textQ0;

    private JTextField textQmax;
}
