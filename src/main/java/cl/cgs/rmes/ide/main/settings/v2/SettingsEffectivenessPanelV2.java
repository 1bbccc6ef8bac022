/*
 * Edits the OEE and FPN effectiveness models of a ConfigurationEffectiveness buffer as plain text,
 * one prefixed entry per line, beside a read-only HTML help pane. updateForm loads each model from
 * the buffer, or from a built-in model when the item is missing, turning the stored ';' separators
 * into line breaks. verify parses both text areas with EffectivenessDefaultModelParser and writes
 * each model back in ';' form, raising SettingsException on empty or unparsable text. The Preview
 * buttons parse a text area the same way and chart it in a modal dialog without touching the
 * buffer. The default button restores generic and then flavor defaults before refreshing the form.
 */
package cl.cgs.rmes.ide.main.settings.v2;

import cl.cgs.rmes.calculators.oee.OeeChartPanel;
import cl.cgs.rmes.calculators.oee.configurator.EffectivenessDefaultModelParser;
import cl.cgs.rmes.calculators.oee.configurator.EffectivenessDefaultModelParserException;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessReport;
import cl.cgs.rmes.ide.main.settings.EventBus;
import cl.cgs.rmes.ide.main.settings.SettingsException;
import cl.cgs.rmes.ide.main.settings.SettingsPanelInterface;
import cl.cgs.rmes.ide.main.settings.SettingsUpdateDescriptionMouseAdapter;
import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.properties.ConfigurationConstants;
import cl.cgs.rmes.properties.ConfigurationEffectiveness;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.conf.ConfigurationLoader;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;

public class SettingsEffectivenessPanelV2 extends javax.swing.JPanel implements SettingsPanelInterface, ConfigurationConstants {

    /**
     * eventBus receives the hover description of each editor and of the help pane; buffer is both
     * the source read by updateForm and the target written by verify and the default button.
     */
    private final EventBus eventBus;
    private final ConfigurationEffectiveness buffer;

    /**
     * initComponents must come first because the other two calls use the components it creates;
     * initValues ends by calling updateForm, which fills the text areas and the help pane.
     */
    public SettingsEffectivenessPanelV2(EventBus eventBus, ConfigurationEffectiveness buffer) {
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

        // Both editors share this monospaced 14-point font, so the one-character prefixes line up
        // down the column of entries.
        Font font = new Font("Monospaced", Font.PLAIN, 14);

        textareaOee.setFont(font);
        textareaFpn.setFont(font);

        updateForm();

    }

    public void stopEditing() {
    }

    /**
     * OEE is checked first: if it fails, FPN is neither parsed nor written, and if OEE passes but
     * FPN fails, the new OEE value has already been stored in the buffer.
     */
    public void verify() throws SettingsException {
        verifyEffectiveness(textareaOee, "OEE", "effectiveness.oee");
        verifyEffectiveness(textareaFpn, "FPN", "effectiveness.fpn");
    }

    /**
     * Works in three steps: rejects empty text, parses the text with a newline as the entry
     * separator, then stores the parsed model joined with ';', the same form updateForm later
     * splits. A parser error is rethrown as SettingsException prefixed with the model name, for
     * example "[FPN]: " followed by the parser's message.
     */
    private void verifyEffectiveness(JTextArea textarea, String name, String key) throws SettingsException {
        String text = textarea.getText();

        // Only a completely empty area is caught here; text made only of spaces or blank lines
        // goes on to the parser.
        if (text.isEmpty()) {
            throw new SettingsException("[" + name + "]: " + Keys.get("Texto_vacio"));
        }

        EffectivenessDefaultModelParser parser = new EffectivenessDefaultModelParser();

        try {
            parser.parse(name, text, "\n");
            buffer.get(key).setValue(parser.getModel().toString(";"));
        } catch (EffectivenessDefaultModelParserException ex) {
            throw new SettingsException("[" + name + "]: " + ex.getMessage());
        }
    }

