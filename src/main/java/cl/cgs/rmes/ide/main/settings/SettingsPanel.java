/*
 * Swing panel for editing the application configuration in five tabs, all working on one private
 * copy of the global Configuration. Each tab panel gets the shared event bus and its own section
 * of that copy. Description events posted on the bus are shown as HTML in the pane below the tabs.
 * The copy can be reset to defaults, filled from the server, overlaid with a flavor's defaults or
 * loaded from an XML file, and each of these ends with updateForm so the tabs show the new values.
 * Only Apply copies it into the global Configuration and stores it; Upload sends it to the server
 * instead, after the tabs verify it.
 */
package cl.cgs.rmes.ide.main.settings;

import org.json.JSONObject;
import cl.cgs.engine.transportadores.EngineProperties;
import cl.cgs.rmes.ide.main.settings.v2.SettingsDetentionPanelV2;
import cl.cgs.rmes.ide.main.settings.v2.SettingsEffectivenessPanelV2;
import cl.cgs.rmes.ide.main.settings.v2.SettingsGeneralPanelV2;
import cl.cgs.rmes.ide.main.settings.v2.SettingsMetricPanelV2;
import cl.cgs.rmes.ide.main.settings.v2.SettingsPropagationPanelV2;
import cl.cgs.rmes.loginSuite.LoginSuite;
import cl.cgs.rmes.loginSuite.LoginSuiteManager;
import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.properties.values.FractionProcessorTypeConverter;
import cl.cgs.rmes.properties.values.PropagationVersionConverter;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.server.ConfigServer;
import cl.cgs.rmes.server.PlantExporterUtilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.conf.ConfigurationLoader;
import cl.cgs.rmes.utilities.style.ButtonSuite;

import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Calendar;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileFilter;

public class SettingsPanel extends JPanel {

    /**
     * Tab indices must match both the addTab order in initComponents and the positions in the
     * panels array, because titles, the selected tab and tab contents are all looked up by these
     * numbers.
     */
    public static final int TAB_GENERAL = 0;
    public static final int TAB_DETENTION = 1;
    public static final int TAB_PROPAGATION = 2;
    public static final int TAB_METRIC = 3;
    public static final int TAB_EFFECTIVENESS = 4;

    private Window window;
    /**
     * Index of the tab selected at start; nothing changes it, so the General tab always opens
     * first.
     */
    private int tab = 0;
    /**
     * Working copy that all tabs edit; the global Configuration changes only when Apply merges
     * this copy back. It is declared before panels because field initializers run in declaration
     * order and panels reads its sections.
     */
    private final Configuration buffer = Configuration.getInstance().duplicate();
    /**
     * Folder where the open and save file choosers start; each approved choice moves it to the
     * parent folder of the chosen file.
     */
    private File lastHiddenFolder = new File("/home/jdoe/trabajo/acme/desarrollo/products/rmes/home/conf-custom");
    //eventos
    private EventBus eventBus = new EventBus();

    private Date propDate;
    private String propUser;

    /**
     * One panel per tab, each stored at the index of its TAB_ constant; all share the event bus,
     * which is initialized above so it is not null here, and each receives the matching section of
     * buffer.
     */
    private SettingsPanelInterface[] panels = new SettingsPanelInterface[]{
        new SettingsGeneralPanelV2(eventBus, buffer.getConfigurationGeneral()),
        new SettingsDetentionPanelV2(eventBus, buffer.getConfigurationDetention()),
        new SettingsPropagationPanelV2(eventBus, buffer.getConfigurationPropagation()),
        new SettingsMetricPanelV2(eventBus, buffer.getConfigurationMetric()),
        new SettingsEffectivenessPanelV2(eventBus, buffer.getConfigurationEffectiveness())
    };

    public SettingsPanel() {
        // Leaves window null, and the dialogs shown here then get null as their parent.
        this(null);
    }

    public SettingsPanel(Window window) {
        this.window = window;
        // initComponents must run first, because the later steps set texts on, add contents to and
        // hide components that it creates.
        initComponents();
        initI18NResources();
        initValues();
        initAuth();
    }

