/*
 * Keeps the Mtbf, Mtbs, Mttr and Mtti indicators in a fixed four-slot array, filled once when the
 * lazily created singleton is built. getType turns a slot number into an indicator, and getId
 * turns an indicator back into its slot.
 */
package cl.cgs.rmes.historicCore.indicator;

public final class StatisticTypeContainer {

    private static StatisticTypeContainer instance;
    private IIndicator[] types;
    /**
     * Must equal both the number of slots the constructor fills and the number of cases in getId.
     */
    private int size = 4;

    public static StatisticTypeContainer getInstance() {
        if (instance == null) {
            instance = new StatisticTypeContainer();
        }
        return instance;
    }

    private StatisticTypeContainer() {
        super();
        this.types = new IIndicator[size];
        this.types[0] = Mtbf.getInstance();
        this.types[1] = Mtbs.getInstance();
        this.types[2] = Mttr.getInstance();
        this.types[3] = Mtti.getInstance();
    }

    /**
     * Reads the array directly, so i must be 0 to size()-1; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public IIndicator getType(final int i) {
        return this.types[i];
    }

    /**
     * Matches by class rather than by identity and returns -1 for any other indicator; if
     * Mttr.getInstance() yields a Mttr, getId(getType(2)) gives 2.
     */
    public int getId(final IIndicator type) {
        if (type instanceof Mtbf) {
            return 0;
        }
        if (type instanceof Mtbs) {
            return 1;
        }
        if (type instanceof Mttr) {
            return 2;
        }
        if (type instanceof Mtti) {
            return 3;
        }
        return -1;
    }

    public int size() {
        return this.size;
    }
}