    public void updateForm() {
        String strValue;

        // A missing item falls back to this built-in model. It differs from the FPN fallback only
        // in where the '*' start marker sits: here it is on TPOS, there on TCAL.
        strValue = buffer.get("effectiveness.oee") != null ? buffer.get("effectiveness.oee").getValue(String.class)
                : "=TCAL;-PPP;-EFF;=TCALEF;-DCE;-DDL;-DAAB;-DAAR;*TPOS;-MC;-MP;-MPO;-MI;-MPC;-MO;-MGP;=TDISPM;-MCA;=TDISP;-DO;-DONP;-CP;-DNC;=TOPE;-OD;-ODNP;=TUSO;-CALIDAD;-PPR;-ONP;=TR";

        // replaceAll takes a regex, but ';' has no special meaning in one, so each semicolon
        // becomes a line break: "=TCAL;-PPP" is shown as the two lines "=TCAL" and "-PPP".
        strValue = strValue.replaceAll(";", "\n");

        textareaOee.setText(strValue);
        // Moving the caret to 0 after setText scrolls the area back to its first line.
        textareaOee.setCaretPosition(0);

        strValue = buffer.get("effectiveness.fpn") != null ? buffer.get("effectiveness.fpn").getValue(String.class)
                : "*TCAL;-PPP;-EFF;=TCALEF;-DCE;-DDL;-DAAB;-DAAR;=TPOS;-MC;-MP;-MPO;-MI;-MPC;-MO;-MGP;=TDISPM;-MCA;=TDISP;-DO;-DONP;-CP;-DNC;=TOPE;-OD;-ODNP;=TUSO;-CALIDAD;-PPR;-ONP;=TR";

        strValue = strValue.replaceAll(";", "\n");

        textareaFpn.setText(strValue);
        textareaFpn.setCaretPosition(0);

        // This help HTML is display only; nothing in this class checks the restrictions it lists,
        // and invalid text is caught only through the parser's exceptions in verify and preview.
        StringBuilder sb = new StringBuilder();

        sb.append("<html>");
        sb.append("<h2>Configurador OEE/FPN</h2>");
        sb.append("<h3>Descripcion</h3>");
        sb.append("Cada linea debe seguir el formato:");
        sb.append("<br>");
        sb.append("<code>[prefijo][valor]</code>");
        sb.append("<br>");
        sb.append("<br>");
        sb.append("donde [prefijo] es un caracter que puede ser: ");
        sb.append("<ul>");
        sb.append("<li>'=':para definir un tiempo");
        sb.append("<li>'*':para definir un tiempo como inicial");
        sb.append("<li>'-':para definir un tipo o variable");
        sb.append("</ul>");
        sb.append("y [valor]" + " puede ser Kpis, Tipos o Variables.");
        sb.append("<br>");
        sb.append("<br>");
        sb.append("Por ejemplo, lo siguiente es valido:");
        sb.append("<br>");
        sb.append("<code>=TCAL</code>");
        sb.append("<h3>Kpis, Tipos y Variables</h3>");
        sb.append("Los Kpis soportados son: ");
        sb.append("<ul>");
        sb.append("<li>TCAL: Tiempo Calendario");
        sb.append("<li>TCALEF: Tiempo Calendario Efectivo");
        sb.append("<li>TPOS: Tiempo Posible");
        sb.append("<li>TDISPM: Tiempo Disponible Mecanico");
        sb.append("<li>TDISPF: Tiempo Disponible Fisico");
        sb.append("<li>TDISP: Tiempo Disponible");
        sb.append("<li>TOPE: Tiempo Operativo");
        sb.append("<li>TUSO: Tiempo de Uso");
        sb.append("<li>TPPR: Tiempo Performance");
        sb.append("</ul>");
        sb.append("Los Tipos pueden ser cualquier tipo de falla definido en la version.");
        sb.append("<br>");
        sb.append("<br>");
        sb.append("Las Variables soportadas son:");
        sb.append("<ul>");
        sb.append("<li>CALIDAD");
        sb.append("<li>RENDIMIENTO");
        sb.append("</ul>");
        sb.append("<h3>Restricciones</h3>");
        sb.append("<ul>");
        sb.append("<li>La primera linea debe ser siempre '=TCAL' o '*TCAL'");
        sb.append("<li>La ultima linea debe ser siempre un Kpi");
        sb.append("<li>Debe existir solo un Kpi asignado como 'Primer Kpi' (prefijo '*')");
        sb.append("<li>Todas las lineas deben tener el formato <code>[prefijo][valor]</code>");
        sb.append("</ul>");
        sb.append("</html>");

        textpane.setContentType("text/html");
        textpane.setText(sb.toString());
        // The pane is read-only so the help cannot be edited, yet it still gets its own hover
        // description below.
        textpane.setEditable(false);
        textpane.setCaretPosition(0);

        // Each hover text is built in a fresh StringBuilder and passed, together with the shared
        // eventBus, to a SettingsUpdateDescriptionMouseAdapter on its component.
        sb = new StringBuilder();

        sb.append("<html>");
        sb.append("<h3>Instrucciones Configuracion OEE/FPN</h3>");
        sb.append("</html>");

        textpane.addMouseListener(new SettingsUpdateDescriptionMouseAdapter(eventBus, sb.toString()));

        sb = new StringBuilder();

        sb.append("<html>");
        sb.append("<h3>Configuracion OEE</h3>");
        sb.append("</html>");

        textareaOee.addMouseListener(new SettingsUpdateDescriptionMouseAdapter(eventBus, sb.toString()));

        sb = new StringBuilder();

        sb.append("<html>");
        sb.append("<h3>Configuracion FPN</h3>");
        sb.append("</html>");

        textareaFpn.addMouseListener(new SettingsUpdateDescriptionMouseAdapter(eventBus, sb.toString()));
    }

