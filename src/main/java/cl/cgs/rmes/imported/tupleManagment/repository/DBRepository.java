/*
 * Builds a repository from database tuples by passing them through a temporary CSV file.
 * createRepository reads every tuple for the configured database type and writes them out with
 * exportStopsToFile. It then runs an update processor and pre-update task on that file against the
 * active workspace's chain, and deletes the file afterwards. Success means the result handler
 * returned repository data.
 */
package cl.cgs.rmes.imported.tupleManagment.repository;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleIO.CsvExporterException;
import cl.cgs.rmes.imported.tupleIO.SingleCsvExporter;
import cl.cgs.rmes.imported.tupleManagment.DBTupleReader;
import cl.cgs.rmes.imported.tupleManagment.TupleParseException;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.basic.BasicRepositoryData;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.task.RepositoryPreUpdateTask;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.util.RepositoryUpdateCsvProcessor;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.util.RepositoryUtilities;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DBRepository {

    private final static transient PluginLogger logger =
        PluginServices.getLogger(DBRepository.class);

    private DBTupleReader.DataBaseType dbType;
    private String name;


    public DBRepository (DBTupleReader.DataBaseType dbType, String name) {
        this.dbType = dbType;
        this.name = name;
    }

    public boolean createRepository() throws CsvExporterException, TupleParseException {
        // A TupleParseException from readTuples propagates before any file is written.
        DBTupleReader tupleReader = new DBTupleReader (dbType);
        List<cl.cgs.rmes.imported.Tuple> tuples = tupleReader.readTuples();
        List<File> files = new ArrayList<File>();

        // Uses a fixed relative path with a backslash separator, no nickname, and the exporter's
        // comment flag turned off.
        File newfile = exportStopsToFile ("temp\\reposRMES", tuples, null, false);
        files.add (newfile);

        // Needs MainSystem to have an active workspace, because its chain receives the repository.
        Chain chain = MainSystem.getInstance().getActiveWorkspace().getChain();

        RepositoryUpdateCsvProcessor processor = new RepositoryUpdateCsvProcessor (files, chain, name);
        RepositoryPreUpdateTask task = new RepositoryPreUpdateTask(processor);

        /*
         * Run the task without a parent component.
         */
        Utilities.runIndeterminateTask(null, task);

        /*
         * Handle result.
         */
        BasicRepositoryData basicRepositoryData = RepositoryUtilities.handle(null, task, chain);

        // Deletion runs only after handling returns, so an exception thrown earlier leaves the
        // file on disk.
        if (newfile != null)
            newfile.delete();

        // A null result from RepositoryUtilities.handle gives false, and any returned data counts
        // as success.
        return basicRepositoryData != null;
    }

    public File exportStopsToFile (String fileName, List<Tuple> tuples, String nickName, boolean hasComment)
        throws CsvExporterException {

        // The parent directory is prepared before export. The returned File names the same path
        // the exporter writes to by name.
        File file = createFile (fileName);

        try {
            SingleCsvExporter singleCsvEporter =
                new SingleCsvExporter(fileName, tuples, nickName);
            singleCsvEporter.setHasComment(hasComment);
            singleCsvEporter.export();
        } catch(CsvExporterException e) {
            throw e;
        }

        return file;
    }

    /**
     * mkdir creates only the last missing directory level, so every higher level must already
     * exist; the file itself is not created here.
     */
    private File createFile (String path) {
        File file = new File (path);
        File fileDir = file.getParentFile();
        if (fileDir != null && !fileDir.exists())
            fileDir.mkdir();
        return file;
    }
}