    /**
     * Hides buttons by profile level: upload needs at least 4 and sync at least 2, so profile 3
     * can sync but not upload. With no login the buttons stay visible and their handlers report
     * the missing session.
     */
    private void initAuth() {
        LoginSuite loginRmes = LoginSuiteManager.getInstance().getLoginRmes();
        if (loginRmes == null) {
            return;
        }

        // Profile thresholds here only hide the buttons; the upload handler repeats a profile
        // check of its own, while the sync handler only checks that a login exists.
        if (loginRmes.getUserPerfil() < 4) {
            btnUpload.setVisible(false);
        }
        if (loginRmes.getUserPerfil() < 2) {
            btnSync.setVisible(false);
        }
    }

    private void initI18NResources() {
        buttonApply.setText(Keys.Aplicar);
        buttonDefault.setText(Keys.get("Defecto_Global"));
        // Titles are set by index and replace the placeholder titles that initComponents added in
        // the same order; the OEE/FPN title is not translated.
        tabbed.setTitleAt(TAB_GENERAL, Keys.General);
        tabbed.setTitleAt(TAB_DETENTION, Keys.get("Lectura_de_detenciones"));
        tabbed.setTitleAt(TAB_PROPAGATION, Keys.get("Propagacion"));
        tabbed.setTitleAt(TAB_METRIC, Keys.get("Metrica"));
        tabbed.setTitleAt(TAB_EFFECTIVENESS, "OEE/FPN");

        tabbed.setSelectedIndex(tab);
        Utilities.setTitledBorderText(scrollDesc, Keys.Descripcion);


    }

    private void initValues() {
        textpaneDesc.setEditable(false);
        // HTML content type, so descriptions posted by the tabs are rendered as markup rather than
        // shown as raw text.
        textpaneDesc.setContentType("text/html");

        //propagandos el evento al componente principal
        eventBus.register(SettingsUpdateDescriptionEvent.class, new EventHandler<SettingsUpdateDescriptionEvent>() {

            @Override
            public void handle(SettingsUpdateDescriptionEvent event) {
                // Every posted description replaces the whole text of the pane, including the
                // empty string sent when the pointer leaves a component.
                getTextpaneDesc().setText(event.getDescription());
            }
        });
        // Tab contents come from panels by the same TAB_ index that was used for the titles.
        tabGeneral.add(panels[TAB_GENERAL].toComponent());
        tabDetention.add(panels[TAB_DETENTION].toComponent());
        tabPropagation.add(panels[TAB_PROPAGATION].toComponent());
        tabMetric.add(panels[TAB_METRIC].toComponent());
        tabEffectiveness.add(panels[TAB_EFFECTIVENESS].toComponent());
        //acciones
        UtilitiesGUI.addShortcut(this, new HiddenSettings());
        // Together with HiddenSettings above, these register three hidden actions as keyboard
        // shortcuts on this panel; each action's accelerator comes from its getValue override.
        UtilitiesGUI.addShortcut(this, new OpenSettings());
        UtilitiesGUI.addShortcut(this, new SaveSettings());
        //buttons
        ButtonSuite style = new ButtonSuite();
        // ButtonSuite styles sync, upload and apply; default and close keep the plain look.
        style.paintSyncronizeButton(btnSync);
        style.paintUploadButton(btnUpload);
        style.paintSaveButton(buttonApply);


    }

    /**
     * Used by the description handler registered in initValues.
     */
    public JTextPane getTextpaneDesc() {
        return textpaneDesc;
    }

    /**
     * Ends in-progress edits on every tab in array order; Apply and Upload call it before verify.
     */
    private void stopEditing() {
        for (SettingsPanelInterface panel : panels) {
            panel.stopEditing();
        }
    }

    /**
     * Asks each tab to validate its section; the first tab that throws ends the loop, so later
     * tabs are not checked and the caller shows that exception's message.
     */
    private void verify() throws SettingsException {
        for (SettingsPanelInterface panel : panels) {
            panel.verify();
        }
    }

    /**
     * Refreshes every tab from buffer; called after each action that replaces buffer contents
     * (defaults, sync, flavor overlay, file open).
     */
    private void updateForm() {
        for (SettingsPanelInterface panel : panels) {
            panel.updateForm();
        }
    }

