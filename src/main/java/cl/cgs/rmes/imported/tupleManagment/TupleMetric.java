/*
 * Accumulates total hours and tuple counts per TupleType. Every constant is seeded with zero so
 * that lookups always find a value to unbox. processTuples adds to the existing totals without
 * clearing them, so calls accumulate until reset. The MC totals combine every type whose isMc is
 * true, and printResume writes that MC time followed by each non-MC type's time.
 */
package cl.cgs.rmes.imported.tupleManagment;

import cl.cgs.rmes.imported.Tuple;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class TupleMetric {

    private final static Logger logger = Logger.getLogger(RawMetric.class);

    private Map<TupleType, Double> timeMap;
    private Map<TupleType, Integer> countMap;

    public TupleMetric() {
        reset();
    }

    /**
     * Seeding each constant avoids a null from get, which would throw when unboxed in
     * processTuples and the getters.
     */
    public final void reset() {
        timeMap = new HashMap<TupleType, Double>();
        countMap = new HashMap<TupleType, Integer>();
        for (TupleType tt : TupleType.values()) {
            timeMap.put(tt, 0.0);
            countMap.put(tt, 0);
        }
    }

    /**
     * Example: two tuples of one type with 1.5 and 0.25 hours leave that type's time at 1.75 and
     * its count at 2. A tuple whose type is null finds no seeded entry and fails on unboxing.
     */
    public final void processTuples(List<Tuple> tuples) {
        for (Tuple tuple : tuples) {
            TupleType tt = tuple.getTupleType();
            double hours = timeMap.get(tt);
            timeMap.put(tt, hours + tuple.getDurInHours());
            int count = countMap.get(tt);
            countMap.put(tt, count + 1);
        }
    }
    
    public double getTime(TupleType tt) {
        return timeMap.get(tt);
    }
    
    public int getCount(TupleType tt) {
        return countMap.get(tt);
    }
    
    /**
     * Adds up the times of all types flagged by isMc; getMcCount applies the same filter to the
     * counts.
     */
    public double getMcTime() {
        double time = 0.0;
        for (TupleType tt : TupleType.values()) {
            if (tt.isMc()) {
                time += timeMap.get(tt);
            }
        }
        return time;
    }
    
    public int getMcCount() {
        int count = 0;
        for (TupleType tt : TupleType.values()) {
            if (tt.isMc()) {
                count += countMap.get(tt);
            }
        }
        return count;
    }

    /**
     * Writes to standard output; MC types appear only in the combined line, never one by one.
     */
    public void printResume() {
        
        System.out.println("---------------------------------");
        System.out.println("Tiempos");
        System.out.println("---------------------------------");
           
        System.out.println("MC: " + getMcTime());
        for (TupleType tt : TupleType.values()) {
            if (!tt.isMc()){
                System.out.println(tt.name() + ": " + getTime(tt));
            }
        }
    }
}
