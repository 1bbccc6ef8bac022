package cl.cgs.rmes.main.core;

import cl.cge.nofuture.MarkFileException;
import cl.cgs.rmes.main.ExtensionFilter;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.server.ConfigServer;
import cl.cgs.rmes.server.LicenseImporterUtility;
import cl.cgs.rmes.server.URLSuite;
import cl.cgs.rmes.storage.StorageManager;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.LicenseUtils;
import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.cgs.rmes.utilities.style.ButtonSuite;
import cl.cgs.rmes.utilities.table.TableUtilities;
import cl.cgs.rmes.utilities.table.action.TableExportCsvAction;

import com.garvonix.licensegenerator.exception.LicenseException;
import com.garvonix.licensegenerator.exception.LicensesValidatorException;
import com.garvonix.licensegenerator.mac.core.Host;
import com.garvonix.licensegenerator.mac.core.HostException;
import com.garvonix.licensegenerator.mac.core.HostExtractor;
import com.garvonix.licensegenerator.mac.xml.XmlHostWriteException;
import com.garvonix.licensegenerator.mac.xml.XmlHostWriter;

import java.awt.Color;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.regex.Matcher;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

import org.apache.commons.io.FileUtils;

public class LicenseLoaderPanel extends javax.swing.JPanel{

    /**
     * Property name fired with new value true once a license has been installed; listeners added
     * through addPropertyChangeListener can use it to continue startup.
     */
    public static final String LICENCEAPROVED = "LICENCEAPROVED";

    /**
     * Extension passed to the ExtensionFilter that openFile adds to its chooser.
     */
    private static final String extensionLic = "lic";
    private static final String descriptionLic = Keys.Archivo_de_licencia;
    private static final String invalidLicenseMsg = Keys.Licencia_invalida_Por_favor_seleccione_una_licencia_valida;
    private static final String invalidMarkFileMsg = Keys.Fichero_de_marcas_de_tiempo_invalido_o_no_encontrado;
    /**
     * Exception shown in full by the "Ver Detalle" button; the no-argument constructor stores a
     * LicenseException with an empty message.
     */
    private final Exception e;
    /**
     * License file waiting to be installed; set by openFile or by a server download, and null
     * until one of them succeeds, which the Accept handler checks.
     */
    private File sourceFile;
    /**
     * Becomes true only after copyLicense installs a license; callers read it through
     * getStartSystem and may reset it through SetStartSystem.
     */
    private boolean startSystem = false;
    /**
     * Host data from HostExtractor; it stays null if extraction fails, and exportTo checks for
     * that before doing anything.
     */
    private Host host;
    private AdapterTableModel model;

    private URLSuite url;
    private StorageManager storageManager;


    /**
     * initComponents must run before initI18NResources, because the latter sets texts and a color
     * on components that initComponents creates. url must be assigned before initValues, which
     * reads its host and port.
     */
    public LicenseLoaderPanel() {
        e = new LicenseException("");
        initComponents();
        initI18NResources();

        url = ConfigServer.getServerURL();
        initValues();

    }

    /**
     * Same setup as the default constructor, but the given exception is the one the detail button
     * shows.
     */
    public LicenseLoaderPanel(Exception e) {
        this.e = e;
        initComponents();
        initI18NResources();

        url = ConfigServer.getServerURL();

        initValues();
    }

    /**
     * Replaces the designer's hard-coded Spanish texts with Keys values and widens the file field
     * from 10 to 30 columns. The days-left text comes from getLicenceDaysMsg, which also colors
     * labDaysLeft.
     */
    private void initI18NResources() {
        buttonAccept.setText(Keys.Validar);
        labelSearch.setText(Keys.Buscar+": ");
        labelInfo.setText(Keys.Seleccione_un_archivo_de_licencia);
        textFile.setColumns(30);
        labDaysLeft.setText(getLicenceDaysMsg());
    }

