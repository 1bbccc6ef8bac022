package cl.cgs.rmesdata.gui;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.exported.exportFileChooser.MesDataFileChooser;
import cl.cgs.rmes.exported.exportFileChooser.MesSaveCSVFileChooser;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.imported.tupleIO.CsvExporterException;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.task.IndeterminateMesTask;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.warehouse.WarehouseSource;
import cl.cgs.rmesdata.gui.dialog.RMDSourcesDialog;
import cl.cgs.rmesdata.gui.dialog.form.AutoEditToleranceDialog;
import cl.cgs.rmesdata.gui.dialog.form.BreakdownDialog;
import cl.cgs.rmesdata.gui.dialog.form.RMDAddStopDialog;
import cl.cgs.rmesdata.gui.dialog.form.RMDIFrameEditStopDialog;
import cl.cgs.rmesdata.load.pdf.catalogues.RMDCatalogues;
import cl.cgs.rmesdata.load.warehouse.novelty.INoveltyLoader;
import cl.cgs.rmesdata.load.warehouse.novelty.NoveltyBasicLoaderFactory;
import cl.cgs.rmesdata.load.warehouse.performance.IPerformanceLoader;
import cl.cgs.rmesdata.load.warehouse.performance.PerformanceBasicLoaderFactory;
import cl.cgs.rmesdata.load.warehouse.stops.IStopLoader;
import cl.cgs.rmesdata.load.warehouse.stops.StopBasicLoaderFactory;
import cl.cgs.rmesdata.transform.core.data.novelty.IRMDNovelty;
import cl.cgs.rmesdata.transform.core.data.performance.IRMDPerformance;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.login.RMDCredentialManager;
import cl.cgs.rmesdata.transform.core.manager.novelty.NoveltyPropertiesManager;
import cl.cgs.rmesdata.transform.core.manager.performance.PerformancePropertiesManager;
import cl.cgs.rmesdata.transform.exception.CustomMinFieldsException;
import cl.cgs.rmesdata.transform.exception.NoCatalogueException;
import cl.cgs.rmesdata.transform.exception.OverlapException;
import cl.cgs.rmesdata.transform.exception.RMESMinFieldsException;
import cl.cgs.rmesdata.transform.table.novelty.base.RMDNoveltyTable;
import cl.cgs.rmesdata.transform.table.novelty.base.RMDNoveltyTableModel;
import cl.cgs.rmesdata.transform.table.performance.base.RMDPerformanceTable;
import cl.cgs.rmesdata.transform.table.performance.base.RMDPerformanceTableModel;
import cl.cgs.rmesdata.transform.table.stops.base.RMDStopTable;
import cl.cgs.rmesdata.transform.table.stops.base.RMDStopTableModel;
import cl.cgs.rmesdata.transform.tree.RMDTree;
import cl.cgs.rmesdata.utilities.MapUtilities;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class RMDMainPanel extends JPanel {

    private Chain chain;
    private RMDTree tree;
    private RMDStopTable stopTable;
    private RMDPerformanceTable performanceTable;
    private RMDNoveltyTable noveltyTable;
    private Map<String, java.util.List<IRMDStop>> mapStops;
    private Map<String, java.util.List<IRMDStop>> mapStopsHidden;
    private Map<String, java.util.List<IRMDNovelty>> mapNovelty;
    private Map<String, java.util.List<IRMDPerformance>> mapPerformance;
    private Map<String, ISource> mapSource;
    private java.util.List<Integer> stopImportedIndexes;
    private java.util.List<Integer> performanceImportedIndexes;
    private java.util.List<Integer> noveltyImportedIndexes;
    private RMDSourcesDialog sourcesDialog;
    private RMDIFrameEditStopDialog editStopDialog;
    private JButton buttonExportPDF;
    private JCheckBox checkFilterDeletedStops;
    private JLabel labelEquipment;
    private JLabel labelImport;
    private JLabel labelNoveltyStatus;
    private JLabel labelProdStatus;
    private JLabel labelStopStatus;
    private JLabel labelUser;
    
    public void updateProductionTable(IMesNode selectedNode){
        if (performanceTable != null) {
            performanceTable.update(selectedNode);
        }
    }
    
    public void updateNoveltyTable(IMesNode selectedNode){
        if (noveltyTable != null) {
            noveltyTable.update(selectedNode, chain.getSimocaManager());
        }
    }
    
    /**
     * Refreshes the counters for the node selected in the tree. If nothing is selected, the root
     * subsystem is selected first, so a node name is always available. Counts are looked up by the
     * node's nickname, not its name.
     */
    public void updateEquipmentStatusBar(){
        IMesNode selectedNode = tree.getSelectedNodeView();
        if (selectedNode == null){
            tree.setSelectedNode(chain.getRootSubsystem());
            selectedNode = tree.getSelectedNodeView();
        }
        String nodeName = selectedNode.getName();
        String nodeNickName = selectedNode.getNickname();
        if (stopTable != null) {
            int rowCount = stopTable.getActiveRows();
            int included = getIncludeStops(nodeNickName);
            labelEquipment.setText(nodeName + " (" + nodeNickName + ")");
            labelStopStatus.setText(getStatusLabel(included,rowCount));
        } 
        // The performance and novelty labels are updated only when that kind of data is enabled
        // and its table exists. Otherwise they keep their previous text.
        if (PerformancePropertiesManager.hasPerformance() && performanceTable != null) {
            int rowCount = performanceTable.getRowCount();
            int included = getIncludePerformance(nodeNickName);
            labelProdStatus.setText(getStatusLabel(included,rowCount));
        }
        if (NoveltyPropertiesManager.hasNovelty() && noveltyTable != null) {
            int rowCount = noveltyTable.getRowCount();
            int included = getIncludeNovelty(nodeNickName);
            labelNoveltyStatus.setText(getStatusLabel(included,rowCount));
        }
    }
    
    /**
     * Builds text such as "37.5% [3/8] ", followed by the completion word. The format "#.##" keeps
     * at most two decimals, so 1 of 3 shows as 33.33%. A total of 0 shows 0% instead of dividing
     * by zero.
     */
    private String getStatusLabel(int count, int total){
        double percent = 0.0;
        DecimalFormat df = new DecimalFormat("#.##");
        percent =  total > 0 ? (count * 100.0) / total : 0.0;
        String msg = df.format(percent) + "% [" + count + "/" + total + "] " + Keys.Completo;
        return msg;
    }
    
    /**
     * Shows the import mode and date range taken from the sources dialog, formatted with the stop
     * date formatter.
     */
    public void updateImportStatusBar(){
        Date startDate = sourcesDialog.getStartDate();
        Date endDate = sourcesDialog.getEndDate();
        String mode = sourcesDialog.getMode();
        labelImport.setText(Keys.get("Modo") + " " + mode.toLowerCase() + " [" + IRMDStop.dateFormatter.format(startDate) + ", " + IRMDStop.dateFormatter.format(endDate) + "]");
    }
    
    /**
     * The first role check that matches sets the profile label. If none matches, the label stays
     * as the analyst label.
     */
    public void updateUserStatusBar(){
        String username = RMDCredentialManager.USERNAME;
        String perfilStr = Keys.get("Analista");
        if(RMDCredentialManager.runningOperator()) {
            perfilStr = Keys.get("Operador");
        }else if(RMDCredentialManager.runningJefeTurno()) {
            perfilStr = Keys.get("Jefe_de_Turno");
        }else if(RMDCredentialManager.runningAnalista()) {
            perfilStr = Keys.get("Analista");
        }else if(RMDCredentialManager.runningEspectador()) {
            perfilStr = Keys.get("Espectador");
        }else if(RMDCredentialManager.runningAdministrador()) {
            perfilStr = Keys.get("Administrador");
        }        
        labelUser.setText(username + " (" + perfilStr + ")");
    }
    
    /**
     * Counts the stops that are active and have a last-modifying user. The map must hold a list
     * for this nickname, because a missing entry is not handled here.
     */
    private int getIncludeStops(String selectedNode) {
        int count = 0;
        List<IRMDStop> stops = mapStops.get(selectedNode);
        for (Iterator<IRMDStop> iterator = stops.listIterator(); iterator.hasNext();) {
            IRMDStop stop = iterator.next();
            if (stop.getUsuarioUltimaMod() != null && stop.isActiva()) {
                count++;
            }
        }     
        return count;
    }
    
    /**
     * Counts the performance rows that have a last-modification date. The map must hold a list for
     * this nickname.
     */
    private int getIncludePerformance(String selectedNode) {
        int count = 0;
        List<IRMDPerformance> perfs = mapPerformance.get(selectedNode);
        for (Iterator<IRMDPerformance> iterator = perfs.listIterator(); iterator.hasNext();) {
            IRMDPerformance perf = iterator.next();
            if (perf.getFechaUltimaMod()!=null) {
                count++;
            }
        }     
        return count;
    } 
    
    /**
     * Counts the novelties in status 4. The map must hold a list for this nickname.
     */
    private int getIncludeNovelty(String selectedNode) {
        int count = 0;
        List<IRMDNovelty> novels = mapNovelty.get(selectedNode);
        for (Iterator<IRMDNovelty> iterator = novels.listIterator(); iterator.hasNext();) {
            IRMDNovelty novel = iterator.next();
            if (novel.getStatus() == 4) { //incluida
                count++;
            }
        }     
        return count;
    }

    /**
     * The tree and the status bar are refreshed only after the modal edit dialog returns, so they
     * show the edited values.
     */
    public void editStopData() {
        try{
           IRMDStop selectedStop = stopTable.getSelectedStop();
            if (selectedStop != null) {
                IMesNode node = getSelectedNode();
                editStopDialog.setValues(stopTable, tree, node, this);
                editStopDialog.showMe();
                tree.fireTableStructureChanged();
                updateEquipmentStatusBar();
            } 
       }catch(ArrayIndexOutOfBoundsException ex){
           System.out.println(ex);
       }        
    }
        
    public void categorizeStopData(String tipoCode, String modoCode, String causaCode) {
            stopTable.categorizeRMDData(tipoCode, modoCode, causaCode);
            tree.fireTableStructureChanged();
            updateEquipmentStatusBar();
    }
    
    /**
     * The new stop is attached to the subsystem currently selected in the stop table.
     */
    public void addStopData() {
        RMDAddStopDialog dialog = new RMDAddStopDialog(null, true);
        dialog.setValues(stopTable,tree,stopTable.getSelectedSubsystem(),null);
        dialog.showMe();
        tree.fireTableStructureChanged();
        updateEquipmentStatusBar();
    }
    
    public void removeStopData() {
        stopTable.removeRMDData();
        tree.fireTableStructureChanged();
        updateEquipmentStatusBar();
    }
    
    public void includeRMDData() {
        stopTable.includeRMDData();
        tree.fireTableStructureChanged();
        updateEquipmentStatusBar();
    }
    
    public void excludeRMDData() {
        stopTable.excludeRMDData();
        tree.fireTableStructureChanged();
        updateEquipmentStatusBar();
    }
    
    /**
     * Asks for confirmation first. Declining leaves the table, tree and status bar untouched.
     */
    public void validateRMDData() {
        String msg = Keys.get("Se_validaran_las_detenciones_incluidas_del_equipo")+"\n" + 
        "\n" +
        Keys.get("MSG_NOTA_VALIDAR_DETENCIONES1") + "\n" + 
        Keys.get("MSG_NOTA_VALIDAR_DETENCIONES2") + "\n" +
        "\n" +
        Keys.get("Desea_continuar") + "\n";
        int confirm = JOptionPane.showConfirmDialog(null, msg, Keys.get("Validar_detenciones_del_equipo"), JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
        if(confirm == JOptionPane.YES_OPTION){
            stopTable.validateRMDData();
            tree.fireTableStructureChanged();
            updateEquipmentStatusBar();            
        }
    }
    
    /**
     * Asks for confirmation first. Declining leaves the table, tree and status bar untouched.
     */
    public void validatePData() {
         String msg = Keys.get("Se_validaran_las_perdidas_de_rendimiento_incluidas_del_equipo")+"\n" + 
        "\n" +
        Keys.get("MSG_NOTA_VALIDAR_RENDIMIENTO1") + "\n" + 
        Keys.get("MSG_NOTA_VALIDAR_RENDIMIENTO2") + "\n" +
        "\n" +
        Keys.get("Desea_continuar") + "\n";
        int confirm = JOptionPane.showConfirmDialog(null, msg, Keys.get("Validar_perdidas_de_rendimiento_del_equipo"), JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
        if(confirm == JOptionPane.YES_OPTION){
            performanceTable.validatePData();
            tree.fireTableStructureChanged();
            updateEquipmentStatusBar();            
        }
    }
    
    /**
     * Asks for confirmation first. Declining leaves the table, tree and status bar untouched.
     */
    public void validateNData() {
         String msg = Keys.get("Se_validaran_las_perdidas_de_rendimiento_incluidas_del_equipo")+"\n" + 
        "\n" +
        Keys.get("MSG_NOTA_VALIDAR_NOVEDADES1") + "\n" + 
        Keys.get("MSG_NOTA_VALIDAR_NOVEDADES2") + "\n" +
        "\n" +
        Keys.get("Desea_continuar") + "\n";
        int confirm = JOptionPane.showConfirmDialog(null, msg, Keys.get("Validar_perdidas_de_rendimiento_del_equipo"), JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
        if(confirm == JOptionPane.YES_OPTION){
            noveltyTable.validateNData();
            tree.fireTableStructureChanged();
            updateEquipmentStatusBar();            
        }
    }
    
    /**
     * Acts only when a stop row is selected. The stop needs a catalogue type and both a start and
     * an end date before the tolerance dialog opens. Each failed check shows its own message
     * instead.
     */
    public void autoCompleteData() {
        if(stopTable.getSelectedRow() >= 0) {
            int selectedRow = stopTable.getSelectedRow();
            RMDStopTableModel model = (RMDStopTableModel) stopTable.getModel();
            IRMDStop stop = model.getRow(selectedRow);
            //checkings before showing dialog
            TupleType tt = RMDCatalogues.getTupleType(stop.getTipoDetencion());
            if(tt == null) {
                JOptionPane.showMessageDialog(null, Keys.get("La_detencion_causante_debe_poseer_un_tipo_seleccionado"));
            }else if (stop.getFechaInicioDetencion()!=null && stop.getFechaTerminoDetencion()!=null) {
                try {
                    AutoEditToleranceDialog aonpToleranceDialog = new AutoEditToleranceDialog(null, true, tt, stop);
                    aonpToleranceDialog.showMe();
                    // Only a return status of 1 applies the dialog's tolerance, type, mode, cause
                    // and symptom to the table. Any other status leaves the data unchanged.
                    if(aonpToleranceDialog.getReturnStatus() == 1) {
                        Long tolerance = aonpToleranceDialog.getTolerance();
                        TupleType type = aonpToleranceDialog.getTupleType();
                        String modo = aonpToleranceDialog.getModoSelected();
                        String causa = aonpToleranceDialog.getCausaSelected();
                        String sintoma = aonpToleranceDialog.getSintomaSelected();
                        int affected = stopTable.autoCompleteRData(tolerance, type, modo, causa, sintoma);
                        //show affected stops
                        tree.fireTableDataChanged();
                        JOptionPane.showMessageDialog(null, affected + " " + Keys.get("Detenciones_Modificadas"));
                    } 
                }catch(NoCatalogueException ex){
                    JOptionPane.showMessageDialog(null, Keys.get("Falta_Catalogo_Asociado"));
                }  
            }else {
                JOptionPane.showMessageDialog(null, Keys.get("Intervalo_incorrecto"));
            }
        }
    }
    
    /**
     * Splits one stop into several. Selecting more than one row is refused. A validated stop
     * cannot be split.
     */
    public void disjoinData() {
        int[] selectedRows = stopTable.getSelectedRows();
        if(selectedRows.length > 1) {
              JOptionPane.showMessageDialog(null, Keys.get("Debe_seleccionar_solo_una_detencion"));
              return;      
        }
        int selectedRow = stopTable.getSelectedRow();
        // With no row selected, the validation check is skipped and the split request still goes
        // to the table.
        if (selectedRow != -1) {
            RMDStopTableModel model = (RMDStopTableModel) stopTable.getRDataTableModel();
            IRMDStop stop = model.getRow(selectedRow);
            if(stop.isValidada()){
                 JOptionPane.showMessageDialog(null, Keys.get("La_detencion_seleccionada_no_se_puede_desglosar_debido_a_que_esta_validada_por_el_analista"));
                  return;     
            }
        }
        //select number of components of breakdown
        BreakdownDialog bdDialog = new BreakdownDialog(null, true);
        bdDialog.showMe();
        // The dialog asks for the total number of parts, but the table is given the number of
        // extra parts to add. For example, 3 parts means 2 new stops.
        int newComponents = bdDialog.getNumberOfComponents() - 1;
        stopTable.splitRData(newComponents);
        tree.fireTableStructureChanged();
        updateEquipmentStatusBar();
    }
    
    
    /**
     * Any failure while grouping is shown with its message, and the tree and status bar are not
     * refreshed.
     */
    public void groupData() {
        try {
            stopTable.groupRData();
            tree.fireTableStructureChanged();
            updateEquipmentStatusBar();
        }catch(Exception ex){
            JOptionPane.showMessageDialog(null, ex.getMessage(), Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
        }
    }    
       
    /**
     * Writes the stop, performance and novelty rows to a file chosen by the user. The work runs as
     * an indeterminate task, and every checked failure is shown to the user in a dialog rather
     * than thrown.
     */
    private void exportDataFromTableToFile(){
        MesSaveCSVFileChooser fc = new MesSaveCSVFileChooser(this);
        IndeterminateMesTask exportFileTask = new IndeterminateMesTask(){
            @Override
            public void run() {
                try {
                    // All three lists are built before the chooser result is read. A missing-field
                    // or overlap error therefore stops the export before any file name is used.
                    java.util.List<IRMDStop> rDStops = getRMDStopsToExport();    
                    java.util.List<IRMDPerformance> rDPerfs = getRMDPerformancesToExport(); 
                    java.util.List<IRMDNovelty> rDNoveltys = getRMDNoveltyToExport();                      
                    MesDataFileChooser fcData = fc.getData();
                    // A null result from the chooser means no file was picked, so nothing is
                    // written and no success message appears.
                    if(fcData != null) {
                        String filename = fcData.getExportableFileName();
                        exportDataToFile(filename, rDStops, rDPerfs, rDNoveltys);
                        Utilities.showInfo(null, Keys.Archivo_exportado_correctamente);
                    }               
                }catch(CsvExporterException e){
                    JOptionPane.showMessageDialog(null, Keys.get("No_es_posible_convertir_los_datos_a_formato_rmes") + e.getMessage(), Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
                }catch(RMESMinFieldsException e){
                    JOptionPane.showMessageDialog(null, Keys.get("No_es_posible_convertir_los_datos_a_formato_rmes_Falta_informacion") + " " + e.getMessage(), Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
                }catch(CustomMinFieldsException e){
                    JOptionPane.showMessageDialog(null, Keys.get("No_es_posible_convertir_los_datos_a_formato_rmes_Falta_informacion") + " " + e.getMessage(), Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
                }catch(ArrayIndexOutOfBoundsException e){
                    JOptionPane.showMessageDialog(null, Keys.get("No_es_posible_convertir_los_datos_a_formato_rmes_Falta_informacion"), Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
                }catch(OverlapException ex){
                    JOptionPane.showMessageDialog(null, ex.getMessage(), Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
                }      
            }                
        };
        Utilities.runIndeterminateTask(null, exportFileTask);
    }
    
    /**
     * Sends the edited data to the warehouse named in the sources dialog, then reloads from it.
     * The mapped source must be a WarehouseSource, because the value is cast without a check.
     */
    private void exportDataFromTableToDB(){
        //ask source dialog to get dbms namesource
        String labelWarehouse = sourcesDialog.getDbmsWarehouse();
        WarehouseSource warehouse = (WarehouseSource) mapSource.get(labelWarehouse);
        if(warehouse.isSuccessfullyConnected()){
            try {
                // The hidden stops are refreshed first, so the filtered hidden map merged below
                // reflects their current state.
                MapUtilities.updateHiddenTable(mapStopsHidden);
                //filter deleted rows out of stop table
                stopTable.filter(true);
                // The loader receives the visible stops together with the filtered hidden ones, so
                // hidden stops are written too and are not lost.
                Map<String, java.util.List<IRMDStop>> fullMap = MapUtilities.MergeStopMaps(
                              MapUtilities.FilterHiddenMap(mapStopsHidden),
                              mapStops);
                // Each loader prepares its data before loading it. Stops are written first, then
                // performance and novelty, and the last two only when their properties managers
                // report them as present.
                IStopLoader stopWriter = StopBasicLoaderFactory.create(warehouse, fullMap, stopImportedIndexes);
                stopWriter.prepareData();
                stopWriter.loadData();
                //do filtering again if neccesary
                stopTable.filter(checkFilterDeletedStops.isSelected());
                //proceed with performance
                if (PerformancePropertiesManager.hasPerformance()) {
                    IPerformanceLoader performanceWriter = PerformanceBasicLoaderFactory.create(warehouse, mapPerformance, performanceImportedIndexes);
                    performanceWriter.prepareData();
                    performanceWriter.loadData();
                }
                //proceed with novelty
                if (NoveltyPropertiesManager.hasNovelty()) {
                    INoveltyLoader noveltyWriter = NoveltyBasicLoaderFactory.create(warehouse, mapNovelty, noveltyImportedIndexes);
                    noveltyWriter.prepareData();
                    noveltyWriter.loadData();
                }
                JOptionPane.showMessageDialog(null, Keys.get("El_almacen_RMESdata_se_actualizo_exitosamente"));                   
                //clear data from grid
                clearDataFromGrid(false);
                //import new data
                importData(false);
                //Enable send to pdf
                buttonExportPDF.setEnabled(true);
            }catch(SQLException | RMESMinFieldsException ex){
                JOptionPane.showMessageDialog(null, Keys.get("Error_al_exportar_datos_al_servidor_de_base_de_datos") + ":\n"+ ex.getMessage(), Keys.get("Error"), JOptionPane.WARNING_MESSAGE);
                Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
            }
        }else {
            JOptionPane.showMessageDialog(null, Keys.get("No_se_ha_podido_establecer_conexion_con_el_servidor_RMESdata"), Keys.get("Mensaje"), JOptionPane.WARNING_MESSAGE);
        }        
    }
       
    /**
     * Missing-field, overlap, index and null errors pass to the caller, which turns the checked
     * ones into dialogs.
     */
    private List<IRMDStop> getRMDStopsToExport() throws RMESMinFieldsException, CustomMinFieldsException, NullPointerException, ArrayIndexOutOfBoundsException, OverlapException {
          try{
              RMDStopTableModel model = (RMDStopTableModel) stopTable.getRDataTableModel();
              return model.getRMDStops();
          }catch(ArrayIndexOutOfBoundsException | NullPointerException | RMESMinFieldsException | CustomMinFieldsException e){
              throw e;
          }
    } 

    private List<IRMDPerformance> getRMDPerformancesToExport() throws RMESMinFieldsException, CustomMinFieldsException, NullPointerException, ArrayIndexOutOfBoundsException, OverlapException {
          try{
              RMDPerformanceTableModel model = (RMDPerformanceTableModel) performanceTable.getRDataTableModel();
              return model.getRMDPerformances();
          }catch(ArrayIndexOutOfBoundsException | NullPointerException | RMESMinFieldsException | CustomMinFieldsException e){
              throw e;
          }
    }
    
    private List<IRMDNovelty> getRMDNoveltyToExport() throws RMESMinFieldsException, CustomMinFieldsException, NullPointerException, ArrayIndexOutOfBoundsException, OverlapException {
          try{
              RMDNoveltyTableModel model = (RMDNoveltyTableModel) noveltyTable.getRDataTableModel();
              return model.getRMDNoveltys();
          }catch(ArrayIndexOutOfBoundsException | NullPointerException | RMESMinFieldsException | CustomMinFieldsException e){
              throw e;
          }
    }
    
    /**
     * Returns the full stop list from the model, as opposed to the export list, which is checked
     * for required fields.
     */
    private List<IRMDStop> getRMDStopsToExportFull() {
          RMDStopTableModel model = (RMDStopTableModel) stopTable.getRDataTableModel();
          return model.getRMDStopsFull();
    }
}
