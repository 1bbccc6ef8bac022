/*
 * Builds a settings panel that edits a metric configuration object directly, without making a
 * copy. It covers the unproductivity threshold, the equivalent-impact flag, the divide-by-zero
 * correction and the metric base time, and has buttons that open dialogs for types, performance
 * KPIs and default metric parameters. The constructor runs three steps in order: initComponents
 * creates the containers, initI18NResources sets the button texts, and initValues adds the form
 * rows and then calls updateForm to copy buffer values into the controls. Hovering a control sends
 * its HTML description to the event bus. The default button resets the buffer and refreshes the
 * form.
 */
package cl.cgs.rmes.ide.main.settings.v2;

import cl.cgs.rmes.historicCore.metricRf.MetricSupportBaseTime;
import cl.cgs.rmes.historicCore.metricRf.MetricSupportBaseTimeUiConverter;
import cl.cgs.rmes.historicCore.metricRf.MetricSupportType;
import cl.cgs.rmes.ide.main.settings.EventBus;
import cl.cgs.rmes.ide.main.settings.SettingsException;
import cl.cgs.rmes.ide.main.settings.SettingsMetricResumeDialog;
import cl.cgs.rmes.ide.main.settings.SettingsPanelInterface;
import cl.cgs.rmes.ide.main.settings.SettingsUpdateDescriptionMouseAdapter;
import cl.cgs.rmes.ide.main.settings.metric.OperationKpisDefaultDescriptionHelper;
import cl.cgs.rmes.ide.main.settings.metric.OperationKpisDefaultDialog;
import cl.cgs.rmes.ide.main.settings.metric.PerformanceKpisConfigureDialog;
import cl.cgs.rmes.ide.main.settings.metric.TypesWizardDialog;
import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.properties.ConfigurationConstants;
import cl.cgs.rmes.properties.ConfigurationMetric;
import cl.cgs.rmes.properties.commons.RmesValueAbstract;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.components.form.RmesCheckBox;
import cl.cgs.rmes.utilities.components.form.RmesHItem;
import cl.cgs.rmes.utilities.components.form.RmesHPanel;
import cl.cgs.rmes.utilities.components.form.RmesRadioButtonGroup;
import cl.cgs.rmes.utilities.components.form.RmesTextField;
import cl.cgs.rmes.utilities.components.form.RuleGreaterThanOrEqualsTo;
import cl.cgs.rmes.utilities.components.form.RuleLessThanOrEqualsTo;
import cl.cgs.rmes.utilities.conf.ConfigurationLoader;
import cl.cgs.rmes.utilities.converter.IConverter;

import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.border.EmptyBorder;

public class SettingsMetricPanelV2 extends JPanel implements SettingsPanelInterface, ConfigurationConstants {

    /**
     * Index constants that pick matching entries in titles and descs, so both arrays must keep
     * this order.
     */
    private static final int IDX_TYPES = 0;
    private static final int IDX_PERFORMANCE_KPIS = 1;
    private static final int IDX_THRESHOLD = 2;
    private static final int IDX_THRESHOLD_EQIMP = 3;
    private static final int IDX_MTYPE = 4;
    private static final int IDX_MBT = 5;

    /**
     * Translated once per instance; descs is built from these entries, so this field must be
     * declared before descs because field initializers run in textual order.
     */
    private final String[] titles = new String[]{
            Keys.get("Tipos"),
            Keys.get("Indicadores_de_Performance"),
            Keys.get("Umbral_de_improductividad"),
            Keys.get("Activar_Impacto_Equivalente"),
            Keys.get("Metrica"),
            Keys.get("Tiempo_Base")
    };

