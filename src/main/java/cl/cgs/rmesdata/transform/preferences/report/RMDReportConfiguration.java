/*
 * Holds a named report template as four string-to-Boolean maps: one for the equipment and one each
 * for the stop, performance and novelty top-table columns. Every inclusion check treats only an
 * explicit false as excluded, so keys never set count as included. The three filter methods apply
 * that rule to each record's equipment code. The template is stored through the ODB persistence
 * API: the no-argument constructor makes an empty instance, and restore then replaces the name and
 * every map with the stored ones.
 */
package cl.cgs.rmesdata.transform.preferences.report;

import cl.cgs.rmesdata.transform.core.data.novelty.IRMDNovelty;
import cl.cgs.rmesdata.transform.core.data.performance.IRMDPerformance;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plantilla de un informe: los equipos que entran al informe y las columnas que se muestran en
 * las tablas del top. Un equipo o una columna sin marcar se incluye.
 */
public class RMDReportConfiguration implements ODBPersistent {

    private String name;
    /** Inclusion of each equipment, by nickname. */
    private Map<String, Boolean> subsystems = new HashMap<>();
    /**
     * Column inclusion of each top table, keyed by column name, with the same default rule as
     * subsystems.
     */
    private Map<String, Boolean> columnsTopStop = new HashMap<>();
    private Map<String, Boolean> columnsTopPerformance = new HashMap<>();
    private Map<String, Boolean> columnsTopNovelty = new HashMap<>();

    /**
     * Used when the configuration is restored.
     */
    public RMDReportConfiguration() {
        // The name stays empty until restore overwrites it.
        this("");
    }

    public RMDReportConfiguration(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isSubsystemIncluded(String nickname) {
        // A missing key gives null, which is not Boolean.FALSE; so with {A=false}, A is excluded
        // while B, never set, is included.
        return !Boolean.FALSE.equals(subsystems.get(nickname));
    }

    public void includeSubsystem(String nickname, boolean included) {
        // Overwrites any earlier choice for the same nickname.
        subsystems.put(nickname, included);
    }

    /**
     * @return las detenciones de los equipos incluidos
     */
    public List<IRMDStop> filterStops(List<IRMDStop> stops) {
        // Builds a new list in the input's order and leaves the given list untouched; an empty
        // input gives an empty result.
        List<IRMDStop> filtered = new ArrayList<>();
        for (IRMDStop stop : stops) {
            if (isSubsystemIncluded(stop.getCodigoEquipo())) {
                filtered.add(stop);
            }
        }
        return filtered;
    }

    /**
     * @return los rendimientos de los equipos incluidos
     */
    public List<IRMDPerformance> filterPerformance(List<IRMDPerformance> performances) {
        // Same rule as filterStops, applied to the performance records' equipment code.
        List<IRMDPerformance> filtered = new ArrayList<>();
        for (IRMDPerformance performance : performances) {
            if (isSubsystemIncluded(performance.getCodigoEquipo())) {
                filtered.add(performance);
            }
        }
        return filtered;
    }

    /**
     * @return las novedades de los equipos incluidos
     */
    public List<IRMDNovelty> filterNoveltys(List<IRMDNovelty> noveltys) {
        // Same rule as filterStops, applied to the novelties' equipment code.
        List<IRMDNovelty> filtered = new ArrayList<>();
        for (IRMDNovelty novelty : noveltys) {
            if (isSubsystemIncluded(novelty.getCodigoEquipo())) {
                filtered.add(novelty);
            }
        }
        return filtered;
    }

    public boolean isColumnsTopStopIncluded(String column) {
        // As with equipment, only a column explicitly set to false is hidden.
        return !Boolean.FALSE.equals(columnsTopStop.get(column));
    }

    public void includeColumnTopStop(String column, boolean included) {
        columnsTopStop.put(column, included);
    }

    public boolean isColumnsTopPerformanceIncluded(String column) {
        return !Boolean.FALSE.equals(columnsTopPerformance.get(column));
    }

    public void includeColumnTopPerformance(String column, boolean included) {
        columnsTopPerformance.put(column, included);
    }

    public boolean isColumnsTopNoveltyIncluded(String column) {
        return !Boolean.FALSE.equals(columnsTopNovelty.get(column));
    }

    public void includeColumnTopNovelty(String column, boolean included) {
        columnsTopNovelty.put(column, included);
    }

    @Override
    public ODBElement persist(ODBContext odbc) throws ODBException {
        // The attribute and map keys written here are the ones restore reads, so renaming a key on
        // one side loses that value on reload.
        ODBElement e = odbc.createElement(getDescriptorName());
        e.setAttribute("name", name);
        e.addMap("subsystems", subsystems, odbc);
        e.addMap("columnsTopStop", columnsTopStop, odbc);
        e.addMap("columnsTopPerformance", columnsTopPerformance, odbc);
        e.addMap("columnsTopNovelty", columnsTopNovelty, odbc);
        return e;
    }

    @Override
    public String getDescriptorName() {
        return "RMDReportConfiguration";
    }

    @Override
    public void restore(ODBElement e, ODBContext odbc) throws ODBException {
        // Each read passes a default; if the empty maps come back, every equipment and column
        // counts as included.
        name = e.getAttribute("name", "");
        subsystems = e.getMap("subsystems", new HashMap<String, Boolean>(), String.class, Boolean.class);
        columnsTopStop = e.getMap("columnsTopStop", new HashMap<String, Boolean>(), String.class, Boolean.class);
        columnsTopPerformance = e.getMap("columnsTopPerformance", new HashMap<String, Boolean>(), String.class, Boolean.class);
        columnsTopNovelty = e.getMap("columnsTopNovelty", new HashMap<String, Boolean>(), String.class, Boolean.class);
    }
}