    /**
     * Loads the open-button icon from the classpath, shows the full version, then extracts the
     * host and fills the adapter table. Everything after getHost is inside the try, so on a
     * HostException only a stack trace is printed. In that case host stays null, the table keeps
     * the designer's four-row placeholder model, and the host name, server host and port fields
     * stay empty.
     */
    private void initValues() {
        buttonOpen.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/abrir.png")));
        labelFullVersion.setText(BasicsFeatures.getFullVersion());


        try {
            host = HostExtractor.getHost();
            model = new AdapterTableModel();
            model.setAdapters(host.getAdapterList());
            table.setModel(model);
            table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            TableUtilities.setDefaultActions(table);
            // getComponentPopupMenu returns null when no popup is set, so the CSV export item
            // depends on setDefaultActions having left a menu on the table.
            JPopupMenu popup = table.getComponentPopupMenu();
            popup.add(new TableExportCsvAction(table));
            TableColumnModel columnModel = table.getColumnModel();
            // Widths assume the adapter model has at least four columns; getColumn throws for a
            // missing index.
            columnModel.getColumn(0).setPreferredWidth(50);
            columnModel.getColumn(1).setPreferredWidth(350);
            columnModel.getColumn(2).setPreferredWidth(150);
            columnModel.getColumn(3).setPreferredWidth(50);
            textHostName.setText(host.getName());
            textServerHost.setText(url.getHost());
            textPort.setText(url.getPort());
        } catch (HostException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Installs sourceFile, and may only be used in installer mode; in any other run mode it throws
     * a RuntimeException that none of the catches below handle, so it reaches the calling event
     * handler. sourceFile must be non-null, as both button handlers ensure.
     */
    public void copyLicense(){

        try{

            RunMode runMode = MainConfig.getInstance().getRunMode();
            if (!runMode.isIntaller()) {
                throw new RuntimeException("Solo se debe entrar aqui con RunMode INSTALLER o UPDATER");
            }

            // Validation runs before the copy, so a file that fails the check never reaches the
            // license directory and the later steps are skipped.
            LicenseChecker.check(sourceFile);
            String destDir = LicenseChecker.getLicenseDir();

            // The file keeps its own name inside the license directory, and an existing writable
            // file of that name is overwritten. The source is deleted only after the copy returns,
            // because copy throws on failure and skips the delete; the result of delete is not
            // checked.
            copy(sourceFile, new File(destDir, sourceFile.getName()));
            sourceFile.delete();
            startSystem = true;
            firePropertyChange(LICENCEAPROVED, null, true);
            ModalSuite.showInfo(panelInfo, Keys.get("Licencia_cargada_exitosamente"));
            
        }catch(IOException ex){

            // I/O failures show the whole exception, while validation failures below show only a
            // fixed message from Keys.
            Utilities.showException(LicenseLoaderPanel.this, ex);
        }
        catch(LicenseException | LicensesValidatorException ex){

            Utilities.showError(LicenseLoaderPanel.this, invalidLicenseMsg);

        }catch(MarkFileException ex){
            Utilities.showError(LicenseLoaderPanel.this, invalidMarkFileMsg);
        }
    }

    /**
     * Checks readability and writability up front so each failure gets its own message, and only
     * then delegates to FileUtils.copyFile. Each failed check throws an IOException whose message
     * starts with "FileCopy: ".
     */
    public static void copy(File fromFile, File toFile) throws IOException {

        // Ensure that the source file exists and can be read
        if (!fromFile.canRead()) {
            throw new IOException("FileCopy: " + "source file is unreadable: "
                    + fromFile);
        }

        // Ensure that the destination is write-able, if the file exists
        if (toFile.exists() && !toFile.canWrite()) {
            throw new IOException("FileCopy: " + "destination file is unwriteable: " + toFile);
        }

        // Ensure that the directory the destination file lives in is write-able
        String parent = toFile.getParent();
        if (parent == null) { //File instance was created with "fileName" (no "/path/")
            parent = System.getProperty("user.dir");
        }
		// For example, toFile = new File("a.lic") has no parent, so the checks below apply to the
		// user.dir directory.
		File dir;
        dir = new File(parent);
        if (!dir.exists()) {
            throw new IOException("FileCopy: "
                    + "destination directory doesn't exist: " + parent);
        }
        if (dir.isFile()) {
            throw new IOException("FileCopy: "
                    + "destination is not a directory: " + parent);
        }
        if (!dir.canWrite()) {
            throw new IOException("FileCopy: "
                    + "destination directory is unwriteable: " + parent);
        }

		FileUtils.copyFile(fromFile, toFile);

           
        
    }

	/**
	 * Starts in the last folder saved in Configuration and offers a ".lic" filter; the chooser
	 * keeps its default accept-all filter as well. Cancelling leaves sourceFile and the text field
	 * as they were.
	 */
	private void openFile(){
		JFileChooser fc;
		fc = new JFileChooser(Configuration.getInstance().getLastFolder());
		fc.addChoosableFileFilter(new ExtensionFilter(extensionLic, descriptionLic));
		if(fc.showOpenDialog(this)==JFileChooser.APPROVE_OPTION){
			sourceFile=fc.getSelectedFile();
			textFile.setText(sourceFile.getAbsolutePath());
			// Stores the absolute path of the chosen file itself, not of its folder, and persists
			// it right away so the next chooser opens there.
			Configuration.getInstance().setLastFolder(sourceFile.getAbsolutePath());
			Configuration.getInstance().storeProperties();
		}
	}



    /**
     * Returns an empty string outside installer mode. Otherwise it takes the milliseconds until
     * the license expiration date and converts them to whole days, truncating toward zero. Below
     * 10 days it formats the "Quedan_%s_dias" message, for example 3.7 days gives 3. At 1 day or
     * fewer, including 0 or a negative count after expiry, the single-day message replaces it. At
     * 12 days the result stays empty.
     */
    private String getLicenceDaysMsg(){
        String daysLeft = "";
        try {
            if (!MainConfig.getInstance().getRunMode().isIntaller()) {
                return daysLeft;
            }
            Date currentDate = new Date();
            Date dateExp = DateFormatRmes.getInstance().parse(LicenseUtils.getLicense().getExpiration());
            Long diff = dateExp.getTime() - currentDate.getTime();
            long days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
            if( days < 10){
                daysLeft = String.format(Keys.get("Quedan_%s_dias_de_Licencia"), days);
            }
            // Only a count of exactly 1 turns the label red; every other count, including 0 and
            // negatives, sets it to black. This runs only on the installer path, so in other run
            // modes the label's color is left untouched.
            labDaysLeft.setForeground(days == 1  ?  Color.red : Color.black );
            daysLeft = days <= 1 ?  Keys.get("Queda_1_dia_de_Licencia") : daysLeft;
        } catch (LicenseException | ParseException ex) {     
            java.util.logging.Logger.getLogger(LicenseLoaderPanel.class.getName()).log(Level.SEVERE, null, ex);           
        }
        return daysLeft;
    }

	/**
	 * Lets the owner clear or force the flag that copyLicense sets after a successful install.
	 */
	public void SetStartSystem(boolean startSystem){
		this.startSystem = startSystem;
	}
	
	public boolean getStartSystem(){
		return startSystem;
	}

	/**
	 * Exposes the bottom button row so a containing dialog can place or restyle it.
	 */
	public JPanel getPanelButtons() {
		return panelButtons;
	}

	/**
	 * Hides the detail and export buttons, which leaves exportTo and the exception view with no
	 * button that reaches them here. It then applies ButtonSuite margins and styling to this
	 * panel, the Accept button and the button row.
	 */
	public void setSuite() {
		buttonSeeError.setVisible(false);
		buttonExport.setVisible(false);
		ButtonSuite style = new ButtonSuite();
		style.setMargin(this);
		style.paintBasicButton(buttonAccept);
		style.setPanelButtonsDimension(panelButtons);
	}

    /**
     * Writes the host to an XML file the user picks, using the host name typed in the field rather
     * than the extracted one. It warns and stops if no host was extracted or if the typed name
     * does not fully match Host.NAME_PATTERN.
     */
    private void exportTo()  {
        if(host!= null){

            String hostName = textHostName.getText();

            Matcher matcher = Host.NAME_PATTERN.matcher(hostName);
            if (!matcher.matches()) {
                Utilities.showWarn(LicenseLoaderPanel.this, "Nombre de Host no permitido. Se aceptan letras mayusculas y minusculas "
                        + "(sin acento), \nnumeros y los caracteres ' ' (espacio), '-' (guion) y '_' (guion bajo)");
                return;
            }

            // The shared host object is renamed before the save dialog opens, so it keeps the new
            // name even if the user then cancels.
            host.setName(hostName);
            JFileChooser fc = new JFileChooser();
            fc.addChoosableFileFilter(new javax.swing.filechooser.FileFilter() {
                @Override
                public boolean accept(File f) {
                    //obtener la extension y verificarla
                    if (f.isFile()) {
                        // The dot is escaped because split takes a regex. A file passes only if it
                        // splits into exactly two parts and the second is exactly "xml": "pc.xml"
                        // passes, while "my.pc.xml" and "pc.XML" do not.
                        String[] split = f.getName().split("\\.");
                        if (split != null && split.length == 2) {
                            return split[1].compareTo("xml") == 0;
                        } else {
                            return false;
                        }
                    } else {
                        // Directories are always accepted so the user can still browse through
                        // them in the dialog.
                        return true; //ejemplo de directorio
                    }
                }

                @Override
                public String getDescription() {
                    return "Archivo XML (*.xml)";
                }
            });


            int response = fc.showSaveDialog(this);
            if(response == JFileChooser.APPROVE_OPTION){
                File selectedFile = fc.getSelectedFile();
                // The chosen file goes through getExportableFile with "xml", and that returned
                // file is what gets checked for existence and written.
                File file = Utilities.getExportableFile(selectedFile, "xml");
                boolean forward = true;
                if(file.exists()){
                    int qResponse = Utilities.showYesNoQuestion(this, "Desea reemplazar el archivo?");
                    // Any answer other than Yes, including closing the question dialog, cancels
                    // the write.
                    forward = qResponse == JOptionPane.YES_OPTION;
                }
                if(forward){

                    try {
                        XmlHostWriter.getInstance().write(host, file);
                        Utilities.showInfo(this, "Archivo exportado: " + file.getName());
                    } catch (XmlHostWriteException ex) {
                        // A write failure prints its trace and shows a generic error message; the
                        // target file may or may not have been created.
                        ex.printStackTrace();
						Utilities.showError(this,  "Error al exportar el fichero");
                    }
                }
            }
        } else {
            Utilities.showWarn(this, "Necesita extraer la informacion primero");
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panelMain = new javax.swing.JPanel();
        panelInfo = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        labelFullVersion = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        labelInfo = new javax.swing.JLabel();
        panelFile = new javax.swing.JPanel();
        labelSearch = new javax.swing.JLabel();
        textFile = new javax.swing.JTextField();
        buttonOpen = new javax.swing.JButton();
        buttonAccept = new javax.swing.JButton();
        panelFileServer = new javax.swing.JPanel();
        labelServerHost = new javax.swing.JLabel();
        textServerHost = new javax.swing.JTextField();
        labelPort = new javax.swing.JLabel();
        textPort = new javax.swing.JTextField();
        buttonSaveServer = new javax.swing.JButton();
        buttonTestServer = new javax.swing.JButton();
        buttonAcceptServer = new javax.swing.JButton();
        panelSouthCont = new javax.swing.JPanel();
        panelDaysLeft = new javax.swing.JPanel();
        labDaysLeft = new javax.swing.JLabel();
        panelMacs = new javax.swing.JPanel();
        panelHostName = new javax.swing.JPanel();
        labelHost = new javax.swing.JLabel();
        textHostName = new javax.swing.JTextField();
        panelAdapters = new javax.swing.JPanel();
        scroll = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        panelButtons = new javax.swing.JPanel();
        buttonSeeError = new javax.swing.JButton();
        buttonExport = new javax.swing.JButton();

        setLayout(new java.awt.BorderLayout());

        panelMain.setLayout(new java.awt.BorderLayout());

        panelInfo.setLayout(new javax.swing.BoxLayout(panelInfo, javax.swing.BoxLayout.Y_AXIS));

        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        labelFullVersion.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        // Placeholder text; initValues replaces it with the full version, and the other designer
        // texts are replaced in initI18NResources.
        labelFullVersion.setText("<fullVersion>");
        jPanel1.add(labelFullVersion);

        panelInfo.add(jPanel1);

        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelInfo.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        labelInfo.setText("Seleccione un archivo de licencia.");
        jPanel2.add(labelInfo);

        panelInfo.add(jPanel2);

        panelMain.add(panelInfo, java.awt.BorderLayout.NORTH);

        panelFile.setBorder(javax.swing.BorderFactory.createTitledBorder("Importar Licencia"));

        labelSearch.setText("Buscar: ");
        panelFile.add(labelSearch);

        textFile.setEditable(false);
        textFile.setColumns(10);
        panelFile.add(textFile);

        buttonOpen.setMaximumSize(new java.awt.Dimension(26, 26));
        buttonOpen.setMinimumSize(new java.awt.Dimension(26, 26));
        buttonOpen.setPreferredSize(new java.awt.Dimension(26, 26));
        buttonOpen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonOpenActionPerformed(evt);
            }
        });
        panelFile.add(buttonOpen);

        buttonAccept.setText("Aceptar");
        buttonAccept.setMaximumSize(new java.awt.Dimension(80, 23));
        buttonAccept.setMinimumSize(new java.awt.Dimension(80, 23));
        buttonAccept.setPreferredSize(new java.awt.Dimension(100, 23));
        buttonAccept.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonAcceptActionPerformed(evt);
            }
        });
        panelFile.add(buttonAccept);

        panelMain.add(panelFile, java.awt.BorderLayout.CENTER);

        panelFileServer.setBorder(javax.swing.BorderFactory.createTitledBorder("Importar Licencia Servidor"));

        labelServerHost.setText("Dirección IP:");
        panelFileServer.add(labelServerHost);

        textServerHost.setColumns(10);
        textServerHost.setCursor(new java.awt.Cursor(java.awt.Cursor.TEXT_CURSOR));
        panelFileServer.add(textServerHost);

        labelPort.setText("Puerto: ");
        panelFileServer.add(labelPort);

        textPort.setColumns(5);
        textPort.setCursor(new java.awt.Cursor(java.awt.Cursor.TEXT_CURSOR));
        panelFileServer.add(textPort);

        buttonSaveServer.setText("Guardar");
        buttonSaveServer.setMaximumSize(new java.awt.Dimension(80, 23));
        buttonSaveServer.setMinimumSize(new java.awt.Dimension(80, 23));
        buttonSaveServer.setPreferredSize(new java.awt.Dimension(100, 23));
        buttonSaveServer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonSaveServerActionPerformed(evt);
            }
        });
        panelFileServer.add(buttonSaveServer);

        buttonTestServer.setText("Test");
        buttonTestServer.setMaximumSize(new java.awt.Dimension(80, 23));
        buttonTestServer.setMinimumSize(new java.awt.Dimension(80, 23));
        buttonTestServer.setPreferredSize(new java.awt.Dimension(100, 23));
        buttonTestServer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonTestServerActionPerformed(evt);
            }
        });
        panelFileServer.add(buttonTestServer);

        buttonAcceptServer.setText("Importar");
        buttonAcceptServer.setMaximumSize(new java.awt.Dimension(80, 23));
        buttonAcceptServer.setMinimumSize(new java.awt.Dimension(80, 23));
        buttonAcceptServer.setPreferredSize(new java.awt.Dimension(100, 23));
        buttonAcceptServer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonAcceptServerActionPerformed(evt);
            }
        });
        panelFileServer.add(buttonAcceptServer);

        panelMain.add(panelFileServer, java.awt.BorderLayout.BEFORE_FIRST_LINE);

        panelSouthCont.setLayout(new javax.swing.BoxLayout(panelSouthCont, javax.swing.BoxLayout.PAGE_AXIS));

        panelDaysLeft.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        panelDaysLeft.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labDaysLeft.setText("<>");
        panelDaysLeft.add(labDaysLeft);

        panelSouthCont.add(panelDaysLeft);

        panelMacs.setLayout(new java.awt.BorderLayout());

        panelHostName.setBorder(javax.swing.BorderFactory.createTitledBorder("Host"));
        panelHostName.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelHost.setText("Nombre del Host: ");
        panelHostName.add(labelHost);

        textHostName.setColumns(30);
        panelHostName.add(textHostName);

        panelMacs.add(panelHostName, java.awt.BorderLayout.NORTH);

        panelAdapters.setBorder(javax.swing.BorderFactory.createTitledBorder("Adapters"));
        panelAdapters.setLayout(new javax.swing.BoxLayout(panelAdapters, javax.swing.BoxLayout.LINE_AXIS));

        scroll.setPreferredSize(new java.awt.Dimension(452, 120));

        // Four-row placeholder model; initValues swaps in the AdapterTableModel only when host
        // extraction succeeds.
        table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        scroll.setViewportView(table);

        panelAdapters.add(scroll);

        panelMacs.add(panelAdapters, java.awt.BorderLayout.CENTER);

        panelSouthCont.add(panelMacs);

        panelMain.add(panelSouthCont, java.awt.BorderLayout.SOUTH);

        add(panelMain, java.awt.BorderLayout.CENTER);

        panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonSeeError.setText("Ver Detalle");
        buttonSeeError.setMaximumSize(new java.awt.Dimension(80, 23));
        buttonSeeError.setMinimumSize(new java.awt.Dimension(80, 23));
        buttonSeeError.setPreferredSize(new java.awt.Dimension(80, 23));
        buttonSeeError.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonSeeErrorActionPerformed(evt);
            }
        });
        panelButtons.add(buttonSeeError);

        buttonExport.setText("Exportar");
        buttonExport.setMaximumSize(new java.awt.Dimension(80, 23));
        buttonExport.setMinimumSize(new java.awt.Dimension(80, 23));
        buttonExport.setPreferredSize(new java.awt.Dimension(80, 23));
        buttonExport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonExportActionPerformed(evt);
            }
        });
        panelButtons.add(buttonExport);

        add(panelButtons, java.awt.BorderLayout.SOUTH);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Only selects the file; nothing is validated or copied until Accept is pressed.
     */
    private void buttonOpenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonOpenActionPerformed
		openFile();
    }//GEN-LAST:event_buttonOpenActionPerformed

    private void buttonSeeErrorActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonSeeErrorActionPerformed
        Utilities.showException(LicenseLoaderPanel.this, e);
}//GEN-LAST:event_buttonSeeErrorActionPerformed

    private void buttonExportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonExportActionPerformed
        exportTo();
    }//GEN-LAST:event_buttonExportActionPerformed

    /**
     * Guards copyLicense against a null sourceFile; the warning has no parent component, so it is
     * not tied to this panel's window.
     */
    private void buttonAcceptActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonAcceptActionPerformed
        if(sourceFile == null){
            Utilities.showWarn(null, Keys.get("Seleccione_un_archivo_de_licencia"));
        }else{
            copyLicense();
        }
    }//GEN-LAST:event_buttonAcceptActionPerformed

    private void buttonSaveServerActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonSaveServerActionPerformed
        if(textServerHost != null && textPort != null){
            url.setHost(textServerHost.getText());
            url.setPort(textPort.getText());
            url.setProviderURL("http-remoting://" + url.getHost() + ":" + url.getPort());
            ConfigServer.saveProperties(url.getHost(), url.getPort(), url.getProviderURL());
        }else{
            Utilities.showWarn(null, "Debe escpecificar una dirección IP y un puerto");
        }
    }//GEN-LAST:event_buttonSaveServerActionPerformed

    /**
     * Builds the provider URL straight from the fields without saving it, and tests the connection
     * before downloading. The requested file name joins license name, version, serial number and
     * client short name with "-" and adds ".lic". For example, parts A, 2, 7 and B give
     * "A-2-7-B.lic".
     */
    private void buttonAcceptServerActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonAcceptServerActionPerformed
        if (textServerHost != null && textPort != null) {
            String providerURL = "http-remoting://" + textServerHost.getText() + ":" + textPort.getText();
            LicenseImporterUtility pu = new LicenseImporterUtility(getClass().getClassLoader(), providerURL);
            boolean ok = pu.testConnection();
            if (ok) {
                String name = BasicsFeatures.getLicenseName();
                String version = BasicsFeatures.getVersion();
                String number = BasicsFeatures.getSerialNumber();
                String flavor = BasicsFeatures.getAppClientVersionShortName();
      
                String licenseName = name + "-" + version + "-" + number + "-" + flavor + ".lic";
                // The license arrives as a string, and null means the download failed, in which
                // case nothing is written or installed.
                String fileLicense = pu.downloadLicenseFile(licenseName);
                if(fileLicense == null){
                    ModalSuite.showWarn(this, "Error al extraer licencia");
                }else{
                    // A relative File resolves against the working directory, and copyLicense then
                    // copies it into the license directory and deletes this local file.
                    sourceFile = new File(licenseName);
                    try {
                        // The text is written with the platform default charset.
                        FileWriter fw = new FileWriter(sourceFile);
                        fw.write(fileLicense);
                        fw.close();
                    } catch (Exception ex) {
                        java.util.logging.Logger.getLogger(LicenseLoaderPanel.class.getName()).log(Level.SEVERE, null, ex);
                        ModalSuite.showWarn(this, "Error al extraer licencia");
                    }
                    copyLicense();
                }
            } else {
                ModalSuite.showWarn(this, "Conexión Fallida");
            }
        } else {
            Utilities.showWarn(null, "Debe escpecificar una dirección IP y un puerto");
        }
    }//GEN-LAST:event_buttonAcceptServerActionPerformed

    /**
     * Uses the same URL construction as the import handler but only reports whether testConnection
     * succeeded; nothing is saved or downloaded.
     */
    private void buttonTestServerActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonTestServerActionPerformed
        if (textServerHost != null && textPort != null) {
            String providerURL = "http-remoting://" + textServerHost.getText() + ":" + textPort.getText();
            LicenseImporterUtility pu = new LicenseImporterUtility(getClass().getClassLoader(), providerURL);
            boolean ok = pu.testConnection();
            if (ok) {
                ModalSuite.showInfo(this, "Conexión Establecida");
            } else {
                ModalSuite.showWarn(this, "Conexión Fallida");
            }
        } else {
            Utilities.showWarn(null, "Debe escpecificar una dirección IP y un puerto");
        }
    }//GEN-LAST:event_buttonTestServerActionPerformed

    /**
     * Returns the same URLSuite instance that the save handler changes, so callers see the values
     * saved there.
     */
    public URLSuite getUrl() {
        return url;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonAccept;
    private javax.swing.JButton buttonAcceptServer;
    private javax.swing.JButton buttonExport;
    private javax.swing.JButton buttonOpen;
    private javax.swing.JButton buttonSaveServer;
    private javax.swing.JButton buttonSeeError;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JButton buttonTestServer;
    /**
     * Shows the days-left message, and its color is set by getLicenceDaysMsg.
     */
    private javax.swing.JLabel labDaysLeft;
    private javax.swing.JLabel labelFullVersion;
    private javax.swing.JLabel labelHost;
    private javax.swing.JLabel labelInfo;
    private javax.swing.JLabel labelPort;
    private javax.swing.JLabel labelSearch;
    private javax.swing.JLabel labelServerHost;
    private javax.swing.JPanel panelAdapters;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelDaysLeft;
    private javax.swing.JPanel panelFile;
    private javax.swing.JPanel panelFileServer;
    private javax.swing.JPanel panelHostName;
    private javax.swing.JPanel panelInfo;
    private javax.swing.JPanel panelMacs;
    private javax.swing.JPanel panelMain;
    private javax.swing.JPanel panelSouthCont;
    private javax.swing.JScrollPane scroll;
    /**
     * Adapter table, which receives its model, column widths and CSV export action in initValues.
     */
    private javax.swing.JTable table;
    private javax.swing.JTextField textFile;
    private javax.swing.JTextField textHostName;
    private javax.swing.JTextField textPort;
    private javax.swing.JTextField textServerHost;
    // End of variables declaration//GEN-END:variables

}
