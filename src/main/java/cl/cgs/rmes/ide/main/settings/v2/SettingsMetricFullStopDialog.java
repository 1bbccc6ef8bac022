/*
 * A modal dialog that edits the full-stop metric options on a working copy of a
 * ConfigurationMetricOperation and writes them into the caller's object only when OK is pressed.
 * The constructor duplicates the given buffer into bufferBuffer, builds the generated layout,
 * replaces the button placeholder texts, then adds one form row per option whose widgets write
 * straight into the copy. Hovering a row hands its HTML description, through a private EventBus,
 * to the lower description pane. updateForm pushes the copy's values back into the widgets after
 * construction and after defaults are loaded; Close discards the copy.
 */
package cl.cgs.rmes.ide.main.settings.v2;

import cl.cgs.rmes.ide.main.settings.EventBus;
import cl.cgs.rmes.ide.main.settings.EventHandler;
import cl.cgs.rmes.ide.main.settings.SettingsUpdateDescriptionEvent;
import cl.cgs.rmes.ide.main.settings.SettingsUpdateDescriptionMouseAdapter;
import cl.cgs.rmes.properties.ConfigurationMetricOperation;
import cl.cgs.rmes.properties.commons.RmesValueAbstract;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.form.RmesHItem;
import cl.cgs.rmes.utilities.components.form.RmesHPanel;
import cl.cgs.rmes.utilities.components.form.RmesTextField;
import cl.cgs.rmes.utilities.converter.IConverter;
import cl.cgs.rmes.utilities.converter.IntegerConverter;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;

public class SettingsMetricFullStopDialog extends javax.swing.JDialog {

    /**
     * Row indexes shared by rowTitles and rowDescs, so each option's title and description sit at
     * the same position in both arrays.
     */
    private static final int UNITARY = 0;
    private static final int MINTB = 1;
    private static final int START = 2;
    private static final int END = 3;
    private String[] rowTitles = {
        Keys.get("Solo_fallas_unitarias"),
        Keys.get("Limite_tiempo_entre_parada") + " [s]",
        Keys.get("Considerar_primer_TB"),
        Keys.get("Considerar_ultimo_TB")
    };
    /**
     * Each description is built from rowTitles, which works because field initializers run in
     * textual order. The strings are HTML because textpaneDesc is set to text/html in initValues.
     */
    private String[] rowDescs = {
        "<h3><font color='blue'>" + rowTitles[UNITARY] + "</font></h3>" + Keys.get("Considerar_intervalos_de_improduccion_provocados_por_solo_una_causa"),
        "<h3><font color='blue'>" + rowTitles[MINTB] + "</font></h3>" + Keys.get("Valor_minimo_para_considerar_a_un_tiempo_de_buen_funcionamiento_dentro_de_los_calculos") + " [>= 1]",
        "<h3><font color='blue'>" + rowTitles[START] + "</font></h3>" + Keys.get("Considerar_el_primer_'tiempo_entre'_(TB)_que_comienza_con_el_inicio_del_intervalo_de_estudio"),
        "<h3><font color='blue'>" + rowTitles[END] + "</font></h3>" + Keys.get("Considerar_el_ultimo_'tiempo_entre'_(TB)_que_termina_con_el_fin_del_intervalo_de_estudio")};
    private String[] rowLine2 = {
        Keys.get("De_lo_contrario,_considerar_cualquier_intervalo_de_improduccion"),
        Keys.get("Valor_en_segundos"),
        "",
        ""};
    private EventBus eventBus;
    /**
     * The caller's configuration; it is written only once, in the OK handler, through update.
     */
    private final ConfigurationMetricOperation buffer;
    /**
     * Working copy from duplicate(). Every checkbox listener and MinTbfValue write here, so
     * closing without OK leaves buffer unchanged.
     */
    private final ConfigurationMetricOperation bufferBuffer;

    public SettingsMetricFullStopDialog(Window parent, ConfigurationMetricOperation buffer) {
        super(parent,  Keys.get("Configuracion_Parada_Completa"), java.awt.Dialog.ModalityType.APPLICATION_MODAL);
        this.buffer = buffer;
        // The copy must exist before initValues runs, since the row listeners and updateForm read
        // and write it.
        bufferBuffer = (ConfigurationMetricOperation) buffer.duplicate();
        initComponents();
        // Must follow initComponents: it replaces the placeholder button texts set there and needs
        // the buttons to exist.
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
        buttonOk.setText(Keys.Aceptar);
        buttonOk.setToolTipText(Keys.Aceptar);
        buttonClose.setText(Keys.Cerrar);
        buttonClose.setToolTipText(Keys.Cerrar);
        buttonDefault.setText(Keys.Defecto);
        buttonDefault.setToolTipText(Keys.get("Cargar_propiedades_por_defecto"));
    }

