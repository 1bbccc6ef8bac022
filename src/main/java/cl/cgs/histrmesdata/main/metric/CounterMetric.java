package cl.cgs.histrmesdata.main.metric;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.utilities.Keys;

import java.util.List;

/**
 * Cuenta los eventos de un equipo que caen en el intervalo: el total, los que detienen el sistema
 * y los que tienen orden de trabajo.
 */
public class CounterMetric {

    private double numberOfTuples = 0;
    private double countDS = 0;
    private double countOT = 0;

    /**
     * @param tuples eventos del equipo
     * @param interval intervalo; cuenta un evento que se traslapa con el
     */
    public CounterMetric(List<Tuple> tuples, IInterval interval) {
        for (Tuple tuple : tuples) {
            // The comparisons are strict, so touching endpoints do not count. For an interval of
            // 10:00 to 12:00, an event from 08:00 to 10:00 is excluded.
            if (tuple.getFromAsDate().before(interval.getToAsDate()) && tuple.getToAsDate().after(interval.getFromAsDate())) {
                numberOfTuples++;
                // The system-stop count and the work-order count are independent, so one event can
                // add to both.
                if (tuple.getSystemDetention()) {
                    countDS++;
                }
                String order = tuple.getOrder();
                if (order != null && !order.trim().isEmpty() && !order.equals(Keys.NO_CONFIGURADO)) {
                    countOT++;
                }
            }
        }
    }

    public double getNumberOfTuples() {
        return numberOfTuples;
    }

    /**
     * @return eventos que detienen el sistema
     */
    public double getCountDS() {
        return countDS;
    }

    /**
     * @return eventos con orden de trabajo
     */
    public double getCountOT() {
        return countOT;
    }
}
