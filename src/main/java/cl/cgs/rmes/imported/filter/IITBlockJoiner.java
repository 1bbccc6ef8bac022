/*
 * Merges neighbouring tuples that describe the same kind of event into one, extending the first to
 * the later end and uniting their comma-separated order lists. Both entry points walk the list in
 * place and compare each tuple with the last kept one, so a run of any length collapses into its
 * first tuple. The block form ignores time gaps; the list form also requires the gap to be within
 * the detention overlap tolerance.
 */
package cl.cgs.rmes.imported.filter;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.properties.Configuration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IITBlockJoiner {

    private static final PluginLogger LOG = PluginServices.getLogger(IITBlockJoiner.class);

    /**
     * Needs at least one tuple, and changes the block's own list.
     */
    public static void process(IITBlock block) {
        List<Tuple> tuples = block.getTuples();
        Tuple previousTuple = tuples.get(0);
        int i = 1;
        while (i < tuples.size()) {

            Tuple actualTuple = tuples.get(i);
            // After a join, i is not advanced, so the next tuple is compared with the extended
            // one; A,A,B becomes A,B.
            if (areEquals(previousTuple, actualTuple)) {
                //join!
                previousTuple.setTo(actualTuple.getTo());
                String o1 = previousTuple.getOrder();
                String o2 = actualTuple.getOrder();
                String order = joinOrders(o1, o2);
                previousTuple.setOrder(order);
                // Removing by index shifts the later tuples down, which is why i stays where it
                // is.
                tuples.remove(i);
            } else {

                previousTuple = actualTuple;
                i++;
            }

        }

    }

    /**
     * Needs a non-empty list, which it changes and shortens in place.
     */
    public static void process(List<Tuple> tuples) {
        Tuple previousTuple = tuples.get(0);
        int i = 1;
        while (i < tuples.size()) {

            Tuple actualTuple = tuples.get(i);

            // Negative when the two tuples overlap, so an overlap always passes the tolerance
            // test.
            int distance = actualTuple.getFrom() - previousTuple.getTo();
            // tolerance is configured in hours, distance is in seconds
            int tolerance = (int) (Configuration.getInstance().getConfigurationDetention().getOverlapTolerance() * 3600);

            // Example: a tolerance of 0.5 h gives 1800 s, so a gap of 1200 s joins matching tuples
            // and a gap of 2000 s does not.
            if (distance <= tolerance && areEquals(previousTuple, actualTuple)) {
                //join!
                previousTuple.setTo(actualTuple.getTo());
                String o1 = previousTuple.getOrder();
                String o2 = actualTuple.getOrder();
                String order = joinOrders(o1, o2);
                previousTuple.setOrder(order);
                tuples.remove(i);
            } else {

                previousTuple = actualTuple;
                i++;
            }
        }
    }

    /**
     * Returns o1's entries followed by each of o2's entries not already present, comma-separated;
     * "1,2" and "2,3" give "1,2,3".
     */
    private static String joinOrders(String o1, String o2) {

        // Null becomes empty, and splitting an empty string yields one empty entry, so null joined
        // with "4" gives ",4".
        if (o1 == null) {
            o1 = "";
        }

        if (o2 == null) {
            o2 = "";
        }

        String[] s1 = o1.split(",");
        String[] s2 = o2.split(",");

        List<String> sList = new ArrayList<String>();

        sList.addAll(Arrays.asList(s1));

        for (String order : s2) {
            if (!exists(order, sList)) {
                sList.add(order);
            }
        }

        StringBuilder sb = new StringBuilder();
        for (String orderInList : sList) {
            sb.append(orderInList);
            sb.append(",");
        }

        sb.deleteCharAt(sb.length() - 1);

        return sb.toString();
    }

    private static boolean exists(String order, List<String> sList) {
        for (String orderInList : sList) {
            if (order.compareTo(orderInList) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tuples match when their type, impact and system detention agree and their failure mode ids
     * are both null or compare equal. A different nick only logs a warning and does not prevent
     * the join.
     */
    private static boolean areEquals(Tuple t1, Tuple t2) {

        boolean equalType = t1.getTupleType().equals(t2.getTupleType());
        boolean equalImpact = t1.getImpact() == t2.getImpact();
        boolean equalDet = t1.getSystemDetention() == t2.getSystemDetention();
        String n1 = t1.getNickTuple();
        String n2 = t2.getNickTuple();
        if (!n1.equals(n2)) {
            LOG.warn(String.format("Las tuplas no poseen el mismo nick: %s != %s", n1, n2));
        }

        boolean equalFm = false;
        if (t1.getFailureModeId() == null && t2.getFailureModeId() == null) {
            equalFm = true;
        } else {
            if (t1.getFailureModeId() != null && t2.getFailureModeId() != null) {
                if (t1.getFailureModeId().compareTo(t2.getFailureModeId()) == 0) {
                    equalFm = true;
                } else {
                    equalFm = false;
                }
            } else {
                equalFm = false;
            }
        }

        if (equalType && equalImpact && equalDet && equalFm) {
            return true;
        }

        return false;
    }
}
