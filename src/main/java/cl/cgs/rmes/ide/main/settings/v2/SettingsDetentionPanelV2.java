/*
 * Shows a settings page for reading stops from CSV text files, bound to a ConfigurationDetention
 * buffer. The constructor builds the Swing frame and localizes the default button. It then adds
 * two rows: a checkbox whose action listener writes the skip-invalid-duration flag straight into
 * the buffer, and a text field built on the buffer's csv.overlap.tolerance item with a rule
 * requiring a value of at least 0. Hovering either control hands its HTML description to the
 * shared EventBus. updateForm copies buffer values back into both controls, and the default button
 * calls it after reloading the buffer defaults.
 */
package cl.cgs.rmes.ide.main.settings.v2;

import cl.cgs.rmes.ide.main.settings.EventBus;
import cl.cgs.rmes.ide.main.settings.SettingsException;
import cl.cgs.rmes.ide.main.settings.SettingsPanelInterface;
import cl.cgs.rmes.ide.main.settings.SettingsUpdateDescriptionMouseAdapter;
import cl.cgs.rmes.properties.ConfigurationConstants;
import cl.cgs.rmes.properties.ConfigurationDetention;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.form.RmesHItem;
import cl.cgs.rmes.utilities.components.form.RmesHPanel;
import cl.cgs.rmes.utilities.components.form.RmesTextField;
import cl.cgs.rmes.utilities.components.form.RuleGreaterThanOrEqualsTo;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;

public class SettingsDetentionPanelV2 extends javax.swing.JPanel implements SettingsPanelInterface, ConfigurationConstants {

    /**
     * rowTitles must stay declared before rowDescs, because the rowDescs initializer reads
     * rowTitles[0] and rowTitles[1]; index 0 pairs the checkbox title with its description and
     * index 1 the tolerance title with its description.
     */
    private String[] rowTitles = {
        Keys.get("Descartar_duraciones_no_validas"), Keys.Tolerancia_para_traslape + " [h]"
    };
    private String[] rowDescs = {
        "<h3><font color='blue'>" + rowTitles[0] + "</h3>"
        + Keys.get("Si_la_duracion_de_una_detencion_es_menor_1_seg_o_es_invalida") + "<br>&nbsp;&nbsp;"
        + Keys.get("Activado_no_sera_leida") + "<br>&nbsp;&nbsp;"
        + Keys.get("Desactivado_sera_advertida_al_usuario"),
        "<h3><font color='blue'>" + rowTitles[1] + "</h3>"
        + Keys.get("Tiempo_minimo_de_separacion_entre_2_detenciones") + "<br>"
        + Keys.get("Las_detenciones_muy_cercanas_entre_si_seran_unidas_segun_la_tolerancia_configurada")
    };

    private EventBus eventBus;
    private ConfigurationDetention buffer;

    private JCheckBox checkDuration;
    private RmesTextField textOverlap;

    /**
     * The init calls must run in this order: initComponents creates panelCenter and buttonDefault,
     * which the next two calls use, and initValues creates checkDuration and textOverlap before
     * its own closing updateForm call reads them.
     */
    public SettingsDetentionPanelV2(EventBus eventBus, ConfigurationDetention buffer) {
        this.eventBus = eventBus;
        this.buffer = buffer;
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
        buttonDefault.setText(Keys.Defecto);
    }

    private void initValues() {

        panelCenter.add(new RmesHPanel(new RmesHItem(Keys.get("Parametros_para_lectura_de_detenciones_desde_archivos_de_texto_(.csv)"))));
        panelCenter.add(new RmesHPanel(new RmesHItem(new JSeparator(), 500)));

        // Both rows pass the same g1 and w1 to their title item, so the two labels are laid out
        // with identical parameters.
        int g1 = 30;
        int w1 = 210;

        checkDuration = new JCheckBox();
        // The flag is written into the buffer on every click rather than waiting for a later save
        // step.
        checkDuration.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buffer.setSkipInvalidDuration(checkDuration.isSelected());
            }
        });

        checkDuration.addMouseListener(new SettingsUpdateDescriptionMouseAdapter(eventBus, rowDescs[0]));
        panelCenter.add(new RmesHPanel(new RmesHItem(g1, rowTitles[0], w1), new RmesHItem(checkDuration)));

        textOverlap = new RmesTextField(buffer.get("csv.overlap.tolerance"), 10, 4);

        textOverlap.addMouseListener(new SettingsUpdateDescriptionMouseAdapter(eventBus, rowDescs[1]));
        // With this rule a negative tolerance is rejected, while 0 itself is accepted.
        textOverlap.addRule(new RuleGreaterThanOrEqualsTo(0));

        panelCenter.add(new RmesHPanel(new RmesHItem(g1, rowTitles[1], w1), new RmesHItem(textOverlap)));

        updateForm();

    }

    public void stopEditing() {

    }

    public void verify() throws SettingsException {
    }

    /**
     * Reads from the buffer rather than from the controls, so after reloadDefaults the form shows
     * the default values; it needs initValues to have created both controls, otherwise they are
     * still null here.
     */
    public void updateForm() {
        checkDuration.setSelected(buffer.isSkipInvalidDuration());
        textOverlap.setValue(buffer.get("csv.overlap.tolerance").getValue());
    }

    public JComponent toComponent() {
        return this;
    }

    private void initComponents() {
        panelSectionDesc = new javax.swing.JPanel();
        panelCenter = new javax.swing.JPanel();
        panelButtons = new javax.swing.JPanel();
        buttonDefault = new javax.swing.JButton();

        setLayout(new java.awt.BorderLayout());
        add(panelSectionDesc, java.awt.BorderLayout.NORTH);

        panelCenter.setLayout(new javax.swing.BoxLayout(panelCenter, javax.swing.BoxLayout.Y_AXIS));
        add(panelCenter, java.awt.BorderLayout.CENTER);

        panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // This placeholder text is replaced with Keys.Defecto by initI18NResources, which the
        // constructor runs right after initComponents.
        buttonDefault.setText("<Defecto>");
        buttonDefault.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonDefaultActionPerformed(evt);
            }
        });
        panelButtons.add(buttonDefault);

        add(panelButtons, java.awt.BorderLayout.PAGE_END);
    }

    private void buttonDefaultActionPerformed(java.awt.event.ActionEvent evt) {
        stopEditing();
        int option = ModalSuite.showYesNoDialog(null, Keys.get("Se_perderan_los_cambios_realizados_en_la_seccion_actual") + "\n" + Keys.get("Desea_continuar?"), Keys.Advertencia);
        // Any answer other than YES, including NO or closing the dialog, falls into the empty
        // cases and leaves both the buffer and the form untouched.
        switch (option) {
            case JOptionPane.YES_OPTION:
                buffer.reloadDefaults();
                updateForm();
                break;
            case JOptionPane.NO_OPTION:
            default:
        }
    }

    private javax.swing.JButton buttonDefault;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelCenter;
    private javax.swing.JPanel panelSectionDesc;

}
