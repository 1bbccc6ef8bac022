package cl.cgs.rmes.imported.tupleManagment.repository.gui.util;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.imported.tupleIO.ITupleProcessor;
import cl.cgs.rmes.imported.tupleIO.TupleReaderException;
import cl.cgs.rmes.imported.tupleManagment.repository.Repository;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.basic.BasicRepository;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.basic.BasicRepositoryData;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.basic.BasicTupleReader;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.conflict.ConflictException;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.warning.WarningException;
import cl.cgs.rmes.resources.schemas.xml.Tiposconf;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lee ficheros CSV de detenciones y arma con ellos un repositorio nuevo (con el nombre dado) o
 * una versi&oacute;n actualizada de un repositorio existente. Las tuplas se asignan a los
 * subsistemas de la cadena por nick o alias.
 */
public class RepositoryUpdateCsvProcessor {

    private final List<File> files;
    private final Chain chain;
    private final String repositoryName;
    private final Repository repository;
    private final boolean filterCharacters;
    private Tiposconf tiposconf;
    private List<String> filterNicks;

    /**
     * Crea un repositorio nuevo con las tuplas de los ficheros.
     */
    public RepositoryUpdateCsvProcessor(List<File> files, Chain chain, String repositoryName) {
        // This constructor does not filter characters.
        this(files, chain, repositoryName, false);
    }

    /**
     * @param filterCharacters si se limpian los caracteres inv&aacute;lidos de los c&oacute;digos
     * al dejar el repositorio en la cadena.
     */
    public RepositoryUpdateCsvProcessor(List<File> files, Chain chain, String repositoryName,
            boolean filterCharacters) {
        this(files, chain, repositoryName, null, filterCharacters);
    }

    public RepositoryUpdateCsvProcessor(File file, Chain chain, String repositoryName) {
        // singletonList cannot be changed, but the private constructor copies it anyway.
        this(Collections.singletonList(file), chain, repositoryName);
    }

    /**
     * Agrega las tuplas de los ficheros a un repositorio existente (el original no se modifica;
     * se procesa una copia que luego lo reemplaza).
     */
    public RepositoryUpdateCsvProcessor(List<File> files, Chain chain, Repository repository) {
        // The existing alias becomes the name, and characters are never filtered on this path.
        this(files, chain, repository.getAlias(), repository, false);
    }

    private RepositoryUpdateCsvProcessor(List<File> files, Chain chain, String repositoryName,
            Repository repository, boolean filterCharacters) {
        // The caller's list is copied, so later changes to it do not change which files are read.
        this.files = new ArrayList<File>(files);
        this.chain = chain;
        this.repositoryName = repositoryName;
        this.repository = repository;
        this.filterCharacters = filterCharacters;
    }

    /**
     * Configuraci&oacute;n de tipos de tupla a usar; si no se da, se usa la de la aplicaci&oacute;n.
     */
    public void setTiposconf(Tiposconf tiposconf) {
        this.tiposconf = tiposconf;
    }

    /**
     * Si se da una lista no vac&iacute;a, s&oacute;lo se leen las l&iacute;neas de esos nicks.
     */
    public void setFilterNicks(List<String> filterNicks) {
        this.filterNicks = filterNicks;
    }

    public Chain getChain() {
        return chain;
    }

    public boolean isFilterCharacters() {
        return filterCharacters;
    }

    /**
     * Lee los ficheros y procesa las tuplas.
     *
     * @param checkWarnings si se revisan las alarmas de cat&aacute;logo y traslapes (los nicks no
     * encontrados se informan siempre).
     * @throws ConflictException si alg&uacute;n fichero tiene l&iacute;neas con conflictos.
     */
    public BasicRepositoryData createBasicRepository(boolean checkWarnings)
            throws TupleReaderException, ConflictException {
        List<ITupleProcessor> readers = new ArrayList<ITupleProcessor>();
        List<ITupleProcessor> conflicts = new ArrayList<ITupleProcessor>();
        for (File file : files) {
            BasicTupleReader reader = new BasicTupleReader(file, tiposconf, filterNicks);
            // Every file is read even after a conflict is found, so the exception lists all the
            // conflicting files at once.
            reader.read();
            readers.add(reader);
            if (reader.hasConflicts()) {
                conflicts.add(reader);
            }
        }
        // Any conflict aborts before BasicRepository is built, and nothing from the other files is
        // kept.
        if (!conflicts.isEmpty()) {
            throw new ConflictException(conflicts);
        }
        BasicRepository basicRepository = new BasicRepository(readers, chain, filterCharacters);
        // A null repository means a new one named repositoryName; otherwise the existing
        // repository is passed on.
        BasicRepositoryData brData = (repository == null)
                ? basicRepository.process(new Repository(repositoryName), true, checkWarnings)
                : basicRepository.process(repository, false, checkWarnings);
        // The tuples as read, before any character cleaning, for the invalid characters review.
        brData.getProcessedRepository().setTempTuples(brData.getProcessedRepository().getAllTuples());
        return brData;
    }

    /**
     * Como {@link #createBasicRepository(boolean)} revisando alarmas.
     *
     * @throws WarningException si el resultado tiene alarmas; lleva los datos procesados.
     */
    public BasicRepositoryData process() throws TupleReaderException, ConflictException, WarningException {
        BasicRepositoryData brData = createBasicRepository(true);
        // Warnings are only checked once conflicts are ruled out, because createBasicRepository
        // throws on conflicts first.
        if (brData.hasWarnings()) {
            throw new WarningException(brData);
        }
        return brData;
    }
}
