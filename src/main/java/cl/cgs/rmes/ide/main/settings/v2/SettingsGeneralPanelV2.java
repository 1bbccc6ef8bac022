/*
 * Builds the general-settings page of a settings dialog as a Swing panel and binds its widgets to
 * a ConfigurationGeneral buffer. The constructor creates a fixed frame of panels, then fills the
 * centre panel with one row per setting: radio-button groups for language and decimal separator,
 * and text fields for the numeric and text settings, several of them with range rules. Each widget
 * gets a mouse adapter that carries the shared event bus and an HTML description of its row, built
 * from the rowTitles and rowDescs arrays. updateForm copies the current buffer values into the
 * widgets, and the default button reloads the buffer's defaults after a yes/no confirmation and
 * then calls updateForm again.
 */
package cl.cgs.rmes.ide.main.settings.v2;

import cl.cgs.rmes.ide.main.settings.EventBus;
import cl.cgs.rmes.ide.main.settings.SettingsException;
import cl.cgs.rmes.ide.main.settings.SettingsPanelInterface;
import cl.cgs.rmes.ide.main.settings.SettingsUpdateDescriptionMouseAdapter;
import cl.cgs.rmes.properties.ConfigurationConstants;
import cl.cgs.rmes.properties.ConfigurationGeneral;
import cl.cgs.rmes.properties.values.DFSValue;
import cl.cgs.rmes.properties.values.LanguageValue;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.form.RmesHItem;
import cl.cgs.rmes.utilities.components.form.RmesHPanel;
import cl.cgs.rmes.utilities.components.form.RmesRadioButtonGroup;
import cl.cgs.rmes.utilities.components.form.RmesTextField;
import cl.cgs.rmes.utilities.components.form.RmesTextFieldString;
import cl.cgs.rmes.utilities.components.form.RuleGreaterThanOrEqualsTo;
import cl.cgs.rmes.utilities.components.form.RuleLessThanOrEqualsTo;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JSeparator;

/**
 * Serves as its own SettingsPanelInterface component, so the dialog embeds this panel directly
 * through toComponent.
 */
