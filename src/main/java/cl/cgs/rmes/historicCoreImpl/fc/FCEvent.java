package cl.cgs.rmes.historicCoreImpl.fc;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.DurationUtil;

/**
 * Macro evento de la planta usado para repartir el costo de falla: su rango (from..to) y la
 * duraci&oacute;n equivalente (horas por impacto) de cada tipo de falta que cae en &eacute;l. Se
 * reutiliza: reset lo deja vac&iacute;o para el siguiente evento.
 */
public class FCEvent {

    /**
     * One slot per FailureType, indexed by its ordinal.
     */
    private static final int NTYPES = FailureType.values().length;

    private int from;
    private int to;
    private final double[] eqDurInHours = new double[NTYPES];

    /**
     * Clears only the durations; from and to keep their values until set again.
     */
    public void reset() {
        for (int i = 0; i < NTYPES; i++) {
            eqDurInHours[i] = 0.0;
        }
    }

    /**
     * Suma la duraci&oacute;n de la intersecci&oacute;n ponderada por el impacto de cada falta
     * simple que compone la falla. Ejemplo: impacto 0.4 sobre 3 horas suma 1.2 horas.
     */
    public void processFail(IFailure fail, IInterval intersection) {
        // The intersection duration is taken as milliseconds.
        double durInHours = DurationUtil.getMillsToHours(intersection.getDuration());
        addFail(fail, durInHours);
    }

    private void addFail(IFailure fail, double durInHours) {
        // Composite failures are walked down to their leaves, and each leaf gets the same hours.
        if (fail.isComposite()) {
            for (int i = 0; i < fail.getElementCount(); i++) {
                addFail(fail.getElementAt(i), durInHours);
            }
        } else if (fail.getImpact() > 0 && fail.getType() != null) {
            eqDurInHours[fail.getType().ordinal()] += fail.getImpact() * durInHours;
        }
    }

    /**
     * Duraci&oacute;n equivalente en horas del tipo de falta en este evento.
     */
    public double getEqvDur(FailureType type) {
        return eqDurInHours[type.ordinal()];
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getTo() {
        return to;
    }

    public void setTo(int to) {
        this.to = to;
    }
}
