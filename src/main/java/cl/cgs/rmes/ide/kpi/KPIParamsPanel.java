/*
 * Lets the user set a Subsystem's production data: a CSV file path, a from/to date range and a
 * production rate per hour. setSubsystem copies the subsystem's StoredQualityData and rate into
 * the controls, while getSubsystem copies the controls back before returning it, so callers get
 * edits through getSubsystem. The import button fills the quality data from the controls, calls
 * readData and reports the outcome in a message dialog. The grid button shows the tuples in a
 * modal KpiGridDialog and stores its result back. setSubsystem must come first, and setDialog must
 * come before the grid is opened, because the grid is centred on that dialog.
 */
package cl.cgs.rmes.ide.kpi;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.imported.StoredQualityData;
import cl.cgs.rmes.main.ExtensionFilter;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;

import java.awt.Dimension;
import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Vector;

import org.apache.log4j.Logger;

/*
 * Panel para agregar un archivo con informacion de Produccion.
 */
public class KPIParamsPanel extends javax.swing.JPanel{

   /**
    * These messages are looked up once, when the class is loaded, and are shared by every
    * instance.
    */
   private static final transient String FileNotFoundErrorStr = Utilities
         .getString("El_archivo_especificado_no_existe_");

   private static transient Logger logger = Logger
         .getLogger(KPIParamsPanel.class.getName());
   private static final transient String HeaddingMessage = Utilities
         .getString("Resultados_de_la_importacion");
   private static final transient String dataOkStr = Utilities
         .getString("Los_datos_fueron_importados_con_exito.");
   private static final transient String IllegaldataErrorStr = Utilities
         .getString("Los_datos_proporcionados_no_permiten_realizar_un_analisis_correcto");
   private static final transient String csvExtension = "csv";
   private static final transient String csvDescription = Utilities
         .getString("Archivos_separados_por_comas");
   /**
    * Static, so every panel shares the last chosen path; getLastFolder loads it lazily from
    * Configuration.
    */
   private static transient String lastFolder;
   /**
    * Host dialog set through setDialog: it is the parent of the import messages and the window the
    * grid dialog is centred on.
    */
   private javax.swing.JDialog dialogo;
   /**
    * Owner frame for the grid dialog, set through setFrame.
    */
   private java.awt.Frame frame;

   // formato para ocuiliazr el datos de produccion.
   private DecimalFormat prodFormat = new DecimalFormat("#0.00");

   /**
    * Day-month-year with dashes; both date choosers are created and formatted with this pattern.
    */
   protected  String dateStrFormatA = "dd-MM-yyyy";

   protected String dateStrFormatB = "dd/MM/yyyy";

   /**
    * Creates new form KPIParamsPanel
    */
   public KPIParamsPanel() {
      // initValues must run after initComponents because it sets the icon on a button created
      // there.
      initComponents();
      initValues();
   }

   // permite inciar algunos valores de interfaz
   private void initValues(){

      // The String constructor of ImageIcon reads from a file name, not from a classpath resource.
      fileButton.setIcon(new javax.swing.ImageIcon(
            "/icons/open.gif"));
   }

   //************************************************************************************************/             
   /*
    * GET/SET METHODS
    *
    *************************************************************************************************/
   
   public void setSubsystem(Subsystem ss){
      // The subsystem and its quality data must be non-null, because updateControls reads them at
      // once.
      subsystem = ss;
      //Mostrar los datos por ahora basta
      updateControls();
   }

   public Subsystem getSubsystem(){
      // Copies the current control values into the subsystem first, so the returned object
      // reflects unsaved edits; every call repeats that write.
      updateSubsystem();
      return subsystem;
   }   

   //************************************************************************************************/             
   /*
    * AUXILIAR METHODS
    *
    *************************************************************************************************/
   
