/*
 * Holds a set of type codes and converts it to and from a semicolon-separated string. Constructors
 * build the set from strings, from other lists or from a supplied set. serialize writes the codes
 * in HashSet order, while toString writes them in the print order of TypeListPrinterComparator.
 * Duplicate codes collapse because they are kept in a set.
 */
package cl.cgs.rmes.properties.values;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TypeList {

    /**
     * The Set constructor, setValues and getValues share the caller's set, while duplicate and
     * update take copies.
     */
    private Set<String> values;

    private TypeList() {
        values = new HashSet<String>();
    }

    public TypeList(String typesStr) {
        values = parse(typesStr);
    }

    /**
     * Each string is split on its own and the results merged, so ("A;B", "B;C") gives {A, B, C}.
     */
    public TypeList(String... typesStrArray) {
        values = new HashSet<String>();
        for (String s : typesStrArray) {
            values.addAll(parse(s));
        }
    }

    public TypeList(TypeList parent, String typesStr) {
        values = new java.util.HashSet<String>();
        for (String s : parent.getValues())
            values.add(s);
        values.addAll(parse(typesStr));
    }

    public TypeList(TypeList parent, TypeList child) {
        values = new java.util.HashSet<String>();
        for (String s : parent.getValues())
            values.add(s);
        values.addAll(child.getValues());
    }

    /**
     * Copies the parent's codes but leaves out MC, MP, DO and DONP; for example {MC, PPP, DO}
     * becomes {PPP}.
     */
    public TypeList(TypeList parent, boolean removeBasic) {
        values = new java.util.HashSet<String>();
        for (String s : parent.getValues()) {
            if (s.equals("MC"))
                continue;
            if (s.equals("MP"))
                continue;
            if (s.equals("DO"))
                continue;
            if (s.equals("DONP"))
                continue;
            values.add(s);
        }
    }

    public TypeList(Set<String> typeList) {
        values = typeList;
    }

    public Set<String> getValues() {
        return this.values;
    }

    public void setValues(Set<String> types) {
        values = types;
    }

    private String format(Set<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            sb.append(s).append(";");
        }
        // Drops the trailing separator, so {A, B} gives "A;B" and an empty set gives "".
        if (sb.length() > 0)
            sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    private Set<String> parse(String types) {
        Set<String> set = new HashSet<String>();
        if (types == null || types.isEmpty())
            return set;
        // String.split drops trailing empty strings, so "A;B;" gives {A, B}, but "A;;B" keeps an
        // empty code.
        String[] split = types.split(";");
        for (String s : split)
            set.add(s);
        return set;
    }

    public String serialize() {
        return format(values);
    }

    /**
     * Returns a new set and leaves this list unchanged.
     */
    public Set<String> deserialize(String typesStr) {
        return parse(typesStr);
    }

    public void reloadDefaults() {
    }

    public TypeList duplicate() {
        TypeList duplicate = new TypeList();
        duplicate.setValues(new HashSet<String>(values));
        return duplicate;
    }

    public void update(TypeList typeList) {
        this.values = new HashSet<String>(typeList.getValues());
    }

    /**
     * Sorts by the printer order so output is stable; codes that tie in that order keep their
     * natural order and all of them are printed.
     */
    @Override
    public String toString() {
        List<String> sorted = new ArrayList<String>(values);
        Collections.sort(sorted);
        // Runs after the natural sort. The sort is stable and only unknown codes tie, so {ZZ, MP,
        // AB, PPP} prints as "PPP;MP;AB;ZZ".
        Collections.sort(sorted, TypeListPrinterComparator.getInstance());
        return format(new LinkedHashSet<String>(sorted));
    }
}
