/*
 * Builds the settings page for metric configuration as a Swing panel that edits a
 * ConfigurationMetric buffer passed in by the caller. The constructor lays out a fixed frame,
 * fills in localized texts, then adds four label-and-control rows. Two rows hold buttons that open
 * dialogs for types and performance indicators, and two hold combos for metric type and base time.
 * Combo changes are written straight into the buffer's operation settings, and the dialogs receive
 * parts of the same buffer, so edits land in the buffer as they are made. updateForm pulls the two
 * combo values back from the buffer, which the Default button relies on after resetting it.
 */
package cl.cgs.rmes.ide.main.settings.v1;

import cl.cgs.rmes.historicCore.metricRf.MetricSupportBaseTime;
import cl.cgs.rmes.historicCore.metricRf.MetricSupportType;
import cl.cgs.rmes.ide.main.settings.EventBus;
import cl.cgs.rmes.ide.main.settings.SettingsException;
import cl.cgs.rmes.ide.main.settings.SettingsMetricResumeDialog;
import cl.cgs.rmes.ide.main.settings.SettingsPanelInterface;
import cl.cgs.rmes.ide.main.settings.metric.OperationKpisDefaultDialog;
import cl.cgs.rmes.ide.main.settings.metric.OperationKpisFullStopDialog;
import cl.cgs.rmes.ide.main.settings.metric.PerformanceKpisConfigureDialog;
import cl.cgs.rmes.ide.main.settings.metric.TypesWizardDialog;
import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.properties.ConfigurationMetric;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.conf.ConfigurationLoader;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class SettingsMetricPanel extends JPanel implements SettingsPanelInterface {

    private static final int TYPES = 0;
    private static final int PRODUCTION = 1;
    private static final int METRIC_TYPE = 2;
    private static final int METRIC_SHAPE = 3;

    private String rowNames[] = {
        Keys.get("Tipos"),
        Keys.get("Indicadores_de_Performance"),
        Keys.get("Tipo_de_Metrica"),
        Keys.get("Forma_de_la_Metrica")
    };

    private String rowDescs[] = {
        Keys.get("Configuracion_de_tipos_para_indicadores"),
        Keys.get("Configuracion_de_Indicadores_de_Performance"),
        Keys.get("Seleccione_el_tipo_de_metrica"),
        Keys.get("Para_los_tiempos_entre_eventos_(MTBx)_calcular_segun_horas_efectivas_de_funcionamiento_o_de_calendario")
    };

    private final EventBus eventBus;
    /**
     * Settings object shared with the caller and edited in place: the combos write to its
     * operation part, and the dialogs and the summary receive it or its parts.
     */
    private final ConfigurationMetric buffer;

    private MetricTypePanel metricTypePanel;
    private MetricShapePanel metricShapePanel;
    private Window window;
    
    public SettingsMetricPanel(EventBus eventBus, ConfigurationMetric buffer) {
        this.eventBus = eventBus;
        this.buffer = buffer;

        // Order matters: initComponents creates the widgets and panelCenter that the next two
        // calls read and fill, so running either of them first would fail on null fields.
        initComponents();
        initI18NResources();
        initValues();
    }
    
    private void initI18NResources() {
        // Replaces the placeholder texts that initComponents put on these widgets.
        buttonResume.setText(Keys.get("Resumen"));
        buttonResume.setToolTipText(Keys.get("Resumen_de_formulas_para_Indicadores_de_Performance"));
        buttonDefault.setText(Keys.Defecto);
        labelMsg.setText(Keys.get("Configuracion_de_metricas_para_calculo_de_indicadores"));
    }

    private void initValues() {
        panelCenter.add(new PropertyPanel(Keys.get("Tipos"), new PropertyButtonPanel(new TypeAction())));
        panelCenter.add(new PropertyPanel(Keys.get("Indicadores_de_Performance"), new PropertyButtonPanel(new ProductionAction())));

        metricTypePanel = new MetricTypePanel();
        // Selecting the stored value through the combo also fires its ActionListener, which writes
        // the same value back into the buffer; a value not in the list leaves the first item
        // selected.
        metricTypePanel.setType(buffer.getConfigurationMetricOperation().getMetricType());
        panelCenter.add(new PropertyPanel(Keys.get("Tipo_de_Metrica"), metricTypePanel));

        metricShapePanel = new MetricShapePanel();
        metricShapePanel.setShape(buffer.getConfigurationMetricOperation().getMetricBaseTime());
        panelCenter.add(new PropertyPanel(Keys.get("Tiempo_Base"), metricShapePanel));
        
        // The owner window is looked up once here and handed to every dialog this panel opens.
        window = UtilitiesGUI.findWindow(this);
    }

    @Override
    public void stopEditing() {

    }

    @Override
    public void verify() throws SettingsException {

    }

    @Override
    public void updateForm() {
        // Called after the buffer changes under the form, as the Default button does; only the two
        // combos need refreshing because the button rows show no values.
        metricTypePanel.setType(buffer.getConfigurationMetricOperation().getMetricType());
        metricShapePanel.setShape(buffer.getConfigurationMetricOperation().getMetricBaseTime());
    }

    @Override
    public JComponent toComponent() {
        return this;
    }

    /**
     * One settings row: a fixed-width label column on the left and a data column holding the given
     * control. Minimum and maximum are both 2000 by 40, so the vertical BoxLayout of panelCenter
     * gives every row a height of 40.
     */
    private class PropertyPanel extends JPanel {

        private Dimension PANEL_DIM = new Dimension(2000, 40);
        private Dimension PANEL_KEY_DIM = new Dimension(250, 37);
        private Dimension PANEL_DATA_DIM = new Dimension(1800, 37);
        private Dimension LABEL_DIM = new Dimension(248, 19);

        private JPanel panelKey;
        private JPanel panelData;

        public PropertyPanel(String property, JComponent data) {
            setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

            setMaximumSize(PANEL_DIM);
            setMinimumSize(PANEL_DIM);

            panelKey = new JPanel(new FlowLayout(FlowLayout.LEFT));
            // The key column is pinned to 250 by 37 so labels line up across rows; the 248-wide
            // label fits inside it.
            panelKey.setPreferredSize(PANEL_KEY_DIM);
            panelKey.setMaximumSize(PANEL_KEY_DIM);
            panelKey.setMinimumSize(PANEL_KEY_DIM);
            add(panelKey);

            panelData = new JPanel(new FlowLayout(FlowLayout.LEFT));
            
            panelData.setMaximumSize(PANEL_DATA_DIM);
            panelData.setMinimumSize(PANEL_DATA_DIM);
            add(panelData);

            JLabel labelTitle = new JLabel(property);
            labelTitle.setPreferredSize(LABEL_DIM);
            labelTitle.setMaximumSize(LABEL_DIM);
            labelTitle.setMinimumSize(LABEL_DIM);
            panelKey.add(labelTitle);

            panelData.add(data);
        }
    }

    /**
     * Wraps a single button built from the action, so its label, enabled state and click handler
     * all come from that action.
     */
    private class PropertyButtonPanel extends JPanel {

        public PropertyButtonPanel(Action action) {
            setLayout(new FlowLayout(FlowLayout.LEFT));

            JButton button = new JButton(action);
            button.setMargin(new Insets(2, 4, 2, 4));
            add(button);
        }
    }

    /**
     * Lets the user pick DEFAULT or FULLSTOP and open the matching dialog through the button
     * beside the combo; each selection is written to the buffer.
     */
    private class MetricTypePanel extends JPanel {

        private Dimension COMBO_DIM = new Dimension(200, 22);
        private JComboBox<MetricSupportType> combo;

        public MetricTypePanel() {
            setLayout(new FlowLayout(FlowLayout.LEFT));

            combo = new JComboBox<>();
            combo.setPreferredSize(COMBO_DIM);
            // Items are added before the listener is attached, so the automatic selection of the
            // first added item does not write to the buffer.
            combo.addItem(MetricSupportType.DEFAULT);
            combo.addItem(MetricSupportType.FULLSTOP);

            add(combo);

            combo.setRenderer(new DefaultListCellRenderer() {
                @Override
                public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                    JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                    // Shows the type's getName() text instead of its toString().
                    MetricSupportType type = (MetricSupportType) value;
                    label.setText(type.getName());
                    return label;
                }
            });

            combo.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    MetricSupportType type = (MetricSupportType) combo.getSelectedItem();
                    buffer.getConfigurationMetricOperation().setMetricType(type);
                }
            });

            JButton button = new JButton(new MetricTypeConfigurationAction());
            button.setMargin(new Insets(2, 4, 2, 4));
            add(button);
        }

        /**
         * Read by MetricTypeConfigurationAction to decide which dialog to open.
         */
        public JComboBox<MetricSupportType> getCombo() {
            return combo;
        }
        
        /**
         * Private, yet callable from the enclosing class, which can reach members of its inner
         * classes.
         */
        private void setType(MetricSupportType type) {
            combo.setSelectedItem(type);
        }
    }

    /**
     * Same pattern as MetricTypePanel for the base time, offering HOROMETER, CALENDAR or
     * EFFCALENDAR, with no extra button.
     */
    private class MetricShapePanel extends JPanel {

        private Dimension COMBO_DIM = new Dimension(200, 22);
        private JComboBox<MetricSupportBaseTime> combo;

        public MetricShapePanel() {
            setLayout(new FlowLayout(FlowLayout.LEFT));

            combo = new JComboBox<>();
            combo.setPreferredSize(COMBO_DIM);
            combo.setRenderer(new DefaultListCellRenderer() {
                @Override
                public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                    JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                    MetricSupportBaseTime shape = (MetricSupportBaseTime) value;
                    label.setText(shape.getName());
                    return label;
                }
            });

            combo.addItem(MetricSupportBaseTime.HOROMETER);
            combo.addItem(MetricSupportBaseTime.CALENDAR);
            combo.addItem(MetricSupportBaseTime.EFFCALENDAR);

            add(combo);

            combo.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    MetricSupportBaseTime shape = (MetricSupportBaseTime) combo.getSelectedItem();
                    // Stored in the operation part of the buffer, next to the metric type set by
                    // the other combo.
                    buffer.getConfigurationMetricOperation().setMetricBaseTime(shape);
                }
            });

        }

        public JComboBox<MetricSupportBaseTime> getCombo() {
            return combo;
        }
        
        private void setShape(MetricSupportBaseTime shape) {
            combo.setSelectedItem(shape);
        }
    }

    /**
     * Base for the configure buttons: NAME is answered here for every subclass, so buttons built
     * from these actions show the Keys.Configurar label although putValue is never called.
     */
    private abstract class InnerAction extends AbstractAction {

        @Override
        public Object getValue(String key) {
            if (key.equals(NAME)) {
                return Keys.Configurar;
            }
            return super.getValue(key);
        }
    }

    private class TypeAction extends InnerAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            // The dialog edits the types section of the buffer, the same section
            // MetricTypeConfigurationAction later reads for the optional mean-time types.
            TypesWizardDialog dialog = new TypesWizardDialog(window, buffer.getConfigurationMetricTypes());
            dialog.showMe();
        }
    }

    private class ProductionAction extends InnerAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Opens the editor for the production part of the buffer.
            PerformanceKpisConfigureDialog dialog = new PerformanceKpisConfigureDialog(window, buffer.getConfigurationMetricProduction());
            dialog.showMe();
        }
    }

    private class MetricTypeConfigurationAction extends InnerAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            // The choice is read from the combo at click time; it matches the buffer because the
            // combo listener writes each selection through.
            JComboBox combo = metricTypePanel.getCombo();
            MetricSupportType type = (MetricSupportType) combo.getSelectedItem();

            // Example: with DEFAULT selected, the values of the metric.types.optionals.meantimes
            // types are passed as extra types to the default dialog; FULLSTOP, or no selection at
            // all, falls to the full-stop dialog, which gets only the operation settings.
            if (type == MetricSupportType.DEFAULT) {
                Set<String> addTypes = buffer.getConfigurationMetricTypes().getTypes("metric.types.optionals.meantimes").getValues();
                OperationKpisDefaultDialog dialog = new OperationKpisDefaultDialog(window, buffer.getConfigurationMetricOperation(), addTypes);
                dialog.showMe();

            } else {
                OperationKpisFullStopDialog dialog = new OperationKpisFullStopDialog(window, buffer.getConfigurationMetricOperation());
                dialog.showMe();
            }
        }
    }

    /**
     * Builds the frame: description label at the top, the row container in the center with a
     * vertical BoxLayout, and a bottom bar with Default on the left and Summary on the right.
     * Texts set here are placeholders that initI18NResources replaces.
     */
    private void initComponents() {

        panelSectionDesc = new javax.swing.JPanel();
        labelMsg = new javax.swing.JLabel();
        panelCenter = new javax.swing.JPanel();
        panelButtonsArea = new javax.swing.JPanel();
        panelLeft = new javax.swing.JPanel();
        buttonDefault = new javax.swing.JButton();
        panelRight = new javax.swing.JPanel();
        buttonResume = new javax.swing.JButton();

        setLayout(new java.awt.BorderLayout());

        labelMsg.setText("<msg>");
        panelSectionDesc.add(labelMsg);

        add(panelSectionDesc, java.awt.BorderLayout.NORTH);

        panelCenter.setLayout(new javax.swing.BoxLayout(panelCenter, javax.swing.BoxLayout.Y_AXIS));
        add(panelCenter, java.awt.BorderLayout.CENTER);

        panelButtonsArea.setLayout(new java.awt.BorderLayout());

        buttonDefault.setText("<Defecto>");
        buttonDefault.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonDefaultActionPerformed(evt);
            }
        });
        panelLeft.add(buttonDefault);

        panelButtonsArea.add(panelLeft, java.awt.BorderLayout.WEST);

        buttonResume.setText("<Resumen>");
        buttonResume.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonResumeActionPerformed(evt);
            }
        });
        panelRight.add(buttonResume);

        panelButtonsArea.add(panelRight, java.awt.BorderLayout.EAST);

        add(panelButtonsArea, java.awt.BorderLayout.PAGE_END);
    }

    /**
     * Runs only after a Yes answer. It resets the buffer to its defaults, then overlays the metric
     * section of the active flavor's configuration, if any, and refreshes the form.
     */
    private void buttonDefaultActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonDefaultActionPerformed
        int option = Utilities.showYesNoQuestion(this,
                Keys.get("Se_perderan_los_cambios_realizados_en_la_seccion_actual") + "\n"
                + Keys.get("Desea_continuar?"));

        if (option == JOptionPane.YES_OPTION) {
            // The reset comes first so the flavor's metric section is applied on top of the
            // defaults rather than on top of the user's edits.
            buffer.reloadDefaults();

            Flavor flavor = MainConfig.getInstance().getActualFlavor();

            // Without an active flavor the buffer keeps only the plain defaults.
            if (flavor != null) {
                Configuration flavorDefaults = ConfigurationLoader.load(flavor);
                buffer.update(flavorDefaults.getConfigurationMetric());
            }
            // Needed because the buffer changed outside the combos; the dialogs need no refresh
            // since they read the buffer each time they open.
            updateForm();
        }
    }//GEN-LAST:event_buttonDefaultActionPerformed

    private void buttonResumeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonResumeActionPerformed
        // The summary dialog receives the whole buffer, including any edits made on this page so
        // far.
        SettingsMetricResumeDialog dialog = new SettingsMetricResumeDialog(window, buffer);
        dialog.showMe();
    }//GEN-LAST:event_buttonResumeActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonDefault;
    private javax.swing.JButton buttonResume;
    private javax.swing.JLabel labelMsg;
    private javax.swing.JPanel panelButtonsArea;
    private javax.swing.JPanel panelCenter;
    private javax.swing.JPanel panelLeft;
    private javax.swing.JPanel panelRight;
    private javax.swing.JPanel panelSectionDesc;
    // End of variables declaration//GEN-END:variables
}
