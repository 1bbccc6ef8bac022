/*
 * Fills the repositories of a workspace from entries inside a zip archive, the same file
 * StorageOdb restores a current-version workspace from. For every nick of every repository the
 * chain's manager lists, the nick's filename is looked up as a zip entry. The entry's lines are
 * restored as Tuples, and the list is stored in the repository under that nick.
 */
package cl.cgs.rmes.main.storage;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepository;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepositoryManager;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.sax.ODBSAXUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DefaultRepositoryLoader implements RepositoriesLoader {

    @Override
    public void loadRepositories(File file, Workspace ws) throws IOException, ODBException {
        // The zip is opened here and closed when this method returns.
        try (ZipFile zipFile = new ZipFile(file)) {
            IRepositoryManager rm = ws.getChain().getRepositoryManager();
            List<IRepository> repositories = rm.getRepositories();
            for (IRepository repo : repositories) {
                List<String> nicks = repo.getNicks();
                for (String nick : nicks) {
                    String filename = repo.getFilename(nick);
                    // A nick without a filename has no entry to read and is skipped.
                    if (filename == null || filename.isEmpty()) {
                        continue;
                    }

                    ZipEntry fileEntry = zipFile.getEntry(filename);
                    // An entry absent from the archive is skipped silently, leaving that nick's
                    // data as it was, whereas a read failure on an entry that exists aborts the
                    // load with ODBException.
                    if (fileEntry == null) {
                        continue;
                    }
                    List<Tuple> lines = readTuples(zipFile, fileEntry);
                    repo.put(nick, lines);
                }
            }
        }
    }

    /**
     * Decodes the entry with the platform default charset and makes one Tuple per line, in order.
     * Only the reader is closed in the finally block; the zip stays open so the caller can read
     * the next entry.
     */
    private List<Tuple> readTuples(ZipFile zipFile, ZipEntry idxEntry) throws ODBException {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(zipFile.getInputStream(idxEntry)));
            List<Tuple> tuples = new ArrayList<>();
            String line;
            while ((line = reader.readLine()) != null) {
                Tuple tuple = new Tuple();
                tuple.restoreSerial(line, null);
                tuples.add(tuple);
            }
            return tuples;

        } catch (IOException e) {
            throw new ODBException("Error al leer fichero de indices", e);
        } finally {
            ODBSAXUtils.close(reader);
        }

    }
}
