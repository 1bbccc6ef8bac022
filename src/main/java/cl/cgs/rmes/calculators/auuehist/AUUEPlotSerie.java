/*
 * Identifies one chart series by subsystem, KPI index and series type: value, goal or tendency. It
 * also stores the display name and the percent flag. Ordering, equality and hashing all use the
 * subsystem nickname, the KPI index and the type, so two series that differ only in symbol, name
 * or percent flag count as equal.
 */
package cl.cgs.rmes.calculators.auuehist;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.Keys;

public class AUUEPlotSerie implements Comparable<AUUEPlotSerie> {

    public static final int VALUE = 0;
    public static final int GOAL = 1;
    public static final int TENDENCY = 2;
    private Subsystem subsystem;
    private int kpiIndex;
    private String kpiSymbol;
    private int type;
    private String name;
    private boolean percentual;

    /**
     * The display name is "<subsystem> (<symbol>)", plus " [M]" for GOAL or " [T]" for TENDENCY.
     * For example, subsystem "Mill", symbol "U" and GOAL give "Mill (U) [M]". Any other type int
     * gets no suffix and is accepted here.
     */
    public AUUEPlotSerie(Subsystem subsystem, int kpiIndex, String kpiSymbol, int type, boolean percentual) {
        this.subsystem = subsystem;
        this.kpiIndex = kpiIndex;
        this.kpiSymbol = kpiSymbol;
        this.type = type;
        this.percentual = percentual;
        this.name = subsystem.getName() + " (" + kpiSymbol + ")";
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
        return kpiSymbol;
    }

    public int getType() {
        return type;
    }

    public boolean isPercentual() {
        return percentual;
    }

    @Override
    public int compareTo(AUUEPlotSerie o) {
        // Sorts by nickname, then KPI index, then type, so a subsystem's value, goal and tendency
        // series for one KPI sit next to each other in that order.
        int diff = this.subsystem.getNickname().compareTo(o.subsystem.getNickname());
        diff = (diff == 0) ? kpiIndex - o.kpiIndex : diff;
        diff = (diff == 0) ? type - o.type : diff;
        return diff;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Requires the exact class, so a subclass instance never equals an AUUEPlotSerie.
        if (!obj.getClass().equals(AUUEPlotSerie.class)) {
            return false;
        }
        AUUEPlotSerie other = (AUUEPlotSerie) obj;
        return this.compareTo(other) == 0;
    }

    @Override
    public int hashCode() {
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
        switch (this.type) {
            case VALUE:
                return Keys.get("Valor");
            case GOAL:
                return Keys.get("Meta");
            case TENDENCY:
                return Keys.get("Tendencia");
        }
        // Reached for any type other than the three constants.
        throw new RuntimeException("Tipo no soportado: " + this.type);
    }
}
