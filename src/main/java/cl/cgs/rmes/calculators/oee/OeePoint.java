/*
 * Holds a named range on a chart axis, from start to end, with an int type, an optional code and a
 * display key that starts out equal to the name.
 */
package cl.cgs.rmes.calculators.oee;

import cl.cgs.rmes.utilities.components.jfree.utils.RmesChartUtils;

public class OeePoint {

    private String name;
    private String key;
    private double start;
    private double end;
    private int type;
    private String code;

    public OeePoint(String key, double start, double end) {
        this(key, start, end, 1.0, 0);
    }

    public OeePoint(String key, double start, double end, int type) {
        this(key, start, end, 1.0, type);
    }

    /**
     * Both bounds are multiplied by production, and the shorter constructors pass 1.0; for example
     * start 2, end 6 and production 3 store 6 and 18.
     */
    public OeePoint(String name, double start, double end, double production, int type) {
        this.name = name;
        this.key = name;
        this.start = start * production;
        this.end = end * production;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public void divide(int lines) {
        // Only the key is rewritten; getName still returns the text given at construction.
        key = RmesChartUtils.divide(key, lines);
    }

    public double getStart() {
        return start;
    }

    public void setStart(double start) {
        this.start = start;
    }

    public double getEnd() {
        return end;
    }

    public void setEnd(double end) {
        this.end = end;
    }

    public double getValue() {
        // Midpoint of the range: start 6 and end 18 give 12.
        return ((end - start) / 2.0) + start;
    }

    public int getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
