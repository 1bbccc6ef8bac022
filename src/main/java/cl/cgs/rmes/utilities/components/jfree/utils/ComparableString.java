package cl.cgs.rmes.utilities.components.jfree.utils;

/**
 * Category key with an identifying key and a shown label (and optionally the object it stands
 * for): identity and order come from the key, the shown text is the label.
 */
public class ComparableString implements Comparable<ComparableString>, RmesChartCategoryPoint {

    private final String key;
    private final String name;
    private final Object object;
    private String label;

    public ComparableString(String key, String name) {
        this(key, name, null);
    }

    public ComparableString(String key, String name, Object object) {
        this.key = key;
        this.name = name;
        this.object = object;
        this.label = name;
    }

    public String getKey() {
        return key;
    }

    public Object getObject() {
        return object;
    }

    @Override
    public int compareTo(ComparableString o) {
        // Order uses only the key, the same as equals and hashCode; the name and label never
        // count. A null key makes these throw NullPointerException.
        return key.compareTo(o.key);
    }

    @Override
    public boolean equals(Object o) {
        // Exact class comparison means a subclass instance never equals a ComparableString with
        // the same key.
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        return ((ComparableString) o).key.equals(key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        // The chart shows the label. It starts as the name and changes only through divide.
        return label;
    }

    @Override
    public void divide(int lines) {
        // Always divides the original name, so a later call with another line count never wraps
        // text that is already wrapped.
        label = RmesChartUtils.divide(name, lines);
    }
}
