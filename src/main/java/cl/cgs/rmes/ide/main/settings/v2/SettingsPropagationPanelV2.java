/*
 * Shows a Swing settings panel that edits failure-propagation parameters held in a shared
 * ConfigurationPropagation buffer. The constructor builds the outer layout, fills the center panel
 * row by row, and then calls updateForm to copy the buffer's values into the widgets. The
 * checkboxes write their state back to the buffer as soon as they are toggled, while the tolerance
 * field and radio groups are handed property objects taken from the buffer. Hovering over a widget
 * sends its HTML description through the event bus. The default button asks for confirmation,
 * reloads the buffer's defaults and refreshes the form.
 */
package cl.cgs.rmes.ide.main.settings.v2;

import cl.cgs.rmes.historicCore.PropagationVersion;
import cl.cgs.rmes.historicCore.interfacesRf.FractionProcessorType;
import cl.cgs.rmes.ide.main.settings.EventBus;
import cl.cgs.rmes.ide.main.settings.SettingsException;
import cl.cgs.rmes.ide.main.settings.SettingsPanelInterface;
import cl.cgs.rmes.ide.main.settings.SettingsUpdateDescriptionMouseAdapter;
import cl.cgs.rmes.properties.ConfigurationConstants;
import cl.cgs.rmes.properties.ConfigurationPropagation;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.form.RmesHItem;
import cl.cgs.rmes.utilities.components.form.RmesHPanel;
import cl.cgs.rmes.utilities.components.form.RmesRadioButtonGroup;
import cl.cgs.rmes.utilities.components.form.RmesTextField;
import cl.cgs.rmes.utilities.components.form.RuleGreaterThanOrEqualsTo;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;

public class SettingsPropagationPanelV2 extends JPanel implements SettingsPanelInterface, ConfigurationConstants {

  private String titleTolerancia = Keys.Tolerancia_para_duracion;
  private String titleReserva = Keys.get("Algoritmo_de_reserva");
  private String titleOdc = Keys.get("Comparador_por_fecha_original");
  private String titleVersion = Keys.get("Version_de_la_propagacion");
  private String titleFrac = Keys.get("Propagacion_en_fraccionamientos");

  /**
   * Parts are joined with "<br>" because the text is shown as HTML once buildFullDesc wraps it
   * with a heading.
   */
  private String descTolerancia = Keys.get("Para_indicadores_de_operacion,_no_considerar_detenciones_con_duracion_menor_a_la_configurada")
          + "<br>"
          + Keys.get("No_se_aplica_para_indicadores_de_produccion_Disponibilidad_Utilizacion_o_similares");

  private String descReserva = Keys.get("Activar_algoritmo_para_calculo_de_detenciones_en_reserva")
          + "<br>"
          + Keys.get("Los_elementos_configurados_en_linea_propagaran_sus_fallas_hacia_sus_hermanos");

  private String descOdc = Keys.get("Para_configuracion_en_linea,_activar_comparacion_de_fallas_por_fecha_original");

  private String descVersion10 = "Version 1.0: " + Keys.get2("Primera version del algoritmo. Utiliza jerarquias de propagacion diferentes a las actuales");
  private String descVersion20 = "Version 2.0: " + Keys.get2("Version actual con mejor performance y criterios actualizados");

  private String descFracPonderacion = Keys.get("Tratamientos_de_los_impactos_de_las_detenciones_en_sistemas_fraccionados")
          + "<br>"
          + Keys.get("Ponderacion") + ": " + Keys.get("Se_corrige_el_impacto_de_todas_las_detenciones_para_que_la_sumatoria_sea_100%");

  private String descFracConsumo = Keys.get("Tratamientos_de_los_impactos_de_las_detenciones_en_sistemas_fraccionados")
          + "<br>"
          + Keys.get("Consumo") + ": " + Keys.get("Se_jerarquizan_las_detenciones_y_se_consideran_solo_las_primeras_hasta_sumar_100%");

  private EventBus eventBus;
  /**
   * Shared with the caller and edited in place, so changes made here are visible through the same
   * buffer without a separate save step.
   */
  private ConfigurationPropagation buffer;
  /**
   * Every row's label uses this left offset and width, which keeps the input widgets lined up in
   * one column.
   */
  private int titleX = 30;
  private int titleWidth = 250;