    public JComponent toComponent() {
        return this;
    }

    /**
     * Charts the current, possibly unsaved text so a model can be checked before verify stores it.
     * Empty text and parse errors end in a warning on the enclosing window instead of an
     * exception, and the buffer is never written.
     */
    private void preview(String name, JTextArea textarea) {

        // The enclosing window serves as owner of both the warnings and the preview dialog.
        Window window = UtilitiesGUI.findWindow(this);

        String strModel = textarea.getText();

        if (strModel.isEmpty()) {
            Utilities.showWarn(window, "[" + name + "]: Texto vacio");
            return;
        }

        try {

            EffectivenessDefaultModelParser loader = new EffectivenessDefaultModelParser();
            loader.parse(name, strModel, "\n");

            EffectivenessReport report = loader.getModel().toReport();

            // APPLICATION_MODAL makes setVisible below block until the dialog is closed, so the
            // editor can be used again only after the chart is dismissed.
            JDialog dialog = new JDialog(window, name, Dialog.ModalityType.APPLICATION_MODAL);

            dialog.setIconImage(new ImageIcon(getClass().getResource("/icons/16x16/mes.png")).getImage());
            dialog.getContentPane().setLayout(new BorderLayout());

            OeeChartPanel panel = new OeeChartPanel();

            panel.updateFormPreview(report, 24.0, 1);
            panel.autoRange();

            dialog.getContentPane().add(panel, BorderLayout.CENTER);

            dialog.setSize(800, 600);
            // Passing null centers the dialog on the screen rather than over the settings window.
            dialog.setLocationRelativeTo(null);
            dialog.setVisible(true);

        } catch (EffectivenessDefaultModelParserException ex) {
            Utilities.showWarn(window, "[" + name + "]: " + ex.getMessage());
        }
    }

