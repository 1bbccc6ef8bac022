/*
 * Modal dialog for viewing and editing the application's stored settings, where each setting
 * appears twice: as an editable widget filled from the property's configured value, and as a
 * read-only label showing the value in use. The constructor first builds all widgets, then
 * replaces their placeholder texts with localized strings, then loads values from the shared
 * Configuration singleton; each step needs what the previous one created. Pressing OK runs save,
 * which reads and converts every field before it writes any configured value back and persists the
 * whole configuration. The Defecto button instead reloads and persists the defaults in one step. A
 * property key string such as "main.language" ties each widget to its property, and the same key
 * is used both to load and to save.
 */
package cl.cgs.rmes.ide.main;

import cl.cgs.rmes.ide.main.ex.SettingsException;
import cl.cgs.rmes.properties.BooleanProperty;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.properties.ConfigurationKeys;
import cl.cgs.rmes.properties.DFSProperty;
import cl.cgs.rmes.properties.DFSValue;
import cl.cgs.rmes.properties.DoubleProperty;
import cl.cgs.rmes.properties.ExportAskProperty;
import cl.cgs.rmes.properties.ExportAskValue;
import cl.cgs.rmes.properties.LanguageProperty;
import cl.cgs.rmes.properties.LanguageValue;
import cl.cgs.rmes.properties.PersistenceReadModeProperty;
import cl.cgs.rmes.properties.PersistenceReadModeValue;
import cl.cgs.rmes.properties.PropagationTypeProperty;
import cl.cgs.rmes.properties.PropagationTypeValue;
import cl.cgs.rmes.properties.StringProperty;
import cl.cgs.rmes.properties.WorkdayTime;
import cl.cgs.rmes.properties.WorkdayTimeException;
import cl.cgs.rmes.properties.WorkdayTimeProperty;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.FastTestUtilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.listeners.textfield.ListenerTextFieldDoubleOnly;

import java.awt.Dimension;
import java.awt.Frame;
import java.text.ParseException;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Every property is fetched from Configuration.getInstance() by key and cast to a concrete
 * property class such as DoubleProperty or BooleanProperty. A key whose stored property has a
 * different class therefore fails with a ClassCastException, at dialog construction when values
 * are loaded or at save time when they are written. The dialog keeps no state of its own beyond
 * its widgets; all values live in the Configuration singleton.
 */
public class SettingsDialog extends javax.swing.JDialog implements ConfigurationKeys {

    // DIFERENTES PESTAÑAS DE CONFIGURACION
    public static final int GENERAL_TAB = 0;
    /**
     * Tab indices follow the order in which initComponents adds the four top-level tabs: General,
     * Exportacion, Configuracion Base and Propiedades por Defecto. The constructor's ventana
     * argument is expected to be one of these, and initI18NResources uses them to title the tabs.
     */
    public static final int EXPORT_TAB = 1;
    public static final int BASE_TAB = 2;
    public static final int CRITICAL_TAB = 3;
    /**
     * DEFAULT_TAB holds the same index 3 as CRITICAL_TAB, so either constant opens the
     * default-properties tab. Only four tabs are built, so no index above 3 is valid.
     */
    public static final int DEFAULT_TAB = 3;

    /**
     * Builds a modal dialog over parent and opens it on tab ventana. The three init calls must
     * keep this order. initComponents creates every widget and tab; initI18NResources then
     * retitles those tabs by index and relabels the widgets; initValues fills the widgets and
     * selects the tab. Run in any other order, they meet null fields or missing tabs. A ventana of
     * 4 or more makes JTabbedPane.setSelectedIndex throw IndexOutOfBoundsException.
     */
    public SettingsDialog(Frame parent, int ventana) {
        super(parent, true);
        initComponents();
        initI18NResources();
        initValues(ventana);
    }

    /**
     * Metodo con impacto i18n, el cual setea todos los labels GUI de acuerdo al
     * idioma seleccionado.
     */
    private void initI18NResources() {
        // Most texts come from Keys constants, and a few are passed through Utilities.getString by
        // key. Tab titles are set by index, so they depend on the tab order built in
        // initComponents; adding, removing or reordering a tab there must be mirrored here, or
        // setTitleAt labels the wrong tab or throws IndexOutOfBoundsException.
        setTitle(Utilities.getString("Configuracion"));

        // Index 3 is reached through DEFAULT_TAB; CRITICAL_TAB points at the same tab, so it needs
        // no title of its own.
        tabbedPane.setTitleAt(GENERAL_TAB, Keys.General);
        tabbedPane.setTitleAt(EXPORT_TAB, Keys.Exportacion);
        tabbedPane.setTitleAt(BASE_TAB, Keys.Configuracion_Base);
        tabbedPane.setTitleAt(DEFAULT_TAB, Keys.Propiedades_Por_Defecto);

        //
        // PESTANHA TABBEDMAIN, GENERAL
        //
        tabbedMain.setTitleAt(0, Keys.Valores_Configurables);
        // Every section has two sub-tabs in the same order: index 0 holds the editable configured
        // values and index 1 the read-only values in use. The same pair of indices is titled for
        // the Export, Base and Default sections below.
        tabbedMain.setTitleAt(1, Keys.Valores_Actuales);

        ((TitledBorder) panelMainConf.getBorder()).setTitle(Keys.Configuraciones_generales_del_sistema);
        ((TitledBorder) panelMainActual.getBorder()).setTitle(Keys.Configuraciones_generales_del_sistema);
        // The border casts just above work only because initComponents gave these panels titled
        // borders through BorderFactory.createTitledBorder. Giving one of them another kind of
        // border would make its cast throw ClassCastException while the dialog is being built.
        labelLanguage.setText(Keys.Idioma);
        labelSupplyRate.setText(Keys.Tasa_Costo_Capital);
        labelAnnualOpHours.setText(Keys.Horas_Operacion_Anual);
        labelWorkdayTime.setText(Keys.Hora_Inicio_Fin_Diaria);
        labelDecimalFormat.setText(Keys.Formato_Numerico);
        // Columna Actual
        labelLanguageActualLabel.setText(Keys.Idioma);
        // Each configurable row has a twin row on the actual-values sub-tab with the same caption,
        // so both labels receive the same key. A new setting needs both captions set here.
        labelSuplyRateActualLabel.setText(Keys.Tasa_Costo_Capital);
        labelAnnualOpHoursActualLabel.setText(Keys.Horas_Operacion_Anual);
        labelWorkdayTimeActualLabel.setText(Keys.Hora_Inicio_Fin_Diaria);
        labelDecimalFormatActualLabel.setText(Keys.Formato_Numerico);
        // The read-mode caption is set on both sub-tabs at once, after the other General-tab rows,
        // but it belongs to the same General section.
        labelPersistenceReadMode.setText(Keys.Modo_de_lectura_de_archivos_rmes);
        labelPersistenceReadModeActualLabel.setText(Keys.Modo_de_lectura_de_archivos_rmes);

        //
        // PESTANHA TABBEDEXPORT, EXPORTACION
        //
        ((TitledBorder) panelExportConf.getBorder()).setTitle(Keys.Configuraciones_generales_del_sistema);
        ((TitledBorder) panelExportActual.getBorder()).setTitle(Keys.Configuraciones_generales_del_sistema);
        // The export section uses the same two sub-tab titles as the General section, in the same
        // order.
        tabbedExport.setTitleAt(0, Keys.Valores_Configurables);
        tabbedExport.setTitleAt(1, Keys.Valores_Actuales);

        labelExpSubtitle01.setText(Keys.Configuracion_de_programas_por_defecto);
        // This subtitle gets its text even though initValues hides it later; setting it here keeps
        // it correct if it is shown again.
        labelExpSubtitle02.setText(Keys.Mostrar_resultados_despues_de_exportar);

        labelHtmlProg.setText(Keys.Archivos_HTML);
        labelCsvProg.setText(Keys.Archivos_CSV);

        //Columna Actual
        labelHtmlProgActualLabel.setText(Keys.Archivos_HTML);
        // The actual-value side names the show-result row with a shorter caption than the
        // configurable side's subtitle.
        labelCsvProgActualLabel.setText(Keys.Archivos_CSV);
        labelAskExportActualLabel.setText(Keys.Mostrar_resultados);

        //Selector para preguntar si se desea mostrar el resultado luego de exportar.
        radioAllwaysExport.setText(Utilities.getString("Siempre"));
        // These three radio texts are passed through Utilities.getString by key instead of coming
        // from Keys constants like the captions around them.
        radioNeverExport.setText(Utilities.getString("Nunca"));
        radioAskExport.setText(Utilities.getString("Preguntar"));

        //
        // PESTANHA TABBEDBASE, CONFIGURACION BASE
        //
        ((TitledBorder) panelCalculationConf.getBorder()).setTitle(Keys.Configuraciones_para_calculos_probabilisticos_e_historicos);
        ((TitledBorder) panelCalculationConfActual.getBorder()).setTitle(Keys.Configuraciones_para_calculos_probabilisticos_e_historicos);

        ((TitledBorder) panelConflictConf.getBorder()).setTitle(Keys.Configuracion_de_conflictos_para_lectura_de_campos_en_ficheros_CSV);
        ((TitledBorder) panelConflictConfActual.getBorder()).setTitle(Keys.Configuracion_de_conflictos_para_lectura_de_campos_en_ficheros_CSV);

        // The Base section's two sub-tabs get the same titles, configured values first and values
        // in use second.
        tabbedBase.setTitleAt(0, Keys.Valores_Configurables);
        tabbedBase.setTitleAt(1, Keys.Valores_Actuales);

        // Duration tolerance, overlap tolerance and left correction each have a caption on both
        // sub-tabs; the numeric rows are filled in initValues with five decimals.
        labelDurTol.setText(Keys.Tolerancia_para_duracion);
        labelOverlap.setText(Keys.Tolerancia_para_traslape);
        labelLeftCorrection.setText(Keys.Correccion_hacia_la_izquierda);
        labelDurTolActualLabel.setText(Keys.Tolerancia_para_duracion);
        labelOverlapActualLabel.setText(Keys.Tolerancia_para_traslape);
        labelLeftCorrectionActualLabel.setText(Keys.Correccion_hacia_la_izquierda);
        // The propagation-type caption appears on both sub-tabs, next to the radio pair on the
        // configurable side and the plain value label on the actual side.
        labelPropagationType.setText(Keys.Tipo_de_Propagacion);
        labelPropagationTypeActualLabel.setText(Keys.Tipo_de_Propagacion);

        // The two propagation options get localized texts, but initValues later disables
        // radioParcial, so only the complete option can be chosen in the dialog.
        radioComplete.setText(Keys.Completo);
        radioParcial.setText(Keys.Parcial);

        //CRITICOS
        labelConflictConfDur.setText(Keys.No_leer_lineas_con_duracion_menor_a_1_s);
        // Each of these conflict rules decides whether a CSV line missing that field is still
        // read, according to its caption. Every rule is a single boolean property, shown as a
        // checkbox on one side and an Activado/Desactivado label on the other.
        labelConflictConfModoFalla.setText(Keys.Leer_linea_aunque_el_Modo_de_Falla_sea_nulo_o_vacio);
        labelConflictConfElemento.setText(Keys.Leer_linea_aunque_el_Elemento_sea_nulo_o_vacio);
        labelConflictConfCausa.setText(Keys.Leer_linea_aunque_la_Causa_sea_nula_o_vacia);
        labelConflictConfOrden.setText(Keys.Leer_linea_aunque_la_Orden_sea_nula_o_vacia);

        // Captions for the same five conflict rules on the actual-values sub-tab, in the same
        // order as the configurable side.
        labelConflictConfDurActualLabel.setText(Keys.No_leer_lineas_con_duracion_menor_a_1_s);
        labelConflictConfModoFallaActualLabel.setText(Keys.Leer_linea_aunque_el_Modo_de_Falla_sea_nulo_o_vacio);
        labelConflictConfElementoActualLabel.setText(Keys.Leer_linea_aunque_el_Elemento_sea_nulo_o_vacio);
        labelConflictConfCausaActualLabel.setText(Keys.Leer_linea_aunque_la_Causa_sea_nula_o_vacia);
        labelConflictConfOrdenActualLabel.setText(Keys.Leer_linea_aunque_la_Orden_sea_nula_o_vacia);



        // The reserve caption is set on both sub-tabs; its checkbox and label are filled from the
        // same boolean property in initValues.
        labelReserve.setText(Keys.Reserva_Activa);
        labelReserveActual.setText(Keys.Reserva_Activa);

        // Both initial-date captions come from the same resource key and replace the placeholders
        // initComponents set, including the one on the actual-value label.
        labelInitialDate.setText(Utilities.getString("Activar_fecha_inicial_para_comparar_falla"));
        labelInitialDateActual.setText(Utilities.getString("Activar_fecha_inicial_para_comparar_falla"));

        // The reserve section retitles its borders through local variables, but it is the same
        // cast-and-set used for the other sections and relies on the same titled border.
        TitledBorder valor = (TitledBorder) panelReserveConf.getBorder();
        valor.setTitle(Keys.Configuracion_de_reserva);

        TitledBorder actualValor = (TitledBorder) panelReserveConfActual.getBorder();
        actualValor.setTitle(Keys.Configuracion_de_reserva);


        //
        // PESTANHA TABBEDDEFAULT, PROPIEDADES POR DEFECTO
        //
        tabbedDefault.setTitleAt(0, Keys.Valores_Configurables);
        // The default-properties section also gets the configured and actual sub-tab titles, with
        // separate titled panels for equipment defaults and plant defaults on each side.
        tabbedDefault.setTitleAt(1, Keys.Valores_Actuales);
        ((TitledBorder) panelDefaultConfEquipment.getBorder()).setTitle(Keys.Valores_por_defecto_para_equipos_sin_datos);
        ((TitledBorder) panelDefaultConfPlant.getBorder()).setTitle(Keys.Valores_por_defecto_para_la_planta);
        ((TitledBorder) panelDefaultActualEquipment.getBorder()).setTitle(Keys.Valores_por_defecto_para_equipos_sin_datos);
        ((TitledBorder) panelDefaultActualPlant.getBorder()).setTitle(Keys.Valores_por_defecto_para_la_planta);
        // Equipment defaults are mean time between failures, mean time to repair, mean time to
        // intervention and operation time, all entered in hours; annual billing is a plant default
        // shown with a currency suffix.
        labelMtbf.setText(Keys.Tiempo_Medio_entre_Fallas);
        labelMttr.setText(Keys.Tiempo_Medio_de_Reparacion);
        labelMtti.setText(Keys.Tiempo_Medio_de_Intervencion);
        labelOpTime.setText(Keys.Tiempo_de_Operacion);
        labelAnnualBilling.setText(Keys.Facturacion_Anual);
        //
        labelMtbfActualLabel.setText(Keys.Tiempo_Medio_entre_Fallas);
        labelMttrActualLabel.setText(Keys.Tiempo_Medio_de_Reparacion);
        labelMttiActualLabel.setText(Keys.Tiempo_Medio_de_Intervencion);
        labelOpTimeActualLabel.setText(Keys.Tiempo_de_Operacion);
        // The annual billing caption on the actual side lives in a label named ActualKey rather
        // than ActualLabel, but it plays the same role as the other caption labels.
        labelAnnualBillingActualKey.setText(Keys.Facturacion_Anual);
        //
        labelHours01Conf.setText(Keys.Horas);
        // Twelve unit labels share the hours text: four per sub-tab in the default-properties
        // section, the two tolerance rows on the Base tab, and the annual operation hours row on
        // both General sub-tabs.
        labelHours02Conf.setText(Keys.Horas);
        labelHours03Conf.setText(Keys.Horas);
        labelHours04Conf.setText(Keys.Horas);
        //
        labelHours01Actual.setText(Keys.Horas);
        labelHours02Actual.setText(Keys.Horas);
        labelHours03Actual.setText(Keys.Horas);
        labelHours04Actual.setText(Keys.Horas);
        labelHours05.setText(Keys.Horas);
        labelHours06.setText(Keys.Horas);
        labelHours08.setText(Keys.Horas);
        labelHours09.setText(Keys.Horas);
        //
        labelMessage2.setText(Keys.Los_nuevos_valores_no_se_reflejaran_inmediatamente);
        labelMessage3.setText(Keys.Los_cambios_se_haran_efectivos_al_reiniciar_la_aplicacion);

        //Botones
        buttonCancel.setText(Keys.Cancelar);
        // The three buttons share one right-aligned row: Defecto reloads defaults, Aceptar runs
        // save, and Cancelar closes without saving.
        buttonOk.setText(Keys.Aceptar);
        buttonReload.setText(Keys.Defecto);
    }

