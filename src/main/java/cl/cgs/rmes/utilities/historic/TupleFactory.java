/*
 * Builds Tuple objects from intervals, date strings, date pairs, a start plus a duration, or an
 * existing tuple, and prints them. The interval, string and date overloads all funnel into
 * create(Date, long, TupleType), which fills every attribute with fixed defaults. The copying
 * overloads instead take every attribute from a source tuple and only set a new time span.
 * create(int, int, TupleType, String) sets just the type and failure mode on a bare tuple.
 */
package cl.cgs.rmes.utilities.historic;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.text.ParseException;
import java.util.Date;

public class TupleFactory {

    public static Tuple create(IInterval interval, TupleType tt) {
        return create(interval.getFromAsDate(), interval.getToAsDate(), tt);
    }

    /**
     * Both dates are parsed with the shared DateFormatRmes pattern and the type through
     * TupleType.parse. A malformed date throws ParseException.
     */
    public static Tuple create(String fromStr, String toStr, String ttStr) throws ParseException {
        DateFormatRmes df = DateFormatRmes.getInstance();
        Date from = df.parse(fromStr);
        Date to = df.parse(toStr);
        TupleType tt = TupleType.parse(ttStr);
        return create(from, to, tt);
    }

    public static Tuple create(Date from, Date to, TupleType tt) {
        // Duration is end minus start in milliseconds; for example, 10:00 to 10:30 gives
        // 1,800,000. An end before the start yields a negative value, which is passed on
        // unchanged.
        long durInMills = to.getTime() - from.getTime();
        return create(from, durInMills, tt);
    }

    public static Tuple create(Date from, long durInMills, TupleType tt) {
        Tuple tuple = new Tuple(from, durInMills);
        // The origin date and original duration start out equal to the current span. The copying
        // overloads carry them over unchanged, so they keep the starting values after the span is
        // cut.
        tuple.setOrDateAsDate(from);
        tuple.setOriginalDuration(durInMills);
        tuple.setCost(0.0);
        tuple.setTupleType(tt);
        // Placeholder values: nick is the text "null" and the failure mode, symptom, cause and
        // order ids are "-1". Cost is zero, impact is 1.0 and the system detention flag is set.
        tuple.setNickTuple("null");
        tuple.setFailureModeId("-1");
        tuple.setSymptomId("-1");
        tuple.setCauseId("-1");
        tuple.setOrder("-1");
        tuple.setSystemDetention(true);
        tuple.setImpact(1.0);
        tuple.setComment(tuple.getComment());
        return tuple;
    }

    /**
     * Copies t onto a new span. Every attribute, including origin date and original duration,
     * comes from t, while start and duration come from the given dates.
     */
    public static Tuple create(Tuple t, Date from, Date to) {
        long durInMills = to.getTime() - from.getTime();
        Tuple tuple = new Tuple(from, durInMills);
        tuple.setOrDateAsDate(t.getOrDateAsDate());
        tuple.setOriginalDuration(t.getOriginalDuration());
        tuple.setCost(t.getCost());
        tuple.setTupleType(t.getTupleType());
        tuple.setNickTuple(t.getNickTuple());
        tuple.setFailureModeId(t.getFailureModeId());
        tuple.setSymptomId(t.getSymptomId());
        tuple.setCauseId(t.getCauseId());
        tuple.setOrder(t.getOrder());
        tuple.setSystemDetention(t.getSystemDetention());
        tuple.setImpact(t.getImpact());
        tuple.setComment(t.getComment());
        return tuple;
    }

    /**
     * Método utilizado para clonar una Tupla y retornarla como clon
     * @param tuple: Tupla a clonar
     * @return Tuple
     */
    public static Tuple create(Tuple tuple){
         
       // Unlike the date-based copy, this clone moves start, duration, origin date and original
       // duration through their second-based accessors.
       Tuple clon = new Tuple(tuple.getFrom(),tuple.getDurInSecs());
       clon.setOrDate(tuple.getOrDate());
       clon.setOriginalDurInSecs(tuple.getOriginalDurInSecs());
       clon.setCost(tuple.getCost());
       clon.setTupleType(tuple.getTupleType());
       clon.setNickTuple(tuple.getNickTuple());
       clon.setFailureModeId(tuple.getFailureModeId());
       clon.setSymptomId(tuple.getSymptomId());
       clon.setCauseId(tuple.getCauseId());
       clon.setOrder(tuple.getOrder());
       clon.setSystemDetention(tuple.getSystemDetention());
       clon.setImpact(tuple.getImpact());
       clon.setComment(tuple.getComment());
       
       return clon;
    }


    public static void printTuple(Tuple tuple) {
        printTuple(tuple, "", false);
    }

    public static void printTuple(Tuple tuple, String indent) {
        printTuple(tuple, indent, false);
    }

    /**
     * Output is the indent, then "T: ", then the tuple's own toString, all on one line.
     */
    public static void printTuple(Tuple tuple, String indent, boolean printOrigin) {
        StringBuilder sb = new StringBuilder();
        sb.append(indent);
        sb.append("T: ");
        sb.append(tuple.toString());
        System.out.println(sb.toString());
    }

    /**
     * Builds a minimal tuple from integer bounds. For example, from 100 and to 400 give duration
     * 300 in the Tuple constructor's units. Only type and failure mode are set; the rest is left
     * as the constructor leaves it.
     */
    public static Tuple create(int from, int to, TupleType type, String fm) {
        Tuple t = new Tuple(from, to - from);
        t.setTupleType(type);
        t.setFailureModeId(fm);
        return t;
    }

}