    private void initComponents() {

        panelSectionDesc = new JPanel();
        splitCenter = new JSplitPane();
        panelCenter = new JPanel();
        split = new JSplitPane();
        jPanel1 = new JPanel();
        jPanel4 = new JPanel();
        jLabel2 = new JLabel();
        buttonPreviewOee = new JButton();
        jScrollPane2 = new JScrollPane();
        textareaOee = new JTextArea();
        jPanel2 = new JPanel();
        jPanel3 = new JPanel();
        jLabel1 = new JLabel();
        buttonPreviewFpn = new JButton();
        jScrollPane1 = new JScrollPane();
        textareaFpn = new JTextArea();
        panelHelpArea = new JPanel();
        jScrollPane3 = new JScrollPane();
        textpane = new JTextPane();
        panelButtonsArea = new JPanel();
        panelLeft = new JPanel();
        buttonDefault = new JButton();
        panelRight = new JPanel();

        setLayout(new BorderLayout());
        add(panelSectionDesc, BorderLayout.NORTH);

        // splitCenter puts the editors on the left and the help pane on the right; inside the
        // editors, split places OEE on the left and FPN on the right, with its divider starting
        // 200 pixels in.
        splitCenter.setDividerLocation(400);

        panelCenter.setLayout(new BoxLayout(panelCenter, BoxLayout.Y_AXIS));

        split.setDividerLocation(200);
        // 2147483647 is Integer.MAX_VALUE, so in the vertical BoxLayout the editor split is capped
        // at 400 pixels wide but may grow to any height.
        split.setMaximumSize(new Dimension(400, 2147483647));

        jPanel1.setLayout(new BorderLayout());

        jLabel2.setText("OEE");
        jPanel4.add(jLabel2);

        buttonPreviewOee.setText("Preview");
        buttonPreviewOee.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonPreviewOeeActionPerformed(evt);
            }
        });
        jPanel4.add(buttonPreviewOee);

        jPanel1.add(jPanel4, BorderLayout.NORTH);

        textareaOee.setColumns(20);
        textareaOee.setRows(5);
        jScrollPane2.setViewportView(textareaOee);

        jPanel1.add(jScrollPane2, BorderLayout.CENTER);

        split.setLeftComponent(jPanel1);

        jPanel2.setLayout(new BorderLayout());

        jLabel1.setText("FPN");
        jPanel3.add(jLabel1);

        buttonPreviewFpn.setText("Preview");
        buttonPreviewFpn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonPreviewFpnActionPerformed(evt);
            }
        });
        jPanel3.add(buttonPreviewFpn);

        jPanel2.add(jPanel3, BorderLayout.NORTH);

        textareaFpn.setColumns(20);
        textareaFpn.setRows(5);
        jScrollPane1.setViewportView(textareaFpn);

        jPanel2.add(jScrollPane1, BorderLayout.CENTER);

        split.setRightComponent(jPanel2);

        panelCenter.add(split);

        splitCenter.setLeftComponent(panelCenter);

        panelHelpArea.setPreferredSize(new Dimension(500, 24));
        panelHelpArea.setLayout(new BoxLayout(panelHelpArea, BoxLayout.LINE_AXIS));

        jScrollPane3.setViewportView(textpane);

        panelHelpArea.add(jScrollPane3);

        splitCenter.setRightComponent(panelHelpArea);

        add(splitCenter, BorderLayout.CENTER);

        panelButtonsArea.setLayout(new BorderLayout());

        // This placeholder is replaced with Keys.Defecto by initI18NResources, which the
        // constructor runs right after initComponents.
        buttonDefault.setText("<Defecto>");
        buttonDefault.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonDefaultActionPerformed(evt);
            }
        });
        panelLeft.add(buttonDefault);

        panelButtonsArea.add(panelLeft, BorderLayout.WEST);

        panelButtonsArea.add(panelRight, BorderLayout.EAST);

        add(panelButtonsArea, BorderLayout.PAGE_END);
    }

    /**
     * Defaults are loaded in two layers. Generic defaults are applied first, then the active
     * flavor's defaults are placed on top.
     */
    private void buttonDefaultActionPerformed(ActionEvent evt) {
        int option = ModalSuite.showYesNoDialog(null, Keys.get("Se_perderan_los_cambios_realizados_en_la_seccion_actual") + "\n" + Keys.get("Desea_continuar?"), Keys.Advertencia);
        // Only YES changes anything; NO or closing the dialog leaves the buffer and both text
        // areas as they are, unsaved edits included.
        if (option == JOptionPane.YES_OPTION) {
            buffer.reloadDefaults();

            Flavor flavor = MainConfig.getInstance().getActualFlavor();

            // With no active flavor, only the generic defaults set by reloadDefaults remain.
            if (flavor != null) {
                Configuration flavorDefaults = ConfigurationLoader.load(flavor);
                // ConfigurationLoader.load returns the flavor's whole configuration, and only its
                // effectiveness part is passed to the buffer.
                buffer.update(flavorDefaults.getConfigurationEffectiveness());
            }
            // Redraws both text areas from the buffer, discarding any text typed since the last
            // verify.
            updateForm();
        }
    }

    private JButton buttonDefault;
    private JButton buttonPreviewFpn;
    private JButton buttonPreviewOee;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JPanel panelButtonsArea;
    private JPanel panelCenter;
    private JPanel panelHelpArea;
    private JPanel panelLeft;
    private JPanel panelRight;
    private JPanel panelSectionDesc;
    private JSplitPane split;
    private JSplitPane splitCenter;
    /**
     * These two areas hold the editable model text, one entry per line, and are the only inputs
     * read by verify and by preview.
     */
    private JTextArea textareaFpn;
    private JTextArea textareaOee;
    private JTextPane textpane;

    /**
     * Each preview handler passes the name used as dialog title and warning prefix, plus the text
     * area to parse.
     */
    private void buttonPreviewOeeActionPerformed(ActionEvent evt) {
        preview("OEE", textareaOee);
    }

    private void buttonPreviewFpnActionPerformed(ActionEvent evt) {
        preview("FPN", textareaFpn);
    }
}
