package cl.cgs.rmes.utilities.chart.ui;

/**
 * Immutable row holding a key and its text value.
 */
public class UISimpleRow {

    private final String key;
    private final String value;

    /**
     * Neither argument is checked, so key and value may be null.
     */
    public UISimpleRow(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
