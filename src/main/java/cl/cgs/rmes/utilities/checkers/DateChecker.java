/*
 * Compares two dates, allowing them to differ by up to one second.
 */
package cl.cgs.rmes.utilities.checkers;

import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.util.Date;

public class DateChecker implements IChecker<Date> {

    private static DateChecker instance;
    private static int TOLERANCE_IN_SECONDS = 1;

    private DateChecker() {
    }

    public static DateChecker getInstance() {
        if (instance == null) {
            instance = new DateChecker();
        }
        return instance;
    }

    @Override
    public void check(Date d1, Date d2) throws CheckException {
        // A null date counts as epoch millisecond 0, so two nulls match.
        long f1 = d1 != null ? d1.getTime() : 0;
        long f2 = d2 != null ? d2.getTime() : 0;
        long diff = f1 < f2 ? f2 - f1 : f1 - f2;
        // The tolerance is 1000 ms, so a 1000 ms gap passes and a 1001 ms gap fails. The message
        // labels d1 as [r] and d2 as [t].
        if (diff > TOLERANCE_IN_SECONDS * 1000) {
            DateFormatRmes df = DateFormatRmes.getInstance();
            String d1Str = d1 != null ? df.format(d1) : "<null>";
            String d2Str = d2 != null ? df.format(d2) : "<null>";
            throw new CheckException("Fechas distintas: [r] " + d1Str + " vs [t] " + d2Str);
        }
    }
}