   /**
    * Actualiza los controles visuales de acuerdo a los datos
    * del subsystema asociado al panel. 
    */
   private void updateControls(){
      StoredQualityData qualityData = subsystem.getQualityData();

      // actualizar el nombre del archivo
      fileEdit.setText(qualityData.getFilename());

      // actualizar la fecha from
      if(qualityData.getDateFrom() != null){
         // A null stored date leaves the chooser as it was, which at construction is the current
         // date.
         dateChooserFrom.setDate(qualityData.getDateFrom());
      }

      // actualizar fecha to
      if(qualityData.getDateTo() != null){
         dateChooserTo.setDate(qualityData.getDateTo());
      }

      // The rate is shown with two decimals in the default locale, so 12.5 shows as "12.50", or
      // "12,50" where the comma is the decimal separator.
      String str_prate = prodFormat.format(subsystem.getProductionRate());
      prodByHour.setText(str_prate);
   }

   
   /**
    * Actualiza los los datos del subsystema asociado al panel 
    * consultando los desde los controles visuales.
    */
   private void updateSubsystem(){
      StoredQualityData qualityData = subsystem.getQualityData();
      qualityData.setFilename(fileEdit.getText());
      qualityData.setDateFrom(dateChooserFrom.getDate());
      qualityData.setDateTo(dateChooserTo.getDate());
      // The nickname is taken from the subsystem, not from any control.
      qualityData.setNickname(subsystem.getNickname());

      try {
         // Parsed with the same format used for display; parse reads the leading number and
         // ignores trailing text, so "8.5 u/h" gives 8.5 in a locale with a point as decimal
         // separator.
         double prate = prodFormat.parse(prodByHour.getText()).doubleValue();
         subsystem.setProductionRate(prate);
      } catch (ParseException e) {
         // Text that does not start with a number, such as an empty field, leaves the previous
         // rate and only logs the error.
         logger.error(e);
      }   
   }
   
   // permite abrir un diálogo para seleccionar el archivo CSV
   private void openFile() {
      javax.swing.JFileChooser fc = new javax.swing.JFileChooser();
      // Adds the CSV filter next to the chooser's default all-files filter.
      fc.addChoosableFileFilter(new ExtensionFilter(csvExtension,
            csvDescription));
      if (getLastFolder() != null) {
         // getLastFolder has already loaded the field, so it is read directly here. The stored
         // value is a file path, and JFileChooser opens that file's parent folder when given a
         // non-directory.
         fc.setCurrentDirectory(new java.io.File(lastFolder));
      }
      int res = fc.showOpenDialog(this);

      if (res == javax.swing.JFileChooser.APPROVE_OPTION) {
         String filename = fc.getSelectedFile().getAbsolutePath();
         fileEdit.setText(filename);
         // Stores the full path of the chosen file, not its folder.
         setLastFolder(filename);
      }
   }

   private String getLastFolder() {
      // Configuration is consulted only while the static field is still null, so once per JVM
      // unless it returns null.
      if (lastFolder == null)
         lastFolder = Configuration.getInstance().getLastFolder();

      return lastFolder;
   }

   private void setLastFolder(String absPath) {
      lastFolder = absPath;
      Configuration.getInstance().setLastFolder(lastFolder);
      // Each selection is written to the configuration and saved straight away.
      Configuration.getInstance().storeProperties();
   }

   // importa el archivo con información de Produccion.
   private void importData() {
      String filename = fileEdit.getText();
      // An empty path is ignored without any message.
      if (filename.isEmpty())
         return;
      
      File file = new File(filename);
      // A missing file is reported and leaves the quality data untouched.
      if (!file.exists()) {
         javax.swing.JOptionPane.showMessageDialog(this, FileNotFoundErrorStr);
         return;
      }

      StoredQualityData qualityDataLocal = subsystem.getQualityData();
      
      // The date range, nickname and file name are copied from the controls before readData is
      // called. The production rate is not; that only happens through getSubsystem.
      qualityDataLocal.setDateFrom(dateChooserFrom.getDate());
      qualityDataLocal.setDateTo(dateChooserTo.getDate());
      qualityDataLocal.setNickname(subsystem.getNickname());
      qualityDataLocal.setFilename(filename);
      try {
         qualityDataLocal.readData();
         // A non-empty message from the read replaces the success text in the result dialog.
         String msg = qualityDataLocal.getMessage();
         
         if (msg != null && !msg.isEmpty()){
            cl.cgs.rmes.ide.common.dialog.LongMessageDialog
            .showMessageDialog(dialogo, HeaddingMessage, msg);
         }else{
            cl.cgs.rmes.ide.common.dialog.LongMessageDialog
            .showMessageDialog(dialogo, HeaddingMessage, dataOkStr);
         }

      } catch (IllegalStateException isd) {
         // Only IllegalStateException is turned into this dialog; any other exception from
         // readData propagates to the button's event handler.
         javax.swing.JOptionPane.showMessageDialog(dialogo,
               IllegaldataErrorStr + ": " + isd.getMessage());
      }
   }

   public void setDialog(javax.swing.JDialog dialog) {
      dialogo = dialog;
   }

   public void setFrame(java.awt.Frame frame) {
      this.frame = frame;
   }

