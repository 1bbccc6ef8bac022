/*
 * Checked exception for a pair of tuples whose times are out of order, with the first after the
 * second. It keeps both tuples and builds its message only when getMessage is called.
 */
package cl.cgs.rmes.utilities.historic;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

public class TbfException extends Exception {

    private Tuple t1, t2;

    public TbfException(Tuple t1, Tuple t2) {
        this.t1 = t1;
        this.t2 = t2;
    }

    @Override
    public String getMessage() {
        // Each tuple is reported as start, end and duration, with dates formatted by the shared
        // DateFormatRmes.
        DateFormatRmes df = DateFormatRmes.getInstance();
        return "Tiempo de Tuplas invalido, t1 > t2,  \n"
                + " t1: " + df.format(t1.getFromAsDate()) + " | " + df.format(t1.getToAsDate()) + " | " + t1.getDuration() + " \n"
                + " t2: " + df.format(t2.getFromAsDate()) + " | " + df.format(t2.getToAsDate()) + " | " + t2.getDuration();
    }

}
