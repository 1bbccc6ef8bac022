/*
 * Manages the equipment code mapping preferences panel. It binds a MapCodeTableModel to the
 * dialog's table, fills it from the subsystems of an RMDConfiguration, and refuses to save until
 * every row reports itself loaded. Export writes the first seven values of each row as a
 * semicolon-terminated CSV line. Import reads CSV rows into MapCode objects and copies them onto
 * existing rows whose first value matches. Static helpers flatten the subsystems' mappings into
 * lists of strings and return the value in one column of the first list whose value in another
 * column equals a given code. The constructor creates the model, so it must run before showData,
 * export or import.
 */
package cl.cgs.rmesdata.transform.preferences.base;

import cl.cgs.rmes.exported.exportFileChooser.CsvFilter;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.table.TableUtilities;
import cl.cgs.rmesdata.gui.dialog.RMDPreferencesDialog;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.exception.MapCodeManagerException;
import cl.cgs.rmesdata.transform.persistence.RMDMapCodeReader;
import cl.cgs.rmesdata.transform.preferences.codemapping.base.MapCode;
import cl.cgs.rmesdata.transform.preferences.codemapping.table.MapCodeRenderer;
import cl.cgs.rmesdata.transform.preferences.codemapping.table.MapCodeTableModel;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class CodeMapping implements IPreferences {
    
    private RMDPreferencesDialog dialog;
    private MapCodeTableModel model;
    private List<RMDSubsystem> subsystems;

    List<MapCode> codes;
    
    /**
     * Sets the button labels first, then builds and attaches the table model, so every later
     * method can rely on model being non-null.
     */
    public CodeMapping(RMDPreferencesDialog dialog) {
        this.dialog = dialog;
        
        this.i18N();
        
        this.initValues();
    }
    
    private void i18N() {
        dialog.getButtonPeriodExport().setText(Keys.Exportar);
        dialog.getButtonPeriodImport().setText(Keys.Importar);
    }
    
    /**
     * Creates a fresh model but reuses the table owned by the dialog, replacing whatever model it
     * held before.
     */
    private void initValues() {
        
        model = new MapCodeTableModel();
        
        JTable table = dialog.getTable();
        
        table.setModel(model);
        
        table.setRowHeight(20);
        
        TableUtilities.setDefaultActions(table);
        // With the row sorter on, view row indices can differ from model indices once the user
        // sorts a column.
        table.setAutoCreateRowSorter(true);
        table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

        // The renderer applies only to columns whose model class is String; cells of other classes
        // keep the default renderer.
        table.setDefaultRenderer(String.class, new MapCodeRenderer());
        
        // The structure event rebuilds the columns from the new model; the data event then
        // repaints the rows.
        model.fireTableStructureChanged();
        model.fireTableDataChanged();
    }
    
    @Override
    public void showData(RMDConfiguration configuration) {
        
        // The subsystems list is kept in a field as well as passed to the model.
        subsystems = configuration.getSubsystems();
        
        model.setList(subsystems);
        
        model.fireTableStructureChanged();
        model.fireTableDataChanged();
        
    }

    @Override
    public boolean saveData() {
        
        // On success nothing is written here; on failure an error dialog is shown and false is
        // returned.
        if(isMapCodeLoaded()) {
            return true;
        } else {
            JOptionPane.showMessageDialog(dialog
                    , Keys.get("Falta_cargar_los_codigos_de_los_equipos")
                    , Keys.get("Error")
                    , JOptionPane.ERROR_MESSAGE);
            return false;
        }
        
    }

    @Override
    public void clearData() {
        // Nothing to do here :P
    }
    
    /**
     * Stops at the first row that is not loaded and returns false. An empty list has no such row,
     * so it returns true.
     */
    public boolean isMapCodeLoaded() {
        
        Iterator<MapCode> it = model.getList().listIterator();
        
        while(it.hasNext()) {
            
            MapCode mapCode = it.next();
            
            if(!mapCode.isLoaded()) {
                
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * The chooser opens in the last folder that was remembered by a successful export or import.
     */
    public void exportMapCodes() {
        
        JFileChooser fc = new JFileChooser(cl.cgs.rmes.properties.Configuration.getInstance().getLastFolder());
        
        fc.addChoosableFileFilter(new CsvFilter());
        
        int approve = fc.showSaveDialog(dialog);
        
        if(approve==JFileChooser.APPROVE_OPTION){
            
            try {
                
                File selectedFile = fc.getSelectedFile();
                
                File file = Utilities.getExportableFile(selectedFile, "csv");
                
                boolean okFlag = true;
                
                // Only an existing file triggers the prompt. Answering No or closing the prompt
                // does not give YES_OPTION, so okFlag becomes false and nothing is written.
                if(file.exists()) {
                    
                    String msg = Keys.El_fichero_ya_existe + ". ¿" + Keys.Desea_reemplazarlo + "?";
                    String ttl = Keys.Aviso;
                    int option = JOptionPane.YES_NO_OPTION;
                    int type = JOptionPane.QUESTION_MESSAGE;

                    int okOption = JOptionPane.showConfirmDialog(dialog, msg, ttl, option, type);
                    
                    okFlag = (okOption == JOptionPane.YES_OPTION);
                }
                
                if(okFlag) {
                    
                    // The remembered folder and the success message follow the write, so they are
                    // skipped when exportFile throws.
                    exportFile(file, model.getList());
                    
                    // We save the last folder where the file was exported:
                    cl.cgs.rmes.properties.Configuration.getInstance().setLastFolder(file.getParentFile().getAbsolutePath());

                    Utilities.showInfo(dialog, Keys.Archivo_exportado_correctamente);
                }
                
            } catch(MapCodeManagerException e) {
                
                // Export failures arrive as MapCodeManagerException and are shown as a localized
                // warning. Any other exception is shown through the generic handler.
                Utilities.showWarn(dialog, e.getI18NMessage());
                
            } catch(Exception e) {
                
                Utilities.showException(dialog, e);
            }
            
        }
    }
    
    /**
     * Each row becomes its values 0 to 6, each followed by ';', then the platform line separator.
     * For example, a row holding A,B,C,D,E,F,G is written as "A;B;C;D;E;F;G;". String
     * concatenation writes a null value as "null". The file is overwritten, not appended to.
     */
    private void exportFile(File file, List<MapCode> list) throws MapCodeManagerException {
        
        FileWriter writer = null;
        
        try {

            writer = new FileWriter(file);

            String ln = System.getProperty("line.separator");

            int n = list.size();

            for(int i = 0; i < n; i++) {

                MapCode mapCode = list.get(i);

                writer.append(mapCode.get(0) + ";"  
                        + mapCode.get(1) + ";" 
                        + mapCode.get(2) + ";" 
                        + mapCode.get(3) + ";"
                        + mapCode.get(4) + ";"
                        + mapCode.get(5) + ";"
                        + mapCode.get(6) + ";"
                        + ln );
            }
            
        } catch(IOException ex) {
            
            // The IOException is replaced by a localized key, and the original exception is not
            // attached as a cause.
            throw new MapCodeManagerException(Keys.Error_al_exportar_archivo);

        } finally {

            // Closing in finally releases the writer even when a write fails. If close also fails,
            // its exception replaces one already thrown from the try block.
            try {

               if(writer!=null) {

                   writer.close();
               }

            } catch(IOException ex) {

                throw new MapCodeManagerException(Keys.Error_al_exportar_archivo);
           }
        }
        
    }
    
    /**
     * Unlike export, no overwrite question applies here, and the file is read as chosen, without
     * Utilities.getExportableFile.
     */
    public void importMapCodes() {
        
        JFileChooser fc = new JFileChooser(cl.cgs.rmes.properties.Configuration.getInstance().getLastFolder());
        
        fc.addChoosableFileFilter(new CsvFilter());
        int approve = fc.showOpenDialog(dialog);
        
        if(approve == JFileChooser.APPROVE_OPTION){
            
            try {
                
                File file = fc.getSelectedFile();
                
                RMDMapCodeReader mapCodereader = new RMDMapCodeReader(dialog);
                
                List<String[]> strCodes = mapCodereader.getCodesFromCSV(file);
                
                // addMapCodesFromCSV either throws or returns true, so the folder update, repaint
                // and message run whenever parsing succeeds.
                if(addMapCodesFromCSV(model.getList(), strCodes)) {
                    
                    // We save the last folder where the file was imported:
                    cl.cgs.rmes.properties.Configuration.getInstance().setLastFolder(file.getParentFile().getAbsolutePath());
                    
                    // Only a data event is needed, because the import changes cell values and not
                    // columns.
                    model.fireTableDataChanged();
                    
                    Utilities.showInfo(dialog, Keys.Archivo_importado_correctamente);
                }
                
            } catch(MapCodeManagerException e) {
                
                Utilities.showWarn(dialog, e.getI18NMessage());
                
            } catch (Exception e) {
                
                Utilities.showException(dialog, e);
            }
        }
    }
    
    /**
     * Every row must have at least seven entries. A shorter array throws
     * ArrayIndexOutOfBoundsException, which importMapCodes reports through its generic handler.
     * Entries beyond the seventh are ignored.
     */
    private boolean addMapCodesFromCSV(List<MapCode> codes
            , List<String[]> listCodeIntoFile) throws MapCodeManagerException {
        
        List<MapCode> listCodeFile = new ArrayList<>();
        
        for(String[] dArray : listCodeIntoFile) {
            
            for (int i = 0; i < dArray.length; i++) {
                
                // The nulls are replaced inside the reader's own arrays, so the caller's list is
                // modified too.
                if(dArray[i] == null) {
                    
                    // Missing values are taken as empty text.
                    dArray[i] = "";
                }
            }
            
            MapCode mapCode = new MapCode(dArray[0], dArray[1], dArray[2], dArray[3], dArray[4], dArray[5], dArray[6]);
           
            listCodeFile.add(mapCode);
        }
        
        // All rows are parsed before any update, so a malformed row aborts the import before any
        // existing mapping is changed.
        updateListCode(codes, listCodeFile);
        
        return true;
    }   
    
    /**
     * Matches by value 0. File rows with no matching code are ignored, and every current row
     * sharing that code is updated. Updates are applied in file order, so if the file lists code X
     * twice, the later row's values end up in the table.
     */
    private void updateListCode(List<MapCode> codes
            , List<MapCode> codesFile) {
        
        // We check any codes according to the current list:
        for(MapCode mapCodeFile : codesFile) {
            
            String rmesCodeFile = mapCodeFile.get(0);
            
            // If the same code, we alter the values:
            for(MapCode mapCode : codes) {
                
                String rmesCode = mapCode.get(0);
                
                // rmesCodeFile is never null here, because addMapCodesFromCSV has already turned
                // null entries into "".
                if(rmesCodeFile.equals(rmesCode)) {
                    
                    mapCode.setMapCode(mapCodeFile);
                }
            }
        }
        
    }

    public MapCodeTableModel getModel() {
        return model;
    }
    
    /**
     * Returns the value at toSourceIndex from the first subsystem mapping whose value at
     * fromSourceIndex equals code, or null. A null code throws NullPointerException at
     * code.equals. Unlike translate, an empty code can match an empty value.
     */
    public static String findAndTraduceCode(List<RMDSubsystem> subsystems
            , String code
            , int fromSourceIndex
            , int toSourceIndex) {
        List<List<String>> expandedCodes = getExpandedCodesFromSubsystems(subsystems);
        
        // The raw iterator needs an unchecked cast for each element.
        Iterator expandedCodesIterator = expandedCodes.listIterator();
        
        while(expandedCodesIterator.hasNext()) {
            
            List<String> codesList = (List<String>) expandedCodesIterator.next();
            
            if(code.equals(codesList.get(fromSourceIndex))) {
                
                return codesList.get(toSourceIndex);
            }
        }
        
        return null;
    }
    
    /**
     * Produces one list per MapCode, in the same order, so position i still refers to the i-th
     * mapping.
     */
    private static List<List<String>> getExpandedCodes(List<MapCode> codes) {
        
        List<List<String>> expandedCodes = new ArrayList<>();
        
        Iterator<MapCode> it = codes.listIterator();
        
        while(it.hasNext()) {
            
            MapCode mapCode = it.next();
            
            expandedCodes.add(mapCode.getListCodes());
        }

        return expandedCodes;
    }
    
    /**
     * Uses each subsystem's stop code mapping, so index i of the result belongs to subsystem i.
     */
    public static List<List<String>> getExpandedCodesFromSubsystems(List<RMDSubsystem> subsystems) {
        
        List<MapCode> codes = new ArrayList<>();
        
        Iterator<RMDSubsystem> it = subsystems.listIterator();
        
        while(it.hasNext()) {
            
            RMDSubsystem rsubsystem = it.next();
            
            MapCode mapCode = rsubsystem.getMapCode();
            
            codes.add(mapCode);
        }
        
        List<List<String>> expandedCodes = getExpandedCodes(codes);
        
        return expandedCodes;
    }

    /**
     * Same as findAndTraduceCode over the stop code mapping of the subsystems.
     */
    public static String findAndTranslateStopCode(List<RMDSubsystem> subsystems, String code,
            int fromSourceIndex, int toSourceIndex) {
        return findAndTraduceCode(subsystems, code, fromSourceIndex, toSourceIndex);
    }

    /**
     * Translation over the performance tags of the subsystems (0 RMES, 1 instant tag, 2
     * accumulated tag); null when nothing matches.
     */
    public static String findAndTranslatePerformanceCode(List<RMDSubsystem> subsystems, String code,
            int fromSourceIndex, int toSourceIndex) {
        List<MapCode> codes = new ArrayList<>();
        for (RMDSubsystem rsubsystem : subsystems) {
            // Only the performance mapping is collected. The production variable and production
            // service translators below follow the same pattern with their own getters.
            codes.add(rsubsystem.getPerfCode());
        }
        return translate(codes, code, fromSourceIndex, toSourceIndex);
    }

    /**
     * Translation over the production variables of the subsystems (0 RMES, 1 primary tag, 2 hopper
     * tag, 3 name); null when nothing matches.
     */
    public static String findAndTranslateProductionVarCode(List<RMDSubsystem> subsystems, String code,
            int fromSourceIndex, int toSourceIndex) {
        List<MapCode> codes = new ArrayList<>();
        for (RMDSubsystem rsubsystem : subsystems) {
            codes.add(rsubsystem.getProdVarCode());
        }
        return translate(codes, code, fromSourceIndex, toSourceIndex);
    }

    /**
     * Translation over the production service codes of the subsystems (0 RMES, 1 instant tag, 2
     * accumulated tag, 3 service code); null when nothing matches.
     */
    public static String findAndTranslateProductionServiceCode(List<RMDSubsystem> subsystems, String code,
            int fromSourceIndex, int toSourceIndex) {
        List<MapCode> codes = new ArrayList<>();
        for (RMDSubsystem rsubsystem : subsystems) {
            codes.add(rsubsystem.getProdServCode());
        }
        return translate(codes, code, fromSourceIndex, toSourceIndex);
    }

    /**
     * Value at toSourceIndex of the first mapping whose value at fromSourceIndex equals code (an
     * empty value never matches); null when nothing matches.
     */
    private static String translate(List<MapCode> codes, String code, int fromSourceIndex, int toSourceIndex) {
        // Returning early keeps a null or empty code from matching anything, including empty cells
        // in the mappings.
        if (code == null || code.isEmpty()) {
            return null;
        }
        // The first match wins. If two subsystems share a code at fromSourceIndex, the one that
        // comes earlier in the list decides the result.
        for (List<String> codesList : getExpandedCodes(codes)) {
            if (code.equals(codesList.get(fromSourceIndex))) {
                return codesList.get(toSourceIndex);
            }
        }
        return null;
    }
}