    private void initValues() {

        // Read-only HTML pane, so the description strings render as formatted text and cannot be
        // edited.
        textpaneDesc.setEditable(false);
        textpaneDesc.setContentType("text/html");
        
        // A bus owned by this dialog. Each row's SettingsUpdateDescriptionMouseAdapter gets this
        // bus and its rowDescs entry, and the single handler below shows whatever description an
        // event carries.
        eventBus = new EventBus();
        eventBus.register(SettingsUpdateDescriptionEvent.class, new EventHandler<SettingsUpdateDescriptionEvent>() {

            @Override
            public void handle(SettingsUpdateDescriptionEvent event) {
                textpaneDesc.setText(event.getDescription());
            }
        });
        panelCenter.add(new RmesHPanel(
            new RmesHItem(Keys.get("Configuraciones_para_metrica_por_parada_completa"))));
        panelCenter.add(new RmesHPanel(
            new RmesHItem(new JSeparator(), 500)));
        
        // The same two numbers go to every title RmesHItem, so the four labels line up in one
        // column.
        int g1 = 30;
        int w1 = 250;
        
        checkOnlyUnitary = new JCheckBox();
        checkOnlyUnitary.addMouseListener(new SettingsUpdateDescriptionMouseAdapter(eventBus, rowDescs[UNITARY]));
        // Toggling the box writes to the copy right away; nothing is collected later on OK.
        checkOnlyUnitary.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                bufferBuffer.setOnlyUnitary(checkOnlyUnitary.isSelected());
            }
        });
        panelCenter.add(new RmesHPanel(new RmesHItem[]{
            new RmesHItem(g1, rowTitles[UNITARY], w1), 
            new RmesHItem(checkOnlyUnitary)}));
        
        // The field reads and writes through MinTbfValue instead of a listener, so edits reach
        // bufferBuffer's minTbfInSecs through the converter.
        textMinTbf = new RmesTextField(new MinTbfValue(), 10, 4);
        textMinTbf.addMouseListener(new SettingsUpdateDescriptionMouseAdapter(eventBus, rowDescs[MINTB]));
        panelCenter.add(new RmesHPanel(new RmesHItem[]{
            new RmesHItem(g1, rowTitles[MINTB], w1), 
            new RmesHItem(textMinTbf)}));
        
        checkStart  = new JCheckBox();
        checkStart.addMouseListener(new SettingsUpdateDescriptionMouseAdapter(eventBus, rowDescs[START]));
        checkStart.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                bufferBuffer.setStart(checkStart.isSelected());
            }
        });
        panelCenter.add(new RmesHPanel(new RmesHItem[]{
            new RmesHItem(g1, rowTitles[START], w1), 
            new RmesHItem(checkStart)}));
        
        checkEnd  = new JCheckBox();
        checkEnd.addMouseListener(new SettingsUpdateDescriptionMouseAdapter(eventBus, rowDescs[END]));
        checkEnd.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                bufferBuffer.setEnd(checkEnd.isSelected());
            }
        });
        panelCenter.add(new RmesHPanel(new RmesHItem[]{
            new RmesHItem(g1, rowTitles[END], w1), 
            new RmesHItem(checkEnd)}));
        
        // Fills the new widgets from the copy; it must run after all four widgets are created.
        updateForm();
    }

    /**
     * Empty body, so the calls to it in the OK and Default handlers currently have no effect.
     */
    public void stopEditing() {
    }

    /**
     * JCheckBox.setSelected fires no ActionEvent, so this refresh does not echo values back into
     * the copy through the row listeners.
     */
    public void updateForm() {
        checkOnlyUnitary.setSelected(bufferBuffer.isOnlyUnitary());
        textMinTbf.setValue(bufferBuffer.getMinTbfInSecs());
        checkStart.setSelected(bufferBuffer.isStart());
        checkEnd.setSelected(bufferBuffer.isEnd());
    }

    public void showMe() {
        // A fixed size that overrides the size computed by pack in initComponents. Because the
        // dialog is APPLICATION_MODAL, setVisible blocks the caller until the dialog is disposed.
        setSize(750, 500);
        setLocationRelativeTo(null); // center on screen
        setVisible(true);
    }

    /**
     * Adapter that binds textMinTbf to the copy's minimum time-between value in seconds. setValue
     * casts to Integer, so it relies on IntegerConverter producing Integer objects; any other type
     * would throw ClassCastException.
     */
    private class MinTbfValue extends RmesValueAbstract {

        private IntegerConverter converter = new IntegerConverter();

        public Object getValue() {
            return bufferBuffer.getMinTbfInSecs();
        }

        public void setValue(Object value) {
            bufferBuffer.setMinTbfInSecs((Integer) value);
        }

        public IConverter getConverterUi() {
            return converter;
        }
    }

    private javax.swing.JSplitPane splitArea;
    private javax.swing.JPanel splitCenter;
    private javax.swing.JScrollPane scrollCenter;
    private javax.swing.JPanel panelCenter;
    private javax.swing.JPanel splitDesc;
    private javax.swing.JScrollPane scrollDesc;
    private javax.swing.JTextPane textpaneDesc;
    private javax.swing.JPanel panelSouth;
    private javax.swing.JPanel panelButtonsLeft;
    private javax.swing.JPanel panelButtonsRight;
    private javax.swing.JButton buttonClose;
    private javax.swing.JButton buttonDefault;
    private javax.swing.JButton buttonOk;
    private javax.swing.JCheckBox checkOnlyUnitary;
    private RmesTextField textMinTbf;
    private JCheckBox checkStart;
    private JCheckBox checkEnd;

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        splitArea = new javax.swing.JSplitPane();
        splitCenter = new javax.swing.JPanel();
        scrollCenter = new javax.swing.JScrollPane();
        panelCenter = new javax.swing.JPanel();
        splitDesc = new javax.swing.JPanel();
        scrollDesc = new javax.swing.JScrollPane();
        textpaneDesc = new javax.swing.JTextPane();
        panelSouth = new javax.swing.JPanel();
        panelButtonsLeft = new javax.swing.JPanel();
        buttonDefault = new javax.swing.JButton();
        panelButtonsRight = new javax.swing.JPanel();
        buttonOk = new javax.swing.JButton();
        buttonClose = new javax.swing.JButton();

        // Closing from the window frame disposes the dialog just like Close, so the copy's edits
        // are dropped.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // With VERTICAL_SPLIT the divider sits 300 pixels from the top, giving the form most of
        // the height and the description pane the rest.
        splitArea.setDividerLocation(300);
        splitArea.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        splitArea.setOneTouchExpandable(true);

        splitCenter.setLayout(new javax.swing.BoxLayout(splitCenter, javax.swing.BoxLayout.Y_AXIS));

        panelCenter.setLayout(new javax.swing.BoxLayout(panelCenter, javax.swing.BoxLayout.Y_AXIS));
        scrollCenter.setViewportView(panelCenter);

        splitCenter.add(scrollCenter);

        // In a vertical split the "left" component is the top pane (the form) and the "right"
        // component, set below, is the bottom pane (the description).
        splitArea.setLeftComponent(splitCenter);

        splitDesc.setBorder(javax.swing.BorderFactory.createTitledBorder("<Descripcion>"));
        splitDesc.setLayout(new javax.swing.BoxLayout(splitDesc, javax.swing.BoxLayout.LINE_AXIS));
        scrollDesc.setViewportView(textpaneDesc);

        splitDesc.add(scrollDesc);

        splitArea.setRightComponent(splitDesc);

        getContentPane().add(splitArea, java.awt.BorderLayout.CENTER);

        panelSouth.setLayout(new java.awt.BorderLayout());

        // Placeholder text; initI18NResources replaces it right after initComponents returns.
        buttonDefault.setText("<Defecto>");
        buttonDefault.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonDefaultActionPerformed(evt);
            }
        });
        panelButtonsLeft.add(buttonDefault);

        panelSouth.add(panelButtonsLeft, java.awt.BorderLayout.WEST);

        panelButtonsRight.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonOk.setText("<Aceptar>");
        buttonOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonOkActionPerformed(evt);
            }
        });
        panelButtonsRight.add(buttonOk);

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtonsRight.add(buttonClose);

        panelSouth.add(panelButtonsRight, java.awt.BorderLayout.EAST);

        getContentPane().add(panelSouth, java.awt.BorderLayout.SOUTH);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Disposal is the whole discard step, because all edits live only in bufferBuffer.
     */
    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCloseActionPerformed
        dispose();
    }//GEN-LAST:event_buttonCloseActionPerformed

    private void buttonOkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonOkActionPerformed
        stopEditing();
        // Copies the edited copy into the caller's object. This is the only place buffer changes;
        // the dialog is then disposed.
        buffer.update(bufferBuffer);
        dispose();
    }//GEN-LAST:event_buttonOkActionPerformed

    private void buttonDefaultActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonDefaultActionPerformed
        stopEditing();
        // Asks for confirmation, and only YES_OPTION resets. Defaults are loaded into the copy
        // only, so the caller's object stays as it was until OK, and Close after loading defaults
        // still discards them.
        int option = Utilities.showYesNoQuestion(this,
                Keys.get("Se_perderan_los_cambios_realizados_en_la_seccion_actual") + "\n"
                + Keys.get("Desea_continuar?"));
        if (option == JOptionPane.YES_OPTION) {
            bufferBuffer.reloadDefaultsForFullstop();
            // The reload changed the copy behind the widgets, so they are refreshed to match it.
            updateForm();
        }
    }//GEN-LAST:event_buttonDefaultActionPerformed
}
