/*
 * Fixed set of date layouts, each holding its pattern text and a SimpleDateFormat built from it;
 * toString yields the pattern text.
 */
package cl.cgs.rmes.ide.periods.intervalchooser;

import java.text.SimpleDateFormat;

public enum DateFormatEnum {

    NULL(null),
    DAYMONTHYEAR("dd.MM.yyyy"),
    DAYMONTHYEAR2("dd.MM.yy"),
    DAYMONTHYEAR3("dd.MMM.yy"),
    DAYMONTH("dd.MM"),
    DAYMONTH2("dd.MMM"),
    MONTHYEAR("MM.yy"),
    MONTHYEAR2("MMM.yy"),
    MONTHYEAR3("MM.yyyy"),
    MONTHYEAR4("MMM.yyyy"),
    DAY("dd"),
    MONTH("MM"),
    MONTH2("MMM"),
    MONTH3("MMMM"),
    YEAR("yyyy"),
    FULL("dd.MM.yyyy HH:mm:ss");

    private String pattern;

    private SimpleDateFormat sdf;

    /**
     * NULL gets an empty pattern and a null formatter, so callers of getFormatter must check for
     * null.
     */
    private DateFormatEnum(String pattern) {
        if (pattern != null) {
            this.pattern = pattern;
            this.sdf = new SimpleDateFormat(pattern);
        } else {
            this.pattern = "";
            this.sdf = null;
        }
    }

    public SimpleDateFormat getFormatter() {
        return sdf;
    }

    @Override
    public String toString() {
        return pattern;
    }
}
