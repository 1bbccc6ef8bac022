/*
 * Runs a modal dialog that edits a copy of a TimeMessure in a one-row table with one column per
 * TimeMessureType, next to two check boxes for activating the duration and for generating it
 * backwards. The constructor copies the duration, builds the widgets, replaces their placeholder
 * texts and then builds the table, in that order because each step uses what the previous one
 * created. showMe blocks until the dialog is disposed; the caller then reads getResult, which is
 * null when the dialog was closed and otherwise holds the edited copy and both flags. Enter and
 * Escape act as the Ok and Close buttons.
 */
package cl.cgs.rmes.ide.periods.intervalcreator;

import cl.cgs.rmes.ide.periods.intervalcreator.model.TimeMessure;
import cl.cgs.rmes.ide.periods.intervalcreator.model.TimeMessureType;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.components.rmestable.RmesTableModelEditable;
import cl.cgs.rmes.utilities.components.rmestable.RmesTablePanel;
import cl.cgs.rmes.utilities.components.rmestable.editor.RmesCellEditor;
import cl.cgs.rmes.utilities.components.rmestable.renderer.RmesCellRenderer;
import cl.cgs.rmes.utilities.converter.IntegerConverter;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.EventObject;

import javax.swing.JPanel;
import javax.swing.JTable;

public class RmesCellEditorDialogDuration extends javax.swing.JDialog {

    private TableModel tableModel;
    private RmesTablePanel tablePanel;
    /**
     * A private copy, so edits never reach the caller's object unless Ok hands it back inside the
     * result.
     */
    private TimeMessure duration;
    private boolean activeDuration;
    private boolean activeBackwards;
    /**
     * Null until Ok succeeds; Close, Escape and the window's close button all leave it null.
     */
    private Object[] result;

    /**
     * @param duration la duracion a editar
     * @param activeDuration activar
     * @param activeBackwards activar hacia atras
     */
    public RmesCellEditorDialogDuration(Window window, TimeMessure duration, boolean activeDuration, boolean activeBackwards) {
        super(window, Keys.get("Duracion"), ModalityType.APPLICATION_MODAL);
        // duplicate() decouples the edit from the caller; a null duration would throw here.
        this.duration = duration.duplicate();
        this.activeDuration = activeDuration;
        this.activeBackwards = activeBackwards;
        this.result = null;
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
        buttonClose.setText(Keys.Cerrar);
        buttonOk.setText(Keys.Aceptar);
        checkActive.setText(Keys.get("Activar"));
        checkActive.setToolTipText(Keys.get("Activar_el_uso_de_duraciones_distintas_a_la_metrica_por_periodos"));
        checkBackward.setText(Keys.get("Media_Movil"));
        checkBackward.setToolTipText(Keys.get("Generar_las_duraciones_hacia_atras_permitiendo_la_creacion_de_medias_moviles"));
    }

    private void initValues() {
        tableModel = new TableModel();
        tablePanel = new RmesTablePanel(tableModel);
        panelCenter.add(tablePanel);
        // A white selection background keeps the single row from looking highlighted when a cell
        // is selected.
        tablePanel.getTable().setSelectionBackground(Color.WHITE);
        checkActive.setSelected(activeDuration);
        checkBackward.setSelected(activeBackwards);
        // The content pane is cast to JPanel to register key shortcuts; ENTER maps to OkAction and
        // ESCAPE to CloseAction, as declared in their constructors.
        UtilitiesGUI.addShortcut(((JPanel) getContentPane()), new OkAction());
        UtilitiesGUI.addShortcut(((JPanel) getContentPane()), new CloseAction());
    }

    /**
     * @return el resultado para la edicion: posicion 0 la duracion, posicion 1: activar o no, posicion 2: activar, no
     * activar la duracion hacia atras
     */
    public Object[] getResult() {
        return result;
    }

    /**
     * The size is fixed at 450 by 150 and the dialog is centred on screen. Because it is
     * application modal, setVisible(true) returns only after dispose, so the returned instance
     * already holds the result.
     */
    public RmesCellEditorDialogDuration showMe() {
        setSize(450, 150);
        setLocationRelativeTo(null);
        setVisible(true);
        return this;
    }

    private class OkAction extends SimpleAction {

        public OkAction() {
            super(Keys.get("Aceptar"), "ok", "ENTER");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            buttonOkActionPerformed(e);
        }
    }

    private class CloseAction extends SimpleAction {

        public CloseAction() {
            super(Keys.get("Cerrar"), "close", "ESCAPE");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            buttonCloseActionPerformed(e);
        }
    }

