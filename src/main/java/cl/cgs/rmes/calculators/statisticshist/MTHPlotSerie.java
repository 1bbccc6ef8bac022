/*
 * Identifies one chart series by subsystem, KPI position and kind (value, goal or tendency).
 * Ordering, equality and hashing all use the subsystem nickname, the KPI index and the type, so
 * these fields define identity. The display name adds the KPI symbol and a kind suffix.
 */
package cl.cgs.rmes.calculators.statisticshist;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.utilities.Keys;

public class MTHPlotSerie implements Comparable<MTHPlotSerie> {

    /**
     * Type codes; their numeric order sets the order of series that share a subsystem and KPI
     * index.
     */
    public static final int VALUE = 0;
    public static final int GOAL = 1;
    public static final int TENDENCY = 2;
    private Subsystem subsystem;
    private int kpiIndex;
    private PluginIndicator kpi;
    private int type;
    private String name;

    public MTHPlotSerie(Subsystem subsystem, int kpiIndex, PluginIndicator kpi, int type) {
        this.subsystem = subsystem;
        this.kpiIndex = kpiIndex;
        this.kpi = kpi;
        this.type = type;
        // Example: subsystem "S1" with symbol "X" gives "S1 (X)" for a value series, "S1 (X) [M]"
        // for a goal and "S1 (X) [T]" for a tendency.
        this.name = subsystem.getName() + " (" + kpi.getIndicator().getSymbol() + ")";
        if (type == GOAL) {
            this.name += " [M]";
        } else if (type == TENDENCY) {
            this.name += " [T]";
        }
    }

    public Subsystem getSubsystem() {
        return subsystem;
    }

    public int getKpiIndex() {
        return kpiIndex;
    }

    public String getKpiSymbol() {
        return kpi.getIndicator().getSymbol();
    }

    public PluginIndicator getKpi() {
        return kpi;
    }

    public int getType() {
        return type;
    }

    @Override
    public int compareTo(MTHPlotSerie o) {
        // Compares by nickname, then KPI index, then type. The display name uses getName, so two
        // series can print differently yet compare as equal.
        int diff = this.subsystem.getNickname().compareTo(o.subsystem.getNickname());
        diff = (diff == 0) ? this.kpiIndex - o.kpiIndex : diff;
        diff = (diff == 0) ? this.type - o.type : diff;
        return diff;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (!obj.getClass().equals(MTHPlotSerie.class)) {
            return false;
        } else {
            MTHPlotSerie other = (MTHPlotSerie) obj;
            return this.compareTo(other) == 0;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that compareTo uses, which keeps hashCode consistent with
        // equals.
        int hash = 5;
        hash = 7 * hash + this.subsystem.getNickname().hashCode();
        hash = 7 * hash + this.kpiIndex;
        hash = 7 * hash + this.type;
        return hash;
    }

    @Override
    public String toString() {
        return this.name;
    }

    public String getTypeStr() {
        switch (type) {
            case VALUE:
                return Keys.get("Valor");
            case GOAL:
                return Keys.get("Meta");
            case TENDENCY:
                return Keys.get("Tendencia");
            default:
                // Any type other than the three constants throws.
                throw new RuntimeException("Tipo no soportado: " + type);
        }
    }
}