  private RmesTextField textDuration;
  private JCheckBox checkReserve, checkOdc;
  private RmesRadioButtonGroup groupVersion;
  private RmesRadioButtonGroup groupFraction;
  private JButton buttonDefault;
  private JPanel panelButtons;
  private JPanel panelCenter;
  private JPanel panelSectionDesc;

  /**
   * initComponents must run first, because initI18NResources and initValues use buttonDefault and
   * panelCenter, which are still null until it creates them.
   */
  public SettingsPropagationPanelV2(EventBus eventBus, ConfigurationPropagation buffer) {
    this.eventBus = eventBus;
    this.buffer = buffer;
    initComponents();
    initI18NResources();
    initValues();
  }

  private void initI18NResources() {
    buttonDefault.setText(Keys.Defecto);
  }

  /**
   * Rows appear top to bottom in the order they are added, since panelCenter uses a vertical
   * BoxLayout. updateForm runs last because it reads every widget that the init methods create.
   */
  private void initValues() {

    panelCenter.add(new RmesHPanel(new RmesHItem(Keys.get("Parametros_para_algoritmo_de_propagacion_de_fallas"))));
    panelCenter.add(new RmesHPanel(new RmesHItem(new JSeparator(), 500)));

    initToleranceUi();
    initReserveUi();
    initOdcUi();
    panelCenter.add(Box.createVerticalStrut(10));
    initVersionUi();
    panelCenter.add(Box.createVerticalStrut(10));
    initFractionTypeUi();
    updateForm();

  }

  private void initToleranceUi() {

    textDuration = new RmesTextField(buffer.getProperty("propagation.duration.tolerance"), 10, 4);
    textDuration.addMouseListener(new SettingsUpdateDescriptionMouseAdapter(eventBus, buildFullDesc(titleTolerancia, descTolerancia)));
    panelCenter.add(new RmesHPanel(new RmesHItem[]{new RmesHItem(titleX, titleTolerancia, titleWidth), new RmesHItem(textDuration)}));

  }

