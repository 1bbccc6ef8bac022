/*
 * Imports CSV stop files into an RMES repository of the selected workspace's chain, pushes the
 * result into the plant, and writes tuples out to CSV files. loadTuplesIntoRepository either
 * pre-updates the given imported repository or, when none is given, builds a repository named
 * DEFAULT_REPO_NAME. Both paths run a RepositoryPreUpdateTask and let RepositoryUtilities.handle
 * turn its outcome into repository data. Each then shows a result dialog and, on success, runs an
 * RMDRepositoryImportToPlantTask. exportStopsToFile and createFile are separate helpers for the
 * opposite direction.
 */
package cl.cgs.rmesdata.load.repository;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleIO.CsvExporterException;
import cl.cgs.rmes.imported.tupleIO.SingleCsvExporter;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepository;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepositoryManager;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.basic.BasicRepositoryData;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.task.RepositoryPreUpdateTask;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.util.RepositoryUpdateCsvProcessor;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.util.RepositoryUtilities;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;

import java.awt.Window;
import java.io.File;
import java.util.List;

import javax.swing.JOptionPane;

public final class RMDRepositoryLoader {
    
    public final static String DEFAULT_REPO_NAME = "Repositorio_RMESdata";
    
    /**
     * Dialog texts resolved through Keys once, when the class is loaded; RMDRepositoryGenerator
     * reads them and joins the two ACTIVO parts around the alias of the repository in use.
     */
    public static String MSG_CONFIRMACION_ACTUALIZAR_RMESSERVER = Keys.get("MSG_CONFIRMACION_ACTUALIZAR_RMESSERVER");                
    public static String MSG_REPOSITORIO_VACIO = Keys.get("Actualmente_no_existen_repositorios_en_el_espacio_de_trabajo_RMES"
                    + "_Para_guardar_las_detenciones_en_RMES_se_creara_un_nuevo_repositorio");
    public static String MSG_REPOSITORIO_INACTIVO = Keys.get("Actualmente_el_espacio_de_trabajo_RMES_no_contiene_ningun_repositorio_activo"
                    + "_Seleccione_y_active_un_repositorio_en_la_pestana_Sistema_Repositorio_de_RMES_y_realize_la_exportacion_nuevamente");
    public static String MSG_REPOSITORIO_ACTIVO_1 = Keys.get("Actualmente_el_espacio_de_trabajo_RMES_contiene_un_repositorio_activo");
    public static String MSG_REPOSITORIO_ACTIVO_2 = Keys.get("Las_detenciones_se_agregaran_a_este_repositorio_Desea_continuar");

    /**
     * Loads the files into the imported repository or creates a new repository
     * for the files.
     *
     * @param parent the component used as parent of the warning messages.
     * @return {@code true} if the tuples were imported into a repository;
     * {@code false} otherwise.
     */
    public static boolean loadTuplesIntoRepository(Window parent,
            IRepository importedRepository, List<File> files) {

        // The chain comes from the selected workspace of the RMDDataManager context, so the result
        // depends on which workspace is selected at call time.
        Chain chain = RMDDataManager.getInstance().getContext().getSelectedWorkspace().getChain();
        IRepositoryManager repositoryManager = chain.getRepositoryManager();

        if (importedRepository != null) {

            // The CSV processor is given the files, the chain and DEFAULT_REPO_NAME; the
            // pre-update task below drives it and creates new tuples where needed.
            RepositoryUpdateCsvProcessor processor = new RepositoryUpdateCsvProcessor(files, chain, DEFAULT_REPO_NAME);

            // Preupdate the repository. This creates the new tuples if
            // necessary.
            RepositoryPreUpdateTask task = new RepositoryPreUpdateTask(processor);
            Utilities.runIndeterminateTask(parent, task);

            BasicRepositoryData brData = null;

            // handle reads the outcome of the task, which is why the task is run first; whether it
            // returns data decides both the dialog text and whether the plant import happens.
            brData = RepositoryUtilities.handle(parent, task, chain);

            String msg;

            if (brData != null) {

                msg = Keys.Tuplas_importadas_correctamente_al_repositorio_RMES;

            } else {

                msg = Keys.Creacion_de_repositorio_no_realizada;
            }

            // The dialog is shown before the plant import, so on success the user sees the message
            // while the import has not yet run.
            JOptionPane.showMessageDialog(parent, msg);

            if (brData != null) {

                List<IRepository> repositories = repositoryManager.getRepositories();
                // The imported repository is taken out of the list returned by the manager before
                // the processed repository is imported into the plant.
                repositories.remove(importedRepository);

                // The processed repository is read from the task's own data rather than from
                // brData.
                IRepository rep = task.getBasicRepositoryData().getProcessedRepository();

                RMDRepositoryImportToPlantTask importToPlantTask = new RMDRepositoryImportToPlantTask(repositoryManager, rep);
                Utilities.runIndeterminateTask(parent, importToPlantTask);

                return true;

            }

            return false;

        }

        // With no imported repository, a new one is built from the files under the default name.
        return createNewRepository(parent, files, chain, DEFAULT_REPO_NAME);

    }

    /**
     * Same steps as the update path, but here the plant import runs before the success dialog and
     * no repository is removed from the manager's list.
     */
    private static boolean createNewRepository(Window parent, List<File> files,
            Chain chain, String repositoryName) {

        RepositoryUpdateCsvProcessor processor = new RepositoryUpdateCsvProcessor(files, chain, repositoryName);

        RepositoryPreUpdateTask task = new RepositoryPreUpdateTask(processor);
        Utilities.runIndeterminateTask(parent, task);

        // Null when the processing was not completed.
        BasicRepositoryData basicRepositoryData = RepositoryUtilities.handle(parent, task, chain);

        if (basicRepositoryData != null) {

            IRepositoryManager repositoryManager = chain.getRepositoryManager();

            IRepository rep = task.getBasicRepositoryData().getProcessedRepository();

            RMDRepositoryImportToPlantTask importToPlantTask = new RMDRepositoryImportToPlantTask(repositoryManager, rep);
            Utilities.runIndeterminateTask(parent, importToPlantTask);

            JOptionPane.showMessageDialog(parent, Keys.Tuplas_importadas_correctamente_al_repositorio_RMES);

            return true;

        }

        JOptionPane.showMessageDialog(parent, Keys.Creacion_de_repositorio_no_realizada);

        return false;

    }

    /**
     * Exports the tuples as one CSV file at fileName under nickName, with or without a comment
     * according to hasComment, and returns the File for that same path; a CsvExporterException
     * reaches the caller unchanged.
     */
    public static File exportStopsToFile(String fileName, List<Tuple> tuples, 
            String nickName, boolean hasComment) throws CsvExporterException {

        File file = createFile(fileName);

        try {

            SingleCsvExporter singleCsvEporter = new SingleCsvExporter(
                    fileName, tuples, nickName);

            singleCsvEporter.setHasComment(hasComment);

            singleCsvEporter.export();

            return file;

        } catch (CsvExporterException e) {

            throw e;

        }

    }

    /**
     * Builds a File for the path and creates its immediate parent directory when that directory is
     * missing; a path with no parent, such as a bare file name, skips that step, and the file
     * itself is not created here.
     */
    public static File createFile(String path) {

        File file = new File(path);
        File fileDir = file.getParentFile();

        if (fileDir != null && !fileDir.exists()) {

            fileDir.mkdir();

        }

        return file;

    }

}