    /**
     * The columns are the TimeMessureType values in declaration order, and the single row holds
     * the amounts, read from and written to the dialog's copy.
     */
    private class TableModel extends RmesTableModelEditable {

        private final int[] colWidths = new int[]{80};

        public TableModel() {
            super();
            this.getRegRender().putLabel("digit").converter(new IntegerConverter()).set("align", "right");
            getRegEditor().putText("digit").converter(new IntegerConverter()).set("align", "right");
        }

        public String getColumnName(int column) {
            // Headers use each type's plural name, the same labels the time-measure table shows in
            // its unit column.
            return TimeMessureType.values()[column].plural();
        }

        public int[] getColumnWidths() {
            return colWidths;
        }

        public int getColumnCount() {
            return TimeMessureType.values().length;
        }

        public int getRowCount() {
            return 1;
        }

        public Object getValueAt(int rowIndex, int columnIndex) {
            TimeMessureType[] values = TimeMessureType.values();
            TimeMessureType type = values[columnIndex];
            return duration.get(type);
        }

        public void setValueAt(Object value, int row, int column) {
            if (value == null) {
                return;
            }
            TimeMessureType[] values = TimeMessureType.values();
            TimeMessureType type = values[column];
            // The digit editor's IntegerConverter supplies Integer values; a null value is
            // skipped, so the amount stays as it was.
            duration.set(type, (Integer) value);
        }

        @Override
        public RmesCellRenderer loadRenderer(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            return getRegRender().get("digit");
        }

        @Override
        public RmesCellEditor loadEditor(JTable table, Object value, boolean isSelected, int row, int column) {
            // Every cell uses the same shared renderer and editor instances.
            return getRegEditor().get("digit");
        }

        public boolean isCellEditable(int row, int column) {
            return true;
        }

        public boolean isCellEditable(EventObject e) {
            return true;
        }

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        panelCenter = new javax.swing.JPanel();
        panelSouth = new javax.swing.JPanel();
        panelActiveDuration = new javax.swing.JPanel();
        checkActive = new javax.swing.JCheckBox();
        checkBackward = new javax.swing.JCheckBox();
        panelButtonsArea = new javax.swing.JPanel();
        buttonOk = new javax.swing.JButton();
        buttonClose = new javax.swing.JButton();

        // Closing through the window frame disposes the dialog without touching result, so it
        // stays null.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        panelCenter.setLayout(new java.awt.BorderLayout());
        getContentPane().add(panelCenter, java.awt.BorderLayout.CENTER);

        panelSouth.setLayout(new java.awt.BorderLayout());

        panelActiveDuration.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // These bracketed texts are placeholders that initI18NResources replaces right after
        // initComponents returns.
        checkActive.setText("<Activar>");
        panelActiveDuration.add(checkActive);

        checkBackward.setText("<Media_Movil>");
        panelActiveDuration.add(checkBackward);

        panelSouth.add(panelActiveDuration, java.awt.BorderLayout.WEST);

        panelButtonsArea.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonOk.setText("<Aceptar>");
        buttonOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonOkActionPerformed(evt);
            }
        });
        panelButtonsArea.add(buttonOk);

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtonsArea.add(buttonClose);

        panelSouth.add(panelButtonsArea, java.awt.BorderLayout.EAST);

        getContentPane().add(panelSouth, java.awt.BorderLayout.SOUTH);

        pack();
    }// </editor-fold>

    private void buttonOkActionPerformed(java.awt.event.ActionEvent evt) {
        // A zero duration is rejected with a warning and the dialog stays open. Otherwise result
        // becomes {copy, active flag, backwards flag} in that order, matching getResult.
        if (!duration.isZero()) {
            result = new Object[]{duration, checkActive.isSelected(), checkBackward.isSelected()};
            dispose();
        } else {
            Utilities.showWarn(this, Keys.get("La_duracion_no_debe_ser_cero"));
        }
    }

    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {
        // Clearing result means the caller sees null even if the copy was edited before
        // cancelling.
        result = null;
        dispose();
    }

    private javax.swing.JButton buttonClose;
    private javax.swing.JButton buttonOk;
    private javax.swing.JCheckBox checkActive;
    private javax.swing.JCheckBox checkBackward;
    private javax.swing.JPanel panelActiveDuration;
    private javax.swing.JPanel panelButtonsArea;
    private javax.swing.JPanel panelCenter;
    private javax.swing.JPanel panelSouth;

}