   private void showGrid(String machineName, String nickName) {
      StoredQualityData qualityData = subsystem.getQualityData();
        
      // Modal and owned by the frame from setFrame.
      KpiGridDialog dlg = new KpiGridDialog(frame, true);

      double restaX = 0;
      // Centres the grid dialog over the host dialog. With a 600x400 host and a 400x300 grid, the
      // offsets are 100 and 50, added to the host's location; the offsets go negative when the
      // grid is larger than the host.
      restaX = dialogo.getWidth() - dlg.getWidth();
      restaX /= 2;
      double restaY = 0;
      restaY = dialogo.getHeight() - dlg.getHeight();
      restaY /= 2;

      dlg.setLocation(
            (int) (dialogo.getLocation().x + restaX), 
            (int) (dialogo.getLocation().y + restaY));

      dlg.setTitle(Utilities.getString("Grilla_Archivo"));
      dlg.setData(qualityData.getTuples(),
            machineName, nickName);

      // The dialog is modal, so this call blocks, and the lines below run only after the user
      // closes the grid.
      dlg.setVisible(true);

      // Whatever Vector the grid returns replaces the stored tuples, and processTuples runs again
      // even when nothing was edited.
      Vector data = dlg.getData();
      //TODO: manejar de modo mas eficiente para ahorrar llamdas. 
      qualityData.setTuples(data);
      qualityData.processTuples();
   }


   //************************************************************************************************/             
   /*
    * GRAPHIC METHODS
    *
    *************************************************************************************************/
   