    /**
     * HTML descriptions shown in the description area when the matching control is hovered;
     * entries are addressed by the IDX_ constants.
     */
    private final String[] descs = new String[]{
            "<h3><font color='blue'>" + titles[IDX_TYPES] + "</h3>"
                    + Keys.get("Configuracion_de_tipos_para_indicadores"),
            Keys.get("Cuando_el_indicador_se_indefine") + ": " + "<br>&nbsp;&nbsp;- " + Keys.get("Activado") + ": " + Keys.get("Asumir_que_el_valor_es_100%") + "<br>&nbsp;&nbsp;- " + Keys.get("Desactivado") + ": " + Keys.get("Asumir_que_el_valor_es_0%"),
            OperationKpisDefaultDescriptionHelper.getThreshold(titles[IDX_THRESHOLD]),
            "<h3><font color='blue'>" + titles[IDX_THRESHOLD_EQIMP] + "</h3>"
                    + Keys.get("Si_esta_activo,_el_impacto_de_la_detencion_sera_corregido_respecto_al_valor_del_umbral"),
            "<h3><font color='blue'>" + titles[IDX_MTYPE] + "</h3>"
                    + Keys.get("Configurar_parametros_de_la_metrica"),
            Keys.get("Para_tiempos_entre_eventos_MTB_calcular_segun_horometro,_tiempo_de_calendario_o_tiempo_de_calendario_efectivo")
    };

    private final String[] shapesNames = new String[]{
            Keys.get("Horometro"),
            Keys.get("Calendario"),
            Keys.get("Calendario_Efectivo")
    };

    private final EventBus eventBus;
    /**
     * The caller's configuration is edited in place, and the dialogs opened here receive its
     * sub-objects, so every change lands on the object passed to the constructor.
     */
    private final ConfigurationMetric buffer;
    /**
     * Parent window for the dialogs; it is assigned only at the end of initValues.
     */
    private Window window;

    private RmesTextField textThreshold;
    private RmesCheckBox checkThresholdEqImp;
    private PerformanceRadioButton performanceRadioButtonOne;
    private PerformanceRadioButton performanceRadioButtonZero;
    private RmesRadioButtonGroup groupMetricShapes;

    /**
     * Adapter that lets groupMetricShapes read and write the base time stored in the operation
     * section of the buffer; it is also the source of the group's UI converter.
     */
    private class MetricBaseTimeRmesValue extends RmesValueAbstract {
        private final MetricSupportBaseTimeUiConverter converter = new MetricSupportBaseTimeUiConverter();

        @Override
        public Object getValue() {
            return buffer.getConfigurationMetricOperation().getMetricBaseTime();
        }

        @Override
        public void setValue(Object value) {
            // The cast accepts only MetricSupportBaseTime values; any other object throws
            // ClassCastException.
            buffer.getConfigurationMetricOperation().setMetricBaseTime((MetricSupportBaseTime) value);
        }

        @Override
        public IConverter getConverterUi() {
            return converter;
        }
    }

    /**
     * Radio button holding a fixed boolean that is written to the production section's
     * oneIfUndefined flag when the user picks it.
     */
    private class PerformanceRadioButton extends JRadioButton {

        private boolean value;

