/*
 * Wraps a category key so charts show its label while equality, hashing and ordering follow the
 * wrapped value. Two wrappers of equal values are equal even if setXlabel gave them different
 * labels.
 */
package cl.cgs.rmes.ide.chartThemes.dataset;

/**
 * Wraps a Comparable category, showing it as a String label while
 * comparing and hashing by the original value.
 */
public class MesCategoryPointComparableString implements Comparable<MesCategoryPointComparableString> {

    private String xLabel;
    private Comparable id;

    public MesCategoryPointComparableString(Comparable xPoint) {
        // A null key throws NullPointerException here. The label is fixed at construction unless
        // setXlabel changes it.
        this.xLabel = xPoint.toString();
        this.id = xPoint;
    }

    public String getXlabel() {
        return xLabel;
    }

    public void setXlabel(String value) {
        xLabel = value;
    }

    public Comparable getId() {
        return id;
    }

    @Override
    public String toString() {
        return xLabel;
    }

    @Override
    public int compareTo(MesCategoryPointComparableString o) {
        // Uses the raw Comparable, so keys of unrelated types can throw ClassCastException.
        return id.compareTo(o.getId());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MesCategoryPointComparableString) {
            MesCategoryPointComparableString oPoint = (MesCategoryPointComparableString) obj;
            return id.equals(oPoint.getId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

}
