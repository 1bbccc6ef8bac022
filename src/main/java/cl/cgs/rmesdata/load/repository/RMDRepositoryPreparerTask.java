package cl.cgs.rmesdata.load.repository;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.task.IndeterminateMesTask;
import cl.cgs.rmesdata.transform.core.data.novelty.IRMDNovelty;
import cl.cgs.rmesdata.transform.core.data.performance.IRMDPerformance;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.table.stops.base.RMDStopTableModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Tarea que convierte datos de RMESdata (detenciones, perdidas por rendimiento y novedades) en
 * tuplas de RMES y las escribe en un archivo CSV temporal, listo para cargarse en un repositorio.
 * Si algo falla, las tuplas y el archivo quedan en null y el error en getEx().
 */
public class RMDRepositoryPreparerTask extends IndeterminateMesTask {

    /** Temporary CSV with the new tuples. */
    public static final String TMP_FILE = "temp" + File.separator + "newfile.csv";

    /**
     * The inputs are independent: no setter clears another, so run combines whatever table, stops,
     * performances and novelties were set.
     */
    private RMDStopTableModel stopTableModel;
    /**
     * These lists start empty so run can loop over any source that was never set. A setter given
     * null makes run fail, and the error is kept in ex.
     */
    private List<IRMDStop> stops = new ArrayList<>();
    private List<IRMDPerformance> performances = new ArrayList<>();
    private List<IRMDNovelty> noveltys = new ArrayList<>();
    /**
     * Only setTuplesFromStops changes this flag. setTuplesFromData keeps whatever value it had
     * before.
     */
    private boolean onlyActive = false;

    private List<Tuple> tuples;
    private File tmpFile;
    private Exception ex;

    /**
     * The registered stops of the table (visible and hidden) become the tuples.
     */
    public void setTuplesFromStopTableModel(RMDStopTableModel model) {
        this.stopTableModel = model;
    }

    /**
     * The given stops become the tuples; with onlyActive the excluded ones are left out.
     */
    public void setTuplesFromStops(List<IRMDStop> stops, boolean onlyActive) {
        this.stops = stops;
        this.onlyActive = onlyActive;
    }

    public void setTuplesFromPerformances(List<IRMDPerformance> performances) {
        this.performances = performances;
    }

    public void setTuplesFromData(List<IRMDStop> stops, List<IRMDPerformance> performances, List<IRMDNovelty> noveltys) {
        this.stops = stops;
        this.performances = performances;
        this.noveltys = noveltys;
    }

    @Override
    public void run() {
        setProgressMessage(Keys.get("Realizando_tarea_por_favor_espere"));
        try {
            // The list from getStopMinFields is read once and shared by every conversion below.
            List<Boolean> minFields = RMDDataManager.getInstance().getData().getStopMinFields();
            List<Tuple> newTuples = new ArrayList<>();
            if (stopTableModel != null) {
                // Table tuples go first, followed by stops, performances and novelties, in that
                // order within newTuples.
                newTuples.addAll(stopTableModel.getTuplesFromMapRData());
            }
            for (IRMDStop stop : stops) {
                if (!onlyActive || stop.isActiva()) {
                    newTuples.add(stop.convertToTuple(minFields));
                }
            }
            for (IRMDPerformance perf : performances) {
                newTuples.add(perf.convertToTuple(minFields));
            }
            for (IRMDNovelty novelty : noveltys) {
                newTuples.add(novelty.convertToTuple(minFields));
            }
            // The fields are assigned only after the file is written, so a failure leaves both
            // null rather than half set.
            File file = RMDRepositoryLoader.exportStopsToFile(TMP_FILE, newTuples, null, true);
            this.tuples = newTuples;
            this.tmpFile = file;
        } catch (Exception e) {
            this.ex = e;
            this.tuples = null;
            this.tmpFile = null;
        }
    }

    public List<Tuple> getTuples() {
        return tuples;
    }

    public File getTmpFile() {
        return tmpFile;
    }

    /**
     * @return the error of the last run, or null when it succeeded
     */
    public Exception getEx() {
        return ex;
    }
}
