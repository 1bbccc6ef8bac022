/*
 * Builds a Comparator over Tuples that orders them by one chosen column, passing each column to a
 * shared comparator for its kind of value.
 */
package cl.cgs.rmes.imported.tupleIO;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.utilities.comparator.BooleanComparator;
import cl.cgs.rmes.utilities.comparator.DateComparator;
import cl.cgs.rmes.utilities.comparator.DoubleComparator;
import cl.cgs.rmes.utilities.comparator.StringComparator;
import cl.cgs.rmes.utilities.historic.TupleTypeComparator;

import java.util.Comparator;

public class TupleFieldComparatorManager {

    
    /**
     * The returned comparator is raw-typed, so callers assign it without generic checks; field is
     * captured, and the switch runs on every compare call.
     */
    public static Comparator getComparator(final int index, final TupleField field) {
        return new Comparator<Tuple>() {
            @Override
            public int compare(Tuple o1, Tuple o2) {
            switch (field) {
                case DATE:
                    return DateComparator.getInstance().compare(o1.getDate(), o2.getDate());
                case DURATION:
                    // Durations compare in hours, the unit that TupleField.getValue uses by
                    // default, and numeric values are wrapped with Double.valueOf before
                    // comparing.
                    return DoubleComparator.getInstance().compare(Double.valueOf(o1.getDurInHours()), Double.valueOf(o2.getDurInHours()));
                case TYPE:
                    // Type order comes from TupleTypeComparator, not from the order in which the
                    // enum declares its constants.
                    return TupleTypeComparator.getInstance().compare(o1.getTupleType(), o2.getTupleType());
                case COST:
                    return DoubleComparator.getInstance().compare(Double.valueOf(o1.getCost()), Double.valueOf(o2.getCost()));
                case NICK:
                    // Nick, symptom, failure mode, cause and order are all compared as strings
                    // through StringComparator.
                    return StringComparator.getInstance().compare(o1.getNickTuple(), o2.getNickTuple());
                case SYMPTOM:
                    return StringComparator.getInstance().compare(o1.getSymptomId(), o2.getSymptomId());
                case FAILURE_MODE:
                    return StringComparator.getInstance().compare(o1.getFailureModeId(), o2.getFailureModeId());
                case CAUSE:
                    return StringComparator.getInstance().compare(o1.getCauseId(), o2.getCauseId());
                case ORDER:
                    return StringComparator.getInstance().compare(o1.getOrder(), o2.getOrder());
                case IMPACT:
                    return DoubleComparator.getInstance().compare(Double.valueOf(o1.getImpact()), Double.valueOf(o2.getImpact()));
                case DETENTION:
                    return BooleanComparator.getInstance().compare(Boolean.valueOf(o1.getSystemDetention()), Boolean.valueOf(o2.getSystemDetention()));
                default:
                    // Reached only for a constant added to TupleField without a case here, and
                    // then on every comparison.
                    throw new RuntimeException("Field no soportado: " + field);
            }
            }
        };
    }
}
