/*
 * A RepositoriesLoader whose loadRepositories returns without reading anything; the constructor
 * keeps a project directory, and a private helper can turn a text file into a list of Tuples.
 */
package cl.cgs.rmes.main.storage;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.imported.Tuple;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.sax.ODBSAXUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OdbOnDiskRepositoriesLoader implements RepositoriesLoader {
    private File projectDir;

    public OdbOnDiskRepositoriesLoader(File projectDir) {
        this.projectDir = projectDir;
    }

    @Override
    public void loadRepositories(File file, Workspace ws) throws IOException, ODBException {
    }

    /**
     * Each line of the file becomes one Tuple, in order; a missing or unreadable file is reported
     * as ODBException, and the reader is closed either way.
     */
    private List<Tuple> readTuples(File file)
            throws ODBException {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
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
