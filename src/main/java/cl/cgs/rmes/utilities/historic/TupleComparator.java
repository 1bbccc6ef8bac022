/*
 * Orders tuples ascending by start time in milliseconds. Equal starts compare as 0, so end time,
 * type and all other fields are ignored.
 */
package cl.cgs.rmes.utilities.historic;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;

import java.util.Comparator;

public class TupleComparator implements Comparator<Tuple> {

    private transient PluginLogger logger;
    
    public  TupleComparator() {
        logger =  PluginServices.getLogger(TupleComparator.class.getName());     
    }

    @Override
    public int compare(Tuple a, Tuple b) {
        return compareStatic(a,b);
    }

    /**
     * Can be used without an instance. Example: starts of 1000 ms and 2000 ms return -1. Swapped,
     * they return 1. Both at 1000 ms, they return 0.
     */
    public static int compareStatic(Tuple a, Tuple b){
        if (a.getFromAsDate().getTime() < b.getFromAsDate().getTime()) {
            return -1;
        } else if (a.getFromAsDate().getTime() == b.getFromAsDate().getTime()) {
            return 0;
        } else if (a.getFromAsDate().getTime() > b.getFromAsDate().getTime()) {
            return 1;
        } else {
            return 0;
        }
    }

}
