package cl.cgs.rmesdata.utilities;

/**
 * Turno de trabajo: su nombre y la hora del dia (0 a 23) en que empieza. Los turnos se ordenan por
 * su hora de inicio.
 */
public class RMDShift implements Comparable<RMDShift> {

    private final String name;
    private final int start;

    public RMDShift(String name, int start) {
        this.name = name;
        this.start = start;
    }

    public String getName() {
        return name;
    }

    /**
     * @return the hour of the day at which the shift starts
     */
    public int getStart() {
        return start;
    }

    @Override
    public int compareTo(RMDShift other) {
        // Ordering uses only the start hour, so two shifts with different names but the same hour
        // compare as equal.
        return Integer.compare(start, other.start);
    }
}
