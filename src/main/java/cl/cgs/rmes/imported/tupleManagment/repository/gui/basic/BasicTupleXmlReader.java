/*
 * Builds BasicTuples from an XML repository file, using the CsvType.WORLD layout so that
 * downstream code can treat them like tuples read from a CSV. The constructor loads the type
 * configuration named by MainConfig and opens the file. read() then unmarshals the file through
 * RepositoryXmlManager and fills the no-conflict list. No field checks run, so the conflict list
 * stays empty. read must run before the lists or getLinesCount hold anything.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.basic;

import cl.cgs.rmes.imported.tupleIO.CsvType;
import cl.cgs.rmes.imported.tupleIO.ITupleProcessor;
import cl.cgs.rmes.imported.tupleIO.TupleReaderException;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.resources.schemas.XmlConnector;
import cl.cgs.rmes.resources.schemas.repository.RepositoryXmlManager;
import cl.cgs.rmes.resources.schemas.repository.jaxb.Tuples;
import cl.cgs.rmes.resources.schemas.xml.Tiposconf;

import common.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * A tuple reader that reads the tuples of an xml file; all of them are taken as no conflict tuples
 */
public class BasicTupleXmlReader implements ITupleProcessor {
    private static final transient Logger log = Logger.getLogger(BasicTupleXmlReader.class);

    private ArrayList<BasicTuple> notConflictTuples;
    private ArrayList<BasicTuple> conflictTuples;

    private Reader bufferedReader;
    private File file;
    private Tiposconf tiposconf;

    public BasicTupleXmlReader(File file) {
        String confFile = MainConfig.getInstance().getTypeconfXmlFilename();
        XmlConnector conn = new XmlConnector(confFile, BasicTupleXmlReader.class.getClassLoader());
        // The type configuration is unmarshalled once per reader and is passed to every BasicTuple
        // it creates.
        tiposconf = (Tiposconf) conn.unmarshall();

        this.file = file;
        FileInputStream fileInputStream = null;
        notConflictTuples = new ArrayList<>();
        conflictTuples = new ArrayList<>();
        try {
            fileInputStream = new FileInputStream(file);
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
        } catch (FileNotFoundException ex) {
            log.error("Archivo no encontrado", ex);
        }
    }

    @Override
    public void read() throws TupleReaderException {
        BasicTuple basicTuple;
        RepositoryXmlManager repositoryXmlReader = new RepositoryXmlManager();

        Tuples tuples = repositoryXmlReader.unmarshall(bufferedReader);
        // A null unmarshalling result is the only failure this method reports, as a
        // TupleReaderException.
        if (tuples != null) {
            List<Tuples.Tuple> tupleList = tuples.getTuple();

            for (int i = 0; i < tupleList.size(); i++) {
                // The assignments below fill positions 0 to 12, so the WORLD field count must be
                // at least 13. Any slots beyond 12 stay null.
                String[] values = new String[CsvType.WORLD.getFieldCount()];
                values[0] = tupleList.get(i).getFecha();
                // Numeric XML values are turned into strings, so BasicTuple receives text just as
                // it does for CSV values.
                values[1] = String.valueOf(tupleList.get(i).getDuracion());
                values[2] = tupleList.get(i).getHora();
                values[3] = tupleList.get(i).getTipo();
                values[4] = tupleList.get(i).getGplan();
                values[5] = String.valueOf(tupleList.get(i).getCosto());
                values[6] = tupleList.get(i).getEquipo();
                values[7] = tupleList.get(i).getModofalla();
                values[8] = tupleList.get(i).getElemento();
                values[9] = tupleList.get(i).getSintoma();
                values[10] = tupleList.get(i).getOrden();
                values[11] = String.valueOf(tupleList.get(i).getImpacto());
                values[12] = String.valueOf(tupleList.get(i).getDetencionsistema());
                basicTuple = new BasicTuple(i, values, CsvType.WORLD, tiposconf);
                // checkField is not called on these tuples, so each one goes directly into the
                // no-conflict list.
                notConflictTuples.add(basicTuple);
            }
        } else
            throw new TupleReaderException("Error en la lectura xml");
    }

    @Override
    public List<BasicTuple> getNoConflictTuples() {
        return notConflictTuples;
    }

    @Override
    public List<BasicTuple> getConflictTuples() {
        return conflictTuples;
    }

    @Override
    public File getFile() {
        return file;
    }

    @Override
    public int getLinesCount() {
        // Equals the number of tuples read, and is 0 before read runs.
        return notConflictTuples.size();
    }

    @Override
    public boolean hasConflicts() {
        return false;
    }

}
