/*
 * Orders type codes by a fixed print ranking, from PPP at 0 to PPR at 21, and sorts any code
 * outside the table after all of them.
 */
package cl.cgs.rmes.properties.values;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class TypeListPrinterComparator implements Comparator<String> {

    private static TypeListPrinterComparator instance;

    /**
     * Builds the single instance on the first call and returns that same one afterwards.
     */
    public static TypeListPrinterComparator getInstance() {
        instance = (instance == null) ? new TypeListPrinterComparator() : instance;
        return instance;
    }
    private Map<String, Integer> map = new HashMap<String, Integer>();

    private TypeListPrinterComparator() {
        // Post-increment gives each code the next rank in listing order, so EFF is 1 and MC is 6.
        int i = 0;
        this.map.put("PPP", i++);
        this.map.put("EFF", i++);
        this.map.put("DDL", i++);
        this.map.put("DAAB", i++);
        this.map.put("DAAR", i++);
        this.map.put("DCE", i++);
        this.map.put("MC", i++);
        this.map.put("MP", i++);
        this.map.put("MPO", i++);
        this.map.put("MI", i++);
        this.map.put("MPC", i++);
        this.map.put("MO", i++);
        this.map.put("MGP", i++);
        this.map.put("MCA", i++);
        this.map.put("DO", i++);
        this.map.put("DONP", i++);
        this.map.put("CP", i++);
        this.map.put("DNC", i++);
        this.map.put("OD", i++);
        this.map.put("ODNP", i++);
        this.map.put("ONP", i++);
        this.map.put("PPR", i++);
    }

    private int val(String str) {
        Integer value = this.map.get(str);
        // Unknown codes rank Integer.MAX_VALUE, so two unknown codes compare as equal.
        return (value != null) ? value : Integer.MAX_VALUE;
    }

    @Override
    public int compare(String o1, String o2) {
        // Ranks are never negative, so the difference stays within int range; PPP against MP gives
        // 0 - 7 = -7.
        return this.val(o1) - this.val(o2);
    }
}