    public JButton getButtonClose() {
        return buttonClose;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panelCenter = new javax.swing.JPanel();
        splitArea = new javax.swing.JSplitPane();
        tabbed = new javax.swing.JTabbedPane();
        tabGeneral = new javax.swing.JPanel();
        tabDetention = new javax.swing.JPanel();
        tabPropagation = new javax.swing.JPanel();
        tabMetric = new javax.swing.JPanel();
        tabEffectiveness = new javax.swing.JPanel();
        splitRight = new javax.swing.JPanel();
        scrollDesc = new javax.swing.JScrollPane();
        textpaneDesc = new javax.swing.JTextPane();
        panelButtonsArea = new javax.swing.JPanel();
        panelWest = new javax.swing.JPanel();
        buttonDefault = new javax.swing.JButton();
        panelEast = new javax.swing.JPanel();
        btnSync = new javax.swing.JButton();
        btnUpload = new javax.swing.JButton();
        buttonApply = new javax.swing.JButton();
        buttonClose = new javax.swing.JButton();

        setLayout(new java.awt.BorderLayout());

        panelCenter.setLayout(new java.awt.BorderLayout());

        // Vertical split, so the tabs sit above the description pane, with the divider 600 pixels
        // from the top.
        splitArea.setDividerLocation(600);
        splitArea.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);

        tabGeneral.setLayout(new javax.swing.BoxLayout(tabGeneral, javax.swing.BoxLayout.LINE_AXIS));
        // Placeholder titles; initI18NResources replaces them by index.
        tabbed.addTab("<General>", tabGeneral);

        tabDetention.setLayout(new javax.swing.BoxLayout(tabDetention, javax.swing.BoxLayout.LINE_AXIS));
        tabbed.addTab("<Lectura de Detenciones>", tabDetention);

        tabPropagation.setLayout(new javax.swing.BoxLayout(tabPropagation, javax.swing.BoxLayout.LINE_AXIS));
        tabbed.addTab("<Propagacion>", tabPropagation);

        tabMetric.setLayout(new javax.swing.BoxLayout(tabMetric, javax.swing.BoxLayout.LINE_AXIS));
        tabbed.addTab("<Metrica>", tabMetric);

        tabEffectiveness.setLayout(new javax.swing.BoxLayout(tabEffectiveness, javax.swing.BoxLayout.LINE_AXIS));
        tabbed.addTab("OEE/FPN", tabEffectiveness);

        splitArea.setLeftComponent(tabbed);

        splitRight.setLayout(new javax.swing.BoxLayout(splitRight, javax.swing.BoxLayout.LINE_AXIS));

        scrollDesc.setBorder(javax.swing.BorderFactory.createTitledBorder("<Descripcion>"));
        scrollDesc.setViewportView(textpaneDesc);

        splitRight.add(scrollDesc);

        splitArea.setRightComponent(splitRight);

        panelCenter.add(splitArea, java.awt.BorderLayout.CENTER);

        add(panelCenter, java.awt.BorderLayout.CENTER);

        panelButtonsArea.setLayout(new java.awt.BorderLayout());

