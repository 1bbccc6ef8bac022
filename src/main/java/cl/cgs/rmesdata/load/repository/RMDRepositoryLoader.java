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
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;

import java.awt.Window;
import java.io.File;
import java.nio.charset.Charset;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Esta clase se utiliza para cargar datos en el Repositorio de RMESdata.
 */
public final class RMDRepositoryLoader {

    public static final String DEFAULT_REPO_NAME = "Repositorio_RMESdata";

    private static final PluginLogger LOG = PluginServices.getLogger(RMDRepositoryLoader.class);

    public static String MSG_CONFIRMACION_ACTUALIZAR_RMESSERVER
            = Keys.get("MSG_CONFIRMACION_ACTUALIZAR_RMESSERVER");

    public static String MSG_REPOSITORIO_VACIO
            = Keys.get("Actualmente_no_existen_repositorios_en_el_espacio_de_trabajo_RMES_Para_guardar_las_detenciones_en_RMES_se_creara_un_nuevo_repositorio");

    public static String MSG_REPOSITORIO_INACTIVO
            = Keys.get("Actualmente_el_espacio_de_trabajo_RMES_no_contiene_ningun_repositorio_activo_Seleccione_y_active_un_repositorio_en_la_pestana_Sistema_Repositorio_de_RMES_y_realize_la_exportacion_nuevamente");

    public static String MSG_REPOSITORIO_ACTIVO_1
            = Keys.get("Actualmente_el_espacio_de_trabajo_RMES_contiene_un_repositorio_activo");
    public static String MSG_REPOSITORIO_ACTIVO_2
            = Keys.get("Las_detenciones_se_agregaran_a_este_repositorio_Desea_continuar");

    // Carga tuplas:
    /**
     * Usa el repositorio entregado; si no existe lo crea. Agrega las tuplas y
     * las exporta al plant del MES.
     *
     * @param parent Ventana padre, usada para crear los dialogos
     * @param importedRepository Repositorio al que se exportara las detenciones
     * @param files Conjunto de archivos con los archivos de tuplas
     * @return valor booleano, si se realizo o no la exportación
     */
    public static boolean loadTuplesIntoRepository(Window parent, IRepository importedRepository, List<File> files) {
        return loadTuplesIntoRepository(parent, importedRepository, files, false);
    }

    /**
     * @param parent Ventana padre, utilizada en los dialogos
     * @param importedRepository Repositorio activo
     * @param files Nombre de los diferentes archivos a agregar
     * @param silent Ejecutar en modo silencioso (sin dialogos ni ventanas),
     * para trabajar en modo de servicio.
     * @return valor booleano, resultado de la exportación
     */
    public static boolean loadTuplesIntoRepository(Window parent, IRepository importedRepository, List<File> files, boolean silent) {
        Chain chain = RMDDataManager.getInstance().getChain();
        IRepositoryManager repositoryManager = chain.getRepositoryManager();
        boolean result;
        if (importedRepository != null) {
            LOG.info("imported repo null");
            System.out.println("encodig");
            System.out.println(System.getProperty("file.encoding"));
            System.out.println("charset");
            System.out.println(Charset.defaultCharset());
            RepositoryUpdateCsvProcessor processor
                    = new RepositoryUpdateCsvProcessor(files, chain, DEFAULT_REPO_NAME);
            RepositoryPreUpdateTask task = new RepositoryPreUpdateTask(processor);
            if (!silent) {
                // The task must finish before RepositoryUtilities.handle, which reads the task's
                // result.
                Utilities.runIndeterminateTask(parent, task);
            } else {
                task.run();
            }
            BasicRepositoryData brData = null;
            // A null result means the repository was not updated. The message is still shown or
            // logged, and the method returns false.
            brData = RepositoryUtilities.handle(parent, task, chain, silent);
            String msg;
            if (brData != null) {
                msg = Keys.Tuplas_importadas_correctamente_al_repositorio_RMES;
            } else {
                msg = Keys.Creacion_de_repositorio_no_realizada;
            }
            if (!silent) {
                JOptionPane.showMessageDialog(parent, msg);
            } else {
                LOG.info(msg);
            }
            if (brData != null) {
                List<IRepository> repositories = repositoryManager.getRepositories();
                // The removal acts on the list returned by getRepositories, before the processed
                // repository is imported to the plant.
                repositories.remove(importedRepository);
                IRepository rep = task.getBasicRepositoryData().getProcessedRepository();
                RMDRepositoryImportToPlantTask importToPlantTask
                        = new RMDRepositoryImportToPlantTask(repositoryManager, rep);
                if (!silent) {
                    Utilities.runIndeterminateTask(parent, importToPlantTask);
                } else {
                    importToPlantTask.run();
                }
                result = true;
            } else {
                result = false;
            }
        } else { // Crea el repositorio
            LOG.info("Creando repo");
            // The new repository always gets DEFAULT_REPO_NAME.
            result = createNewRepository(parent, files, chain, DEFAULT_REPO_NAME, silent);
        }
        return result;
    }