   private void initComponents() {
      typeButtonGroup = new javax.swing.ButtonGroup();
      jPanel1 = new javax.swing.JPanel();
      jPanel2 = new javax.swing.JPanel();
      jPanel4 = new javax.swing.JPanel();
      fileEdit = new javax.swing.JTextField();
      fileButton = new javax.swing.JButton();
      jPanel5 = new javax.swing.JPanel();
      gridButton = new javax.swing.JButton();
      importButton = new javax.swing.JButton();
      jPanel3 = new javax.swing.JPanel();
      cvsRadioButton = new javax.swing.JRadioButton();
      sapRadioButton = new javax.swing.JRadioButton();
      jPanel6 = new javax.swing.JPanel();
      jPanel7 = new javax.swing.JPanel();
      jLabel3 = new javax.swing.JLabel();
      prodByHour = new javax.swing.JTextField();
      jPanel8 = new javax.swing.JPanel();
      jLabel1 = new javax.swing.JLabel();
      // Both choosers start at the current date; initComponents sets that date and pattern again
      // further down.
      dateChooserFrom = new com.toedter.calendar.JDateChooser(new Date(), dateStrFormatA);
      jLabel2 = new javax.swing.JLabel();
      dateChooserTo = new com.toedter.calendar.JDateChooser(new Date(), dateStrFormatA);

      setLayout(new java.awt.BorderLayout());

      jPanel1.setLayout(new java.awt.BorderLayout());

      jPanel2.setLayout(new javax.swing.BoxLayout(jPanel2, javax.swing.BoxLayout.Y_AXIS));

      jPanel4.setLayout(new javax.swing.BoxLayout(jPanel4, javax.swing.BoxLayout.X_AXIS));

      jPanel4.add(fileEdit);

      fileButton.setMaximumSize(new java.awt.Dimension(26, 26));
      fileButton.setMinimumSize(new java.awt.Dimension(26, 26));
      fileButton.setPreferredSize(new java.awt.Dimension(26, 26));
      fileButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            fileButtonActionPerformed(evt);
         }
      });
      jPanel4.add(fileButton);

      jPanel2.add(jPanel4);

      jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

      gridButton.setText("Ver Grilla");
      gridButton.setMaximumSize(new java.awt.Dimension(100, 23));
      gridButton.setMinimumSize(new java.awt.Dimension(100, 23));
      gridButton.setPreferredSize(new java.awt.Dimension(100, 23));
      gridButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            gridButtonActionPerformed(evt);
         }
      });
      jPanel5.add(gridButton);

      importButton.setText("Importar");
      importButton.setMaximumSize(new java.awt.Dimension(100, 23));
      importButton.setMinimumSize(new java.awt.Dimension(100, 23));
      importButton.setPreferredSize(new java.awt.Dimension(100, 23));
      importButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            importButtonActionPerformed(evt);
         }
      });
      jPanel5.add(importButton);

      jPanel2.add(jPanel5);

      jPanel1.add(jPanel2, java.awt.BorderLayout.CENTER);

      jPanel3.setLayout(new javax.swing.BoxLayout(jPanel3, javax.swing.BoxLayout.Y_AXIS));

      typeButtonGroup.add(cvsRadioButton);
      // CSV is selected by default and the SAP option is disabled, so CSV is the only selectable
      // source.
      cvsRadioButton.setSelected(true);
      cvsRadioButton.setText("CSV");
      jPanel3.add(cvsRadioButton);

      typeButtonGroup.add(sapRadioButton);
      sapRadioButton.setText("SAP");
      sapRadioButton.setEnabled(false);
      jPanel3.add(sapRadioButton);

      jPanel1.add(jPanel3, java.awt.BorderLayout.WEST);

      add(jPanel1, java.awt.BorderLayout.NORTH);

      jPanel6.setLayout(new javax.swing.BoxLayout(jPanel6, javax.swing.BoxLayout.Y_AXIS));

      jPanel7.setMaximumSize(new java.awt.Dimension(32767, 30));
      jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEADING));

      jLabel3.setText("Produccion por hora");
      jPanel7.add(jLabel3);

      prodByHour.setColumns(10);
      prodByHour.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
      // Starts at "0"; the field's action listener does nothing, and its text is only read by
      // updateSubsystem.
      prodByHour.setText("0");
      prodByHour.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            prodByHourActionPerformed(evt);
         }
      });
      jPanel7.add(prodByHour);

      jPanel6.add(jPanel7);

      jPanel8.setMaximumSize(new java.awt.Dimension(30000, 22));
      jPanel8.setLayout(new javax.swing.BoxLayout(jPanel8, javax.swing.BoxLayout.LINE_AXIS));

      jLabel1.setText("Desde");
      jLabel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
      jPanel8.add(jLabel1);

      Date todayDate = new Date();
      dateChooserFrom.setDate(new Date());
      dateChooserFrom.setDateFormatString(dateStrFormatA);
      dateChooserFrom.setMaximumSize(new Dimension(123, 22));
      jPanel8.add(dateChooserFrom);

      jLabel2.setText("Hasta");
      jLabel2.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
      jPanel8.add(jLabel2);

      todayDate = new Date();
      dateChooserTo.setDate(new Date());
      dateChooserTo.setDateFormatString(dateStrFormatA);
      dateChooserTo.setFocusCycleRoot(true);
      dateChooserTo.setMaximumSize(new java.awt.Dimension(123, 22));
      dateChooserTo.setMinimumSize(new java.awt.Dimension(123, 22));
      dateChooserTo.setPreferredSize(new java.awt.Dimension(123, 22));
      jPanel8.add(dateChooserTo);

      jPanel6.add(jPanel8);

      add(jPanel6, java.awt.BorderLayout.CENTER);
   }

   private void fileButtonActionPerformed(java.awt.event.ActionEvent evt) {
      openFile();
   }

   private void importButtonActionPerformed(java.awt.event.ActionEvent evt) {
      importData();
   }

   private void gridButtonActionPerformed(java.awt.event.ActionEvent evt) {
      // Calling getSubsystem twice writes the controls into the subsystem twice, so the subsystem
      // is updated from the controls before the grid opens.
      showGrid( getSubsystem().getName(),getSubsystem().getNickname() );
   }

   private void prodByHourActionPerformed(java.awt.event.ActionEvent evt) {
      // quitar comentario si necesitan accion adicional.
   }

   //************************************************************************************************/             
   /*
    * VARIABLE DEFINITION
    *
    *************************************************************************************************/
   
   // Variables f the application****************************************************
   private Subsystem subsystem;

   private javax.swing.JRadioButton cvsRadioButton;
   private com.toedter.calendar.JDateChooser dateChooserFrom;
   private com.toedter.calendar.JDateChooser dateChooserTo;
   private javax.swing.JButton fileButton;
   private javax.swing.JTextField fileEdit;
   private javax.swing.JButton gridButton;
   private javax.swing.JButton importButton;
   private javax.swing.JLabel jLabel1;
   private javax.swing.JLabel jLabel2;
   private javax.swing.JLabel jLabel3;
   private javax.swing.JPanel jPanel1;
   private javax.swing.JPanel jPanel2;
   private javax.swing.JPanel jPanel3;
   private javax.swing.JPanel jPanel4;
   private javax.swing.JPanel jPanel5;
   private javax.swing.JPanel jPanel6;
   private javax.swing.JPanel jPanel7;
   private javax.swing.JPanel jPanel8;
   private javax.swing.JTextField prodByHour;
   private javax.swing.JRadioButton sapRadioButton;
   private javax.swing.ButtonGroup typeButtonGroup;

}