  private void initReserveUi() {
    checkReserve = new JCheckBox();
    checkReserve.setSelected(buffer.isReserveActive());
    checkReserve.addMouseListener(new SettingsUpdateDescriptionMouseAdapter(eventBus, buildFullDesc(titleReserva, descReserva)));
    // The selection goes straight into the buffer on each click, with no confirmation or later
    // verify step.
    checkReserve.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buffer.setReserveActive(checkReserve.isSelected());
      }
    });
    panelCenter.add(new RmesHPanel(new RmesHItem[]{new RmesHItem(titleX, titleReserva, titleWidth), new RmesHItem(checkReserve)}));
  }

  private void initOdcUi() {
    checkOdc = new JCheckBox();
    checkOdc.setSelected(buffer.isOdcActive());
    checkOdc.addMouseListener(new SettingsUpdateDescriptionMouseAdapter(eventBus, buildFullDesc(titleOdc, descOdc)));
    checkOdc.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buffer.setOdcActive(checkOdc.isSelected());
      }
    });
    panelCenter.add(new RmesHPanel(new RmesHItem[]{new RmesHItem(titleX, titleOdc, titleWidth), new RmesHItem(checkOdc)}));
  }

  private void initVersionUi() {
    groupVersion = new RmesRadioButtonGroup(buffer.getProperty("propagation.version"), PropagationVersion.values());
    // Descriptions are bound by index: the first radio button gets the 1.0 text and the second
    // gets the 2.0 text. The order of PropagationVersion.values() therefore decides which text
    // each button shows, and at least two constants are needed.
    groupVersion.get(0).addMouseListener(new SettingsUpdateDescriptionMouseAdapter(eventBus, buildFullDesc(titleVersion, descVersion10)));
    groupVersion.get(1).addMouseListener(new SettingsUpdateDescriptionMouseAdapter(eventBus, buildFullDesc(titleVersion, descVersion20)));
    panelCenter.add(new RmesHPanel(new RmesHItem[]{new RmesHItem(titleX, titleVersion, titleWidth), new RmesHItem(groupVersion.get(0))}));
    // An empty label keeps the second radio button aligned under the first while showing the title
    // only once.
    panelCenter.add(new RmesHPanel(new RmesHItem[]{new RmesHItem(titleX, "", titleWidth), new RmesHItem(groupVersion.get(1))}));

  }

  private void initFractionTypeUi() {
    groupFraction = new RmesRadioButtonGroup(buffer.getProperty("propagation.fraction.processor.type"), FractionProcessorType.values());
    // As with the version group, index 0 gets the weighting text and index 1 gets the consumption
    // text, following the order of FractionProcessorType.values().
    groupFraction.get(0).addMouseListener(new SettingsUpdateDescriptionMouseAdapter(eventBus, buildFullDesc(titleFrac, descFracPonderacion)));
    groupFraction.get(1).addMouseListener(new SettingsUpdateDescriptionMouseAdapter(eventBus, buildFullDesc(titleFrac, descFracConsumo)));
    panelCenter.add(new RmesHPanel(new RmesHItem[]{new RmesHItem(titleX, titleFrac, titleWidth), new RmesHItem(groupFraction.get(0))}));
    panelCenter.add(new RmesHPanel(new RmesHItem[]{new RmesHItem(titleX, "", titleWidth), new RmesHItem(groupFraction.get(1))}));
  }

  /**
   * For example, title "T" and desc "D" give "<h3><font color='blue'>T</h3>D", so the title is
   * shown as a blue heading above the description.
   */
  private String buildFullDesc(String title, String desc) {
    return "<h3><font color='blue'>" + title + "</h3>" + desc;
  }

  public void stopEditing() {
  }

  public void verify() throws SettingsException {
  }

  /**
   * Pulls the current buffer state into every widget. It is used once at construction and again
   * after defaults are reloaded, so the form matches the buffer after a reset.
   */
  public void updateForm() {
    textDuration.setValue(buffer.getProperty("propagation.duration.tolerance").getValue());
    // Attaches a rule on the tolerance field that rejects values below 0.
    textDuration.addRule(new RuleGreaterThanOrEqualsTo(0));
    checkReserve.setSelected(buffer.isReserveActive());
    checkOdc.setSelected(buffer.isOdcActive());
    groupFraction.setValue(buffer.getFractionProcessorType());
    groupVersion.setValue(buffer.getPropagationVersion());
  }

  /**
   * The panel itself is the component handed to whatever hosts the settings sections.
   */
  public JComponent toComponent() {
    return this;
  }

  /**
   * Sets up a BorderLayout: the description panel is placed at the top, the rows of settings in
   * the center, and the default button in a left-aligned row at the bottom.
   */
  private void initComponents() {
    panelSectionDesc = new JPanel();
    panelCenter = new JPanel();
    panelButtons = new JPanel();
    buttonDefault = new JButton();

    setLayout(new BorderLayout());
    add(panelSectionDesc, BorderLayout.NORTH);

    panelCenter.setLayout(new BoxLayout(panelCenter, BoxLayout.Y_AXIS));

    add(panelCenter, BorderLayout.CENTER);

    panelButtons.setLayout(new FlowLayout(FlowLayout.LEFT));

    // Overwritten by initI18NResources, which the constructor calls right after this method.
    buttonDefault.setText("<Defecto>");
    buttonDefault.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        buttonDefaultActionPerformed(evt);
      }
    });
    panelButtons.add(buttonDefault);

    add(panelButtons, BorderLayout.PAGE_END);
  }

  /**
   * Only a YES answer resets the buffer. Any other answer, including closing the dialog, leaves
   * both the buffer and the form unchanged.
   */
  private void buttonDefaultActionPerformed(ActionEvent evt) {
    stopEditing();
    int option = ModalSuite.showYesNoDialog(null, Keys.get("Se_perderan_los_cambios_realizados_en_la_seccion_actual")
            + "\n" + Keys.get("Desea_continuar?"), Keys.Advertencia);
    if (option == JOptionPane.YES_OPTION) {
      // Defaults are loaded into the shared buffer first, then updateForm copies them into the
      // widgets. Calling them the other way round would leave the old values on screen.
      buffer.reloadDefaults();
      updateForm();
    }
  }

}