    /**
     * Fills every widget from the Configuration singleton and finishes widget setup. Combo items
     * must be added before a setter selects an index, and each radio pair is put into a
     * ButtonGroup only after its setter has selected one button. Numbers are formatted with the
     * decimal counts that save later parses with: five for the two tolerances and two for every
     * other numeric field.
     */
    private void initValues(int ventana) {
        // removeAllItems empties the combo before the three language entries are added. Their
        // order, Spanish at 0, English at 1 and Italian at 2, is the mapping that setLanguage and
        // getLanguage both depend on, so a new language must be appended in both switches as well
        // as here.
        comboLanguage.removeAllItems();
        comboLanguage.addItem(Utilities.getString("Espanhol"));
        comboLanguage.addItem(Utilities.getString("English"));
        comboLanguage.addItem(Utilities.getString("Italiano"));
        
        // Opens the requested top-level tab; each section's sub-tabs stay on their first entry,
        // the configurable values.
        tabbedPane.setSelectedIndex(ventana);
        // Each setter called here reads one property and fills both its editable widget and its
        // actual-value label, so both columns are ready before the dialog is shown.
        setLanguage();
        setDecimalFormat();
        setWorkdayTime();
        setPersistenceReadMode();

        // DOM and SAX are grouped after setPersistenceReadMode has selected at most one of them,
        // so the selection it made survives. From then on, clicking one deselects the other. If
        // neither was selected, getPersistenceReadMode throws on save until the user picks one.
        ButtonGroup groupPersistence = new ButtonGroup();
        groupPersistence.add(radioDom);
        groupPersistence.add(radioSax);

        // Program paths are plain strings copied as they are into the text fields and labels, with
        // no number formatting and no check that the file exists.
        setText(textHtmlProg, labelHtmlProgActualValue, "export.htmlProg");
        setText(textCsvProg, labelCsvProgActualValue, "export.csvProg");
        // The show-result radio buttons are loaded even though their panel is hidden at the end of
        // this method. The user cannot change the choice, so save writes back the configured value
        // it loaded here.
        setExportShowResult();

        // Tolerances use five decimals, and the same text is put in the field and the label.
        // getPropertieFormated reads the configured value, so for these double properties both
        // columns show the configured number rather than a separate value in use.
        String valueOverlapToleranceFormated = getPropertieFormated(5, "base.overlap.tolerance");
        String valueDurationToleranceFormated = getPropertieFormated(5, "base.duration.tolerance");
        textOverlapTol.setText(valueOverlapToleranceFormated);
        labelOverlapActualValue.setText(valueOverlapToleranceFormated);
        textDurTol.setText(valueDurationToleranceFormated);
        labelDurTolActualValue.setText(valueDurationToleranceFormated);

        // Each default is looked up and formatted twice, once for the field and once for the
        // label, which gives identical text; both come from the configured value.
        textMtbfConf.setText(getPropertieFormated(2,"default.mtbf"));
        labelMtbfActualValue.setText(getPropertieFormated(2,"default.mtbf"));

        textMttrConf.setText(getPropertieFormated(2,"default.mttr"));
        labelMttrActualValue.setText(getPropertieFormated(2,"default.mttr"));

        textMttiConf.setText(getPropertieFormated(2,"default.mtti"));
        labelMttiActualValue.setText(getPropertieFormated(2,"default.mtti"));

        textOpTimeConf.setText(getPropertieFormated(2,"default.ot"));
        labelOpTimeActualValue.setText(getPropertieFormated(2,"default.ot"));

        textAnnualBillingConf.setText(getPropertieFormated(2,"default.annual.billing"));
        labelAnnualBillingActualValue.setText(getPropertieFormated(2,"default.annual.billing"));

        // Supply rate and annual operation hours use two decimals, the same count save passes to
        // RmesNumberFormat.parse for these fields.
        textSupplyRate.setText(getPropertieFormated(2,"main.supply.rate"));
        labelSuplyRateActualValue.setText(getPropertieFormated(2,"main.supply.rate"));

        textAnnualOpHOurs.setText(getPropertieFormated(2,"main.annual.operation.hours"));
        labelAnnualOpHoursActualValue.setText(getPropertieFormated(2,"main.annual.operation.hours"));

        // The checkbox reflects the configured left-correction flag and the label reflects the
        // value in use, as Activado or Desactivado.
        setBooleanActiveInactive(checkLeftCorrection, labelLeftCorrectionActualValue, "base.left.correction");
        // setPropagationType selects one button from the configured value before the pair is
        // grouped and before the override below.
        setPropagationType();

        // Once grouped, the two propagation buttons exclude each other. Because they are added
        // after setPropagationType, the group adopts whichever button it selected.
        ButtonGroup groupPropagation = new ButtonGroup();
        groupPropagation.add(radioComplete);
        groupPropagation.add(radioParcial);

        // Selecting radioComplete deselects radioParcial through the group, and with radioParcial
        // disabled the user cannot choose it again. getPropagationType therefore returns COMPLETE
        // on every save, while the actual-value label still shows the stored type.
        radioComplete.setSelected(true);
        radioParcial.setEnabled(false);

        // Reserve and initial-date flags follow the same pattern: the checkbox gets the configured
        // value and the label gets Activado or Desactivado for the value in use.
        setBooleanActiveInactive(checkReserve, labelReserveActualValue, "base.acctive.reserve");
        setBooleanActiveInactive(checkInitialDate, labelInitialDateActualValue, "base.active.date.failure.comparator");
        //CRITICOS
        setBooleanActiveInactive(checkConflictConfDur, labelConflictConfDurActualValue, "base.conflict.active.duration");
        setBooleanActiveInactive(checkConflictConfModoFalla, labelConflictConfModoFallaActualValue, "base.conflict.active.modo.falla");
        setBooleanActiveInactive(checkConflictConfElemento, labelConflictConfElementoActualValue, "base.conflict.active.elemento");
        setBooleanActiveInactive(checkConflictConfCausa, labelConflictConfCausaActualValue, "base.conflict.active.causa");
        setBooleanActiveInactive(checkConflictConfOrden, labelConflictConfOrdenActualValue, "base.conflict.active.orden");


        // One listener instance is attached to all nine numeric fields. The two program-path
        // fields get none, since they hold free text such as file paths.
        ListenerTextFieldDoubleOnly listenerTextFieldDoubleOnly = new ListenerTextFieldDoubleOnly();

        textOverlapTol.addKeyListener(listenerTextFieldDoubleOnly);
        textDurTol.addKeyListener(listenerTextFieldDoubleOnly);
        textSupplyRate.addKeyListener(listenerTextFieldDoubleOnly);
        textAnnualOpHOurs.addKeyListener(listenerTextFieldDoubleOnly);

        textMtbfConf.addKeyListener(listenerTextFieldDoubleOnly);
        textMttiConf.addKeyListener(listenerTextFieldDoubleOnly);
        textMttrConf.addKeyListener(listenerTextFieldDoubleOnly);
        textOpTimeConf.addKeyListener(listenerTextFieldDoubleOnly);
        textAnnualBillingConf.addKeyListener(listenerTextFieldDoubleOnly);


        /**
         * Setea los botones para elegir ubicacion de los archivos
         */
        htmlProgButton.setIcon(new ImageIcon(getClass().getResource("/icons/open.gif")));
        // Both browse buttons load the same classpath icon into separate ImageIcon objects; the
        // resource is looked up relative to the classpath root because the path starts with a
        // slash.
        csvProgButton.setIcon(new ImageIcon(getClass().getResource("/icons/open.gif")));


        //oculta componentes no utilizados en la GUI
        labelExpSubtitle02.setVisible(false); //TODO Cambio de opciones para ver resultados luego de exportar.
        jPanel11.setVisible(false); //TODO Cambio de opciones para ver resultados luego de exportar.
        // Hiding the radio panel and the actual-value panel removes the show-result setting from
        // view, but its values are still loaded above and saved in save.
        panelAskActual.setVisible(false); //TODO Cambio de opciones para ver resultados luego de exportar.
        // The help button and its panel in the conflict section are hidden; the rest of the
        // conflict section stays visible.
        panelConflictConfHelp.setVisible(false);
    }

    /**
     * Opens the dialog at the size returned by Utilities.getStandardSizeForPlugin, which replaces
     * the 1047x592 size set in initComponents, and centers it on screen because the relative
     * component is null.
     */
    public void showMe() {
        Dimension dimension = Utilities.getStandardSizeForPlugin();
        setSize(dimension);
        setLocationRelativeTo(null);
        // The dialog is modal, so setVisible(true) blocks the caller until the dialog is hidden or
        // disposed by OK, Cancel, Defecto or closing the window.
        setVisible(true);
        pack();
    }

    /**
     * Selects the combo entry for the configured language and writes the language in use to its
     * label. The index mapping must match the order in which initValues added the items.
     */
    private void setLanguage() {
        LanguageProperty language
                = (LanguageProperty) Configuration.getInstance().get("main.language");

        LanguageValue conLanguage = language.getConfValue();
        int index = 0;
        // Example: a configured ENGLISH selects index 1, the second item initValues added. Any
        // other constant falls back to index 0, Spanish.
        switch (conLanguage) {
            case ESPANHOL:
                index = 0;
                break;
            case ENGLISH:
                index = 1;
                break;
            case ITALIANO:
                index = 2;
                break;
            default:
                index = 0;
        }
        comboLanguage.setSelectedIndex(index);

        // The language in use is shown through its getName text rather than through the combo's
        // localized entry, so the label does not depend on the combo's contents.
        LanguageValue actualLanguage = language.getActualValue();
        labelLanguageActualValue.setText(actualLanguage.getName());
    }

    /**
     * Inverse of the mapping in setLanguage: indices 0, 1 and 2 give ESPANHOL, ENGLISH and
     * ITALIANO. Any other index, such as -1 when nothing is selected, keeps the initial ESPANHOL,
     * so this method never throws and save can call it outside its try block.
     */
    public LanguageValue getLanguage() {
        LanguageValue language = LanguageValue.ESPANHOL;

        int index = comboLanguage.getSelectedIndex();
        switch (index) {
            case 0:
                language = LanguageValue.ESPANHOL;
                break;
            case 1:
                language = LanguageValue.ENGLISH;
                break;
            case 2:
                language = LanguageValue.ITALIANO;
                break;
            default:
                //TODO se podria lanzar una excepcion
        }
        return language;
    }

    /**
     * Rebuilds the two-item decimal-format combo with AMERICAN at index 0 and LATIN at index 1,
     * selects the configured choice and writes the one in use to its label. getDecimalFormat
     * relies on this order when it maps the selected index back.
     */
    private void setDecimalFormat() {
        comboDecimalFormat.removeAllItems();

        comboDecimalFormat.addItem(DFSValue.AMERICAN.getPrintable());
        comboDecimalFormat.addItem(DFSValue.LATIN.getPrintable());

        DFSProperty dfs
                = (DFSProperty) Configuration.getInstance().get("main.decimal.format.symbols");

        //Obtenemos el valor de la configuracion
        DFSValue dfsConfValue = dfs.getConfValue();
        // For any other configured value the combo keeps its first item: a default combo model
        // selects the first element added to an empty list, so AMERICAN stays selected.
        switch (dfsConfValue) {
            case AMERICAN:
                comboDecimalFormat.setSelectedIndex(0);
                break;
            case LATIN:
                comboDecimalFormat.setSelectedIndex(1);
                break;
            default:
                //TODO se podria lanzar una excepcion
        }


        //Obtenemos el valor actualmente utilizado
        DFSValue dfsActual = dfs.getActualValue();
        // Both known cases print the same getPrintable text. Any other value leaves the label's
        // placeholder text in place.
        switch (dfsActual) {
            case AMERICAN:
                labelDecimalFormatActualValue.setText(dfsActual.getPrintable());
                break;
            case LATIN:
                labelDecimalFormatActualValue.setText(dfsActual.getPrintable());
                break;
            default:
        }
    }

    /**
     * Maps the combo index back to a DFSValue. Index 0 gives AMERICAN and 1 gives LATIN. Any other
     * index, such as -1 with no selection, throws SettingsException, which save catches and
     * reports with its generic warning.
     */
    private DFSValue getDecimalFormat() throws SettingsException {
        int index = comboDecimalFormat.getSelectedIndex();
        switch (index) {
            case 0:
                return DFSValue.AMERICAN;
            case 1:
                return DFSValue.LATIN;
            default:
                throw new SettingsException("Formato decimal no implementado");
        }
    }

    /**
     * Copies hour, minute and second of the configured workday time into the three spin fields and
     * shows the value in use through its toString. The key used here is the same one save writes
     * to.
     */
    private void setWorkdayTime() {
        WorkdayTimeProperty wt
                = (WorkdayTimeProperty) Configuration.getInstance().get("main.workday.time.From");

        WorkdayTime wtValue = wt.getConfValue();

        // The spin fields' maxima of 23, 59 and 59 are set in initComponents. A stored value
        // outside those bounds is handled by JSpinField itself, not by this method.
        spinnerHour.setValue(wtValue.getHour());
        spinnerMinute.setValue(wtValue.getMin());
        spinnerSecond.setValue(wtValue.getSec());


        WorkdayTime wtActual = wt.getActualValue();
        labelWorkdayTimeActualValue.setText(wtActual.toString());
    }

    /**
     * Rebuilds a WorkdayTime from the three spin fields. If the constructor rejects the
     * combination with WorkdayTimeException, the values are rethrown as a SettingsException whose
     * message joins them without padding; for example 7, 5 and 9 give "Jornada erronea: 7:5:9".
     * save catches it and shows its generic warning instead.
     */
    private WorkdayTime getWorkdayTime() throws SettingsException {
        int hour = spinnerHour.getValue();
        int min = spinnerMinute.getValue();
        int sec = spinnerSecond.getValue();
        try {
            return new WorkdayTime(hour, min, sec);
        } catch (WorkdayTimeException ex) {
            throw new SettingsException("Jornada erronea: " + hour + ":" + min + ":" + sec);
        }
    }

    /**
     * Selects DOM or SAX from the configured read mode and shows the mode in use by name. For any
     * other value neither button is selected, and save then fails until the user picks one.
     */
    private void setPersistenceReadMode() {
        PersistenceReadModeProperty pt
                = (PersistenceReadModeProperty) Configuration.getInstance().get("main.persistence.read.mode");

        PersistenceReadModeValue confValue = pt.getConfValue();
        switch (confValue) {
            case DOM:
                radioDom.setSelected(true);
                break;
            case SAX:
                radioSax.setSelected(true);
                break;
            default:
                //TODO se podria crear una excepcion que indique que no fue seleccionado
        }

        PersistenceReadModeValue actualValue = pt.getActualValue();
        labelPersistenceReadModeActualValue.setText(actualValue.getName());
    }

    /**
     * Selects the radio button matching the configured propagation type and shows the type in use
     * by name. initValues overrides this selection right after, so the stored choice is visible
     * only in the actual-value label.
     */
    private void setPropagationType() {
        PropagationTypeProperty pt
                = (PropagationTypeProperty) Configuration.getInstance().get("base.propagation.type");

        PropagationTypeValue confValue = pt.getConfValue();
        switch (confValue) {
            case COMPLETE:
                radioComplete.setSelected(true);
                break;
            case PARCIAL:
                radioParcial.setSelected(true);
                break;
            default:
                //TODO se podria crear una excepcion que indique que no fue seleccionado
        }

        PropagationTypeValue actualValue = pt.getActualValue();
        labelPropagationTypeActualValue.setText(actualValue.getName());
    }

    /**
     * DOM is checked before SAX. Once the pair is grouped only one can be selected, so the order
     * does not affect the result. With neither selected, it throws SettingsException carrying the
     * property key, which save reports as its generic warning.
     */
    private PersistenceReadModeValue getPersistenceReadMode() throws SettingsException {
        if (radioDom.isSelected()) {
            return PersistenceReadModeValue.DOM;
        } else if (radioSax.isSelected()) {
            return PersistenceReadModeValue.SAX;
        }
        throw new SettingsException("main.persistence.read.mode", "Valor no soportado");
    }

    /**
     * Same pattern as the read mode: COMPLETE is checked first, and with neither button selected a
     * SettingsException naming "base.propagation.type" is thrown.
     */
    private PropagationTypeValue getPropagationType() throws SettingsException {
        if (radioComplete.isSelected()) {
            return PropagationTypeValue.COMPLETE;
        } else if (radioParcial.isSelected()) {
            return PropagationTypeValue.PARCIAL;
        }
        throw new SettingsException("base.propagation.type", "Valor no soportado");
    }

    /**
     * Fills a text field with a string property's configured value and a label with the value in
     * use. The key must name a StringProperty, or the cast throws ClassCastException.
     */
    private void setText(JTextField contText, JLabel actualLabel, String key) {
        StringProperty property
                = (StringProperty) Configuration.getInstance().get(key);

        contText.setText(property.getConfValue());
        actualLabel.setText(property.getActualValue());
    }

    private String getText(JTextField text) {
        // Returns the field's text unchanged, with no trimming, so surrounding spaces are stored
        // as typed.
        return text.getText();
    }

    /**
     * Recibe un valor Booleano de una key, lo setea en un botton, verifica si
     * el valor es verdadero o falso, luego lo convierte al equivalente en
     * strings y lo setea en un label de la ventana GUI.
     * Usaro para setear valores No-Si.
     * Manejar -> {@link Keys}
     * @param checkConf
     * @param labelActual
     * @param key
     */
    public void setBooleanYesNo(JCheckBox checkConf, JLabel labelActual, String key) {
        // The property is fetched from the singleton on every call; nothing is cached in the
        // dialog.
        BooleanProperty property = (BooleanProperty) Configuration.getInstance().get(key);
        checkConf.setSelected(property.getConfValue());

        // Only the label uses the value in use. For example, configured true with actual false
        // checks the box and shows Keys.No.
        String valueStr=(property.getActualValue())?Keys.Si:Keys.No;
        labelActual.setText(valueStr);
    }
    /**
     * Recibe un valor Booleano de una key, lo setea en un botton, verifica si
     * el valor es verdadero o falso, luego lo convierte al equivalente en
     * strings y lo setea en un label de la ventana GUI.
     * Usaro para setear valores Activado-Desactivado.
     * Manejar -> {@link Keys}
     * @param checkConf
     * @param labelActual
     * @param key
     */
    private void setBooleanActiveInactive(JCheckBox checkConf, JLabel labelActual, String key) {
        // Same lookup as setBooleanYesNo, but the label shows Activado or Desactivado instead of
        // Si or No; initValues uses this variant for all eight boolean settings it loads.
        BooleanProperty property = (BooleanProperty) Configuration.getInstance().get(key);
        checkConf.setSelected(property.getConfValue());

        // For example, with configured false and actual true, the box stays unchecked and the
        // label shows Keys.Activado, which tells the user the change is not yet in effect.
        String valueStr=(property.getActualValue())?Keys.Activado:Keys.Desactivado;
        labelActual.setText(valueStr);
    }

    /**
     * Obtiene el valor del boton seleccionado
     * @param check
     * @return
     */
    private boolean getCheck(JCheckBox check) {
        // isSelected reads only the checkbox state, so a hidden or disabled checkbox still reports
        // its value.
        return check.isSelected();
    }

    /**
     * Metodo que setea la propiedad para MostrarResultados despues d exportar
     */
    private void setExportShowResult() {
        ExportAskProperty eaProperty
                = (ExportAskProperty) Configuration.getInstance().get("export.showResult");

        ExportAskValue eaConf = eaProperty.getConfValue();
        // Any unmatched value falls back to always-show, so one of the three buttons is selected
        // after loading and getExportAsk cannot reach its exception unless the selection is
        // cleared.
        switch (eaConf) {
            case ALLWAYS_SHOW_RESULT:
                radioAllwaysExport.setSelected(true);
                break;
            case NEVER_SHOW_RESULT:
                radioNeverExport.setSelected(true);
                break;
            case ASK_SHOW_RESULT:
                radioAskExport.setSelected(true);
                break;
            default:
                radioAllwaysExport.setSelected(true);
        }

        // The value in use is shown through getPrintable even though its panel is hidden in
        // initValues.
        ExportAskValue eaActual = eaProperty.getActualValue();
        labelAskExportActualValue.setText(eaActual.getPrintable());
    }