    /**
     * Método que ejecuta la exportación del Repositorio al MES en caso de no
     * existir un repositorio activo
     *
     * @param parent Ventana padre, utilizada en el método
     * @param files Archivos que contienen las tuplas
     * @param chain Objeto central de MESlib
     * @param repositoryName Nombre del repositorio
     * @param silent Si es true, se ejecuta en modo silencioso
     */
    private static boolean createNewRepository(Window parent, List<File> files,
            Chain chain, String repositoryName, boolean silent) {
        RepositoryUpdateCsvProcessor processor
                = new RepositoryUpdateCsvProcessor(files, chain, repositoryName);
        RepositoryPreUpdateTask task = new RepositoryPreUpdateTask(processor);

        if (!silent) {
            Utilities.runIndeterminateTask(parent, task);
        } else {
            task.run();
        }

        // A null result means creation failed. Nothing is imported to the plant, and false is
        // returned.
        BasicRepositoryData bui = RepositoryUtilities.handle(parent, task, chain, silent);
        if (bui != null) {

            IRepositoryManager repositoryManager = chain.getRepositoryManager();
            IRepository rep
                    = task.getBasicRepositoryData().getProcessedRepository();

            RMDRepositoryImportToPlantTask importToPlantTask
                    = new RMDRepositoryImportToPlantTask(repositoryManager, rep);
            if (!silent) {
                Utilities.runIndeterminateTask(parent, importToPlantTask);
                JOptionPane.showMessageDialog(parent, Keys.Tuplas_importadas_correctamente_al_repositorio_RMES);
            } else {
                importToPlantTask.run();
                LOG.info(Keys.Tuplas_importadas_correctamente_al_repositorio_RMES);
            }
            return true;
        } else {
            if (!silent) {
                JOptionPane.showMessageDialog(parent, Keys.Creacion_de_repositorio_no_realizada);
            } else {
                LOG.info(Keys.Creacion_de_repositorio_no_realizada);
            }
            return false;
        }
    }

    /**
     * Try-catch que contiene el llamado al SingleCSVExporter
     *
     * @param fileName Nombre del archivo a crear
     * @param tuples Tuplas con los datos (Detenciones)
     * @param nickName Nombre del máquina
     * @param hasComment Tiene comentario
     * @return Archivo creado con la información
     * @throws CsvExporterException CsvexporterException.
     */
    public static File exportStopsToFile(String fileName, List<Tuple> tuples,
            String nickName, boolean hasComment) throws CsvExporterException {
        // The parent directory is prepared first. The exporter writes to fileName, and the
        // returned File points to that same path.
        File file = createFile(fileName);
        try {
            SingleCsvExporter singleCsvEporter
                    = new SingleCsvExporter(fileName, tuples, nickName);
            singleCsvEporter.setHasComment(hasComment);
            singleCsvEporter.export();
            return file;
        } catch (CsvExporterException e) {
            throw e;
        }

    }

    /**
     * Prepara el archivo csv, creando su directorio si no existe
     *
     * @param path Ruta en la que se creará el archivo
     * @return File creado
     */
    public static File createFile(String path) {
        File file = new File(path);
        File fileDir = file.getParentFile();
        // mkdir creates only the last directory level. If a higher level is missing, the directory
        // is not created and the later export writes into a path that does not exist.
        if (fileDir != null && !fileDir.exists()) {
            fileDir.mkdir();
        }
        return file;
    }
}
