/*
 * Fills the repositories of a workspace from plain text files in a directory. For every repository
 * the chain's manager lists, and every nick that repository names, the nick's filename is resolved
 * against the directory. Each line of that file is restored as a Tuple, and the resulting list is
 * stored in the repository under that nick.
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
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DefaultOnDiskRepositoryLoader implements RepositoriesLoader {

    @Override
    public void loadRepositories(File dir, Workspace ws) throws IOException, ODBException {

        IRepositoryManager rm = ws.getChain().getRepositoryManager();
        List<IRepository> repositories = rm.getRepositories();
        for (IRepository repo : repositories) {
            List<String> nicks = repo.getNicks();
            for (String nick : nicks) {
                String filename = repo.getFilename(nick);
                // A nick with no backing file is skipped, so its repository entry is left as it
                // was.
                if (filename == null || filename.isEmpty()) {
                    continue;
                }
                // A named file that is missing raises FileNotFoundException inside readTuples,
                // which becomes an ODBException and stops the whole load; later repositories are
                // not filled.
                List<Tuple> lines = readTuples(dir, filename);
                repo.put(nick, lines);
            }
        }
    }

    private List<Tuple> readTuples(File dir, String filename) throws ODBException {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(new File(dir, filename)));
            List<Tuple> tuples = new ArrayList<>();
            String line;
            while ((line = reader.readLine()) != null) {
                Tuple tuple = new Tuple();
                // One tuple per line, in file order; an empty file gives an empty list.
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