    /**
     * Obtiene la opcion selccionada para mostrar resultados despues de exportar
     * Dependiendo del valor seleccionado/
     * En caso de no haber seleccion genera una excepcion y avisa que no hay
     * seleccion
     * @return
     */
    private ExportAskValue getExportAsk() {
        // Checks always, never and ask in that order; the exportOption group keeps at most one
        // selected. The fall-through RuntimeException is unchecked, so neither catch block in save
        // nor the OK handler catches it.
        if (radioAllwaysExport.isSelected()) {
            return ExportAskValue.ALLWAYS_SHOW_RESULT;
        } else if (radioNeverExport.isSelected()) {
            return ExportAskValue.NEVER_SHOW_RESULT;
        } else if (radioAskExport.isSelected()) {
            return ExportAskValue.ASK_SHOW_RESULT;
        }
        throw new RuntimeException("Ninguna opcion seleccionada para export.showResult");
    }

    /**
     * Opens a file chooser over this dialog and writes the chosen file's absolute path into the
     * field. Cancelling, or any result other than APPROVE_OPTION, leaves the field's text
     * unchanged. The chooser starts in its default directory, not at the path already in the
     * field.
     */
    private void openFile(JTextField textField) {
        JFileChooser fc = new JFileChooser();
        int returnVal = fc.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            String filename = fc.getSelectedFile().getAbsolutePath();
            textField.setText(filename);
        }
    }

    /**
     * Procedimiento de guardado que se ejecuta al precionar el boton aceptar
     * Los datos se leen segun tabla de configuraciones -> {@link ConfigurationKeys}
     * En caso de existir alguna opcion mal ingresada avisa al usuario que
     * debe verificar los valores.
     */
    private boolean save() throws SettingsException {

        //General
        LanguageValue language = getLanguage();
        // Language is read before the try because getLanguage never throws. exito is the method's
        // result and is set to false only by the two catch blocks.
        boolean exito = true;

        // Works in two phases. First every field is read and converted into a local; only after
        // all of them succeed are the configured values written and stored. A bad field therefore
        // aborts before any property changes, and the configuration stays as it was.
        try {
            //Doble
            double supplyRate = RmesNumberFormat.parse(2, textSupplyRate.getText());
            // Supply rate and annual operation hours are parsed with two decimals, matching how
            // initValues formatted them. Text that RmesNumberFormat cannot parse raises
            // ParseException and ends the read phase.
            double annualOpHours = RmesNumberFormat.parse(2, textAnnualOpHOurs.getText());
            // Decimal format, workday time and read mode can each throw SettingsException. Because
            // that exception is caught inside this method, the user sees the generic warning
            // rather than the exception's own message.
            DFSValue dfs = getDecimalFormat();
            WorkdayTime workdayTime = getWorkdayTime();
            PersistenceReadModeValue persistenceReadMode = getPersistenceReadMode();

            //Exportacion
            String htmlProg = getText(textHtmlProg);
            String csvProg = getText(textCsvProg);
            // getExportAsk can throw an unchecked RuntimeException, which passes through both
            // catch blocks and out of the OK handler.
            ExportAskValue exportAsk = getExportAsk();

            //Base
            //Double
            double overTol = RmesNumberFormat.parse(5, textOverlapTol.getText());
            // The two tolerances are parsed with five decimals, the count initValues used to
            // display them.
            double durTol = RmesNumberFormat.parse(5, textDurTol.getText());
            //Booleanos
            boolean leftCorrection = getCheck(checkLeftCorrection);
            //PropagationType
            PropagationTypeValue propagationType = getPropagationType();
            //Reserva
            boolean reserveActive = getCheck(checkReserve);
            // Checkbox states are read as they stand; a checkbox cannot fail, so these reads never
            // end the read phase.
            boolean initialDate = getCheck(checkInitialDate);

            //Default
            double mtbf = RmesNumberFormat.parse(2, textMtbfConf.getText());
            // The four equipment defaults and annual billing are parsed with two decimals; any one
            // failing to parse stops the save before anything is written.
            double mttr = RmesNumberFormat.parse(2, textMttrConf.getText());
            double mtti = RmesNumberFormat.parse(2, textMttiConf.getText());
            double operationTime = RmesNumberFormat.parse(2, textOpTimeConf.getText());
            double anualBilling = RmesNumberFormat.parse(2, textAnnualBillingConf.getText());


            //Variable que almacena la configuracion actual
            Configuration conf = Configuration.getInstance();
            //Asignando valores
            //Todas las configuraciones de la ventana
            ((LanguageProperty) conf.get("main.language")).setConfValue(language);
            ((DoubleProperty) conf.get("main.supply.rate")).setConfValue(supplyRate);
            ((DoubleProperty) conf.get("main.annual.operation.hours")).setConfValue(annualOpHours);
            ((DFSProperty) conf.get("main.decimal.format.symbols")).setConfValue(dfs);
            ((WorkdayTimeProperty) conf.get("main.workday.time.From")).setConfValue(workdayTime);
            ((PersistenceReadModeProperty) conf.get("main.persistence.read.mode")).setConfValue(persistenceReadMode);

            ((StringProperty) conf.get("export.htmlProg")).setConfValue(htmlProg);
            ((StringProperty) conf.get("export.csvProg")).setConfValue(csvProg);
            ((ExportAskProperty) conf.get("export.showResult")).setConfValue(exportAsk);

            ((DoubleProperty) conf.get("base.overlap.tolerance")).setConfValue(overTol);
            ((DoubleProperty) conf.get("base.duration.tolerance")).setConfValue(durTol);
            ((BooleanProperty) conf.get("base.left.correction")).setConfValue(leftCorrection);
            ((PropagationTypeProperty) conf.get("base.propagation.type")).setConfValue(propagationType);
            ((BooleanProperty) conf.get("base.acctive.reserve")).setConfValue(reserveActive);
            ((BooleanProperty) conf.get("base.active.date.failure.comparator")).setConfValue(initialDate);
            ((BooleanProperty) conf.get("base.conflict.active.duration")).setConfValue(getCheck(checkConflictConfDur));
            ((BooleanProperty) conf.get("base.conflict.active.modo.falla")).setConfValue(getCheck(checkConflictConfModoFalla));
            ((BooleanProperty) conf.get("base.conflict.active.elemento")).setConfValue(getCheck(checkConflictConfElemento));
            ((BooleanProperty) conf.get("base.conflict.active.causa")).setConfValue(getCheck(checkConflictConfCausa));
            ((BooleanProperty) conf.get("base.conflict.active.orden")).setConfValue(getCheck(checkConflictConfOrden));

            ((DoubleProperty) conf.get("default.mtbf")).setConfValue(mtbf);
            ((DoubleProperty) conf.get("default.mttr")).setConfValue(mttr);
            ((DoubleProperty) conf.get("default.mtti")).setConfValue(mtti);
            ((DoubleProperty) conf.get("default.ot")).setConfValue(operationTime);
            ((DoubleProperty) conf.get("default.annual.billing")).setConfValue(anualBilling);

            // storeProperties persists every property at once. It is reached only after all the
            // setConfValue calls above have run, so no partial set of new values is stored by this
            // method.
            conf.storeProperties();
        } catch (SettingsException ex) {
            // A SettingsException from one of the getters lands here before any property has
            // changed; the dialog stays open because exito becomes false.
            exito = false;
            Utilities.showWarn(this, "Debe ingresar valores validos en los campos superiores");
        } catch (ParseException ex) {
            // A ParseException is also printed to standard error before the same warning; no
            // property has been changed at this point.
            ex.printStackTrace();
            exito = false;
            Utilities.showWarn(this, "Debe ingresar valores validos en los campos superiores");
        }

        // true means the values were written and stored; the OK handler disposes the dialog only
        // in that case.
        return exito;
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Stand-alone launcher that builds and shows the dialog on the event dispatch thread, with
        // no parent frame and the General tab selected.
        java.awt.EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                // The look and feel is loaded before the dialog is constructed, so the widgets are
                // created with it.
                FastTestUtilities.loadLookAndFeel();
                SettingsDialog dialog = new SettingsDialog(null, 0);
                dialog.showMe();
            }
        });
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // exportOption keeps the three show-result radio buttons mutually exclusive. Those buttons
        // are added to it further down, before they are placed in their panel.
        exportOption = new javax.swing.ButtonGroup();
        historicHighRisckButtonGroup = new javax.swing.ButtonGroup();
        problisticHighRisckButtonGroup = new javax.swing.ButtonGroup();
        // All widgets are created first, so the layout code below can nest them in any order.
        tabbedPane = new javax.swing.JTabbedPane();
        tabbedMain = new javax.swing.JTabbedPane();
        panelMainConf = new javax.swing.JPanel();
        panelLanguage = new javax.swing.JPanel();
        labelLanguage = new javax.swing.JLabel();
        // Both combos start empty; initValues adds their items and selects the configured entry.
        comboLanguage = new javax.swing.JComboBox<String>();
        panelSupplyRate = new javax.swing.JPanel();
        labelSupplyRate = new javax.swing.JLabel();
        textSupplyRate = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        panelAnnualOpHours = new javax.swing.JPanel();
        labelAnnualOpHours = new javax.swing.JLabel();
        textAnnualOpHOurs = new javax.swing.JTextField();
        labelHours08 = new javax.swing.JLabel();
        panelDiaryPeriod = new javax.swing.JPanel();
        labelWorkdayTime = new javax.swing.JLabel();
        // Hour, minute and second use JSpinField from the toedter components library.
        // getWorkdayTime reads their getValue results as int values.
        spinnerHour = new com.toedter.components.JSpinField();
        labelTwoPoints01 = new javax.swing.JLabel();
        spinnerMinute = new com.toedter.components.JSpinField();
        labelTwoPoints02 = new javax.swing.JLabel();
        spinnerSecond = new com.toedter.components.JSpinField();
        labelFormat = new javax.swing.JLabel();
        panelDecimalFormat = new javax.swing.JPanel();
        labelDecimalFormat = new javax.swing.JLabel();
        comboDecimalFormat = new javax.swing.JComboBox<String>();
        panelPersistenceReadMode = new javax.swing.JPanel();
        labelPersistenceReadMode = new javax.swing.JLabel();
        // DOM and SAX are created here without a group; initValues groups them after selecting the
        // configured mode.
        radioDom = new javax.swing.JRadioButton();
        radioSax = new javax.swing.JRadioButton();
        panelMainActual = new javax.swing.JPanel();
        panelLanguageActual = new javax.swing.JPanel();
        labelLanguageActualLabel = new javax.swing.JLabel();
        labelLanguageActualValue = new javax.swing.JLabel();
        panelSupplyRateActual = new javax.swing.JPanel();
        labelSuplyRateActualLabel = new javax.swing.JLabel();
        labelSuplyRateActualValue = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        panelAnnualOpHoursActual = new javax.swing.JPanel();
        labelAnnualOpHoursActualLabel = new javax.swing.JLabel();
        labelAnnualOpHoursActualValue = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        labelHours09 = new javax.swing.JLabel();
        panelDiaryPeriodActual = new javax.swing.JPanel();
        labelWorkdayTimeActualLabel = new javax.swing.JLabel();
        labelWorkdayTimeActualValue = new javax.swing.JLabel();
        panelDecimalFormatActual = new javax.swing.JPanel();
        labelDecimalFormatActualLabel = new javax.swing.JLabel();
        labelDecimalFormatActualValue = new javax.swing.JLabel();
        panelPersistenceReadModeActual = new javax.swing.JPanel();
        labelPersistenceReadModeActualLabel = new javax.swing.JLabel();
        labelPersistenceReadModeActualValue = new javax.swing.JLabel();
        tabbedExport = new javax.swing.JTabbedPane();
        panelExportConf = new javax.swing.JPanel();
        panelMsg01 = new javax.swing.JPanel();
        labelExpSubtitle01 = new javax.swing.JLabel();
        htmlPanel = new javax.swing.JPanel();
        panelSpacer01 = new javax.swing.JPanel();
        labelHtmlProg = new javax.swing.JLabel();
        panelHtmlContainer = new javax.swing.JPanel();
        panelTextHtml = new javax.swing.JPanel();
        textHtmlProg = new javax.swing.JTextField();
        panelButtonHtml = new javax.swing.JPanel();
        htmlProgButton = new javax.swing.JButton();
        cvsPanel = new javax.swing.JPanel();
        panelSpacer02 = new javax.swing.JPanel();
        labelCsvProg = new javax.swing.JLabel();
        panelCsvContainer = new javax.swing.JPanel();
        panelTextCsv = new javax.swing.JPanel();
        textCsvProg = new javax.swing.JTextField();
        panelButtonCsv = new javax.swing.JPanel();
        csvProgButton = new javax.swing.JButton();
        panelMsg02 = new javax.swing.JPanel();
        labelExpSubtitle02 = new javax.swing.JLabel();
        panelAskRadioOptions = new javax.swing.JPanel();
        jPanel10 = new javax.swing.JPanel();
        jPanel11 = new javax.swing.JPanel();
        // The three show-result buttons join exportOption further down; their placeholder texts
        // are replaced in initI18NResources.
        radioAllwaysExport = new javax.swing.JRadioButton();
        radioNeverExport = new javax.swing.JRadioButton();
        radioAskExport = new javax.swing.JRadioButton();
        panelExportActual = new javax.swing.JPanel();
        panelHtmlActual = new javax.swing.JPanel();
        labelHtmlProgActualLabel = new javax.swing.JLabel();
        labelHtmlProgActualValue = new javax.swing.JLabel();
        panelCsvActual = new javax.swing.JPanel();
        labelCsvProgActualLabel = new javax.swing.JLabel();
        labelCsvProgActualValue = new javax.swing.JLabel();
        panelAskActual = new javax.swing.JPanel();
        labelAskExportActualLabel = new javax.swing.JLabel();
        labelAskExportActualValue = new javax.swing.JLabel();
        tabbedBase = new javax.swing.JTabbedPane();
        panelBaseConf = new javax.swing.JPanel();
        panelCalculationConf = new javax.swing.JPanel();
        panelOverlapTolerance = new javax.swing.JPanel();
        labelOverlap = new javax.swing.JLabel();
        textOverlapTol = new javax.swing.JTextField();
        labelHours06 = new javax.swing.JLabel();
        panelDurTol = new javax.swing.JPanel();
        labelDurTol = new javax.swing.JLabel();
        textDurTol = new javax.swing.JTextField();
        labelHours05 = new javax.swing.JLabel();
        panelLeftCorrection = new javax.swing.JPanel();
        labelLeftCorrection = new javax.swing.JLabel();
        checkLeftCorrection = new javax.swing.JCheckBox();
        panelPropagationType = new javax.swing.JPanel();
        labelPropagationType = new javax.swing.JLabel();
        // The complete and partial propagation buttons are grouped in initValues, where the
        // partial option is also disabled.
        radioComplete = new javax.swing.JRadioButton();
        radioParcial = new javax.swing.JRadioButton();
        panelConflictConf = new javax.swing.JPanel();
        panelConflictConfDur = new javax.swing.JPanel();
        labelConflictConfDur = new javax.swing.JLabel();
        checkConflictConfDur = new javax.swing.JCheckBox();
        panelConflictConfModoFalla = new javax.swing.JPanel();
        labelConflictConfModoFalla = new javax.swing.JLabel();
        checkConflictConfModoFalla = new javax.swing.JCheckBox();
        panelConflictConfElemento = new javax.swing.JPanel();
        labelConflictConfElemento = new javax.swing.JLabel();
        checkConflictConfElemento = new javax.swing.JCheckBox();
        panelConflictConfCausa = new javax.swing.JPanel();
        labelConflictConfCausa = new javax.swing.JLabel();
        checkConflictConfCausa = new javax.swing.JCheckBox();
        panelConflictConfOrden = new javax.swing.JPanel();
        labelConflictConfOrden = new javax.swing.JLabel();
        checkConflictConfOrden = new javax.swing.JCheckBox();
        panelConflictConfHelp = new javax.swing.JPanel();
        buttonConflictConfHelp = new javax.swing.JButton();
        panelReserveConf = new javax.swing.JPanel();
        panelReserve = new javax.swing.JPanel();
        labelReserve = new javax.swing.JLabel();
        checkReserve = new javax.swing.JCheckBox();
        panelInitialDate = new javax.swing.JPanel();
        labelInitialDate = new javax.swing.JLabel();
        checkInitialDate = new javax.swing.JCheckBox();
        panelBaseActual = new javax.swing.JPanel();
        panelCalculationConfActual = new javax.swing.JPanel();
        panelOverlap = new javax.swing.JPanel();
        labelOverlapActualLabel = new javax.swing.JLabel();
        labelOverlapActualValue = new javax.swing.JLabel();
        panelDurTolActual = new javax.swing.JPanel();
        labelDurTolActualLabel = new javax.swing.JLabel();
        labelDurTolActualValue = new javax.swing.JLabel();
        panelLeftCorrectionActual = new javax.swing.JPanel();
        labelLeftCorrectionActualLabel = new javax.swing.JLabel();
        labelLeftCorrectionActualValue = new javax.swing.JLabel();
        panelPropagationTypeActual = new javax.swing.JPanel();
        labelPropagationTypeActualLabel = new javax.swing.JLabel();
        labelPropagationTypeActualValue = new javax.swing.JLabel();
        panelConflictConfActual = new javax.swing.JPanel();
        panelConflictConfDurActual = new javax.swing.JPanel();
        labelConflictConfDurActualLabel = new javax.swing.JLabel();
        labelConflictConfDurActualValue = new javax.swing.JLabel();
        panelConflictConfModoFallaActual = new javax.swing.JPanel();
        labelConflictConfModoFallaActualLabel = new javax.swing.JLabel();
        labelConflictConfModoFallaActualValue = new javax.swing.JLabel();
        panelConflictConfElementoActual = new javax.swing.JPanel();
        labelConflictConfElementoActualLabel = new javax.swing.JLabel();
        labelConflictConfElementoActualValue = new javax.swing.JLabel();
        panelConflictConfCausaActual = new javax.swing.JPanel();
        labelConflictConfCausaActualLabel = new javax.swing.JLabel();
        labelConflictConfCausaActualValue = new javax.swing.JLabel();
        panelConflictConfOrdenActual = new javax.swing.JPanel();
        labelConflictConfOrdenActualLabel = new javax.swing.JLabel();
        labelConflictConfOrdenActualValue = new javax.swing.JLabel();
        panelReserveConfActual = new javax.swing.JPanel();
        panelReserveActual = new javax.swing.JPanel();
        labelReserveActual = new javax.swing.JLabel();
        labelReserveActualValue = new javax.swing.JLabel();
        panelInitialDateActual = new javax.swing.JPanel();
        labelInitialDateActual = new javax.swing.JLabel();
        labelInitialDateActualValue = new javax.swing.JLabel();
        tabbedDefault = new javax.swing.JTabbedPane();
        panelDefaultConf = new javax.swing.JPanel();
        panelDefaultConfEquipment = new javax.swing.JPanel();
        mtbfPanelConf = new javax.swing.JPanel();
        labelMtbf = new javax.swing.JLabel();
        textMtbfConf = new javax.swing.JTextField();
        labelHours01Conf = new javax.swing.JLabel();
        mttrPanelConf = new javax.swing.JPanel();
        labelMttr = new javax.swing.JLabel();
        textMttrConf = new javax.swing.JTextField();
        labelHours02Conf = new javax.swing.JLabel();
        mttiPanelConf = new javax.swing.JPanel();
        labelMtti = new javax.swing.JLabel();
        textMttiConf = new javax.swing.JTextField();
        labelHours03Conf = new javax.swing.JLabel();
        opTimePanelConf = new javax.swing.JPanel();
        labelOpTime = new javax.swing.JLabel();
        textOpTimeConf = new javax.swing.JTextField();
        labelHours04Conf = new javax.swing.JLabel();
        panelDefaultConfPlant = new javax.swing.JPanel();
        annualBillingPanelConf = new javax.swing.JPanel();
        labelAnnualBilling = new javax.swing.JLabel();
        textAnnualBillingConf = new javax.swing.JTextField();
        labelMoney02 = new javax.swing.JLabel();
        panelDefaultActual = new javax.swing.JPanel();
        panelDefaultActualEquipment = new javax.swing.JPanel();
        mtbfPanelActual = new javax.swing.JPanel();
        labelMtbfActualLabel = new javax.swing.JLabel();
        labelMtbfActualValue = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        labelHours01Actual = new javax.swing.JLabel();
        mttrPanelActual = new javax.swing.JPanel();
        labelMttrActualLabel = new javax.swing.JLabel();
        labelMttrActualValue = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        labelHours02Actual = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        mttiPanelActual = new javax.swing.JPanel();
        labelMttiActualLabel = new javax.swing.JLabel();
        labelMttiActualValue = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        labelHours03Actual = new javax.swing.JLabel();
        opTimePanelActual = new javax.swing.JPanel();
        labelOpTimeActualLabel = new javax.swing.JLabel();
        labelOpTimeActualValue = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        labelHours04Actual = new javax.swing.JLabel();
        panelDefaultActualPlant = new javax.swing.JPanel();
        annualBillingPanelActual = new javax.swing.JPanel();
        labelAnnualBillingActualKey = new javax.swing.JLabel();
        labelAnnualBillingActualValue = new javax.swing.JLabel();
        labelMoney03 = new javax.swing.JLabel();
        panelSouth = new javax.swing.JPanel();
        panelMessage = new javax.swing.JPanel();
        panelMessage2 = new javax.swing.JPanel();
        labelMessage2 = new javax.swing.JLabel();
        panelMessage3 = new javax.swing.JPanel();
        labelMessage3 = new javax.swing.JLabel();
        buttonPanel = new javax.swing.JPanel();
        buttonReload = new javax.swing.JButton();
        buttonOk = new javax.swing.JButton();
        buttonCancel = new javax.swing.JButton();

        // The angle-bracket title is a placeholder. initI18NResources replaces it, as it does the
        // other bracketed texts set below.
        setTitle("<Configuracion>");
        // The minimum size is 500x600; showMe later sets the working size.
        setMinimumSize(new java.awt.Dimension(500, 600));
        // Closing the window runs closeDialog, which hides and disposes the dialog without saving.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        tabbedPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tabbedPane.setMaximumSize(null);

        // The section sub-tab strips are placed at the bottom edge, apart from the top-level
        // strip.
        tabbedMain.setTabPlacement(javax.swing.SwingConstants.BOTTOM);

        // The titled border created here is cast back to TitledBorder in initI18NResources to
        // change its title, so it must stay a titled border.
        panelMainConf.setBorder(javax.swing.BorderFactory.createTitledBorder("<Configuraciones_generales_del_sistema>"));
        panelMainConf.setMaximumSize(new java.awt.Dimension(1000, 200));
        // Each section stacks one row panel per setting vertically. Each row is a horizontal
        // BoxLayout that starts with a fixed-width caption label, so the widgets line up in a
        // column.
        panelMainConf.setLayout(new javax.swing.BoxLayout(panelMainConf, javax.swing.BoxLayout.Y_AXIS));

        panelLanguage.setMaximumSize(new java.awt.Dimension(1000, 25));
        panelLanguage.setMinimumSize(new java.awt.Dimension(0, 0));
        panelLanguage.setPreferredSize(new java.awt.Dimension(363, 25));
        panelLanguage.setLayout(new javax.swing.BoxLayout(panelLanguage, javax.swing.BoxLayout.LINE_AXIS));

        labelLanguage.setText("<Idioma>");
        // Equal minimum, preferred and maximum sizes pin the caption at 300 by 20, which BoxLayout
        // honours when it shares out space.
        labelLanguage.setMaximumSize(new java.awt.Dimension(300, 20));
        labelLanguage.setMinimumSize(new java.awt.Dimension(300, 20));
        labelLanguage.setPreferredSize(new java.awt.Dimension(300, 20));
        labelLanguage.setRequestFocusEnabled(false);
        panelLanguage.add(labelLanguage);

        comboLanguage.setMaximumSize(new java.awt.Dimension(120, 20));
        comboLanguage.setMinimumSize(new java.awt.Dimension(120, 20));
        comboLanguage.setPreferredSize(new java.awt.Dimension(120, 20));
        panelLanguage.add(comboLanguage);

        panelMainConf.add(panelLanguage);

        panelSupplyRate.setMaximumSize(new java.awt.Dimension(1000, 25));
        panelSupplyRate.setPreferredSize(new java.awt.Dimension(363, 25));
        panelSupplyRate.setLayout(new javax.swing.BoxLayout(panelSupplyRate, javax.swing.BoxLayout.LINE_AXIS));

        labelSupplyRate.setText("<Tasa_Costo_Capital>");
        labelSupplyRate.setMaximumSize(new java.awt.Dimension(300, 20));
        labelSupplyRate.setMinimumSize(new java.awt.Dimension(300, 20));
        labelSupplyRate.setPreferredSize(new java.awt.Dimension(300, 20));
        panelSupplyRate.add(labelSupplyRate);

        // Numeric fields are right-aligned and fixed at 60 by 20; the same sizing is repeated for
        // each number field below.
        textSupplyRate.setColumns(5);
        textSupplyRate.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textSupplyRate.setMaximumSize(new java.awt.Dimension(60, 20));
        textSupplyRate.setMinimumSize(new java.awt.Dimension(60, 20));
        textSupplyRate.setPreferredSize(new java.awt.Dimension(60, 20));
        panelSupplyRate.add(textSupplyRate);

        jLabel1.setText(" ");
        panelSupplyRate.add(jLabel1);

        // The supply rate is entered and shown as a percentage. The percent sign is a separate
        // label, so it is never part of the parsed text.
        jLabel3.setText("%");
        panelSupplyRate.add(jLabel3);

        panelMainConf.add(panelSupplyRate);

        panelAnnualOpHours.setMaximumSize(new java.awt.Dimension(1000, 25));
        panelAnnualOpHours.setPreferredSize(new java.awt.Dimension(363, 25));
        panelAnnualOpHours.setLayout(new javax.swing.BoxLayout(panelAnnualOpHours, javax.swing.BoxLayout.LINE_AXIS));

        labelAnnualOpHours.setText("<Horas_Operacion_Anual>");
        labelAnnualOpHours.setMaximumSize(new java.awt.Dimension(300, 20));
        labelAnnualOpHours.setMinimumSize(new java.awt.Dimension(300, 20));
        labelAnnualOpHours.setPreferredSize(new java.awt.Dimension(300, 20));
        panelAnnualOpHours.add(labelAnnualOpHours);

        textAnnualOpHOurs.setColumns(5);
        textAnnualOpHOurs.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textAnnualOpHOurs.setMaximumSize(new java.awt.Dimension(60, 20));
        textAnnualOpHOurs.setMinimumSize(new java.awt.Dimension(60, 20));
        textAnnualOpHOurs.setPreferredSize(new java.awt.Dimension(60, 20));
        panelAnnualOpHours.add(textAnnualOpHOurs);

        labelHours08.setText("<Horas>");
        panelAnnualOpHours.add(labelHours08);

        panelMainConf.add(panelAnnualOpHours);

        panelDiaryPeriod.setMaximumSize(new java.awt.Dimension(1000, 25));
        panelDiaryPeriod.setPreferredSize(new java.awt.Dimension(363, 25));
        panelDiaryPeriod.setLayout(new javax.swing.BoxLayout(panelDiaryPeriod, javax.swing.BoxLayout.LINE_AXIS));

        labelWorkdayTime.setText("<Hora_Inicio_Fin_Diaria>");
        labelWorkdayTime.setMaximumSize(new java.awt.Dimension(300, 20));
        labelWorkdayTime.setMinimumSize(new java.awt.Dimension(300, 20));
        labelWorkdayTime.setPreferredSize(new java.awt.Dimension(300, 20));
        panelDiaryPeriod.add(labelWorkdayTime);

        // The hour spin field is capped at 23 here, and minutes and seconds are capped at 59
        // below; only maxima are set.
        spinnerHour.setMaximum(23);
        spinnerHour.setMaximumSize(new java.awt.Dimension(35, 20));
        spinnerHour.setMinimumSize(new java.awt.Dimension(35, 20));
        spinnerHour.setPreferredSize(new java.awt.Dimension(35, 20));
        panelDiaryPeriod.add(spinnerHour);

        labelTwoPoints01.setText(" :");
        labelTwoPoints01.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        labelTwoPoints01.setMaximumSize(new java.awt.Dimension(10, 14));
        labelTwoPoints01.setMinimumSize(new java.awt.Dimension(10, 14));
        labelTwoPoints01.setPreferredSize(new java.awt.Dimension(10, 14));
        panelDiaryPeriod.add(labelTwoPoints01);

        spinnerMinute.setMaximum(59);
        spinnerMinute.setMaximumSize(new java.awt.Dimension(35, 20));
        spinnerMinute.setMinimumSize(new java.awt.Dimension(35, 20));
        spinnerMinute.setPreferredSize(new java.awt.Dimension(35, 20));
        panelDiaryPeriod.add(spinnerMinute);

        labelTwoPoints02.setText(" :");
        labelTwoPoints02.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        labelTwoPoints02.setMaximumSize(new java.awt.Dimension(10, 14));
        labelTwoPoints02.setMinimumSize(new java.awt.Dimension(10, 14));
        labelTwoPoints02.setPreferredSize(new java.awt.Dimension(10, 14));
        panelDiaryPeriod.add(labelTwoPoints02);

        spinnerSecond.setMaximum(59);
        spinnerSecond.setMaximumSize(new java.awt.Dimension(35, 20));
        spinnerSecond.setMinimumSize(new java.awt.Dimension(35, 20));
        spinnerSecond.setPreferredSize(new java.awt.Dimension(35, 20));
        panelDiaryPeriod.add(spinnerSecond);

        // A fixed hint showing the order of the three spin fields; it is not localized.
        labelFormat.setText("  hrs:min:sec");
        labelFormat.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        labelFormat.setMaximumSize(new java.awt.Dimension(100, 14));
        labelFormat.setMinimumSize(new java.awt.Dimension(100, 14));
        labelFormat.setPreferredSize(new java.awt.Dimension(100, 14));
        panelDiaryPeriod.add(labelFormat);

        panelMainConf.add(panelDiaryPeriod);

        panelDecimalFormat.setMaximumSize(new java.awt.Dimension(1000, 25));
        panelDecimalFormat.setPreferredSize(new java.awt.Dimension(363, 25));
        panelDecimalFormat.setLayout(new javax.swing.BoxLayout(panelDecimalFormat, javax.swing.BoxLayout.LINE_AXIS));

        labelDecimalFormat.setText("<Formato_Decimal>");
        labelDecimalFormat.setMaximumSize(new java.awt.Dimension(300, 20));
        labelDecimalFormat.setMinimumSize(new java.awt.Dimension(300, 20));
        labelDecimalFormat.setPreferredSize(new java.awt.Dimension(300, 20));
        panelDecimalFormat.add(labelDecimalFormat);

        comboDecimalFormat.setMaximumSize(new java.awt.Dimension(150, 20));
        comboDecimalFormat.setMinimumSize(new java.awt.Dimension(150, 20));
        comboDecimalFormat.setPreferredSize(new java.awt.Dimension(150, 20));
        panelDecimalFormat.add(comboDecimalFormat);

        panelMainConf.add(panelDecimalFormat);

        panelPersistenceReadMode.setMaximumSize(new java.awt.Dimension(1000, 25));
        panelPersistenceReadMode.setPreferredSize(new java.awt.Dimension(363, 25));
        panelPersistenceReadMode.setLayout(new javax.swing.BoxLayout(panelPersistenceReadMode, javax.swing.BoxLayout.LINE_AXIS));

        labelPersistenceReadMode.setText("<Modo_de_lectura_de_archivos_rmes>");
        labelPersistenceReadMode.setMaximumSize(new java.awt.Dimension(300, 20));
        labelPersistenceReadMode.setMinimumSize(new java.awt.Dimension(300, 20));
        labelPersistenceReadMode.setPreferredSize(new java.awt.Dimension(300, 20));
        panelPersistenceReadMode.add(labelPersistenceReadMode);

        // The DOM and SAX labels are fixed and not localized; their button group is created in
        // initValues.
        radioDom.setText("DOM");
        panelPersistenceReadMode.add(radioDom);

        radioSax.setText("SAX");
        panelPersistenceReadMode.add(radioSax);

        panelMainConf.add(panelPersistenceReadMode);

        // Configurable values are added first and actual values second, matching the sub-tab
        // indices 0 and 1 retitled in initI18NResources.
        tabbedMain.addTab("<Valores Configurables>", panelMainConf);

        panelMainActual.setBorder(javax.swing.BorderFactory.createTitledBorder("<Configuraciones_generales_del_sistema>"));
        panelMainActual.setLayout(new javax.swing.BoxLayout(panelMainActual, javax.swing.BoxLayout.Y_AXIS));

        panelLanguageActual.setMaximumSize(new java.awt.Dimension(1000, 25));
        panelLanguageActual.setMinimumSize(new java.awt.Dimension(0, 0));
        panelLanguageActual.setPreferredSize(new java.awt.Dimension(363, 25));
        panelLanguageActual.setLayout(new javax.swing.BoxLayout(panelLanguageActual, javax.swing.BoxLayout.LINE_AXIS));

        labelLanguageActualLabel.setText("<Idioma>");
        labelLanguageActualLabel.setMaximumSize(new java.awt.Dimension(300, 20));
        labelLanguageActualLabel.setMinimumSize(new java.awt.Dimension(300, 20));
        labelLanguageActualLabel.setPreferredSize(new java.awt.Dimension(300, 20));
        labelLanguageActualLabel.setRequestFocusEnabled(false);
        panelLanguageActual.add(labelLanguageActualLabel);

        // Each "<value>" placeholder on the actual side is overwritten in initValues.
        labelLanguageActualValue.setText("<value>");
        panelLanguageActual.add(labelLanguageActualValue);

        panelMainActual.add(panelLanguageActual);

        panelSupplyRateActual.setMaximumSize(new java.awt.Dimension(1000, 25));
        panelSupplyRateActual.setPreferredSize(new java.awt.Dimension(363, 25));
        panelSupplyRateActual.setLayout(new javax.swing.BoxLayout(panelSupplyRateActual, javax.swing.BoxLayout.LINE_AXIS));

        labelSuplyRateActualLabel.setText("<Tasa_Costo_Capital>");
        labelSuplyRateActualLabel.setMaximumSize(new java.awt.Dimension(300, 20));
        labelSuplyRateActualLabel.setMinimumSize(new java.awt.Dimension(300, 20));
        labelSuplyRateActualLabel.setPreferredSize(new java.awt.Dimension(300, 20));
        panelSupplyRateActual.add(labelSuplyRateActualLabel);

        labelSuplyRateActualValue.setText("<value>");
        panelSupplyRateActual.add(labelSuplyRateActualValue);

        jLabel2.setText(" ");
        panelSupplyRateActual.add(jLabel2);

        jLabel4.setText("%");
        panelSupplyRateActual.add(jLabel4);

        panelMainActual.add(panelSupplyRateActual);

        panelAnnualOpHoursActual.setMaximumSize(new java.awt.Dimension(1000, 25));
        panelAnnualOpHoursActual.setPreferredSize(new java.awt.Dimension(363, 25));
        panelAnnualOpHoursActual.setLayout(new javax.swing.BoxLayout(panelAnnualOpHoursActual, javax.swing.BoxLayout.LINE_AXIS));

        labelAnnualOpHoursActualLabel.setText("<Horas_Operacion_Anual>");
        labelAnnualOpHoursActualLabel.setMaximumSize(new java.awt.Dimension(300, 20));
        labelAnnualOpHoursActualLabel.setMinimumSize(new java.awt.Dimension(300, 20));
        labelAnnualOpHoursActualLabel.setPreferredSize(new java.awt.Dimension(300, 20));
        panelAnnualOpHoursActual.add(labelAnnualOpHoursActualLabel);

        labelAnnualOpHoursActualValue.setText("<value>");
        panelAnnualOpHoursActual.add(labelAnnualOpHoursActualValue);

        jLabel6.setText(" ");
        panelAnnualOpHoursActual.add(jLabel6);

        labelHours09.setText("<Horas>");
        panelAnnualOpHoursActual.add(labelHours09);

        panelMainActual.add(panelAnnualOpHoursActual);

        panelDiaryPeriodActual.setMaximumSize(new java.awt.Dimension(1000, 25));
        panelDiaryPeriodActual.setPreferredSize(new java.awt.Dimension(363, 25));
        panelDiaryPeriodActual.setLayout(new javax.swing.BoxLayout(panelDiaryPeriodActual, javax.swing.BoxLayout.LINE_AXIS));

        labelWorkdayTimeActualLabel.setText("<Hora_Inicio_Fin_Diaria>");
        labelWorkdayTimeActualLabel.setMaximumSize(new java.awt.Dimension(300, 20));
        labelWorkdayTimeActualLabel.setMinimumSize(new java.awt.Dimension(300, 20));
        labelWorkdayTimeActualLabel.setPreferredSize(new java.awt.Dimension(300, 20));
        panelDiaryPeriodActual.add(labelWorkdayTimeActualLabel);

        labelWorkdayTimeActualValue.setText("<value>");
        panelDiaryPeriodActual.add(labelWorkdayTimeActualValue);

        panelMainActual.add(panelDiaryPeriodActual);

        panelDecimalFormatActual.setMaximumSize(new java.awt.Dimension(1000, 25));
        panelDecimalFormatActual.setPreferredSize(new java.awt.Dimension(363, 25));
        panelDecimalFormatActual.setLayout(new javax.swing.BoxLayout(panelDecimalFormatActual, javax.swing.BoxLayout.LINE_AXIS));

        labelDecimalFormatActualLabel.setText("<Formato_Decimal>");
        labelDecimalFormatActualLabel.setMaximumSize(new java.awt.Dimension(300, 20));
        labelDecimalFormatActualLabel.setMinimumSize(new java.awt.Dimension(300, 20));
        labelDecimalFormatActualLabel.setPreferredSize(new java.awt.Dimension(300, 20));
        panelDecimalFormatActual.add(labelDecimalFormatActualLabel);

        labelDecimalFormatActualValue.setText("<value>");
        panelDecimalFormatActual.add(labelDecimalFormatActualValue);

        panelMainActual.add(panelDecimalFormatActual);

        panelPersistenceReadModeActual.setMaximumSize(new java.awt.Dimension(1000, 25));
        panelPersistenceReadModeActual.setPreferredSize(new java.awt.Dimension(363, 25));
        panelPersistenceReadModeActual.setLayout(new javax.swing.BoxLayout(panelPersistenceReadModeActual, javax.swing.BoxLayout.LINE_AXIS));

        labelPersistenceReadModeActualLabel.setText("<Modo_de_lectura_de_archivos_rmes>");
        labelPersistenceReadModeActualLabel.setMaximumSize(new java.awt.Dimension(300, 20));
        labelPersistenceReadModeActualLabel.setMinimumSize(new java.awt.Dimension(300, 20));
        labelPersistenceReadModeActualLabel.setPreferredSize(new java.awt.Dimension(300, 20));
        panelPersistenceReadModeActual.add(labelPersistenceReadModeActualLabel);

        labelPersistenceReadModeActualValue.setText("<value>");
        panelPersistenceReadModeActual.add(labelPersistenceReadModeActualValue);

        panelMainActual.add(panelPersistenceReadModeActual);

        tabbedMain.addTab("<Valores Actuales>", panelMainActual);

        // General becomes top-level tab 0, the index named by GENERAL_TAB.
        tabbedPane.addTab("<General>", tabbedMain);

        tabbedExport.setTabPlacement(javax.swing.SwingConstants.BOTTOM);

        // The export border title is replaced in initI18NResources with the general-settings
        // caption.
        panelExportConf.setBorder(javax.swing.BorderFactory.createTitledBorder("<Programas_y_opciones_para_exportacion_de_reportes>"));
        panelExportConf.setLayout(new javax.swing.BoxLayout(panelExportConf, javax.swing.BoxLayout.Y_AXIS));

        panelMsg01.setMaximumSize(new java.awt.Dimension(32767, 30));
        panelMsg01.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelExpSubtitle01.setText("<Configuracion_de_programas_por_defecto>");
        labelExpSubtitle01.setPreferredSize(new java.awt.Dimension(300, 20));
        panelMsg01.add(labelExpSubtitle01);

        panelExportConf.add(panelMsg01);

        htmlPanel.setMaximumSize(new java.awt.Dimension(32767, 40));
        htmlPanel.setLayout(new javax.swing.BoxLayout(htmlPanel, javax.swing.BoxLayout.LINE_AXIS));

        panelSpacer01.setMaximumSize(new java.awt.Dimension(30, 10));
        panelSpacer01.setMinimumSize(new java.awt.Dimension(30, 10));
        panelSpacer01.setPreferredSize(new java.awt.Dimension(30, 10));
        htmlPanel.add(panelSpacer01);

        labelHtmlProg.setText("<Archivos_HTML>");
        labelHtmlProg.setPreferredSize(new java.awt.Dimension(120, 16));
        htmlPanel.add(labelHtmlProg);

        panelHtmlContainer.setLayout(new java.awt.BorderLayout());

        panelTextHtml.setLayout(new javax.swing.BoxLayout(panelTextHtml, javax.swing.BoxLayout.LINE_AXIS));

        textHtmlProg.setColumns(15);
        // The path fields may stretch horizontally without limit but stay 20 pixels high.
        textHtmlProg.setMaximumSize(new java.awt.Dimension(2147483647, 20));
        panelTextHtml.add(textHtmlProg);

        panelHtmlContainer.add(panelTextHtml, java.awt.BorderLayout.CENTER);

        htmlProgButton.setMaximumSize(new java.awt.Dimension(100, 26));
        htmlProgButton.setMinimumSize(new java.awt.Dimension(26, 26));
        htmlProgButton.setPreferredSize(new java.awt.Dimension(26, 26));
        // The browse button opens a file chooser that writes into the HTML program field.
        htmlProgButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                htmlProgButtonActionPerformed(evt);
            }
        });
        panelButtonHtml.add(htmlProgButton);

        panelHtmlContainer.add(panelButtonHtml, java.awt.BorderLayout.EAST);

        htmlPanel.add(panelHtmlContainer);

        panelExportConf.add(htmlPanel);

        cvsPanel.setMaximumSize(new java.awt.Dimension(32767, 40));
        cvsPanel.setMinimumSize(new java.awt.Dimension(10, 40));
        cvsPanel.setPreferredSize(new java.awt.Dimension(10, 40));
        cvsPanel.setLayout(new javax.swing.BoxLayout(cvsPanel, javax.swing.BoxLayout.LINE_AXIS));

        panelSpacer02.setMaximumSize(new java.awt.Dimension(30, 10));
        panelSpacer02.setMinimumSize(new java.awt.Dimension(30, 10));
        panelSpacer02.setPreferredSize(new java.awt.Dimension(30, 10));
        cvsPanel.add(panelSpacer02);

        labelCsvProg.setText("<Archivos_CSV>");
        labelCsvProg.setPreferredSize(new java.awt.Dimension(120, 16));
        cvsPanel.add(labelCsvProg);

        panelCsvContainer.setLayout(new java.awt.BorderLayout());

        panelTextCsv.setLayout(new javax.swing.BoxLayout(panelTextCsv, javax.swing.BoxLayout.LINE_AXIS));

        textCsvProg.setColumns(15);
        textCsvProg.setMaximumSize(new java.awt.Dimension(2147483647, 20));
        panelTextCsv.add(textCsvProg);

        panelCsvContainer.add(panelTextCsv, java.awt.BorderLayout.CENTER);

        csvProgButton.setMaximumSize(new java.awt.Dimension(100, 26));
        csvProgButton.setMinimumSize(new java.awt.Dimension(26, 26));
        csvProgButton.setPreferredSize(new java.awt.Dimension(26, 26));
        // The browse button opens a file chooser that writes into the CSV program field.
        csvProgButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                csvProgButtonActionPerformed(evt);
            }
        });
        panelButtonCsv.add(csvProgButton);

        panelCsvContainer.add(panelButtonCsv, java.awt.BorderLayout.EAST);

        cvsPanel.add(panelCsvContainer);

        panelExportConf.add(cvsPanel);

        panelMsg02.setMaximumSize(new java.awt.Dimension(32767, 30));
        panelMsg02.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelExpSubtitle02.setText("<Mostrar_resultados_despues_de_exportar>");
        labelExpSubtitle02.setPreferredSize(new java.awt.Dimension(300, 20));
        panelMsg02.add(labelExpSubtitle02);

        panelExportConf.add(panelMsg02);

        panelAskRadioOptions.setMaximumSize(new java.awt.Dimension(32767, 80));
        panelAskRadioOptions.setMinimumSize(new java.awt.Dimension(300, 26));
        panelAskRadioOptions.setPreferredSize(new java.awt.Dimension(300, 26));
        panelAskRadioOptions.setLayout(new java.awt.BorderLayout());

        jPanel10.setPreferredSize(new java.awt.Dimension(30, 10));
        panelAskRadioOptions.add(jPanel10, java.awt.BorderLayout.WEST);

        // jPanel11 holds the three show-result radio buttons; initValues hides it.
        jPanel11.setLayout(new javax.swing.BoxLayout(jPanel11, javax.swing.BoxLayout.Y_AXIS));

        // Each button joins exportOption before it is added to the panel, so at most one of the
        // three can be selected.
        exportOption.add(radioAllwaysExport);
        radioAllwaysExport.setText("<Siempre>");
        jPanel11.add(radioAllwaysExport);

        exportOption.add(radioNeverExport);
        radioNeverExport.setText("<Nunca>");
        jPanel11.add(radioNeverExport);

        exportOption.add(radioAskExport);
        radioAskExport.setText("<Preguntar>");
        jPanel11.add(radioAskExport);

        panelAskRadioOptions.add(jPanel11, java.awt.BorderLayout.CENTER);

        panelExportConf.add(panelAskRadioOptions);

        tabbedExport.addTab("<Valores Configurables>", panelExportConf);

        panelExportActual.setBorder(javax.swing.BorderFactory.createTitledBorder("<Programas_y_opciones_para_exportacion_de_reportes>"));
        panelExportActual.setLayout(new javax.swing.BoxLayout(panelExportActual, javax.swing.BoxLayout.Y_AXIS));

        panelHtmlActual.setMaximumSize(new java.awt.Dimension(1000, 25));
        panelHtmlActual.setMinimumSize(new java.awt.Dimension(0, 0));
        panelHtmlActual.setPreferredSize(new java.awt.Dimension(363, 25));
        panelHtmlActual.setLayout(new javax.swing.BoxLayout(panelHtmlActual, javax.swing.BoxLayout.LINE_AXIS));

        labelHtmlProgActualLabel.setText("<Archivos HTML>");
        labelHtmlProgActualLabel.setMaximumSize(new java.awt.Dimension(160, 20));
        labelHtmlProgActualLabel.setMinimumSize(new java.awt.Dimension(160, 20));
        labelHtmlProgActualLabel.setPreferredSize(new java.awt.Dimension(160, 20));
        labelHtmlProgActualLabel.setRequestFocusEnabled(false);
        panelHtmlActual.add(labelHtmlProgActualLabel);

        labelHtmlProgActualValue.setText("<value>");
        panelHtmlActual.add(labelHtmlProgActualValue);

        panelExportActual.add(panelHtmlActual);

        panelCsvActual.setMaximumSize(new java.awt.Dimension(1000, 25));
        panelCsvActual.setPreferredSize(new java.awt.Dimension(363, 25));
        panelCsvActual.setLayout(new javax.swing.BoxLayout(panelCsvActual, javax.swing.BoxLayout.LINE_AXIS));

        labelCsvProgActualLabel.setText("<Archivos CSV>");
        labelCsvProgActualLabel.setMaximumSize(new java.awt.Dimension(160, 20));
        labelCsvProgActualLabel.setPreferredSize(new java.awt.Dimension(210, 16));
        panelCsvActual.add(labelCsvProgActualLabel);

        labelCsvProgActualValue.setText("<value>");
        panelCsvActual.add(labelCsvProgActualValue);

        panelExportActual.add(panelCsvActual);

        panelAskActual.setMaximumSize(new java.awt.Dimension(1000, 25));
        panelAskActual.setPreferredSize(new java.awt.Dimension(363, 25));
        panelAskActual.setLayout(new javax.swing.BoxLayout(panelAskActual, javax.swing.BoxLayout.LINE_AXIS));

        labelAskExportActualLabel.setText("<Mostrar resultados>");
        labelAskExportActualLabel.setMaximumSize(new java.awt.Dimension(160, 20));
        labelAskExportActualLabel.setMinimumSize(new java.awt.Dimension(160, 20));
        labelAskExportActualLabel.setPreferredSize(new java.awt.Dimension(160, 20));
        panelAskActual.add(labelAskExportActualLabel);

        labelAskExportActualValue.setText("<value>");
        panelAskActual.add(labelAskExportActualValue);

        panelExportActual.add(panelAskActual);

        tabbedExport.addTab("<Valores Actuales>", panelExportActual);

        // Export becomes top-level tab 1, the index named by EXPORT_TAB.
        tabbedPane.addTab("<Exportacion>", tabbedExport);

        tabbedBase.setTabPlacement(javax.swing.SwingConstants.BOTTOM);

        panelBaseConf.setLayout(new javax.swing.BoxLayout(panelBaseConf, javax.swing.BoxLayout.Y_AXIS));

        panelCalculationConf.setBorder(javax.swing.BorderFactory.createTitledBorder("<Configuraciones_para_calculos_probabilisticos_e_historicos>"));
        panelCalculationConf.setLayout(new javax.swing.BoxLayout(panelCalculationConf, javax.swing.BoxLayout.Y_AXIS));

        panelOverlapTolerance.setMaximumSize(new java.awt.Dimension(1000, 25));
        // X_AXIS lays the row out left to right, the same as the LINE_AXIS used by the other rows
        // in a left-to-right locale.
        panelOverlapTolerance.setLayout(new javax.swing.BoxLayout(panelOverlapTolerance, javax.swing.BoxLayout.X_AXIS));

        labelOverlap.setText("<Tolerancia_para_traslape>");
        // Captions on the Base tab are pinned at 400 pixels, wider than the 300 used on the
        // General and Default tabs.
        labelOverlap.setMaximumSize(new java.awt.Dimension(400, 20));
        labelOverlap.setMinimumSize(new java.awt.Dimension(400, 20));
        labelOverlap.setPreferredSize(new java.awt.Dimension(400, 20));
        panelOverlapTolerance.add(labelOverlap);

        textOverlapTol.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textOverlapTol.setMaximumSize(new java.awt.Dimension(60, 20));
        textOverlapTol.setMinimumSize(new java.awt.Dimension(60, 20));
        textOverlapTol.setPreferredSize(new java.awt.Dimension(60, 20));
        panelOverlapTolerance.add(textOverlapTol);

        labelHours06.setText("<Horas>");
        labelHours06.setMaximumSize(new java.awt.Dimension(80, 20));
        labelHours06.setMinimumSize(new java.awt.Dimension(80, 20));
        labelHours06.setPreferredSize(new java.awt.Dimension(80, 20));
        panelOverlapTolerance.add(labelHours06);

        panelCalculationConf.add(panelOverlapTolerance);

        panelDurTol.setMaximumSize(new java.awt.Dimension(1000, 25));
        panelDurTol.setPreferredSize(new java.awt.Dimension(363, 25));
        panelDurTol.setLayout(new javax.swing.BoxLayout(panelDurTol, javax.swing.BoxLayout.LINE_AXIS));

        labelDurTol.setText("<Tolerancia_para_duracion>");
        labelDurTol.setMaximumSize(new java.awt.Dimension(400, 20));
        labelDurTol.setMinimumSize(new java.awt.Dimension(400, 20));
        labelDurTol.setPreferredSize(new java.awt.Dimension(400, 20));
        panelDurTol.add(labelDurTol);

        textDurTol.setColumns(5);
        textDurTol.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textDurTol.setMaximumSize(new java.awt.Dimension(60, 20));
        textDurTol.setMinimumSize(new java.awt.Dimension(60, 20));
        textDurTol.setPreferredSize(new java.awt.Dimension(60, 20));
        panelDurTol.add(textDurTol);

        labelHours05.setText("<Horas>");
        labelHours05.setMaximumSize(new java.awt.Dimension(80, 20));
        labelHours05.setMinimumSize(new java.awt.Dimension(80, 20));
        labelHours05.setPreferredSize(new java.awt.Dimension(80, 20));
        panelDurTol.add(labelHours05);

        panelCalculationConf.add(panelDurTol);

        panelLeftCorrection.setMaximumSize(new java.awt.Dimension(1000, 25));
        panelLeftCorrection.setPreferredSize(new java.awt.Dimension(363, 25));
        panelLeftCorrection.setLayout(new javax.swing.BoxLayout(panelLeftCorrection, javax.swing.BoxLayout.LINE_AXIS));

        labelLeftCorrection.setText("<Correccion_hacia_la_izquierda>");
        labelLeftCorrection.setMaximumSize(new java.awt.Dimension(400, 20));
        labelLeftCorrection.setMinimumSize(new java.awt.Dimension(400, 20));
        labelLeftCorrection.setPreferredSize(new java.awt.Dimension(400, 20));
        panelLeftCorrection.add(labelLeftCorrection);

        // The checkbox has no text of its own; the caption is the label to its left.
        panelLeftCorrection.add(checkLeftCorrection);

        panelCalculationConf.add(panelLeftCorrection);

        panelPropagationType.setMaximumSize(new java.awt.Dimension(1000, 25));
        panelPropagationType.setPreferredSize(new java.awt.Dimension(363, 25));
        panelPropagationType.setLayout(new javax.swing.BoxLayout(panelPropagationType, javax.swing.BoxLayout.LINE_AXIS));

        labelPropagationType.setText("<Tipo_de_Propagacion>");
        labelPropagationType.setMaximumSize(new java.awt.Dimension(400, 20));
        labelPropagationType.setMinimumSize(new java.awt.Dimension(400, 20));
        labelPropagationType.setPreferredSize(new java.awt.Dimension(400, 20));
        panelPropagationType.add(labelPropagationType);

        radioComplete.setText("<Completo>");
        panelPropagationType.add(radioComplete);

        radioParcial.setText("<Parcial>");
        panelPropagationType.add(radioParcial);

        panelCalculationConf.add(panelPropagationType);

        panelBaseConf.add(panelCalculationConf);

        // The conflict-section border is another titled border retitled by cast in
        // initI18NResources.
        panelConflictConf.setBorder(javax.swing.BorderFactory.createTitledBorder("<Configuracion_de_conflictos_para_lectura_de_campos_en_ficheros_CSV>"));
        panelConflictConf.setLayout(new javax.swing.BoxLayout(panelConflictConf, javax.swing.BoxLayout.Y_AXIS));

        panelConflictConfDur.setMaximumSize(new java.awt.Dimension(1000, 25));
        panelConflictConfDur.setPreferredSize(new java.awt.Dimension(363, 25));
        panelConflictConfDur.setLayout(new javax.swing.BoxLayout(panelConflictConfDur, javax.swing.BoxLayout.LINE_AXIS));

        labelConflictConfDur.setText("<No_leer_lineas_con_duracion_menor_a_1_s>");
        labelConflictConfDur.setMaximumSize(new java.awt.Dimension(400, 20));
        labelConflictConfDur.setMinimumSize(new java.awt.Dimension(400, 20));
        labelConflictConfDur.setPreferredSize(new java.awt.Dimension(400, 20));
        panelConflictConfDur.add(labelConflictConfDur);

        panelConflictConfDur.add(checkConflictConfDur);

        panelConflictConf.add(panelConflictConfDur);

        panelConflictConfModoFalla.setMaximumSize(new java.awt.Dimension(1000, 25));
        panelConflictConfModoFalla.setPreferredSize(new java.awt.Dimension(363, 25));
        panelConflictConfModoFalla.setLayout(new javax.swing.BoxLayout(panelConflictConfModoFalla, javax.swing.BoxLayout.LINE_AXIS));

        labelConflictConfModoFalla.setText("<Leer_linea_aunque_el_Modo_de_Falla_sea_nulo_o_vacio>");
        labelConflictConfModoFalla.setMaximumSize(new java.awt.Dimension(400, 20));
        labelConflictConfModoFalla.setMinimumSize(new java.awt.Dimension(400, 20));
        labelConflictConfModoFalla.setPreferredSize(new java.awt.Dimension(400, 20));
        panelConflictConfModoFalla.add(labelConflictConfModoFalla);

        panelConflictConfModoFalla.add(checkConflictConfModoFalla);

        panelConflictConf.add(panelConflictConfModoFalla);

        panelConflictConfElemento.setMaximumSize(new java.awt.Dimension(1000, 25));
        panelConflictConfElemento.setPreferredSize(new java.awt.Dimension(363, 25));
        panelConflictConfElemento.setLayout(new javax.swing.BoxLayout(panelConflictConfElemento, javax.swing.BoxLayout.LINE_AXIS));

        labelConflictConfElemento.setText("<Leer_linea_aunque_el_Elemento_sea_nulo_o_vacio>");
        labelConflictConfElemento.setMaximumSize(new java.awt.Dimension(400, 20));
        labelConflictConfElemento.setMinimumSize(new java.awt.Dimension(400, 20));
        labelConflictConfElemento.setPreferredSize(new java.awt.Dimension(400, 20));
        panelConflictConfElemento.add(labelConflictConfElemento);

        panelConflictConfElemento.add(checkConflictConfElemento);

        panelConflictConf.add(panelConflictConfElemento);

        panelConflictConfCausa.setMaximumSize(new java.awt.Dimension(1000, 25));
        panelConflictConfCausa.setPreferredSize(new java.awt.Dimension(363, 25));
        panelConflictConfCausa.setLayout(new javax.swing.BoxLayout(panelConflictConfCausa, javax.swing.BoxLayout.LINE_AXIS));

        labelConflictConfCausa.setText("<Leer_linea_aunque_la_Causa_sea_nula_o_vacia>");
        labelConflictConfCausa.setMaximumSize(new java.awt.Dimension(400, 20));
        labelConflictConfCausa.setMinimumSize(new java.awt.Dimension(400, 20));
        labelConflictConfCausa.setPreferredSize(new java.awt.Dimension(400, 20));
        panelConflictConfCausa.add(labelConflictConfCausa);

        panelConflictConfCausa.add(checkConflictConfCausa);

        panelConflictConf.add(panelConflictConfCausa);

        panelConflictConfOrden.setMaximumSize(new java.awt.Dimension(1000, 25));
        panelConflictConfOrden.setPreferredSize(new java.awt.Dimension(363, 25));
        panelConflictConfOrden.setLayout(new javax.swing.BoxLayout(panelConflictConfOrden, javax.swing.BoxLayout.LINE_AXIS));

        labelConflictConfOrden.setText("<Leer_linea_aunque_la_Orden_sea_nula_o_vacia>");
        labelConflictConfOrden.setMaximumSize(new java.awt.Dimension(400, 20));
        labelConflictConfOrden.setMinimumSize(new java.awt.Dimension(400, 20));
        labelConflictConfOrden.setPreferredSize(new java.awt.Dimension(400, 20));
        panelConflictConfOrden.add(labelConflictConfOrden);

        panelConflictConfOrden.add(checkConflictConfOrden);

        panelConflictConf.add(panelConflictConfOrden);

        panelConflictConfHelp.setMaximumSize(new java.awt.Dimension(1000, 33));
        panelConflictConfHelp.setPreferredSize(new java.awt.Dimension(363, 33));
        panelConflictConfHelp.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        // The help button keeps a fixed "?" text; its panel is hidden in initValues.
        buttonConflictConfHelp.setText("?");
        panelConflictConfHelp.add(buttonConflictConfHelp);

        panelConflictConf.add(panelConflictConfHelp);

        panelBaseConf.add(panelConflictConf);

        // The reserve border is retitled through a TitledBorder cast in initI18NResources.
        panelReserveConf.setBorder(javax.swing.BorderFactory.createTitledBorder("<Configuracion_de_reserva>"));
        panelReserveConf.setLayout(new javax.swing.BoxLayout(panelReserveConf, javax.swing.BoxLayout.Y_AXIS));

        panelReserve.setMaximumSize(new java.awt.Dimension(1000, 25));
        panelReserve.setPreferredSize(new java.awt.Dimension(363, 25));
        panelReserve.setLayout(new javax.swing.BoxLayout(panelReserve, javax.swing.BoxLayout.LINE_AXIS));

        labelReserve.setText("<Reserva Activa>");
        labelReserve.setMaximumSize(new java.awt.Dimension(400, 20));
        labelReserve.setMinimumSize(new java.awt.Dimension(400, 20));
        labelReserve.setPreferredSize(new java.awt.Dimension(400, 20));
        panelReserve.add(labelReserve);

        panelReserve.add(checkReserve);

        panelReserveConf.add(panelReserve);

        panelInitialDate.setMaximumSize(new java.awt.Dimension(1000, 25));
        panelInitialDate.setPreferredSize(new java.awt.Dimension(363, 25));
        panelInitialDate.setLayout(new javax.swing.BoxLayout(panelInitialDate, javax.swing.BoxLayout.LINE_AXIS));

        labelInitialDate.setText("<Activar fecha inicial para comparar falla>");
        labelInitialDate.setMaximumSize(new java.awt.Dimension(400, 20));
        labelInitialDate.setMinimumSize(new java.awt.Dimension(400, 20));
        labelInitialDate.setPreferredSize(new java.awt.Dimension(400, 20));
        panelInitialDate.add(labelInitialDate);

        panelInitialDate.add(checkInitialDate);

        panelReserveConf.add(panelInitialDate);

        panelBaseConf.add(panelReserveConf);

        // The Base configurable panel stacks three titled sections: calculation, CSV conflicts and
        // reserve.
        tabbedBase.addTab("<Valores Configurables>", panelBaseConf);

        panelBaseActual.setLayout(new javax.swing.BoxLayout(panelBaseActual, javax.swing.BoxLayout.Y_AXIS));

        panelCalculationConfActual.setBorder(javax.swing.BorderFactory.createTitledBorder("<Configuraciones_para_calculos_probabilisticos_e_historicos>"));
        panelCalculationConfActual.setLayout(new javax.swing.BoxLayout(panelCalculationConfActual, javax.swing.BoxLayout.Y_AXIS));

        panelOverlap.setMaximumSize(new java.awt.Dimension(1000, 25));
        panelOverlap.setMinimumSize(new java.awt.Dimension(0, 0));
        panelOverlap.setPreferredSize(new java.awt.Dimension(363, 25));
        panelOverlap.setLayout(new javax.swing.BoxLayout(panelOverlap, javax.swing.BoxLayout.LINE_AXIS));

        labelOverlapActualLabel.setText("<Tolerancia_para_traslape>");
        labelOverlapActualLabel.setMaximumSize(new java.awt.Dimension(400, 20));
        labelOverlapActualLabel.setMinimumSize(new java.awt.Dimension(400, 20));
        labelOverlapActualLabel.setPreferredSize(new java.awt.Dimension(400, 20));
        labelOverlapActualLabel.setRequestFocusEnabled(false);
        panelOverlap.add(labelOverlapActualLabel);

        labelOverlapActualValue.setText("<value>");
        panelOverlap.add(labelOverlapActualValue);

        panelCalculationConfActual.add(panelOverlap);

        panelDurTolActual.setMaximumSize(new java.awt.Dimension(1000, 25));
        panelDurTolActual.setPreferredSize(new java.awt.Dimension(363, 25));
        panelDurTolActual.setLayout(new javax.swing.BoxLayout(panelDurTolActual, javax.swing.BoxLayout.LINE_AXIS));

        labelDurTolActualLabel.setText("<Tolerancia_para_duracion>");
        labelDurTolActualLabel.setMaximumSize(new java.awt.Dimension(400, 20));
        labelDurTolActualLabel.setMinimumSize(new java.awt.Dimension(400, 20));
        labelDurTolActualLabel.setPreferredSize(new java.awt.Dimension(400, 20));
        panelDurTolActual.add(labelDurTolActualLabel);

        labelDurTolActualValue.setText("<value>");
        panelDurTolActual.add(labelDurTolActualValue);

        panelCalculationConfActual.add(panelDurTolActual);

        panelLeftCorrectionActual.setMaximumSize(new java.awt.Dimension(1000, 25));
        panelLeftCorrectionActual.setPreferredSize(new java.awt.Dimension(363, 25));
        panelLeftCorrectionActual.setLayout(new javax.swing.BoxLayout(panelLeftCorrectionActual, javax.swing.BoxLayout.LINE_AXIS));

        labelLeftCorrectionActualLabel.setText("<Correccion_hacia_la_izquierda>");
        labelLeftCorrectionActualLabel.setMaximumSize(new java.awt.Dimension(400, 20));
        labelLeftCorrectionActualLabel.setMinimumSize(new java.awt.Dimension(400, 20));
        labelLeftCorrectionActualLabel.setPreferredSize(new java.awt.Dimension(400, 20));
        panelLeftCorrectionActual.add(labelLeftCorrectionActualLabel);

        labelLeftCorrectionActualValue.setText("<value>");
        panelLeftCorrectionActual.add(labelLeftCorrectionActualValue);

        panelCalculationConfActual.add(panelLeftCorrectionActual);

        panelPropagationTypeActual.setMaximumSize(new java.awt.Dimension(1000, 25));
        panelPropagationTypeActual.setPreferredSize(new java.awt.Dimension(363, 25));
        panelPropagationTypeActual.setLayout(new javax.swing.BoxLayout(panelPropagationTypeActual, javax.swing.BoxLayout.LINE_AXIS));

        labelPropagationTypeActualLabel.setText("<Tipo_de_Propagacion>");
        labelPropagationTypeActualLabel.setMaximumSize(new java.awt.Dimension(400, 20));
        labelPropagationTypeActualLabel.setMinimumSize(new java.awt.Dimension(400, 20));
        labelPropagationTypeActualLabel.setPreferredSize(new java.awt.Dimension(400, 20));
        panelPropagationTypeActual.add(labelPropagationTypeActualLabel);

        labelPropagationTypeActualValue.setText("<value>");
        panelPropagationTypeActual.add(labelPropagationTypeActualValue);

        panelCalculationConfActual.add(panelPropagationTypeActual);

        panelBaseActual.add(panelCalculationConfActual);

        panelConflictConfActual.setBorder(javax.swing.BorderFactory.createTitledBorder("<Configuracion_de_conflictos_para_lectura_de_campos_en_ficheros_CSV>"));
        panelConflictConfActual.setLayout(new javax.swing.BoxLayout(panelConflictConfActual, javax.swing.BoxLayout.Y_AXIS));

        panelConflictConfDurActual.setMaximumSize(new java.awt.Dimension(1000, 25));
        panelConflictConfDurActual.setPreferredSize(new java.awt.Dimension(363, 25));
        panelConflictConfDurActual.setLayout(new javax.swing.BoxLayout(panelConflictConfDurActual, javax.swing.BoxLayout.LINE_AXIS));

        labelConflictConfDurActualLabel.setText("<No_leer_lineas_con_duracion_menor_a_1_s>");
        labelConflictConfDurActualLabel.setMaximumSize(new java.awt.Dimension(400, 20));
        labelConflictConfDurActualLabel.setMinimumSize(new java.awt.Dimension(400, 20));
        labelConflictConfDurActualLabel.setPreferredSize(new java.awt.Dimension(400, 20));
        panelConflictConfDurActual.add(labelConflictConfDurActualLabel);

        labelConflictConfDurActualValue.setText("<value>");
        panelConflictConfDurActual.add(labelConflictConfDurActualValue);

        panelConflictConfActual.add(panelConflictConfDurActual);

        panelConflictConfModoFallaActual.setMaximumSize(new java.awt.Dimension(1000, 25));
        panelConflictConfModoFallaActual.setPreferredSize(new java.awt.Dimension(363, 25));
        panelConflictConfModoFallaActual.setLayout(new javax.swing.BoxLayout(panelConflictConfModoFallaActual, javax.swing.BoxLayout.LINE_AXIS));

        labelConflictConfModoFallaActualLabel.setText("<Leer_linea_aunque_el_Modo_de_Falla_sea_nulo_o_vacio>");
        labelConflictConfModoFallaActualLabel.setMaximumSize(new java.awt.Dimension(400, 20));
        labelConflictConfModoFallaActualLabel.setMinimumSize(new java.awt.Dimension(400, 20));
        labelConflictConfModoFallaActualLabel.setPreferredSize(new java.awt.Dimension(400, 20));
        panelConflictConfModoFallaActual.add(labelConflictConfModoFallaActualLabel);

        labelConflictConfModoFallaActualValue.setText("<value>");
        panelConflictConfModoFallaActual.add(labelConflictConfModoFallaActualValue);

        panelConflictConfActual.add(panelConflictConfModoFallaActual);

        panelConflictConfElementoActual.setMaximumSize(new java.awt.Dimension(1000, 25));
        panelConflictConfElementoActual.setPreferredSize(new java.awt.Dimension(363, 25));
        panelConflictConfElementoActual.setLayout(new javax.swing.BoxLayout(panelConflictConfElementoActual, javax.swing.BoxLayout.LINE_AXIS));

        labelConflictConfElementoActualLabel.setText("<Leer_linea_aunque_el_Elemento_sea_nulo_o_vacio>");
        labelConflictConfElementoActualLabel.setMaximumSize(new java.awt.Dimension(400, 20));
        labelConflictConfElementoActualLabel.setMinimumSize(new java.awt.Dimension(400, 20));
        labelConflictConfElementoActualLabel.setPreferredSize(new java.awt.Dimension(400, 20));
        panelConflictConfElementoActual.add(labelConflictConfElementoActualLabel);

        labelConflictConfElementoActualValue.setText("<value>");
        panelConflictConfElementoActual.add(labelConflictConfElementoActualValue);

        panelConflictConfActual.add(panelConflictConfElementoActual);

        panelConflictConfCausaActual.setMaximumSize(new java.awt.Dimension(1000, 25));
        panelConflictConfCausaActual.setPreferredSize(new java.awt.Dimension(363, 25));
        panelConflictConfCausaActual.setLayout(new javax.swing.BoxLayout(panelConflictConfCausaActual, javax.swing.BoxLayout.LINE_AXIS));

        labelConflictConfCausaActualLabel.setText("<Leer_linea_aunque_la_Causa_sea_nula_o_vacia>");
        labelConflictConfCausaActualLabel.setMaximumSize(new java.awt.Dimension(400, 20));
        labelConflictConfCausaActualLabel.setMinimumSize(new java.awt.Dimension(400, 20));
        labelConflictConfCausaActualLabel.setPreferredSize(new java.awt.Dimension(400, 20));
        panelConflictConfCausaActual.add(labelConflictConfCausaActualLabel);

        labelConflictConfCausaActualValue.setText("<value>");
        panelConflictConfCausaActual.add(labelConflictConfCausaActualValue);

        panelConflictConfActual.add(panelConflictConfCausaActual);

        panelConflictConfOrdenActual.setMaximumSize(new java.awt.Dimension(1000, 25));
        panelConflictConfOrdenActual.setPreferredSize(new java.awt.Dimension(363, 25));
        panelConflictConfOrdenActual.setLayout(new javax.swing.BoxLayout(panelConflictConfOrdenActual, javax.swing.BoxLayout.LINE_AXIS));

        labelConflictConfOrdenActualLabel.setText("<Leer_linea_aunque_la_Orden_sea_nula_o_vacia>");
        labelConflictConfOrdenActualLabel.setMaximumSize(new java.awt.Dimension(400, 20));
        labelConflictConfOrdenActualLabel.setMinimumSize(new java.awt.Dimension(400, 20));
        labelConflictConfOrdenActualLabel.setPreferredSize(new java.awt.Dimension(400, 20));
        panelConflictConfOrdenActual.add(labelConflictConfOrdenActualLabel);

        labelConflictConfOrdenActualValue.setText("<value>");
        panelConflictConfOrdenActual.add(labelConflictConfOrdenActualValue);

        panelConflictConfActual.add(panelConflictConfOrdenActual);

        panelBaseActual.add(panelConflictConfActual);

        panelReserveConfActual.setBorder(javax.swing.BorderFactory.createTitledBorder("<Configuracion_de_reserva>"));
        panelReserveConfActual.setLayout(new javax.swing.BoxLayout(panelReserveConfActual, javax.swing.BoxLayout.Y_AXIS));

        panelReserveActual.setMaximumSize(new java.awt.Dimension(1000, 25));
        panelReserveActual.setPreferredSize(new java.awt.Dimension(363, 25));
        panelReserveActual.setLayout(new javax.swing.BoxLayout(panelReserveActual, javax.swing.BoxLayout.LINE_AXIS));

        labelReserveActual.setText("<Reserva_activa>");
        labelReserveActual.setMaximumSize(new java.awt.Dimension(400, 20));
        labelReserveActual.setMinimumSize(new java.awt.Dimension(400, 20));
        labelReserveActual.setPreferredSize(new java.awt.Dimension(400, 20));
        panelReserveActual.add(labelReserveActual);

        labelReserveActualValue.setText("<value>");
        panelReserveActual.add(labelReserveActualValue);

        panelReserveConfActual.add(panelReserveActual);

        panelInitialDateActual.setMaximumSize(new java.awt.Dimension(1000, 25));
        panelInitialDateActual.setPreferredSize(new java.awt.Dimension(363, 25));
        panelInitialDateActual.setLayout(new javax.swing.BoxLayout(panelInitialDateActual, javax.swing.BoxLayout.LINE_AXIS));

        // This placeholder is replaced with the initial-date caption in initI18NResources.
        labelInitialDateActual.setText("<Reserva_activa>");
        labelInitialDateActual.setMaximumSize(new java.awt.Dimension(400, 20));
        labelInitialDateActual.setMinimumSize(new java.awt.Dimension(400, 20));
        labelInitialDateActual.setPreferredSize(new java.awt.Dimension(400, 20));
        panelInitialDateActual.add(labelInitialDateActual);

        labelInitialDateActualValue.setText("<value>");
        panelInitialDateActual.add(labelInitialDateActualValue);

        panelReserveConfActual.add(panelInitialDateActual);

        panelBaseActual.add(panelReserveConfActual);

        tabbedBase.addTab("<Valores Actuales>", panelBaseActual);

        // Configuracion Base becomes top-level tab 2, the index named by BASE_TAB.
        tabbedPane.addTab("<Configuracion Base>", tabbedBase);

        tabbedDefault.setTabPlacement(javax.swing.SwingConstants.BOTTOM);

        panelDefaultConf.setMaximumSize(new java.awt.Dimension(1000, 200));
        panelDefaultConf.setLayout(new javax.swing.BoxLayout(panelDefaultConf, javax.swing.BoxLayout.Y_AXIS));

        // The equipment and plant border titles are replaced in initI18NResources, so the spacing
        // inside these placeholders never reaches the user.
        panelDefaultConfEquipment.setBorder(javax.swing.BorderFactory.createTitledBorder("<Valores_por_defecto_ para_equipos_sin_datos>"));
        panelDefaultConfEquipment.setMaximumSize(new java.awt.Dimension(1000, 200));
        panelDefaultConfEquipment.setMinimumSize(new java.awt.Dimension(306, 200));
        panelDefaultConfEquipment.setPreferredSize(new java.awt.Dimension(306, 200));
        panelDefaultConfEquipment.setLayout(new javax.swing.BoxLayout(panelDefaultConfEquipment, javax.swing.BoxLayout.Y_AXIS));

        mtbfPanelConf.setMaximumSize(new java.awt.Dimension(1000, 25));
        mtbfPanelConf.setLayout(new javax.swing.BoxLayout(mtbfPanelConf, javax.swing.BoxLayout.LINE_AXIS));

        labelMtbf.setText("<Tiempo_Medio_entre_Fallas>");
        labelMtbf.setMaximumSize(new java.awt.Dimension(300, 20));
        labelMtbf.setMinimumSize(new java.awt.Dimension(300, 20));
        labelMtbf.setPreferredSize(new java.awt.Dimension(300, 20));
        mtbfPanelConf.add(labelMtbf);

        textMtbfConf.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textMtbfConf.setMaximumSize(new java.awt.Dimension(60, 20));
        textMtbfConf.setMinimumSize(new java.awt.Dimension(60, 20));
        textMtbfConf.setPreferredSize(new java.awt.Dimension(60, 20));
        mtbfPanelConf.add(textMtbfConf);

        labelHours01Conf.setText("<Horas>");
        labelHours01Conf.setMaximumSize(new java.awt.Dimension(160, 20));
        mtbfPanelConf.add(labelHours01Conf);

        panelDefaultConfEquipment.add(mtbfPanelConf);

        mttrPanelConf.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        mttrPanelConf.setMaximumSize(new java.awt.Dimension(1000, 25));
        mttrPanelConf.setLayout(new javax.swing.BoxLayout(mttrPanelConf, javax.swing.BoxLayout.LINE_AXIS));

        labelMttr.setText("<Tiempo_Medio_de_Reparacion>");
        labelMttr.setMaximumSize(new java.awt.Dimension(300, 20));
        labelMttr.setMinimumSize(new java.awt.Dimension(300, 20));
        labelMttr.setPreferredSize(new java.awt.Dimension(300, 20));
        mttrPanelConf.add(labelMttr);

        textMttrConf.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textMttrConf.setMaximumSize(new java.awt.Dimension(60, 20));
        textMttrConf.setMinimumSize(new java.awt.Dimension(60, 20));
        textMttrConf.setPreferredSize(new java.awt.Dimension(60, 20));
        mttrPanelConf.add(textMttrConf);

        labelHours02Conf.setText("<Horas>");
        labelHours02Conf.setMaximumSize(new java.awt.Dimension(160, 20));
        mttrPanelConf.add(labelHours02Conf);

        panelDefaultConfEquipment.add(mttrPanelConf);

        mttiPanelConf.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        mttiPanelConf.setMaximumSize(new java.awt.Dimension(1000, 25));
        mttiPanelConf.setLayout(new javax.swing.BoxLayout(mttiPanelConf, javax.swing.BoxLayout.LINE_AXIS));

        labelMtti.setText("<Tiempo_Medio_de_Intervencion>");
        labelMtti.setMaximumSize(new java.awt.Dimension(300, 20));
        labelMtti.setMinimumSize(new java.awt.Dimension(300, 20));
        labelMtti.setPreferredSize(new java.awt.Dimension(300, 20));
        mttiPanelConf.add(labelMtti);

        textMttiConf.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textMttiConf.setMaximumSize(new java.awt.Dimension(60, 20));
        textMttiConf.setMinimumSize(new java.awt.Dimension(60, 20));
        textMttiConf.setPreferredSize(new java.awt.Dimension(60, 20));
        mttiPanelConf.add(textMttiConf);

        labelHours03Conf.setText("<Horas>");
        labelHours03Conf.setMaximumSize(new java.awt.Dimension(1000, 25));
        mttiPanelConf.add(labelHours03Conf);

        panelDefaultConfEquipment.add(mttiPanelConf);

        opTimePanelConf.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        opTimePanelConf.setMaximumSize(new java.awt.Dimension(1000, 25));
        opTimePanelConf.setLayout(new javax.swing.BoxLayout(opTimePanelConf, javax.swing.BoxLayout.LINE_AXIS));

        labelOpTime.setText("<Tiempo_de_Operacion>");
        labelOpTime.setMaximumSize(new java.awt.Dimension(300, 20));
        labelOpTime.setMinimumSize(new java.awt.Dimension(300, 20));
        labelOpTime.setPreferredSize(new java.awt.Dimension(300, 20));
        opTimePanelConf.add(labelOpTime);

        textOpTimeConf.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textOpTimeConf.setMaximumSize(new java.awt.Dimension(60, 20));
        textOpTimeConf.setMinimumSize(new java.awt.Dimension(60, 20));
        textOpTimeConf.setPreferredSize(new java.awt.Dimension(60, 20));
        opTimePanelConf.add(textOpTimeConf);

        labelHours04Conf.setText("<Horas>");
        labelHours04Conf.setMaximumSize(new java.awt.Dimension(160, 20));
        opTimePanelConf.add(labelHours04Conf);

        panelDefaultConfEquipment.add(opTimePanelConf);

        panelDefaultConf.add(panelDefaultConfEquipment);

        panelDefaultConfPlant.setBorder(javax.swing.BorderFactory.createTitledBorder("<Valores_por_defecto_ para_la_planta>"));
        panelDefaultConfPlant.setMaximumSize(new java.awt.Dimension(1000, 100));
        panelDefaultConfPlant.setMinimumSize(new java.awt.Dimension(14, 100));
        panelDefaultConfPlant.setPreferredSize(new java.awt.Dimension(14, 100));
        panelDefaultConfPlant.setLayout(new javax.swing.BoxLayout(panelDefaultConfPlant, javax.swing.BoxLayout.Y_AXIS));

        annualBillingPanelConf.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        annualBillingPanelConf.setMaximumSize(new java.awt.Dimension(1000, 25));
        annualBillingPanelConf.setMinimumSize(new java.awt.Dimension(14, 25));
        annualBillingPanelConf.setPreferredSize(new java.awt.Dimension(14, 25));
        annualBillingPanelConf.setLayout(new javax.swing.BoxLayout(annualBillingPanelConf, javax.swing.BoxLayout.LINE_AXIS));

        labelAnnualBilling.setText("<Facturacion_Anual>");
        labelAnnualBilling.setMaximumSize(new java.awt.Dimension(200, 20));
        labelAnnualBilling.setMinimumSize(new java.awt.Dimension(200, 30));
        labelAnnualBilling.setPreferredSize(new java.awt.Dimension(200, 30));
        annualBillingPanelConf.add(labelAnnualBilling);

        textAnnualBillingConf.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textAnnualBillingConf.setMaximumSize(new java.awt.Dimension(100, 20));
        textAnnualBillingConf.setMinimumSize(new java.awt.Dimension(100, 20));
        textAnnualBillingConf.setPreferredSize(new java.awt.Dimension(100, 20));
        annualBillingPanelConf.add(textAnnualBillingConf);

        // The currency suffix is a fixed "[$]" and is not localized.
        labelMoney02.setText("[$]");
        labelMoney02.setMaximumSize(new java.awt.Dimension(160, 20));
        annualBillingPanelConf.add(labelMoney02);

        panelDefaultConfPlant.add(annualBillingPanelConf);

        panelDefaultConf.add(panelDefaultConfPlant);

        tabbedDefault.addTab("<Valores Configurables>", panelDefaultConf);

        // The accessible name is set through Utilities.getString while the widgets are built,
        // unlike the visible titles set in initI18NResources.
        panelDefaultConf.getAccessibleContext().setAccessibleName(Utilities.getString("Valores_por_Defecto_Para_Equipos_sin_Datos"));

        panelDefaultActual.setMaximumSize(new java.awt.Dimension(1000, 200));
        panelDefaultActual.setMinimumSize(new java.awt.Dimension(14, 300));
        panelDefaultActual.setPreferredSize(new java.awt.Dimension(14, 300));
        panelDefaultActual.setLayout(new javax.swing.BoxLayout(panelDefaultActual, javax.swing.BoxLayout.Y_AXIS));

        panelDefaultActualEquipment.setBorder(javax.swing.BorderFactory.createTitledBorder("<Valores_por_defecto_ para_equipos_sin_datos>"));
        panelDefaultActualEquipment.setMaximumSize(new java.awt.Dimension(4000, 200));
        panelDefaultActualEquipment.setMinimumSize(new java.awt.Dimension(294, 200));
        panelDefaultActualEquipment.setPreferredSize(new java.awt.Dimension(1165, 200));
        panelDefaultActualEquipment.setLayout(new javax.swing.BoxLayout(panelDefaultActualEquipment, javax.swing.BoxLayout.Y_AXIS));

        mtbfPanelActual.setMaximumSize(new java.awt.Dimension(1000, 25));
        mtbfPanelActual.setLayout(new javax.swing.BoxLayout(mtbfPanelActual, javax.swing.BoxLayout.LINE_AXIS));

        labelMtbfActualLabel.setText("<Tiempo_Medio_entre_Fallas>");
        labelMtbfActualLabel.setMaximumSize(new java.awt.Dimension(300, 20));
        labelMtbfActualLabel.setMinimumSize(new java.awt.Dimension(300, 20));
        labelMtbfActualLabel.setPreferredSize(new java.awt.Dimension(300, 20));
        mtbfPanelActual.add(labelMtbfActualLabel);

        labelMtbfActualValue.setText("<value>");
        mtbfPanelActual.add(labelMtbfActualValue);

        jLabel10.setText(" ");
        mtbfPanelActual.add(jLabel10);

        labelHours01Actual.setText("<Horas>");
        labelHours01Actual.setMaximumSize(new java.awt.Dimension(160, 20));
        mtbfPanelActual.add(labelHours01Actual);

        panelDefaultActualEquipment.add(mtbfPanelActual);

        mttrPanelActual.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        mttrPanelActual.setMaximumSize(new java.awt.Dimension(1000, 25));
        mttrPanelActual.setLayout(new javax.swing.BoxLayout(mttrPanelActual, javax.swing.BoxLayout.LINE_AXIS));

        labelMttrActualLabel.setText("<Tiempo_Medio_de_Reparacion>");
        labelMttrActualLabel.setMaximumSize(new java.awt.Dimension(300, 20));
        labelMttrActualLabel.setMinimumSize(new java.awt.Dimension(300, 20));
        labelMttrActualLabel.setPreferredSize(new java.awt.Dimension(300, 20));
        mttrPanelActual.add(labelMttrActualLabel);

        labelMttrActualValue.setText("<value>");
        mttrPanelActual.add(labelMttrActualValue);

        jLabel14.setText(" ");
        mttrPanelActual.add(jLabel14);

        labelHours02Actual.setText("<Horas>");
        labelHours02Actual.setMaximumSize(new java.awt.Dimension(160, 20));
        mttrPanelActual.add(labelHours02Actual);

        jLabel11.setText(" ");
        mttrPanelActual.add(jLabel11);

        panelDefaultActualEquipment.add(mttrPanelActual);

        mttiPanelActual.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        mttiPanelActual.setMaximumSize(new java.awt.Dimension(1000, 25));
        mttiPanelActual.setLayout(new javax.swing.BoxLayout(mttiPanelActual, javax.swing.BoxLayout.LINE_AXIS));

        labelMttiActualLabel.setText("<Tiempo_Medio_de_Intervencion>");
        labelMttiActualLabel.setMaximumSize(new java.awt.Dimension(300, 20));
        labelMttiActualLabel.setMinimumSize(new java.awt.Dimension(300, 20));
        labelMttiActualLabel.setPreferredSize(new java.awt.Dimension(300, 20));
        mttiPanelActual.add(labelMttiActualLabel);

        labelMttiActualValue.setText("<value>");
        mttiPanelActual.add(labelMttiActualValue);

        jLabel12.setText(" ");
        mttiPanelActual.add(jLabel12);

        labelHours03Actual.setText("<Horas>");
        labelHours03Actual.setMaximumSize(new java.awt.Dimension(1000, 25));
        mttiPanelActual.add(labelHours03Actual);

        panelDefaultActualEquipment.add(mttiPanelActual);

        opTimePanelActual.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        opTimePanelActual.setMaximumSize(new java.awt.Dimension(1000, 25));
        opTimePanelActual.setLayout(new javax.swing.BoxLayout(opTimePanelActual, javax.swing.BoxLayout.LINE_AXIS));

        labelOpTimeActualLabel.setText("<Tiempo_de_Operacion>");
        labelOpTimeActualLabel.setMaximumSize(new java.awt.Dimension(300, 20));
        labelOpTimeActualLabel.setMinimumSize(new java.awt.Dimension(300, 20));
        labelOpTimeActualLabel.setPreferredSize(new java.awt.Dimension(300, 20));
        opTimePanelActual.add(labelOpTimeActualLabel);

        labelOpTimeActualValue.setText("<value>");
        opTimePanelActual.add(labelOpTimeActualValue);

        jLabel13.setText(" ");
        opTimePanelActual.add(jLabel13);

        labelHours04Actual.setText("<Horas>");
        labelHours04Actual.setMaximumSize(new java.awt.Dimension(160, 20));
        opTimePanelActual.add(labelHours04Actual);

        panelDefaultActualEquipment.add(opTimePanelActual);

        panelDefaultActual.add(panelDefaultActualEquipment);

        panelDefaultActualPlant.setBorder(javax.swing.BorderFactory.createTitledBorder("<Valores_por_defecto_ para_la_planta>"));
        panelDefaultActualPlant.setLayout(new javax.swing.BoxLayout(panelDefaultActualPlant, javax.swing.BoxLayout.Y_AXIS));

        annualBillingPanelActual.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        annualBillingPanelActual.setMaximumSize(new java.awt.Dimension(1000, 25));
        annualBillingPanelActual.setMinimumSize(new java.awt.Dimension(14, 25));
        annualBillingPanelActual.setPreferredSize(new java.awt.Dimension(14, 25));
        annualBillingPanelActual.setLayout(new javax.swing.BoxLayout(annualBillingPanelActual, javax.swing.BoxLayout.LINE_AXIS));

        labelAnnualBillingActualKey.setText("<Facturacion_Anual>");
        labelAnnualBillingActualKey.setMaximumSize(new java.awt.Dimension(200, 20));
        labelAnnualBillingActualKey.setMinimumSize(new java.awt.Dimension(200, 30));
        labelAnnualBillingActualKey.setPreferredSize(new java.awt.Dimension(200, 30));
        annualBillingPanelActual.add(labelAnnualBillingActualKey);

        labelAnnualBillingActualValue.setText("<value>");
        labelAnnualBillingActualValue.setMaximumSize(new java.awt.Dimension(100, 14));
        labelAnnualBillingActualValue.setMinimumSize(new java.awt.Dimension(100, 14));
        labelAnnualBillingActualValue.setPreferredSize(new java.awt.Dimension(100, 14));
        annualBillingPanelActual.add(labelAnnualBillingActualValue);

        labelMoney03.setText("[$]");
        labelMoney03.setMaximumSize(new java.awt.Dimension(160, 20));
        annualBillingPanelActual.add(labelMoney03);

        panelDefaultActualPlant.add(annualBillingPanelActual);

        panelDefaultActual.add(panelDefaultActualPlant);

        tabbedDefault.addTab("<Valores Actuales>", panelDefaultActual);

        // The last top-level tab, index 3, is reached through DEFAULT_TAB or CRITICAL_TAB.
        tabbedPane.addTab("<Propiedades por Defecto>", tabbedDefault);

        // The tabs fill the center; the south panel built below holds the notices and the buttons.
        getContentPane().add(tabbedPane, java.awt.BorderLayout.CENTER);

        panelSouth.setLayout(new java.awt.BorderLayout());

        panelMessage.setLayout(new javax.swing.BoxLayout(panelMessage, javax.swing.BoxLayout.Y_AXIS));

        // Both notices are drawn in pure red (255, 0, 0) to stand out from the settings.
        labelMessage2.setForeground(new java.awt.Color(255, 0, 0));
        labelMessage2.setText("<Los_nuevos_valores_no_se_reflejaran_inmediatamente>");
        panelMessage2.add(labelMessage2);

        panelMessage.add(panelMessage2);

        labelMessage3.setForeground(new java.awt.Color(255, 0, 0));
        labelMessage3.setText("<Los_cambios_se_haran_efectivos_al_reiniciar_la_aplicacion>");
        panelMessage3.add(labelMessage3);

        panelMessage.add(panelMessage3);

        panelSouth.add(panelMessage, java.awt.BorderLayout.CENTER);

        // The button row is right-aligned, in the order Defecto, Aceptar, Cancelar.
        buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonReload.setText("<Defecto>");
        // Defecto asks for confirmation and then replaces every setting with its default.
        buttonReload.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonReloadActionPerformed(evt);
            }
        });
        buttonPanel.add(buttonReload);

        buttonOk.setText("<Aceptar>");
        // Aceptar runs save and closes only when it succeeds.
        buttonOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonOkActionPerformed(evt);
            }
        });
        buttonPanel.add(buttonOk);

        buttonCancel.setText("<Cancelar>");
        buttonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCancelActionPerformed(evt);
            }
        });
        buttonPanel.add(buttonCancel);

        panelSouth.add(buttonPanel, java.awt.BorderLayout.SOUTH);

        getContentPane().add(panelSouth, java.awt.BorderLayout.SOUTH);

        // This size and the centering are overridden by showMe when the dialog is opened through
        // it.
        setSize(new java.awt.Dimension(1047, 592));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    private void buttonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCancelActionPerformed
        // Disposes without saving; edits in the widgets are discarded and the configuration is
        // left unchanged.
        dispose();
    }//GEN-LAST:event_buttonCancelActionPerformed

    private void buttonOkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonOkActionPerformed
        // The dialog closes only when save returns true. A false result keeps it open after the
        // warning, so the user can correct the field; a SettingsException reaching here is shown
        // through Utilities.showException.
        try {
            if (save()) {
                dispose();
            }
        } catch (SettingsException ex) {
            Utilities.showException(this, ex);
        }
    }//GEN-LAST:event_buttonOkActionPerformed

    /**
     * Closes the dialog
     */
    private void closeDialog(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_closeDialog
        // setVisible(false) releases the modal wait in showMe, and dispose then frees the window's
        // resources.
        setVisible(false);
        dispose();
    }//GEN-LAST:event_closeDialog

    private void csvProgButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_csvProgButtonActionPerformed
        // Both browse handlers delegate to openFile with their own text field; only the field's
        // text changes until OK is pressed.
        openFile(textCsvProg);
    }//GEN-LAST:event_csvProgButtonActionPerformed

    private void htmlProgButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_htmlProgButtonActionPerformed
        openFile(textHtmlProg);
    }//GEN-LAST:event_htmlProgButtonActionPerformed

    /**
     * Global
     * Botton que recarga las configuraciones por defecto.
     * Debe ser presionado dentro de la ventana Configuracion.
     * Esta acction aplicara a todos los tabs
     * Carga todas las propiedades por defecto y luego las almacena
     * Tambien muestra al usuario un mensaje devolviendole la informacion
     * acerca de la accion realizada.
     * Esta accion vacea todas las {@link Keys} a su valor por defecto
     * @param evt 
     */
    private void buttonReloadActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonReloadActionPerformed
        // The confirmation returns YES_OPTION, NO_OPTION or CLOSED_OPTION. Only YES reloads; any
        // other result, including closing the prompt, changes nothing and leaves the dialog open.
        String message = Keys.Se_perderan_todas_las_configuraciones_personalizadas_Desea_continuar;
        String title = Keys.Informacion;
        int option = JOptionPane.showConfirmDialog(this, message, title, JOptionPane.YES_NO_OPTION);
        switch (option) {
            case JOptionPane.YES_OPTION:
                //Cargar proppiedades por defecto y guardar inmediatamente
                Configuration.getInstance().reloadDefaults();
                // storeProperties runs right after reloadDefaults, so the defaults are written out
                // at once. This path skips save, so whatever the user typed in the widgets is
                // discarded without being checked.
                Configuration.getInstance().storeProperties();
                String message1 = Keys.Propiedades_por_defecto_asignadas;
                String message2 = Keys.Los_cambios_se_haran_efectivos_al_reiniciar_la_aplicacion;
                Utilities.showInfo(this, message1 + "\n" + message2);

                // The dialog is disposed after the reload because its widgets still show the
                // values that were just replaced.
                dispose();
                break;
            default:
                break;
        }
    }//GEN-LAST:event_buttonReloadActionPerformed

    /**
     * Metodo que se encarga de formatear los valores para ser
     * cargados en los campos y labels de la ventana.
     * Lee los valores de la configuracion y los muestra como texto
     * @param decimals
     * @param variable
     * @return 
     */
    private String getPropertieFormated(int decimals, String variable) {
        // Reads the configured value of a DoubleProperty and formats it with the given number of
        // decimals. The key must name a DoubleProperty. getConfValue must not return null, because
        // doubleValue is called on it.
        DoubleProperty property = (DoubleProperty) Configuration.getInstance().get(variable);
        double value = property.getConfValue().doubleValue();
        // Formats the number with the given count of decimal places; save parses the field text
        // with the same count, so a value shown with five decimals is read back with five.
        return RmesNumberFormat.format(decimals,value);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel annualBillingPanelActual;
    private javax.swing.JPanel annualBillingPanelConf;
    private javax.swing.JButton buttonCancel;
    private javax.swing.JButton buttonConflictConfHelp;
    private javax.swing.JButton buttonOk;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JButton buttonReload;
    private javax.swing.JCheckBox checkConflictConfCausa;
    private javax.swing.JCheckBox checkConflictConfDur;
    private javax.swing.JCheckBox checkConflictConfElemento;
    private javax.swing.JCheckBox checkConflictConfModoFalla;
    private javax.swing.JCheckBox checkConflictConfOrden;
    private javax.swing.JCheckBox checkInitialDate;
    private javax.swing.JCheckBox checkLeftCorrection;
    private javax.swing.JCheckBox checkReserve;
    /**
     * Holds the printable text of each DFSValue; only its selected index is used, with 0 as
     * AMERICAN and 1 as LATIN.
     */
    private javax.swing.JComboBox comboDecimalFormat;
    /**
     * Holds the three language names in the order initValues adds them; the selected index is the
     * only thing save reads.
     */
    private javax.swing.JComboBox<String> comboLanguage;
    private javax.swing.JButton csvProgButton;
    private javax.swing.JPanel cvsPanel;
    /**
     * Keeps the three show-result radio buttons exclusive; it is the only group filled in
     * initComponents.
     */
    private javax.swing.ButtonGroup exportOption;
    private javax.swing.ButtonGroup historicHighRisckButtonGroup;
    private javax.swing.JPanel htmlPanel;
    private javax.swing.JButton htmlProgButton;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel10;
    /**
     * Contains the show-result radio buttons and is hidden by initValues.
     */
    private javax.swing.JPanel jPanel11;
    private javax.swing.JLabel labelAnnualBilling;
    private javax.swing.JLabel labelAnnualBillingActualKey;
    private javax.swing.JLabel labelAnnualBillingActualValue;
    private javax.swing.JLabel labelAnnualOpHours;
    private javax.swing.JLabel labelAnnualOpHoursActualLabel;
    private javax.swing.JLabel labelAnnualOpHoursActualValue;
    private javax.swing.JLabel labelAskExportActualLabel;
    private javax.swing.JLabel labelAskExportActualValue;
    private javax.swing.JLabel labelConflictConfCausa;
    private javax.swing.JLabel labelConflictConfCausaActualLabel;
    private javax.swing.JLabel labelConflictConfCausaActualValue;
    private javax.swing.JLabel labelConflictConfDur;
    private javax.swing.JLabel labelConflictConfDurActualLabel;
    private javax.swing.JLabel labelConflictConfDurActualValue;
    private javax.swing.JLabel labelConflictConfElemento;
    private javax.swing.JLabel labelConflictConfElementoActualLabel;
    private javax.swing.JLabel labelConflictConfElementoActualValue;
    private javax.swing.JLabel labelConflictConfModoFalla;
    private javax.swing.JLabel labelConflictConfModoFallaActualLabel;
    private javax.swing.JLabel labelConflictConfModoFallaActualValue;
    private javax.swing.JLabel labelConflictConfOrden;
    private javax.swing.JLabel labelConflictConfOrdenActualLabel;
    private javax.swing.JLabel labelConflictConfOrdenActualValue;
    private javax.swing.JLabel labelCsvProg;
    private javax.swing.JLabel labelCsvProgActualLabel;
    private javax.swing.JLabel labelCsvProgActualValue;
    private javax.swing.JLabel labelDecimalFormat;
    private javax.swing.JLabel labelDecimalFormatActualLabel;
    private javax.swing.JLabel labelDecimalFormatActualValue;
    private javax.swing.JLabel labelDurTol;
    private javax.swing.JLabel labelDurTolActualLabel;
    private javax.swing.JLabel labelDurTolActualValue;
    private javax.swing.JLabel labelExpSubtitle01;
    private javax.swing.JLabel labelExpSubtitle02;
    private javax.swing.JLabel labelFormat;
    private javax.swing.JLabel labelHours01Actual;
    private javax.swing.JLabel labelHours01Conf;
    private javax.swing.JLabel labelHours02Actual;
    private javax.swing.JLabel labelHours02Conf;
    private javax.swing.JLabel labelHours03Actual;
    private javax.swing.JLabel labelHours03Conf;
    private javax.swing.JLabel labelHours04Actual;
    private javax.swing.JLabel labelHours04Conf;
    private javax.swing.JLabel labelHours05;
    private javax.swing.JLabel labelHours06;
    private javax.swing.JLabel labelHours08;
    private javax.swing.JLabel labelHours09;
    private javax.swing.JLabel labelHtmlProg;
    private javax.swing.JLabel labelHtmlProgActualLabel;
    private javax.swing.JLabel labelHtmlProgActualValue;
    private javax.swing.JLabel labelInitialDate;
    private javax.swing.JLabel labelInitialDateActual;
    private javax.swing.JLabel labelInitialDateActualValue;
    private javax.swing.JLabel labelLanguage;
    private javax.swing.JLabel labelLanguageActualLabel;
    private javax.swing.JLabel labelLanguageActualValue;
    private javax.swing.JLabel labelLeftCorrection;
    private javax.swing.JLabel labelLeftCorrectionActualLabel;
    private javax.swing.JLabel labelLeftCorrectionActualValue;
    private javax.swing.JLabel labelMessage2;
    private javax.swing.JLabel labelMessage3;
    private javax.swing.JLabel labelMoney02;
    private javax.swing.JLabel labelMoney03;
    private javax.swing.JLabel labelMtbf;
    private javax.swing.JLabel labelMtbfActualLabel;
    private javax.swing.JLabel labelMtbfActualValue;
    private javax.swing.JLabel labelMtti;
    private javax.swing.JLabel labelMttiActualLabel;
    private javax.swing.JLabel labelMttiActualValue;
    private javax.swing.JLabel labelMttr;
    private javax.swing.JLabel labelMttrActualLabel;
    private javax.swing.JLabel labelMttrActualValue;
    private javax.swing.JLabel labelOpTime;
    private javax.swing.JLabel labelOpTimeActualLabel;
    private javax.swing.JLabel labelOpTimeActualValue;
    private javax.swing.JLabel labelOverlap;
    private javax.swing.JLabel labelOverlapActualLabel;
    private javax.swing.JLabel labelOverlapActualValue;
    private javax.swing.JLabel labelPersistenceReadMode;
    private javax.swing.JLabel labelPersistenceReadModeActualLabel;
    private javax.swing.JLabel labelPersistenceReadModeActualValue;
    private javax.swing.JLabel labelPropagationType;
    private javax.swing.JLabel labelPropagationTypeActualLabel;
    private javax.swing.JLabel labelPropagationTypeActualValue;
    private javax.swing.JLabel labelReserve;
    private javax.swing.JLabel labelReserveActual;
    private javax.swing.JLabel labelReserveActualValue;
    private javax.swing.JLabel labelSuplyRateActualLabel;
    private javax.swing.JLabel labelSuplyRateActualValue;
    private javax.swing.JLabel labelSupplyRate;
    private javax.swing.JLabel labelTwoPoints01;
    private javax.swing.JLabel labelTwoPoints02;
    private javax.swing.JLabel labelWorkdayTime;
    private javax.swing.JLabel labelWorkdayTimeActualLabel;
    private javax.swing.JLabel labelWorkdayTimeActualValue;
    private javax.swing.JPanel mtbfPanelActual;
    private javax.swing.JPanel mtbfPanelConf;
    private javax.swing.JPanel mttiPanelActual;
    private javax.swing.JPanel mttiPanelConf;
    private javax.swing.JPanel mttrPanelActual;
    private javax.swing.JPanel mttrPanelConf;
    private javax.swing.JPanel opTimePanelActual;
    private javax.swing.JPanel opTimePanelConf;
    private javax.swing.JPanel panelAnnualOpHours;
    private javax.swing.JPanel panelAnnualOpHoursActual;
    private javax.swing.JPanel panelAskActual;
    private javax.swing.JPanel panelAskRadioOptions;
    private javax.swing.JPanel panelBaseActual;
    private javax.swing.JPanel panelBaseConf;
    private javax.swing.JPanel panelButtonCsv;
    private javax.swing.JPanel panelButtonHtml;
    private javax.swing.JPanel panelCalculationConf;
    private javax.swing.JPanel panelCalculationConfActual;
    private javax.swing.JPanel panelConflictConf;
    private javax.swing.JPanel panelConflictConfActual;
    private javax.swing.JPanel panelConflictConfCausa;
    private javax.swing.JPanel panelConflictConfCausaActual;
    private javax.swing.JPanel panelConflictConfDur;
    private javax.swing.JPanel panelConflictConfDurActual;
    private javax.swing.JPanel panelConflictConfElemento;
    private javax.swing.JPanel panelConflictConfElementoActual;
    private javax.swing.JPanel panelConflictConfHelp;
    private javax.swing.JPanel panelConflictConfModoFalla;
    private javax.swing.JPanel panelConflictConfModoFallaActual;
    private javax.swing.JPanel panelConflictConfOrden;
    private javax.swing.JPanel panelConflictConfOrdenActual;
    private javax.swing.JPanel panelCsvActual;
    private javax.swing.JPanel panelCsvContainer;
    private javax.swing.JPanel panelDecimalFormat;
    private javax.swing.JPanel panelDecimalFormatActual;
    private javax.swing.JPanel panelDefaultActual;
    private javax.swing.JPanel panelDefaultActualEquipment;
    private javax.swing.JPanel panelDefaultActualPlant;
    private javax.swing.JPanel panelDefaultConf;
    private javax.swing.JPanel panelDefaultConfEquipment;
    private javax.swing.JPanel panelDefaultConfPlant;
    private javax.swing.JPanel panelDiaryPeriod;
    private javax.swing.JPanel panelDiaryPeriodActual;
    private javax.swing.JPanel panelDurTol;
    private javax.swing.JPanel panelDurTolActual;
    private javax.swing.JPanel panelExportActual;
    private javax.swing.JPanel panelExportConf;
    private javax.swing.JPanel panelHtmlActual;
    private javax.swing.JPanel panelHtmlContainer;
    private javax.swing.JPanel panelInitialDate;
    private javax.swing.JPanel panelInitialDateActual;
    private javax.swing.JPanel panelLanguage;
    private javax.swing.JPanel panelLanguageActual;
    private javax.swing.JPanel panelLeftCorrection;
    private javax.swing.JPanel panelLeftCorrectionActual;
    private javax.swing.JPanel panelMainActual;
    private javax.swing.JPanel panelMainConf;
    private javax.swing.JPanel panelMessage;
    private javax.swing.JPanel panelMessage2;
    private javax.swing.JPanel panelMessage3;
    private javax.swing.JPanel panelMsg01;
    private javax.swing.JPanel panelMsg02;
    private javax.swing.JPanel panelOverlap;
    private javax.swing.JPanel panelOverlapTolerance;
    private javax.swing.JPanel panelPersistenceReadMode;
    private javax.swing.JPanel panelPersistenceReadModeActual;
    private javax.swing.JPanel panelPropagationType;
    private javax.swing.JPanel panelPropagationTypeActual;
    private javax.swing.JPanel panelReserve;
    private javax.swing.JPanel panelReserveActual;
    private javax.swing.JPanel panelReserveConf;
    private javax.swing.JPanel panelReserveConfActual;
    private javax.swing.JPanel panelSouth;
    private javax.swing.JPanel panelSpacer01;
    private javax.swing.JPanel panelSpacer02;
    private javax.swing.JPanel panelSupplyRate;
    private javax.swing.JPanel panelSupplyRateActual;
    private javax.swing.JPanel panelTextCsv;
    private javax.swing.JPanel panelTextHtml;
    private javax.swing.ButtonGroup problisticHighRisckButtonGroup;
    /**
     * Show-result choices, read in order by getExportAsk.
     */
    private javax.swing.JRadioButton radioAllwaysExport;
    private javax.swing.JRadioButton radioAskExport;
    /**
     * Propagation choices; this one is forced on in initValues, so it is always the selected one.
     */
    private javax.swing.JRadioButton radioComplete;
    /**
     * Read-mode choices, grouped in initValues; save needs one of them selected.
     */
    private javax.swing.JRadioButton radioDom;
    private javax.swing.JRadioButton radioNeverExport;
    private javax.swing.JRadioButton radioParcial;
    private javax.swing.JRadioButton radioSax;
    /**
     * Spin fields for the workday time, read as int values by getWorkdayTime.
     */
    private com.toedter.components.JSpinField spinnerHour;
    private com.toedter.components.JSpinField spinnerMinute;
    private com.toedter.components.JSpinField spinnerSecond;
    private javax.swing.JTabbedPane tabbedBase;
    private javax.swing.JTabbedPane tabbedDefault;
    private javax.swing.JTabbedPane tabbedExport;
    private javax.swing.JTabbedPane tabbedMain;
    /**
     * Top-level tabs indexed by GENERAL_TAB, EXPORT_TAB, BASE_TAB and DEFAULT_TAB.
     */
    private javax.swing.JTabbedPane tabbedPane;
    /**
     * Numeric fields parsed by save: this one and the four equipment defaults use two decimals.
     */
    private javax.swing.JTextField textAnnualBillingConf;
    private javax.swing.JTextField textAnnualOpHOurs;
    /**
     * Free-text program paths are filled by setText or the browse buttons and saved as typed.
     */
    private javax.swing.JTextField textCsvProg;
    /**
     * Tolerance fields are parsed by save with five decimals.
     */
    private javax.swing.JTextField textDurTol;
    private javax.swing.JTextField textHtmlProg;
    private javax.swing.JTextField textMtbfConf;
    private javax.swing.JTextField textMttiConf;
    private javax.swing.JTextField textMttrConf;
    private javax.swing.JTextField textOpTimeConf;
    private javax.swing.JTextField textOverlapTol;
    /**
     * Supply rate as a percentage, parsed with two decimals.
     */
    private javax.swing.JTextField textSupplyRate;
    // End of variables declaration//GEN-END:variables
}
