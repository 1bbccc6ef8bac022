package cl.cgs.rmes.historicCore.propagation.processor;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;

import java.util.Set;

/**
 * Holds accumulated hours per FailureType, indexed by ordinal, plus their running total.
 */
public class RmesTimeData {

    /**
     * Tiempos.
     */
    private final double[] times;
    /**
     * Total de tiempos.
     */
    private double totalTimes;

    /**
     * Constructor
     */
    public RmesTimeData() {
        FailureType[] fts = FailureType.values();
        // The array covers every enum constant, so adding a FailureType grows it automatically.
        times = new double[ fts.length ];
    }

    /**
     * Acumular el tiempo por tipo.
     * @param type Failure Type.
     * @param durEq Duración en horas.
     */
    public void accumulate(final FailureType type, final double durEq) {
        times[type.ordinal()] += durEq;
        totalTimes += durEq;
    }

    /**
     * Obtener el tiempo por tipo.
     * @param ft Tipo de falla.
     * @return Duración en horas.
     */
    public double getTime(final FailureType ft) {
        return times[ft.ordinal()];
    }

    /**
     * Obtener el array completo.
     * @return  Array de tiempos,
     */
    public double[] getTimes() {
        // Returns the internal array, so changes by the caller alter the stored totals.
        return times;
    }

    /**
     * Obtener el tiempo segun el tipo de falla.
     * @param types tipos de fallas.
     * @return Tiempo suma.
     */
    public double getTimeSumatory(final Set<String> types) {
        double sum = 0;
        for (String type : types) {
            // "MC" expands to the leading Mc types; the loop stops at the first non-Mc constant,
            // so Mc types must come first in declaration order.
            if (type.equals("MC")) {
            	for (FailureType ft : FailureType.values()) {
            		if (! ( ft.isMc()) ) {
            			break;
            		}
                    sum += times[ft.ordinal()];
            	}
            	continue;
            }
            // Any other string must be an exact constant name, or valueOf throws
            // IllegalArgumentException.
            FailureType ft = FailureType.valueOf(type);
            sum += times[ft.ordinal()];
        }
        return sum;
    }

    /**
     * Obtener el tiempo total.
     *
     * @return Tiempo total.
     */
    public double getTotalTime() {
        // Sums every accumulate call regardless of type, so it equals the sum of all entries in
        // times.
        return totalTimes;
    }

    /**
     * Obtener tiempo MC.
     * @return Tiempo.
     */
    public double getMcTime() {
        double mcTime = 0.0;
        for (FailureType ft : FailureType.values()) {
            if (ft.isMc()) {
                mcTime += getTime(ft);
            }
        }
        return mcTime;
    }


}
