/*
 * Holds one category of the systemic Pareto chart: a key for ordering and lookup, and a display
 * name. Its map of series name to value becomes the stacked bar segments. It also holds a total, a
 * share and a cumulative share, plus an optional attached object. ParetoSystemicChartPanel reads
 * the map, total and perAccum when drawing a page, and reads the object when building category
 * labels.
 */
package cl.cgs.rmes.calculators.pareto.sistemic;

import cl.cgs.rmes.common.Subsystem;

import java.util.HashMap;
import java.util.Map;

public class ParetoSystemicChartData implements Comparable<ParetoSystemicChartData>{
    private final String key;
    private final String name;
    private final Map<String,Double> map;
    private double total;
    private double per;
    private double perAccum;
    private Object object;

    public ParetoSystemicChartData(String key, String name) {
        this(key,name,null);
    }
    
    public ParetoSystemicChartData(String key, String name, Object object) {
        this.key = key;
        this.name = name;
        this.total = 0;
        map = new HashMap<>();
        this.object = object;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    @Override
    public int compareTo(ParetoSystemicChartData o) {
        // Natural order is by key string only; two entries with the same key compare as equal
        // regardless of name or values.
        return getKey().compareTo(o.getKey());
    }

    public Map<String,Double> getMap() {
        return map;
    }

    /**
     * A subkey never put returns 0.0 rather than null, so callers can sum series without checks.
     */
    public double getValue(String subkey) {
        Double value = map.get(subkey); 
        return value!=null?value:0.0;
    }

    /**
     * Putting the same subkey again replaces the earlier value; it does not add to it.
     */
    public void putValue(String subkey, double value) {
        map.put(subkey,value);
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getPer() {
        return per;
    }

    public void setPer(double per) {
        this.per = per;
    }

    public double getPerAccum() {
        return perAccum;
    }

    public void setPerAccum(double perAccum) {
        this.perAccum = perAccum;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
    
    /**
     * True only when the attached object is a Subsystem; a null object gives false.
     */
    public boolean isSubsystem(){
        if(object!=null){
            return object instanceof Subsystem;
        }
        return false;
    }
    
    
}