        buttonDefault.setText("<Defecto_Global>");
        buttonDefault.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonDefaultActionPerformed(evt);
            }
        });
        panelWest.add(buttonDefault);

        panelButtonsArea.add(panelWest, java.awt.BorderLayout.WEST);

        btnSync.setText("Sync With Server");
        btnSync.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSyncActionPerformed(evt);
            }
        });
        panelEast.add(btnSync);

        btnUpload.setText("Upload To Server");
        btnUpload.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnUploadActionPerformed(evt);
            }
        });
        panelEast.add(btnUpload);

        buttonApply.setText("<Aplicar>");
        buttonApply.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonApplyActionPerformed(evt);
            }
        });
        panelEast.add(buttonApply);

        buttonClose.setText("<Close>");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelEast.add(buttonClose);

        panelButtonsArea.add(panelEast, java.awt.BorderLayout.EAST);

        add(panelButtonsArea, java.awt.BorderLayout.SOUTH);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Resets the buffer to global defaults and then overlays the current flavor's defaults. If
     * there is no flavor only the global defaults are used; the form is refreshed in both cases.
     */
    private void buttonDefaultActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonDefaultActionPerformed


        // Nothing changes unless the user answers Yes, and even then only buffer is reset; the
        // global Configuration stays as it was until Apply.
        int option = ModalSuite.showYesNoDialog(window,
                Keys.get("Se_perderan_los_cambios_realizados_en_todas_las_secciones") + "\n" + Keys.get("Desea_continuar?"),
                Keys.Advertencia);
        if (option == JOptionPane.YES_OPTION) {
            buffer.reloadDefaults();
            Flavor flavor = MainConfig.getInstance().getActualFlavor();
            if (flavor != null) {
                Configuration flavorDefaults = ConfigurationLoader.load(flavor);
                buffer.update(flavorDefaults);
            }
            updateForm();
        }

    }//GEN-LAST:event_buttonDefaultActionPerformed

    /**
     * Order matters: edits are ended, then every tab is verified, and only if no tab throws is
     * buffer merged into the global Configuration and written out with storeProperties. On a
     * SettingsException nothing global changes and the exception's user message is shown.
     */
    private void buttonApplyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonApplyActionPerformed
        try {
            stopEditing();
            verify();
            Configuration.getInstance().update(buffer);
            Configuration.getInstance().storeProperties();
            ModalSuite.showInfo(window, Keys.get("Datos_guardados"));
        } catch (SettingsException ex) {
            Utilities.showWarn(this, ex.getUserMsg());
        }
    }//GEN-LAST:event_buttonApplyActionPerformed

    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCloseActionPerformed
        window.dispose();

    }//GEN-LAST:event_buttonCloseActionPerformed

    /**
     * Sends buffer to the server as a JSON properties string. Edits are ended and every tab is
     * verified first; a failed verify shows its message and nothing is uploaded.
     */
    private void btnUploadActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnUploadActionPerformed

        LoginSuite loginRmes = LoginSuiteManager.getInstance().getLoginRmes();
        if (loginRmes == null) {
            ModalSuite.showWarn(null, Keys.get("Error_de_conexion"));
            return;
        }
        // Profiles 1, 2 and 3 are refused here; any other profile value goes on to the upload.
        if ((loginRmes.getUserPerfil() == 1) || (loginRmes.getUserPerfil() == 3) || (loginRmes.getUserPerfil() == 2)) {
            ModalSuite.showWarn(null, Keys.get("No_posee_los_permisos_necesarios_para_realizar_esta_accion"));
        } else {
            try {
                stopEditing();
                verify();
            } catch (SettingsException ex) {
                Utilities.showWarn(this, ex.getUserMsg());
                return;
            }

            // The wait cursor covers the server calls below and is set back to the default after
            // uploadProperties returns.
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            //transformamos a json        
            JSONObject json = new JSONObject(buffer.toMap());
            //le sumanamos el campo que se setead diferente
            PlantExporterUtilities util = new PlantExporterUtilities(this.getClass().getClassLoader(),
                    ConfigServer.getServerURL().getProviderURL());

            // The existing server record is fetched and only its properties string is replaced
            // below, so its other fields, such as the creation date, stay on the object that is
            // uploaded.
            EngineProperties properties = util.getProperties();

            // These two settings are written into the JSON as converter-formatted strings; put
            // replaces whatever buffer.toMap placed under the same keys.
            FractionProcessorTypeConverter fractionProcessorTypeConverter = new FractionProcessorTypeConverter();
            String fractionProcessorTypeFormatted = fractionProcessorTypeConverter.format(buffer.getConfigurationPropagation().getFractionProcessorType());

            json.put("propagation.fraction.processor.type", fractionProcessorTypeFormatted);
            //se integra la version para stringerla
            PropagationVersionConverter propagationVersionConverter = new PropagationVersionConverter();
            String propagationVersionFormatted = propagationVersionConverter.format(buffer.getConfigurationPropagation().getPropagationVersion());
            json.put("propagation.version", propagationVersionFormatted);

            properties.setPropertiesStr(json.toString());

            //date---user
            //informacion predeterminada
            if (properties.getCreated() == null) {
                // A record without a creation date gets one now; a record that already has one
                // keeps it and gets modification fields instead.
                properties.setCreated(Calendar.getInstance().getTime());
            } else {
                properties.setUserMod("-TEST-");
                properties.setDateMod(Calendar.getInstance().getTime());
            }
            //end predeterminadas        
            //actualizar

            boolean result = util.uploadProperties(properties);
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

            // A false result shows no message here.
            if (result) {
                ModalSuite.showInfo(window, Keys.get("Configuracion_guardada_en_servidor"));
            }

        }


    }//GEN-LAST:event_btnUploadActionPerformed

    /**
     * Needs only a login; profile limits come from initAuth hiding the button.
     */
    private void btnSyncActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSyncActionPerformed

        // confirmacion y revision de permisos
        LoginSuite loginRmes = LoginSuiteManager.getInstance().getLoginRmes();

        if (loginRmes == null) {
            ModalSuite.showWarn(null, Keys.get("Error_de_conexion"));
            return;
        }

        int option = ModalSuite.showYesNoDialog(window,
                Keys.get("Se_cargaran_los_valores_desde_la_base_de_datos") + "\n" + Keys.get("Desea_continuar"),
                Keys.Mensaje);

        if (option == JOptionPane.YES_OPTION) {
            // Only after confirmation, unsaved edits in all tabs are discarded: buffer goes back
            // to defaults and then takes the configuration parsed from the server's properties
            // string.
            buffer.reloadDefaults();

            //exportador para poder exportar las propiedades.
            PlantExporterUtilities util = new PlantExporterUtilities(
                    this.getClass().getClassLoader(),
                    ConfigServer.getServerURL().getProviderURL());

            // The properties string stored on the server record is parsed as a JSON object; a
            // string that is not valid JSON makes the JSONObject constructor throw.
            EngineProperties properties = util.getProperties();
            //reuperando y transformando a json
            JSONObject json = new JSONObject(properties.getPropertiesStr());
            // Parsed into a fresh Configuration first, so buffer changes only through update.
            Configuration syncConfig = new Configuration();
            //deserializamos al objeto
            syncConfig.loadFromJSON(json);
            //actualizamos el buffer
            buffer.update(syncConfig);

            updateForm();
        }



    }//GEN-LAST:event_btnSyncActionPerformed

    /**
     * Hidden shortcut that overlays one flavor's defaults on buffer. Unlike the Defaults button,
     * it does not reload the global defaults first, so current values remain wherever the flavor
     * sets nothing.
     */
    private class HiddenSettings extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            Flavor[] values = Flavor.values();
            // Sized for exactly two exclusions, so both Coloso and Xstrata must be Flavor
            // constants; seven flavors, for example, give a five-slot list.
            Flavor[] toSelect = new Flavor[values.length - 2];
            int j = 0;
            for (int i = 0; i < values.length; i++) {
                Flavor f = values[i];
                if (f != Flavor.Coloso && f != Flavor.Xstrata) {
                    toSelect[j++] = f;
                }
            }
            JList list = new JList<>(toSelect);
            // The list is wrapped in a scroll pane inside a plain OK/Cancel dialog.
            int response = JOptionPane.showConfirmDialog(SettingsPanel.this, new JScrollPane(list), "Seleccionar Metrica", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);

            // Cancel, closing the dialog, or OK with nothing selected all give null, and buffer is
            // left unchanged.
            Flavor flavor = (response == JOptionPane.OK_OPTION) ? (Flavor) list.getSelectedValue() : null;
            if (flavor != null) {
                Configuration flavorDefaults = ConfigurationLoader.load(flavor);
                System.out.println(flavorDefaults);
                buffer.update(flavorDefaults);
                updateForm();
            }
        }

        @Override
        public Object getValue(String key) {
            // Name, command key and accelerator (Ctrl+Shift+Alt+M) are supplied by this override
            // rather than stored with putValue; other keys fall through to the stored values.
            if (key.equals(Action.NAME)) {
                return Keys.get("Configuraciones segun Flavor");
            } else if (key.equals(Action.ACTION_COMMAND_KEY)) {
                return "hidden_flavor";
            } else if (key.equals(Action.ACCELERATOR_KEY)) {
                return KeyStroke.getKeyStroke("control shift alt M");
            }
            return super.getValue(key);
        }
    }

    /**
     * Hidden shortcut (Ctrl+Shift+Alt+O) that loads buffer from an XML file chosen by the user and
     * refreshes the tabs; the global Configuration is untouched until Apply.
     */
    private class OpenSettings extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            JFileChooser fc = new JFileChooser(lastHiddenFolder);
            FileFilter filter = new FileFilter() {

                @Override
                public boolean accept(File f) {
                    // Folders always pass so the user can navigate; a file passes only if its name
                    // has exactly one dot and the part after it is exactly xml, so plant.xml is
                    // listed but plant.XML and plant.v1.xml are not.
                    if (f.isFile()) {
                        String[] split = f.getName().split("\\.");
                        if (split.length == 2) {
                            String ext = split[1];
                            return ext.equals("xml");
                        }
                        return false;
                    }
                    return true;
                }

                @Override
                public String getDescription() {
                    return "Archivo de configuracion RMES (.xml)";
                }
            };
            fc.setFileFilter(filter);
            int response = fc.showOpenDialog(SettingsPanel.this);
            if (response == JFileChooser.APPROVE_OPTION) {
                File file = fc.getSelectedFile();
                // Remembers the folder so the next open or save dialog starts there.
                lastHiddenFolder = file.getParentFile();
                buffer.load(file);
                updateForm();
            }
        }

        @Override
        public Object getValue(String key) {
            if (key.equals(Action.NAME)) {
                return Keys.get("Abrir");
            } else if (key.equals(Action.ACTION_COMMAND_KEY)) {
                return "hidden_open";
            } else if (key.equals(Action.ACCELERATOR_KEY)) {
                return KeyStroke.getKeyStroke("control shift alt O");
            }
            return super.getValue(key);
        }
    }

    /**
     * Hidden shortcut (Ctrl+Shift+Alt+S) that writes buffer, including edits not yet applied, to
     * an XML file; it neither ends edits nor verifies the tabs first.
     */
    private class SaveSettings extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            JFileChooser fc = new JFileChooser(lastHiddenFolder);
            FileFilter filter = new FileFilter() {

                @Override
                public boolean accept(File f) {
                    // Same acceptance rule as in OpenSettings.
                    if (f.isFile()) {
                        String[] split = f.getName().split("\\.");
                        if (split.length == 2) {
                            String ext = split[1];
                            return ext.equals("xml");
                        }
                        return false;
                    }
                    return true;
                }

                @Override
                public String getDescription() {
                    return "Archivo de configuracion RMES (.xml)";
                }
            };
            fc.setFileFilter(filter);
            int response = fc.showSaveDialog(SettingsPanel.this);
            if (response == JFileChooser.APPROVE_OPTION) {
                File file = fc.getSelectedFile();
                lastHiddenFolder = file.getParentFile();
                // The chosen name is passed as typed; no .xml extension is added.
                buffer.store(file);
            }
        }

        @Override
        public Object getValue(String key) {
            if (key.equals(Action.NAME)) {
                return Keys.get("Guardar");
            } else if (key.equals(Action.ACTION_COMMAND_KEY)) {
                return "hidden_save";
            } else if (key.equals(Action.ACCELERATOR_KEY)) {
                return KeyStroke.getKeyStroke("control shift alt S");
            }
            return super.getValue(key);
        }
    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnSync;
    private javax.swing.JButton btnUpload;
    private javax.swing.JButton buttonApply;
    private javax.swing.JButton buttonClose;
    private javax.swing.JButton buttonDefault;
    private javax.swing.JPanel panelButtonsArea;
    private javax.swing.JPanel panelCenter;
    private javax.swing.JPanel panelEast;
    private javax.swing.JPanel panelWest;
    private javax.swing.JScrollPane scrollDesc;
    private javax.swing.JSplitPane splitArea;
    private javax.swing.JPanel splitRight;
    private javax.swing.JPanel tabDetention;
    private javax.swing.JPanel tabEffectiveness;
    private javax.swing.JPanel tabGeneral;
    private javax.swing.JPanel tabMetric;
    private javax.swing.JPanel tabPropagation;
    private javax.swing.JTabbedPane tabbed;
    private javax.swing.JTextPane textpaneDesc;
    // End of variables declaration//GEN-END:variables
}
