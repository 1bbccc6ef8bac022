/*
 * Drives a repository-creation wizard as a small state machine. It starts at START and moves to
 * CSV or DB depending on which source radio button is selected; Back always returns to START. The
 * button handlers show and hide dialog panels and update the shared state field. The CSV step
 * reads the file list and name from the dialog, rejects names already used in the chain's
 * repository manager, and runs the import as an indeterminate task. The DB step reads the
 * connection fields, configures a database type and asks DBRepository to create the repository,
 * reporting the outcome on the end label or in an error dialog.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.stateManager;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.imported.tupleIO.CsvExporterException;
import cl.cgs.rmes.imported.tupleIO.TupleReaderException;
import cl.cgs.rmes.imported.tupleManagment.DBTupleReader;
import cl.cgs.rmes.imported.tupleManagment.TupleParseException;
import cl.cgs.rmes.imported.tupleManagment.repository.DBRepository;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepository;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.basic.BasicRepositoryData;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog.RepositoryWizardDialog;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.model.ListModelFile;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.model.RepositoryWizardState;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.task.RepositoryPreUpdateTask;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.util.RepositoryUpdateCsvProcessor;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.util.RepositoryUtilities;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.io.File;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class RepositoryWizardStateManagerImpl implements RepositoryWizardStateManagerI {

    /**
     * The states are static shared instances compared by identity with ==, so the state field must
     * always hold one of these objects, never an equal copy.
     */
    protected static RepositoryWizardState START = new RepositoryWizardState("START");
    protected static RepositoryWizardState CSV = new RepositoryWizardState("CSV");
    protected static RepositoryWizardState DB = new RepositoryWizardState("DB");
    protected static RepositoryWizardState END = new RepositoryWizardState("END");
    /**
     * The current step, set to START by the constructor and reset to START by every Back.
     */
    protected RepositoryWizardState state;
    protected RepositoryWizardDialog dialog;
    protected Chain chain;
	/**
	 * Passed to the CSV processor when it is built, so it must be set through filterCharacters
	 * before Next is pressed on the CSV screen.
	 */
	private boolean filterCharacters = false;
    /**
     * Result of the last duplicate-name check, written by createCVSRepository and read by
     * nextWhenCSV right afterwards; false until a check runs.
     */
    private boolean csvNameTaken = false;

    public RepositoryWizardStateManagerImpl(RepositoryWizardDialog dialog, Chain chain) {
        state = START;
        this.dialog = dialog;
        this.chain = chain;
    }

    /**
     * Hides the source panel matching the current state, then resets to START and reconfigures the
     * start screen whatever the state was.
     */
    public void backButton() {
        if(state == CSV){
        dialog.hideMainCVSSource();
        }else if(state == DB){
            dialog.hidePanelMainDBSource();
        }
        state = START;
        dialog.configureStartState();
    }

    /**
     * Dispatches on the current state; in any other state, such as END, the call does nothing.
     */
    public void nextButton() {
        if(state == START){
            nextWhenStart();
            return;
        }
        if(state == CSV){
            nextWhenCSV();
            return;
        }
        if(state == DB){
            nextWhenDB();
            return;
        }

    }

    public RepositoryWizardState getState(){
        return state;
    }

    /**
     * Hides the source selector first; if neither radio button is selected, the state stays START.
     */
    protected void nextWhenStart(){
        dialog.hideMainSource();
        if(dialog.getRadioSourceCSVFile()
        .isSelected()){
            dialog.showMainCSVSource();
            state = CSV;
        } else if(dialog.getRadioSourceDB()
        .isSelected()){
            dialog.showMainDBSource();
            state = DB;
        }
    }

    /**
     * When the name is a duplicate the wizard stays on the CSV screen so the name can be changed.
     */
    protected void nextWhenCSV(){
        createCVSRepository();
        if(csvNameTaken){
            return;
        }
        // Also reached when the import itself failed; the end label then holds the failure text
        // set by createCSVRepositoryCore.
        dialog.hideButtons();
        dialog.showCSVEnd();
    }

    protected void nextWhenDB(){
        // creamos el repositorio aquí.
        dialog.hideButtons();
        dialog.showDBEnd();
        createDBRepository();
    }

    protected void createCVSRepository(){

        // The cast requires the list's model to be a ListModelFile; Collections.list copies the
        // enumeration into a list in the model's order.
        ListModelFile model = (ListModelFile)dialog.getListCSVFiles().getModel();
        Enumeration<File> elements = model.elements();
        List<File> files = Collections.list(elements);

        String name = dialog.getTextFieldRepositoryCSVName().getText();

        // The comparison is exact and case-sensitive, so "Planta" and "planta" count as different
        // aliases; the loop stops at the first match.
        List<IRepository> repos = chain.getRepositoryManager().getRepositories();
        boolean finded = false;
        for (IRepository repo : repos) {
            if(repo.getAlias().equals(name)){
                finded = true;
                break;

            }

        }
        csvNameTaken = finded;
        if(finded){
            Utilities.showInfo(dialog, Utilities.getString("El_Nombre_del_repositorio_ya_existe,_ingrese_uno_distinto"));
        } else {
            createCSVRepositoryCore(files, name);
        }

        

    }

    protected void readCVSFile(Enumeration<File> files, String path, Chain chain, String repositoryName) throws TupleReaderException {
        List<File> fileList = Collections.list(files);
        createCSVRepositoryCore(fileList, repositoryName);
    }

    protected void createCSVRepositoryCore(List<File> files, String name){

        // The processor gets the files, chain, name and filter flag; RepositoryUtilities.handle
        // then interprets the finished task, and a null result is treated as a failed creation.
        RepositoryUpdateCsvProcessor processor = new RepositoryUpdateCsvProcessor(files,chain,name, filterCharacters);
        RepositoryPreUpdateTask task = new RepositoryPreUpdateTask(processor);
        Utilities.runIndeterminateTask(dialog, task);
        
        BasicRepositoryData brData = RepositoryUtilities.handle(dialog, task, chain);
              
        if (brData != null)
        {
            String msg = Keys.Tuplas_importadas_correctamente;
            dialog.getLabelEndMSG().setText(msg);
        }else{
            String msg = Keys.Creacion_de_repositorio_no_realizada;
            dialog.getLabelEndMSG().setText(msg);
        }
    }

    /**
     * Sets the wait cursor on both the main form and the dialog; the finally block restores the
     * default cursors even if createDBase throws an unchecked exception.
     */
    protected void createDBRepository(){
         try {
                MainSystem.getInstance().getMainForm().setCursor(MainSystem.cursorWait);
                dialog.setCursor(MainSystem.cursorWait);
        // Check if we have to create a DB Repository
                createDBase();
            } finally {
                dialog.setCursor(MainSystem.cursorDefault);
            MainSystem.getInstance().getMainForm().setCursor(MainSystem.cursorDefault);
            }
    }

     protected void createDBase() {
        String user = dialog.getTextFieldDBUserName().getText();
            String pass = "";
            // Rebuilds the password as a String from the field's char array, one character per
            // pass, for the DataBaseType setter.
            for (int i = 0; i < dialog.getPasswordFieldDBPassword().getPassword().length; i++) {
                pass += dialog.getPasswordFieldDBPassword().getPassword()[i];
            }
            String host = dialog.getTextFieldDBServerName().getText();
            String dbName = dialog.getTextFieldDBName().getText();
            String port = dialog.getTextFieldDBPort().getText();
            // The selected radio button picks the database type; if none of the three is selected,
            // nothing is created and the end label is left unchanged.
            if (dialog.getRadioMysqlDB().isSelected()) {

                // MYSQL is a static member, so these setters change shared state that any later
                // reader of the same constant sees, including the next run of this wizard.
                DBTupleReader.DataBaseType dataType = DBTupleReader.DataBaseType.MYSQL;
                dataType.setHost(host);
                dataType.setPort(port);
                dataType.setDatabase(dbName);
                dataType.setLogin(user);
                dataType.setPassword(pass);

                // The database name doubles as the repository name.
                DBRepository dbRepository = new DBRepository(dataType,  dbName);
                String mensajeError = null;
                try {
                    // On success the label is set and the method returns early, skipping the error
                    // dialog; a false result or a caught exception falls through with a message.
                    if (dbRepository.createRepository()) {
                        dialog.getLabelEndMSG().setText(Utilities.getString("Tuplas_importadas_correctamente"));
                        return;
                    } else {
                        mensajeError = Keys.Creacion_de_repositorio_no_realizada;
                    }
                } catch (CsvExporterException ex) {
                    mensajeError = Keys.get("No_es_posible_convertir_las_detenciones_en_formato_rmes") + " " + ex.getMessage();
                    // Only CsvExporterException is logged with its stack trace;
                    // TupleParseException is reported to the user only, and any other exception
                    // propagates to createDBRepository.
                    java.util.logging.Logger.getLogger(DBRepository.class.getName()).log(Level.SEVERE, null, ex);
                } catch (TupleParseException ex) {
                    mensajeError = Keys.get("Error_al_guardar_las_detenciones_en_el_repositorio") + " " + ex.getMessage();
                }
                // Reached after a failed creation or a caught exception; a parent of null centres the dialog on
                // the screen, not on the wizard.
                JOptionPane.showMessageDialog(null, mensajeError, Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
            } else if (dialog.getRadioPostgresDB().isSelected()) {
            } else if (dialog.getRadioSqlServerDB().isSelected()) {

                // Same sequence as the MySQL branch, using the SQL_SERVER constant.
                DBTupleReader.DataBaseType dataType = DBTupleReader.DataBaseType.SQL_SERVER;
                dataType.setHost(host);
                dataType.setPort(port);
                dataType.setDatabase(dbName);
                dataType.setLogin(user);
                dataType.setPassword(pass);

                DBRepository aedb = new DBRepository(dataType,  dbName);
                String mensajeError = null;
                try {
                    // SQL Server checks the boolean result of createRepository, as the MySQL
                    // branch does.
                    if (aedb.createRepository()) {
                        dialog.getLabelEndMSG().setText(Utilities.getString("Tuplas_importadas_correctamente"));
                        return;
                    } else {
                        mensajeError = Keys.Creacion_de_repositorio_no_realizada;
                    }
                } catch (CsvExporterException ex) {
                    mensajeError = Keys.get("No_es_posible_convertir_las_detenciones_en_formato_rmes") + " " + ex.getMessage();
                    java.util.logging.Logger.getLogger(DBRepository.class.getName()).log(Level.SEVERE, null, ex);

                } catch (TupleParseException ex) {
                    mensajeError = Keys.get("Error_al_guardar_las_detenciones_en_el_repositorio") + " " + ex.getMessage();
                }
                JOptionPane.showMessageDialog(null, mensajeError, Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
            }
    
    }

	@Override
	public void filterCharacters(boolean filter) {
		// Stores the flag only; it takes effect when the next CSV processor is built.
		filterCharacters = filter;
	}

}
