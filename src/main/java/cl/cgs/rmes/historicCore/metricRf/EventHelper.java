/*
 * Scratch accumulator for one event that holds equivalent hours per failure type and the event's
 * total overlapped hours; it is reset between events and read by BasicIndicators.
 */
package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;

public class EventHelper {

    private double totalDurInHours;
    /**
     * Fixed at 16 slots and indexed by FailureType.getIdMesData().
     */
    private double eqDurInHours[] = new double[16];

    EventHelper() {}

    void addEqDur(FailureType type,
                  double failEqvDurInHours) {

        eqDurInHours[type.getIdMesData()] += failEqvDurInHours;
    }

    int getCount(FailureType type) {

        return ( eqDurInHours[type.getIdMesData()] > 0 ) ? 1 : 0;
    }

    double getEqvDur(FailureType type) {

        return eqDurInHours[type.getIdMesData()];
    }

    double getEqvImp(FailureType type) {

        // Gives the type's share of the event's total hours, so 1 h over a 4 h total gives 0.25; a
        // zero total yields 0 instead of dividing.
        return ( totalDurInHours != 0 )
                ? ( eqDurInHours[type.getIdMesData()] / totalDurInHours )
                : 0;
    }

    void reset() {

        for (byte i = 0; i < 16; i++) {
            eqDurInHours[i] = 0d;
        }

        totalDurInHours = 0;
    }

    void addTotalDur(double durationInHours) {

        totalDurInHours += durationInHours;
    }

    int getCountMc() {

        int mceCount = getCount(FailureType.MCE);
        int mciCount = getCount(FailureType.MCI);
        int mcmCount = getCount(FailureType.MCM);

        // Only MCE, MCI and MCM count here, and the result is at most 1 per event even when
        // several are present.
        return ( mceCount == 1 || mciCount == 1 || mcmCount == 1 ) ? 1 : 0;
    }
}