public class SettingsGeneralPanelV2 extends javax.swing.JPanel
        implements SettingsPanelInterface, ConfigurationConstants {

    /**
     * Localised row titles, indexed by position: 0 language, 1 number format, 2 capital cost rate,
     * 3 annual operating hours, 4 daily start and end hour, 5 Excel cell width, 6 Excel cell
     * height, 7 production unit. rowDescs and the description strings built in initValues rely on
     * this order.
     */
    private final String[] rowTitles = {
        Keys.Idioma, 
        Keys.Formato_Numerico,
        Keys.Tasa_Costo_Capital,
        Keys.Horas_Operacion_Anual,
        Keys.Hora_Inicio_Fin_Diaria,
        Keys.get("Ancho_celda_excel"),
        Keys.get("Alto_celda_excel"),
        Keys.get("Unidad_de_Produccion")
    };

    /**
     * HTML descriptions, one per title at the same index. Entries 2 to 7 embed rowTitles, which
     * works because field initialisers run in declaration order, so rowTitles is already filled
     * when this array is built; moving this field above rowTitles would not compile, since an
     * initialiser may not read a later field by its simple name. Entries 0 and 1 carry no heading
     * because initValues prepends one that includes the chosen option's name.
     */
    private final String[] rowDescs = {
        Keys.get("El_idioma_del_sistema")
        + "<br><font color='red'>"
        + Keys.get("Los_cambios_se_veran_reflejados_al_reiniciar_el_sistema")
        + "</font>",
        Keys.get("El_formato_decimal_del_sistema_Latino_(1.000,00)_o_Americano_(1,000.00)")
        + "<br><font color='red'>"
        + Keys.get("Los_cambios_se_veran_reflejados_al_reiniciar_el_sistema")
        + "</font>",
        "<h3><font color='blue'>"
        + rowTitles[2] + "</h3>"
        + Keys.get("La_Tasa_de_Costo_Capital_asociado_a_inversion")
        + ", [0,1]",
        "<h3><font color='blue'>"
        + rowTitles[3] + "</h3>"
        + Keys.get("Las_horas_de_operacion_anual_de_la_planta"),
        "<h3><font color='blue'>"
        + rowTitles[4] + "</h3>"
        + Keys.get("La_hora_de_inicio_de_la_jornada_laboral"),
        "<h3><font color='blue'>"
        + rowTitles[5] + "</h3>"
        + Keys.get("Propiedad_util_para_exportacion_de_imagenes_a_ficheros_excel")
        + ". "
        + Keys.get("Valor_entre")
        + " [10, 200] "
        + Keys.get("pixeles"),
        "<h3><font color='blue'>"
        + rowTitles[6] + "</h3>"
        + Keys.get("Propiedad_util_para_exportacion_de_imagenes_a_ficheros_excel")
        + ". "
        + Keys.get("Valor_entre")
        + " [10, 200] "
        + Keys.get("pixeles"),
        "<h3><font color='blue'>"
        + rowTitles[7] + "</h3>"
        + Keys.get("Propiedad_que_se_despliega_en_graficos_y_tablas_de_produccion")};

    /**
     * Shared bus handed to every description mouse adapter, so all rows report to the same bus.
     */
    private final EventBus eventBus;
    /**
     * Settings holder for this page: the widgets are built from its properties, and updateForm and
     * the default button read it again later.
     */
    private final ConfigurationGeneral buffer;
    private RmesRadioButtonGroup groupLang;
    private RmesRadioButtonGroup groupDfs;
    /**
     * Assigned in initValues, so these stay null until the constructor has run; updateForm relies
     * on all of them being set.
     */
    private RmesTextField textSupplyRate, textAnnualOp, textWorkday, textCellWidth, textCellHeight;
    private RmesTextFieldString productionUnit;

    /**
     * The call order matters: initComponents creates panelCenter and buttonDefault,
     * initI18NResources relabels the button, and initValues then adds rows to panelCenter and
     * calls updateForm, which needs every widget field already assigned.
     */
    public SettingsGeneralPanelV2(EventBus eventBus, ConfigurationGeneral buffer) {
        this.eventBus = eventBus;
        this.buffer = buffer;
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
        // Replaces the placeholder text set in initComponents with the localised label.
        buttonDefault.setText(Keys.Defecto);
    }

    /**
     * Adds the rows to panelCenter in on-screen order, top to bottom, because the vertical
     * BoxLayout stacks children in the order they are added. Each setting follows the same steps:
     * create the widget from its buffer property, attach a description adapter, add any range
     * rules, then add one or more RmesHPanel rows. Ends by calling updateForm so the widgets show
     * the buffer's current values.
     */
    private void initValues() {
        panelCenter.add(new RmesHPanel(new RmesHItem(Keys.get("Configuraciones_generales"))));
        panelCenter.add(new RmesHPanel(new RmesHItem(new JSeparator(), 500)));
        // Every row's label item uses the same gap of 30 and width of 170, so the labels form one
        // column and the widgets start at the same x; number fields are right aligned.
        int gap = 30, width = 170, alignment = JFormattedTextField.RIGHT;
        /**
         * Language ***
         */
        // Inicializar componente "radio button"
        groupLang = new RmesRadioButtonGroup(buffer.get("general.language"), LanguageValue.values());
        // The description for button i is headed by the title plus the name of
        // LanguageValue.values()[i], the same array the group was built from, so the buttons are
        // taken to follow that array's order.
        groupLang.get(0).addMouseListener(new SettingsUpdateDescriptionMouseAdapter(eventBus,
                "<h3><font color='blue'>"
                + rowTitles[0] + ": " + LanguageValue.values()[0].geName()
                + "</h3>" + rowDescs[0]));
        groupLang.get(1).addMouseListener(new SettingsUpdateDescriptionMouseAdapter(eventBus,
                "<h3><font color='blue'>"
                + rowTitles[0] + ": " + LanguageValue.values()[1].geName()
                + "</h3>" + rowDescs[0]));
        groupLang.get(2).addMouseListener(new SettingsUpdateDescriptionMouseAdapter(eventBus,
                "<h3><font color='blue'>"
                + rowTitles[0] + ": " + LanguageValue.values()[2].geName()
                + "</h3>" + rowDescs[0]));
        // Only the first language button has this listener; it shows the restart warning whenever
        // that button's item state changes.
        groupLang.get(0).addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                Utilities.showWarn(null, Keys.get("Los_cambios_se_veran_reflejados_al_reiniciar_el_sistema"));
            }
        });

        // Añadir componente a container principal
        panelCenter.add(new RmesHPanel(new RmesHItem[]{
                new RmesHItem(
                        gap,
                        rowTitles[0],
                        width), new RmesHItem(groupLang.get(0))}));
        // Continuation rows use an empty label of the same width, so the second and third buttons
        // line up under the first.
        panelCenter.add(new RmesHPanel(new RmesHItem[]{
                new RmesHItem(gap, "", width),
                new RmesHItem(groupLang.get(1))}));
        panelCenter.add(new RmesHPanel(new RmesHItem[]{
                new RmesHItem(gap, "", width),
                new RmesHItem(groupLang.get(2))}));
        // A 10-pixel spacer separates the language block from the number-format block.
        panelCenter.add(Box.createVerticalStrut(10));

        /**
         * Decimal Format Separator ***
         */
        // Inicializar componente "radio button"
        groupDfs = new RmesRadioButtonGroup(buffer.get("general.dfs"), DFSValue.values());
        // Same pattern as the language rows, with two options taken from DFSValue.values() and
        // rowDescs[1] as the body text.
        groupDfs.get(0).addMouseListener(new SettingsUpdateDescriptionMouseAdapter(eventBus,
                "<h3><font color='blue'>"
                + rowTitles[1] + ": " + DFSValue.values()[0].getName()
                + "</h3>" + rowDescs[1]));
        groupDfs.get(1).addMouseListener(new SettingsUpdateDescriptionMouseAdapter(eventBus,
                "<h3><font color='blue'>"
                + rowTitles[1] + ": " + DFSValue.values()[1].getName()
                + "</h3>" + rowDescs[1]));
        // As with language, only the first option's state change triggers the restart warning.
        groupDfs.get(0).addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                Utilities.showWarn(null, Keys.get("Los_cambios_se_veran_reflejados_al_reiniciar_el_sistema"));
            }
        });

        // Añadir componente a container principal
        panelCenter.add(new RmesHPanel(new RmesHItem[]{
                new RmesHItem(gap, rowTitles[1], width),
                new RmesHItem(groupDfs.get(0))}));
        panelCenter.add(new RmesHPanel(new RmesHItem[]{
                new RmesHItem(gap, "", width),
                new RmesHItem(groupDfs.get(1))}));
        panelCenter.add(Box.createVerticalStrut(10));

        /**
         * Supply Rate ***
         */
        // Inicializar componente.
        textSupplyRate = new RmesTextField(buffer.get("general.supplyrate"), 10, alignment);
        // Añadir listener para comunicación con panel inferior principal.
        textSupplyRate.addMouseListener(new SettingsUpdateDescriptionMouseAdapter(eventBus, rowDescs[2]));
        // Reglas de validación del rango del valor.
        textSupplyRate.addRule(new RuleGreaterThanOrEqualsTo(0));
        // Together with the previous rule, this bounds the rate to the closed range 0 to 1,
        // matching the [0,1] shown in rowDescs[2]; for example 0.12 is inside the range and 1.5 is
        // outside it.
        textSupplyRate.addRule(new RuleLessThanOrEqualsTo(1));

        // Añadir componente a container principal
        panelCenter.add(new RmesHPanel(new RmesHItem[]{
                new RmesHItem(
                        gap,
                        Keys.Tasa_Costo_Capital,
                        width), new RmesHItem(textSupplyRate)}));

        /**
         * Annual op. time ***
         */
        // Inicializar componente.
        textAnnualOp = new RmesTextField(buffer.get("general.aoh"), 10, alignment);
        // Añadir listener para comunicación con panel inferior principal.
        textAnnualOp.addMouseListener(new SettingsUpdateDescriptionMouseAdapter(eventBus, rowDescs[3]));
        // Reglas de validación del rango del valor.
        textAnnualOp.addRule(new RuleGreaterThanOrEqualsTo(0));

        // Añadir componente a container principal
        panelCenter.add(new RmesHPanel(new RmesHItem[]{
                new RmesHItem(
                        gap,
                        Keys.Horas_Operacion_Anual,
                        width), new RmesHItem(textAnnualOp)}));

        /**
         * Workday time ***
         */
        // Inicializar componente.
        textWorkday = new RmesTextField(buffer.get("general.workdaytime"), 10, alignment);
        // Añadir listener para comunicación con panel inferior principal.
        textWorkday.addMouseListener(new SettingsUpdateDescriptionMouseAdapter(eventBus, rowDescs[4]));

        // Añadir componente a container principal
        panelCenter.add(new RmesHPanel(new RmesHItem[]{
                new RmesHItem(
                        gap,
                        Keys.Hora_Inicio_Fin_Diaria,
                        width), new RmesHItem(textWorkday)}));

        /**
         * Excel cell width ***
         */
        // Inicializar componente.
        textCellWidth = new RmesTextField(buffer.get("general.excel.cell.width"), 10, alignment);
        // Añadir listener para comunicación con panel inferior principal.
        textCellWidth.addMouseListener(new SettingsUpdateDescriptionMouseAdapter(eventBus, rowDescs[5]));
        // Reglas de validación del rango del valor.
        textCellWidth.addRule(new RuleGreaterThanOrEqualsTo(0));
        // With the rule above, this bounds the width to 0 through 200 inclusive.
        textCellWidth.addRule(new RuleLessThanOrEqualsTo(200));

        // Añadir componente a container principal
        panelCenter.add(new RmesHPanel(new RmesHItem[]{
                new RmesHItem(
                        gap,
                        Keys.get("Ancho_celda_excel"),
                        width), new RmesHItem(textCellWidth)}));

        /**
         * Excel cell height ***
         */
        // Inicializar componente.
        textCellHeight = new RmesTextField(buffer.get("general.excel.cell.height"), 10, alignment);
        // Añadir listener para comunicación con panel inferior principal.
        textCellHeight.addMouseListener(new SettingsUpdateDescriptionMouseAdapter(eventBus, rowDescs[6]));
        // Reglas de validación del rango del valor.
        textCellHeight.addRule(new RuleGreaterThanOrEqualsTo(0));
        // Same bounds as the cell width: 0 through 200 inclusive.
        textCellHeight.addRule(new RuleLessThanOrEqualsTo(200));

        // Añadir componente a container principal
        panelCenter.add(new RmesHPanel(new RmesHItem[]{
                new RmesHItem(
                        gap,
                        Keys.get("Alto_celda_excel"),
                        width), new RmesHItem(textCellHeight)}));

        /**
         * Production unit ***
         */
        // Inicializar componente.
        productionUnit = new RmesTextFieldString(buffer.get("general.production.unit"), 10, alignment);
        // Añadir listener para comunicación con panel inferior principal.
        productionUnit.addMouseListener(new SettingsUpdateDescriptionMouseAdapter(eventBus, rowDescs[7]));
        // Reglas de validación del rango del valor.
        productionUnit.addRule(new RuleGreaterThanOrEqualsTo(0));
        productionUnit.addRule(new RuleLessThanOrEqualsTo(200));
        // Añadir componente a container principal
        panelCenter.add(new RmesHPanel(new RmesHItem[]{
                new RmesHItem(
                        gap,
                        Keys.get("Unidad_de_Produccion"),
                        width),
                new RmesHItem(productionUnit)}));

        /**
         * Update form
         */
        updateForm();
    }

    @Override
    public void stopEditing() {
        
    }

    @Override
    public void verify() throws SettingsException {
        
    }

    /**
     * Pushes the buffer's current value of each property into its widget, using the same keys that
     * initValues used to build them. It runs at the end of initValues and again after defaults are
     * reloaded, so the form matches the buffer each time.
     */
    @Override
    public void updateForm() {
        /**
         * Language ***
         */
        groupLang.setValue(buffer.get("general.language").getValue());
        /**
         * DFS ***
         */
        groupDfs.setValue(buffer.get("general.dfs").getValue());
        /**
         * supply rate ***
         */
        textSupplyRate.setValue(buffer.get("general.supplyrate").getValue());
        /**
         * AOH ***
         */
        textAnnualOp.setValue(buffer.get("general.aoh").getValue());
        textSupplyRate.addRule(new RuleGreaterThanOrEqualsTo(0));
        /**
         * Workday ***
         */
        textWorkday.setValue(buffer.get("general.workdaytime").getValue());
        /**
         * Excel cell size ***
         */
        textCellWidth.setValue(buffer.get("general.excel.cell.width").getValue());
        textCellHeight.setValue(buffer.get("general.excel.cell.height").getValue());
        /**
         * Production unit ***
         */
        productionUnit.setValue(buffer.get("general.production.unit").getValue());
    }

    /**
     * Lets the panel be used wherever the interface is expected, with no wrapper component.
     */
    @Override
    public JComponent toComponent() {
        return this;
    }

    // Variables declaration - do not modify                     
    private javax.swing.JButton buttonDefault;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelCenter;
    private javax.swing.JPanel panelSectionDesc;
    // End of variables declaration     

    private void initComponents() {

        // Only the frame is built here: nothing is added to panelSectionDesc in this class, the
        // centre panel is filled later by initValues, and the button bar holds the default button.
        panelSectionDesc = new javax.swing.JPanel();
        panelCenter = new javax.swing.JPanel();
        panelButtons = new javax.swing.JPanel();
        buttonDefault = new javax.swing.JButton();

        setLayout(new java.awt.BorderLayout());
        add(panelSectionDesc, java.awt.BorderLayout.NORTH);

        // The vertical BoxLayout places each RmesHPanel row added in initValues below the previous
        // one.
        panelCenter.setLayout(new javax.swing.BoxLayout(panelCenter, javax.swing.BoxLayout.Y_AXIS));
        add(panelCenter, java.awt.BorderLayout.CENTER);

        // Panel de botones
        panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // Placeholder text; initI18NResources replaces it as soon as this method returns to the
        // constructor.
        buttonDefault.setText("<Defecto>");
        buttonDefault.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonDefaultActionPerformed(evt);
            }
        });
        panelButtons.add(buttonDefault);
        // PAGE_END places the button bar below the setting rows.
        add(panelButtons, java.awt.BorderLayout.PAGE_END);
    }

    /**
     * Resets only this section: after the user confirms, the buffer reloads its defaults and the
     * form is refreshed from it. The dialog's return value decides whether anything happens.
     */
    private void buttonDefaultActionPerformed(java.awt.event.ActionEvent evt) {

        // Mensajeo de advertencia
        int option;
        // The message warns that changes in the current section will be lost and asks whether to
        // continue; the dialog is shown with no parent component.
        option = ModalSuite.showYesNoDialog(null, Keys.get("Se_perderan_los_cambios_realizados_en_la_seccion_actual")
                + "\n"
                + Keys.get("Desea_continuar?"), Keys.Advertencia);

        // Chequear la opción del usuario.
        switch (option) {
            // Only option 0 acts; any other returned value falls through the switch and leaves
            // both the buffer and the form unchanged.
            case 0:
                // The reload must come before updateForm, because updateForm reads the buffer; in
                // the other order the widgets would keep showing the old values.
                buffer.reloadDefaults();
                updateForm();
        }
    }
}
