package cl.cgs.rmes.imported.tupleManagment.repository.ui;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.filter.AutoIntersectionFilter;
import cl.cgs.rmes.imported.tupleIO.TupleReaderException;
import cl.cgs.rmes.imported.tupleManagment.repository.Repository;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

/**
 * Crea un repositorio a partir de ficheros CSV: lee todas sus l&iacute;neas, reparte las tuplas
 * entre los subsistemas por nick o alias y a cada subsistema le aplica el filtro de traslapes.
 */
public class RmesRepositoryMaker {

    private String repositoryName;
    private List<File> elements;
    private Map<String, List<Subsystem>> nickAliasMap;
    private Repository repository;

    public void setRepositoryName(String repositoryName) {
        this.repositoryName = repositoryName;
    }

    /**
     * Ficheros CSV a leer, en orden.
     */
    public void setElements(List<File> elements) {
        this.elements = elements;
    }

    /**
     * Nick o alias a los subsistemas que lo usan.
     */
    public void setNickAliasMap(Map<String, List<Subsystem>> nickAliasMap) {
        this.nickAliasMap = nickAliasMap;
    }

    /**
     * @throws RmesRepositoryMakerException si un fichero no se puede leer o tiene datos
     * inv&aacute;lidos.
     */
    public void create() throws RmesRepositoryMakerException {
        // A single reader gathers tuples from every file. Tuples for the same nick from different
        // files are therefore filtered together.
        RmesRepositoryMakerCsvTupleReader reader = new RmesRepositoryMakerCsvTupleReader(nickAliasMap);
        for (File file : elements) {
            // Files are decoded as UTF-8 whatever the platform default is. The stream is closed
            // even when reading fails.
            try (InputStreamReader in = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
                reader.read(file.getName(), in);
            } catch (TupleReaderException ex) {
                // The first file that fails stops the whole creation. Files after it are not read,
                // and repository keeps its previous value.
                throw new RmesRepositoryMakerException(ex.getMessage(), ex);
            } catch (IOException ex) {
                throw new RmesRepositoryMakerException("Error al leer " + file.getAbsolutePath(), ex);
            }
        }
        // The repository is built only after every file has been read without error.
        repository = new Repository(repositoryName);
        for (Map.Entry<String, List<Tuple>> entry : reader.getNickToRawTuples().entrySet()) {
            // The overlap filter runs separately on each nick's tuple list.
            repository.put(entry.getKey(), AutoIntersectionFilter.getInstance().applyFilter(entry.getValue(), true));
        }
    }

    /**
     * Repositorio creado por el &uacute;ltimo {@link #create()}; null antes.
     */
    public Repository getRepository() {
        return repository;
    }
}
