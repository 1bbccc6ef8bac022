/*
 * Turns each parsed CSV line into a Tuple and files it under every subsystem nickname linked to
 * the line's nick, building nickToRawTuples for later retrieval. processLine overrides the hook
 * that the inherited CSV reader calls with a line's values. Each CsvType getter either yields a
 * field or throws. The detention configuration's skip flag then decides whether a bad field aborts
 * the read with TupleReaderException or only drops that line. Once the date range checks pass, the
 * tuple is fanned out through nickAliasMap and accumulated by addTuple, so the map grows across
 * every line this instance reads.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.ui;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.manager.RmesDateManager;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleIO.CsvType;
import cl.cgs.rmes.imported.tupleIO.RmesCsvTupleReader;
import cl.cgs.rmes.imported.tupleIO.TupleGetterException;
import cl.cgs.rmes.imported.tupleIO.TupleReaderException;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.conflict.Conflict;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.schemas.xml.Tiposconf;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RmesRepositoryMakerCsvTupleReader extends RmesCsvTupleReader {

    /**
     * Source of the skip flag, consulted on every failing field and every out-of-range date.
     */
    private Configuration conf;
    /**
     * Maps a nick read from the CSV to the subsystems that should receive its tuples; when it is
     * null, no tuple is stored at all.
     */
    private Map<String, List<Subsystem>> nickAliasMap;
    /**
     * Accumulated result, from subsystem nickname to tuples in the order they were read; no method
     * here resets it.
     */
    private Map<String, List<Tuple>> nickToRawTuples = new HashMap<String, List<Tuple>>();

    /**
     * Uses the shared Configuration instance.
     */
    public RmesRepositoryMakerCsvTupleReader(Map<String, List<Subsystem>> nickAliasMap) {
        this(Configuration.getInstance(), nickAliasMap);
    }

    public RmesRepositoryMakerCsvTupleReader(Configuration conf, Map<String, List<Subsystem>> nickAliasMap) {
        this.conf = conf;
        this.nickAliasMap = nickAliasMap;
    }

    /**
     * Replacing the map affects only lines processed afterwards; tuples already stored stay under
     * the keys they were filed with.
     */
    public void setNickAliasMap(Map<String, List<Subsystem>> nickAliasMap) {
        this.nickAliasMap = nickAliasMap;
    }

    /**
     * Returns the live map rather than a copy, so callers see later additions and any changes they
     * make affect this reader.
     */
    public Map<String, List<Tuple>> getNickToRawTuples() {
        return nickToRawTuples;
    }

    /**
     * Fields are read in a fixed order and the first failing getter decides the outcome. The tuple
     * is built only after every check, so a skipped line leaves nothing partial behind.
     */
    @Override
    protected void processLine(int lineNumber, String[] values, CsvType csvType, Tiposconf tc) throws TupleReaderException {
        // date from
        Date from;
        try {
            from = csvType.getDate(values);
        } catch (TupleGetterException ex) {
            // With skipping disabled, the getter's message is rethrown and the read stops at this
            // line; otherwise the return discards only this line.
            if (!conf.getConfigurationDetention().isSkipInvalidDuration()) {
                throw new TupleReaderException(ex.getMessage());
            }
            return;
        }

        // duration, in milliseconds
        long durInMills = 0;
        try {
            durInMills = csvType.getDurInMills(values);
        } catch (TupleGetterException ex) {
            if (!conf.getConfigurationDetention().isSkipInvalidDuration()) {
                throw new TupleReaderException(ex.getMessage());
            }
            return;
        }

        // Tuple Type
        TupleType tupleType;
        try {
            tupleType = csvType.getTupleType(values, tc);
        } catch (TupleGetterException ex) {
            if (!conf.getConfigurationDetention().isSkipInvalidDuration()) {
                throw new TupleReaderException(ex.getMessage());
            }
            return;
        }

        // Cost
        double cost = 0;
        try {
            cost = csvType.getCost(values);
        } catch (TupleGetterException ex) {
            if (!conf.getConfigurationDetention().isSkipInvalidDuration()) {
                throw new TupleReaderException(ex.getMessage());
            }
            return;
        }

        // Nick
        String nick;
        try {
            nick = csvType.getNick(values);
        } catch (TupleGetterException ex) {
            if (!conf.getConfigurationDetention().isSkipInvalidDuration()) {
                throw new TupleReaderException(ex.getMessage());
            }
            return;
        }

        // Sintoma
        String sintoma;
        try {
            sintoma = csvType.getSintoma(values);
        } catch (TupleGetterException ex) {
            if (!conf.getConfigurationDetention().isSkipInvalidDuration()) {
                throw new TupleReaderException(ex.getMessage());
            }
            return;
        }

        // Modo Falla
        String modoFalla;
        try {
            modoFalla = csvType.getModoFalla(values);
        } catch (TupleGetterException ex) {
            if (!conf.getConfigurationDetention().isSkipInvalidDuration()) {
                throw new TupleReaderException(ex.getMessage());
            }
            return;
        }

        // Causa
        String causa;
        try {
            causa = csvType.getCausa(values);
        } catch (TupleGetterException ex) {
            if (!conf.getConfigurationDetention().isSkipInvalidDuration()) {
                throw new TupleReaderException(ex.getMessage());
            }
            return;
        }

        // Ord. Trabajo
        String orden;
        try {
            orden = csvType.getOrden(values);
        } catch (TupleGetterException ex) {
            if (!conf.getConfigurationDetention().isSkipInvalidDuration()) {
                throw new TupleReaderException(ex.getMessage());
            }
            return;
        }

        // Impact
        double impact;
        try {
            impact = csvType.getImpact(values);
        } catch (TupleGetterException ex) {
            if (!conf.getConfigurationDetention().isSkipInvalidDuration()) {
                throw new TupleReaderException(ex.getMessage());
            }
            return;
        }

        // Detention
        boolean detention;
        try {
            detention = csvType.getDetention(values);
        } catch (TupleGetterException ex) {
            if (!conf.getConfigurationDetention().isSkipInvalidDuration()) {
                throw new TupleReaderException(ex.getMessage());
            }
            return;
        }

        // check that from date is within range
        if (!RmesDateManager.isValid(from.getTime())) {
            if (!conf.getConfigurationDetention().isSkipInvalidDuration()) {
                throw new TupleReaderException(Conflict.FROM_OUT_OF_RANGE.getConflictMsg() + ": " + Conflict.FROM_OUT_OF_RANGE.getSolutionMsg());
            }
            return;
        }

        // check that to date is within range
        Calendar c = Calendar.getInstance();
        c.setTime(from);
        c.add(Calendar.SECOND, (int) (durInMills / 1000));
        if (!RmesDateManager.isValid(c.getTime().getTime())) {
            if (!conf.getConfigurationDetention().isSkipInvalidDuration()) {
                throw new TupleReaderException(Conflict.TO_OUT_OF_RANGE.getConflictMsg() + ": " + Conflict.TO_OUT_OF_RANGE.getSolutionMsg());
            }
            return;
        }

        // creating the tuple
        Tuple tuple = new Tuple(from, durInMills);
        tuple.setTupleType(tupleType);
        tuple.setCost(cost);

        tuple.setNickTuple(nick);
        tuple.parseFailureModeSymptom(sintoma);
        tuple.parseFailureMode(modoFalla);
        tuple.parseFailureModeCause(causa);
        tuple.setOrder(orden);

        tuple.setImpact(impact);
        tuple.setSystemDetention(detention);

        // The key is read back from the tuple rather than taken from the raw nick, so the lookup
        // uses whatever setNickTuple stored.
        String key = tuple.getNickTuple();

        // the subsystem owning the nick keeps the cost, aliases get a zero-cost copy
        if (nickAliasMap != null && nickAliasMap.containsKey(key)) {
            List<Subsystem> ssList = nickAliasMap.get(key);
            for (Subsystem ss : ssList) {
                if (ss.getNickname().equals(key)) {
                    addTuple(ss.getNickname(), tuple);
                } else {
                    Tuple dtuple = tuple.duplicate();
                    dtuple.setCost(0);
                    addTuple(ss.getNickname(), dtuple);
                }
            }
        }
    }

    /**
     * Appends to the list for key, creating that list on first use; nothing is deduplicated.
     */
    private void addTuple(String key, Tuple tuple) {
        List<Tuple> tuples = nickToRawTuples.get(key);
        if (tuples == null) {
            tuples = new ArrayList<Tuple>();
            nickToRawTuples.put(key, tuples);
        }
        tuples.add(tuple);
    }
}