        PerformanceRadioButton(String text, boolean oneIfUndefined) {
            super();

            this.value = oneIfUndefined;

            setText(text);

            // Built per button, so the hover text names this button's own label, for example
            // "100%".
            String desc = "<h3><font color='blue'>" + Keys.get("Indicadores_de_Performance") + "</font></h3>"
                    + Keys.get("En_caso_de_division_por_cero_corregir_a") + " " + text;

            addMouseListener(new SettingsUpdateDescriptionMouseAdapter(eventBus, desc));

            // Runs only on user clicks; Swing's setSelected, as used in updateForm, fires no
            // action event, so refreshing the form never writes back to the buffer.
            addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    buffer.
                            getConfigurationMetricProduction().
                            setOneIfUndefined(value);
                }
            });
        }
    }

    /**
     * Button with tighter margins than the default that posts its description to the event bus on
     * hover.
     */
    private class MetricButton extends JButton {
        public MetricButton(Action action, String description) {
            super(action);
            setMargin(new Insets(2, 4, 2, 4));
            addMouseListener(new SettingsUpdateDescriptionMouseAdapter(eventBus, description));
        }
    }

    /**
     * Overrides getValue so that NAME always returns the same "Configurar" label whatever putValue
     * stored, giving every configure button an identical caption.
     */
    private abstract class InnerAction extends AbstractAction {
        @Override
        public Object getValue(String key) {
            if (key.equals(Action.NAME)) {
                return Keys.Configurar;
            }
            return super.getValue(key);
        }
    }


    private class TypeAction extends InnerAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            // The wizard receives the live types section of the buffer.
            TypesWizardDialog dialog = new TypesWizardDialog(window, buffer.getConfigurationMetricTypes());
            dialog.showMe();
        }
    }

    private class PerformanceKpisConfigureAction extends InnerAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            PerformanceKpisConfigureDialog dialog = new PerformanceKpisConfigureDialog(window, buffer.getConfigurationMetricProduction());
            dialog.showMe();
        }
    }

    /**
     * Selects the dialog from the support type: DEFAULT opens the default operation KPI dialog,
     * and any other type opens the full-stop dialog; this panel creates it only with DEFAULT.
     */
    private class MetricTypeConfigurationAction extends InnerAction {
        private MetricSupportType type;

        public MetricTypeConfigurationAction(MetricSupportType type) {
            super();

            this.type = type;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            if (type == MetricSupportType.DEFAULT) {
                // Gathers the optional types under "metric.types.optionals.all" so the default KPI
                // dialog can offer them alongside the operation settings.
                Set<String> addTypes = buffer.
                        getConfigurationMetricTypes().
                        getTypes("metric.types.optionals.all").
                        getValues();

                OperationKpisDefaultDialog dialog = new OperationKpisDefaultDialog(window, buffer.getConfigurationMetricOperation(), addTypes);
                dialog.showMe();
            } else {
                SettingsMetricFullStopDialog dialog = new SettingsMetricFullStopDialog(window, buffer.getConfigurationMetricOperation());
                dialog.showMe();
            }
        }
    }

    public SettingsMetricPanelV2(EventBus eventBus, ConfigurationMetric configuration) {
        this.eventBus = eventBus;
        this.buffer = configuration;

        // Must run first, because initI18NResources and initValues use the buttons and panels
        // created here; otherwise those fields would still be null.
        initComponents();

        initI18NResources();

        initValues();
    }

    private void initI18NResources() {
        buttonResume.setText(Keys.get("Resumen"));
        buttonResume.setToolTipText(Keys.get("Resumen_de_formulas_para_Indicadores_de_Performance"));

        buttonDefault.setText(Keys.Defecto);
    }

    private void initValues() {
        scrollCenter.setBorder(new EmptyBorder(0, 0, 0, 0));

        panelCenter.add(new RmesHPanel(
                new RmesHItem(Keys.get("Configuracion_de_metricas_para_calculo_de_indicadores")))
        );

        panelCenter.add(new RmesHPanel(
                new RmesHItem(new JSeparator(), 500))
        );

        // Row height, vertical gap, leading value and label width shared by every labelled row, so
        // the rows line up with one another.
        int hpanelHeight = 19;
        int hpanelHeightGap = 8;
        int g1 = 30;
        int w1 = 210;

        panelCenter.add(new RmesHPanel(hpanelHeight, hpanelHeightGap,
                new RmesHItem(g1, titles[IDX_TYPES], w1),
                new RmesHItem(new MetricButton(new TypeAction(), descs[IDX_TYPES])))
        );

        panelCenter.add(Box.createVerticalStrut(5));

        // The field is built on the "metric.ope.threshold" value of the operation section.
        textThreshold = new RmesTextField(
                buffer.
                        getConfigurationMetricOperation().
                        get("metric.ope.threshold"),
                10,
                4);

        textThreshold.addMouseListener(new SettingsUpdateDescriptionMouseAdapter(eventBus, descs[IDX_THRESHOLD]));
        // Together these rules limit the threshold to the closed range 0 to 1: 0.5 passes, while
        // 1.2 and -0.1 fail.
        textThreshold.addRule(new RuleGreaterThanOrEqualsTo(0));
        textThreshold.addRule(new RuleLessThanOrEqualsTo(1));

        // The check box is built on the "metric.ope.eq.imp.for.threshold" value of the operation
        // section.
        checkThresholdEqImp = new RmesCheckBox(
                buffer.
                        getConfigurationMetricOperation().
                        get("metric.ope.eq.imp.for.threshold")
        );


        checkThresholdEqImp.addMouseListener(new SettingsUpdateDescriptionMouseAdapter(eventBus, descs[IDX_THRESHOLD_EQIMP]));
        checkThresholdEqImp.setText(Keys.get("Activar_Impacto_Equivalente"));

        panelCenter.add(new RmesHPanel(hpanelHeight, hpanelHeightGap,
                new RmesHItem(g1, titles[IDX_THRESHOLD], w1),
                new RmesHItem(textThreshold),
                new RmesHItem(checkThresholdEqImp))
        );

        panelCenter.add(Box.createVerticalStrut(5));

        // The "100%" button stores true and the "0%" button stores false in oneIfUndefined.
        performanceRadioButtonOne = new PerformanceRadioButton("100%", true);
        performanceRadioButtonZero = new PerformanceRadioButton("0%", false);

        // Makes the two choices mutually exclusive; the buttons write to the buffer themselves
        // through their own listeners.
        ButtonGroup group = new ButtonGroup();
        group.add(performanceRadioButtonOne);
        group.add(performanceRadioButtonZero);

        panelCenter.add(new RmesHPanel(hpanelHeight, hpanelHeightGap,
                new RmesHItem(g1, titles[IDX_PERFORMANCE_KPIS], w1),
                new RmesHItem(new JLabel(Keys.get("En_caso_de_division_por_cero_corregir_a") + ": ")),
                new RmesHItem(performanceRadioButtonOne),
                new RmesHItem(performanceRadioButtonZero))
        );

        panelCenter.add(Box.createVerticalStrut(10));

        panelCenter.add(new RmesHPanel(hpanelHeight, hpanelHeightGap,
                new RmesHItem(g1, titles[IDX_MTYPE], w1),
                new RmesHItem(new MetricButton(new MetricTypeConfigurationAction(MetricSupportType.DEFAULT), descs[IDX_MTYPE])))
        );

        panelCenter.add(Box.createVerticalStrut(10));

        // The group gets one radio button per enum constant; the loop below pairs
        // groupMetricShapes.get(i) with metricShapeValues[i], so it relies on the buttons being in
        // the same order as values().
        MetricSupportBaseTime[] metricShapeValues = MetricSupportBaseTime.values();

        groupMetricShapes = new RmesRadioButtonGroup(new MetricBaseTimeRmesValue(), metricShapeValues);

        for (int i = 0; i < groupMetricShapes.getCount(); i++) {

            // Each hover text names its own base time, followed by the shared base-time
            // explanation.
            String desc = "<h3><font color='blue'>" + titles[IDX_MBT] + ": " + metricShapeValues[i].getName() + "</h3>"
                    + descs[IDX_MBT];

            groupMetricShapes.get(i).addMouseListener(new SettingsUpdateDescriptionMouseAdapter(eventBus, desc));
        }

        String title = titles[IDX_MBT];
        // One slot for the row label plus one per button; with three constants the array holds
        // four items.
        RmesHItem[] elements = new RmesHItem[1 + groupMetricShapes.getCount()];
        elements[0] = new RmesHItem(g1, title, w1);
        for (int i = 0; i < groupMetricShapes.getCount(); i++) {
            elements[1 + i] = new RmesHItem(groupMetricShapes.get(i));
        }
        panelCenter.add(new RmesHPanel(hpanelHeight, hpanelHeightGap, elements));

        // Looked up after the rows are added; the action classes and the summary button use this
        // field as the parent for their dialogs.
        window = UtilitiesGUI.findWindow(this);

        // Called last, once every control it fills has been created.
        updateForm();
    }

    @Override
    public void stopEditing() {
    }

    @Override
    public void verify() throws SettingsException {
    }

    /**
     * Copies the current buffer values into the controls; it runs at the end of initValues and
     * again after a defaults reset, when the buffer has changed underneath the form.
     */
    @Override
    public void updateForm() {
        textThreshold.setValue(
                buffer.
                        getConfigurationMetricOperation().
                        get("metric.ope.threshold").
                        getValue()
        );

        checkThresholdEqImp.setValue(
                buffer.
                        getConfigurationMetricOperation().
                        get("metric.ope.eq.imp.for.threshold").
                        getValue()
        );

        boolean oneIfUndefined = buffer.getConfigurationMetricProduction().isOneIfUndefined();

        // Both buttons are set explicitly, so exactly one of them matches the buffer's flag.
        performanceRadioButtonOne.setSelected(oneIfUndefined);
        performanceRadioButtonZero.setSelected(!oneIfUndefined);

        groupMetricShapes.setValue(
                buffer.
                        getConfigurationMetricOperation().
                        getMetricBaseTime()
        );
    }

    @Override
    public JComponent toComponent() {
        return this;
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Lays out the description panel at the top, a scrolling vertical box in the center that
        // initValues fills with rows, and a bottom bar with the default button on the left and the
        // summary button on the right.
        panelSectionDesc = new javax.swing.JPanel();
        scrollCenter = new javax.swing.JScrollPane();
        panelCenter = new javax.swing.JPanel();
        panelButtonsArea = new javax.swing.JPanel();
        panelLeft = new javax.swing.JPanel();
        buttonDefault = new javax.swing.JButton();
        panelRight = new javax.swing.JPanel();
        buttonResume = new javax.swing.JButton();

        setLayout(new java.awt.BorderLayout());
        add(panelSectionDesc, java.awt.BorderLayout.NORTH);

        panelCenter.setLayout(new javax.swing.BoxLayout(panelCenter, javax.swing.BoxLayout.Y_AXIS));
        scrollCenter.setViewportView(panelCenter);

        add(scrollCenter, java.awt.BorderLayout.CENTER);

        panelButtonsArea.setLayout(new java.awt.BorderLayout());

        // Placeholder text that initI18NResources replaces after construction.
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
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Asks for confirmation first; on any answer other than yes, the buffer and the form stay
     * unchanged.
     */
    private void buttonDefaultActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonDefaultActionPerformed
        int option = ModalSuite.showYesNoDialog(
                null,
                Keys.get("Se_perderan_los_cambios_realizados_en_la_seccion_actual") + "\n" + Keys.get("Desea_continuar?"),
                Keys.Advertencia
        );

        if (option == JOptionPane.YES_OPTION) {
            // Restores the base defaults first, so that the flavor values applied next override
            // them.
            buffer.reloadDefaults();

            // When no flavor is active, only the base defaults remain in effect.
            Flavor flavor = MainConfig.getInstance().getActualFlavor();
            if (flavor != null) {
                Configuration flavorDefaults = ConfigurationLoader.load(flavor);
                buffer.update(flavorDefaults.getConfigurationMetric());
            }
            // Needed because the buffer was replaced behind the controls, which would otherwise
            // keep showing the old values.
            updateForm();
        }
    }//GEN-LAST:event_buttonDefaultActionPerformed

    private void buttonResumeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonResumeActionPerformed
        // The summary dialog is given the whole buffer, so it reflects any unsaved edits made in
        // this panel.
        SettingsMetricResumeDialog dialog = new SettingsMetricResumeDialog(window, buffer);
        dialog.showMe();
    }//GEN-LAST:event_buttonResumeActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonDefault;
    private javax.swing.JButton buttonResume;
    private javax.swing.JPanel panelButtonsArea;
    private javax.swing.JPanel panelCenter;
    private javax.swing.JPanel panelLeft;
    private javax.swing.JPanel panelRight;
    private javax.swing.JPanel panelSectionDesc;
    private javax.swing.JScrollPane scrollCenter;
    // End of variables declaration//GEN-END:variables
}
