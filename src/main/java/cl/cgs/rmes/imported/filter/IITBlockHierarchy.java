/*
 * Reduces each group of tuples that share a start date to one tuple, using a fixed order of
 * preferences, and records on the chosen tuple the orders of every candidate. The block form
 * relies on the dates and date map already built by IITBlockSplitter. The public single-list form
 * lets AutoIntersectionFilterDelegatePro apply the same choice.
 */
package cl.cgs.rmes.imported.filter;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleTypeComparatorPriorityDefault;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class IITBlockHierarchy {

    private transient static Logger logger = Logger.getLogger(IITBlockHierarchy.class);

    /**
     * Choose a tuple according to the hierarchy
     *
     * @param block
     */
    public static void process(IITBlock block) {
        // The result holds one tuple per date, in dates order, and replaces the split pieces.
        HashMap<Date, List<Tuple>> dateToTuplesInDate = block.getDateToTuplesInDate();
        List<Date> dates = block.getDates();
        List<Tuple> result = new ArrayList<Tuple>();
        for (Date date : dates) {
            List<Tuple> tuplesInDate = dateToTuplesInDate.get(date);
            Tuple tuple = getTupleFor(tuplesInDate);
            result.add(tuple);
        }
        block.setTuples(result);
    }

    private static Tuple getTupleFor(List<Tuple> tuplesInDate) {
        // Needs a non-empty list; a list of one tuple returns that tuple untouched, order
        // included.
        Tuple selected = tuplesInDate.get(0);

        if (tuplesInDate.size() > 1) {
            // Collects every candidate's order, whether it is chosen or not, in list order.
            StringBuilder order = new StringBuilder();
            order.append(selected.getOrder());
            order.append(",");

            for (int i = 1; i < tuplesInDate.size(); i++) {
                Tuple tuple = tuplesInDate.get(i);
                order.append(tuple.getOrder());
                order.append(",");

                boolean tupleDet = tuple.getSystemDetention();
                boolean selecDet = selected.getSystemDetention();

                // Preference order: a tuple with system detention beats one without, then an
                // earlier original date wins, then a longer original duration, then the type that
                // TupleTypeComparatorPriorityDefault ranks first. On a full tie the tuple listed
                // earlier stays selected.
                if (tupleDet == selecDet) {
                    if (tuple.getOrDateAsDate().compareTo(selected.getOrDateAsDate()) == 0) {
                        if (tuple.getOriginalDuration() == selected.getOriginalDuration()) {
                            if (TupleTypeComparatorPriorityDefault.getInstance().compare(tuple.getTupleType(), selected.getTupleType()) < 0) {
                                selected = tuple;
                            }
                        } else if (tuple.getOriginalDuration() > selected.getOriginalDuration()) {
                            selected = tuple;
                        }
                    } else if (tuple.getOrDateAsDate().before(selected.getOrDateAsDate())) {
                        selected = tuple;
                    }
                } else {
                    if (tupleDet) {
                        selected = tuple;
                    }
                }
            }

            // Drops the trailing comma and stores the list on the winner; e.g. candidates with
            // orders 3 and 7 give "3,7".
            order.deleteCharAt(order.length() - 1);
            selected.setOrder(order.toString());
        }
        return selected;
    }

    public static Tuple publicGetTupleFor(List<Tuple> tuplesInDate) {
        return getTupleFor(tuplesInDate);
    }

}
