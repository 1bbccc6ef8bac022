package cl.cgs.rmes.historicCore.metricRf;

import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import org.apache.log4j.Logger;

public class FailureEventRanged implements MetricPersistent, Cloneable {

    /**
     * Enumerado que indica los distintos rangos de falla
     */
    public enum Range {

        RANGE_0_25, RANGE_25_50, RANGE_50_75, RANGE_75_100, RANGE_100
    }
    ;
    /**
     * Variable de log
     */
    protected transient Logger logger = Logger.getLogger(FailureEventRanged.class);
    /**
     * Numero de reparaciones que tienene un impacto de 100%
     */
    protected double failuresIn100;
    /**
     * Numero de reparaciones con un impacto menor a 100% y mayor o igual al 75%
     */
    protected double failuresIn100x75;
    /**
     * Numero de reparaciones con un impacto menor a 75% y mayor o igual al 50%
     */
    protected double failuresIn75x50;
    /**
     * Numero de reparaciones con un impacto menor a 50% y mayor o igual al 25%
     */
    protected double failuresIn50x25;
    /**
     * Numero de reparaciones con un impacto menor a 25%
     */
    protected double failuresIn25x0;
    /**
     * Duración total: suma de las duraciones de todas las fallas
     * (en base a su duración en los equipos).
     */
    protected double totalDuration;

    public FailureEventRanged() {
        failuresIn100 = failuresIn100x75 = failuresIn75x50 = failuresIn50x25 = failuresIn25x0 = totalDuration = 0.0;
    }

    /**
     * Resetea todos los valores a 0.0.
     */
    public final void reset() {
        failuresIn100 = failuresIn100x75 = failuresIn75x50 = failuresIn50x25 = failuresIn25x0 = totalDuration = 0.0;
    }

    public double getFailuresIn100() {
        return failuresIn100;
    }

    public double getFailuresIn100x75() {
        return failuresIn100x75;
    }

    public double getFailuresIn25x0() {
        return failuresIn25x0;
    }

    public double getFailuresIn50x25() {
        return failuresIn50x25;
    }

    public double getFailuresIn75x50() {
        return failuresIn75x50;
    }

    public double get(Range range) {
        if (range == Range.RANGE_0_25) {
            return failuresIn25x0;
        }
        if (range == Range.RANGE_25_50) {
            return failuresIn50x25;
        }
        if (range == Range.RANGE_50_75) {
            return failuresIn75x50;
        }
        if (range == Range.RANGE_75_100) {
            return failuresIn100x75;
        }
        if (range == Range.RANGE_100) {
            return failuresIn100;
        }
        // Returned only for a null range, since every enum value is handled above.
        return -1.0;
    }

    /**
     * Obtiene la cantidad total de eventos anteriores.
     * @return
     */
    public double getTotalCount() {
        // The total count includes every range, so partial failures count as whole events.
        return failuresIn100 + failuresIn100x75 + failuresIn75x50 + failuresIn50x25 + failuresIn25x0;
    }

    /**
     * Entrega la duracion total: sumatoria de las duraciones
     * @return
     */
    public double getTotalDuration() {
        return totalDuration;
    }

    /**
     * Metodo que agrega fallas en base a los dos parametros especficicados.
     * Para este objeto son suficientes estos dos parametros.
     * El primero es para agregar la falla al rango adecuado,
     * y el segundo para acumular la duracion total.
     * @param impact En base al impacto, se selecciona el rango adecuado
     * @param eqDur En base a la duracion se aumenta el valor de la duracion total (tiempo usado)
     */
    void addFailure(double impact, double eqDur) {
        // The impact is taken as a fraction, so 0.8 becomes 80 and lands in the 75-100 range.
        double perImpact = impact * 100.0;
        // Impacts at or below zero are ignored completely and add neither a count nor any
        // duration.
        if (Double.compare(perImpact, 0.0f) <= 0) {
            return;
        }
        // Only an exact 100 counts as full; values above 100 fall through every branch, yet their
        // duration is still added.
        if (Double.compare(perImpact, 100.0) == 0) {
            failuresIn100++;
        } else if (perImpact < 100.0 && perImpact >= 75.0) {
            failuresIn100x75++;
        } else if (perImpact < 75.0 && perImpact >= 50.0) {
            failuresIn75x50++;
        } else if (perImpact < 50.0 && perImpact >= 25.0) {
            failuresIn50x25++;
        } else if (perImpact < 25.0) {
            failuresIn25x0++;
        }
        totalDuration += eqDur;
    }

    public void accumulate(FailureEventRanged eventRanged) {
        failuresIn100 += eventRanged.failuresIn100;
        failuresIn100x75 += eventRanged.failuresIn100x75;
        failuresIn75x50 += eventRanged.failuresIn75x50;
        failuresIn50x25 += eventRanged.failuresIn50x25;
        failuresIn25x0 += eventRanged.failuresIn25x0;
        totalDuration += eventRanged.totalDuration;
    }

    public ODBElement persist(ODBContext ctx)
            throws ODBException {
        ODBElement e = ctx.createElement(getDescriptorName());
        e.setAttribute("failuresIn100", failuresIn100);
        e.setAttribute("failuresIn100x75", failuresIn100x75);
        e.setAttribute("failuresIn75x50", failuresIn75x50);
        e.setAttribute("failuresIn50x25", failuresIn50x25);
        e.setAttribute("failuresIn25x0", failuresIn25x0);
        e.setAttribute("totalDuration", totalDuration);
        return e;
    }

    @Override
    public String getDescriptorName() {
        return this.getClass().getName();
    }

    @Override
    public void restore(ODBElement e, ODBContext ctx)
            throws ODBException {
        // Attributes that are missing come back as zero, so older stored elements restore cleanly.
        failuresIn100 = e.getAttributeAsDouble("failuresIn100", 0.0);
        failuresIn100x75 = e.getAttributeAsDouble("failuresIn100x75", 0.0);
        failuresIn75x50 = e.getAttributeAsDouble("failuresIn75x50", 0.0);
        failuresIn50x25 = e.getAttributeAsDouble("failuresIn50x25", 0.0);
        failuresIn25x0 = e.getAttributeAsDouble("failuresIn25x0", 0.0);
        totalDuration = e.getAttributeAsDouble("totalDuration", 0.0);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // A shallow copy is enough because every field is a primitive.
        return super.clone();
    }
}
