/*
 * Represents one production variable, with a name, a numeric value and a primary or secondary
 * flag, and converts it to and from a "name¬value¬type" string. RMDReport joins several such
 * strings with "@" to store a report's production map.
 */
package cl.cgs.rmesdata.transform.core.data.report;

import cl.cgs.rmesdata.transform.core.data.RMDProduction;

public class RMDReportProduction {

    private String name;
    private Double value;
    private boolean primary;
    private final String SEPARATOR = "¬";

    public RMDReportProduction(String name, Double value, boolean primary) {
        this.name = name;
        this.value = value;
        this.primary = primary;
    }

    /**
     * Parses "name¬value¬type". Any failure stops parsing, and the fields not yet reached keep
     * their defaults: "X¬abc¬t" leaves name "X", value null and primary false.
     */
    public RMDReportProduction(String codedString) {
        try {
            String[] fragments = codedString.split(SEPARATOR);
            this.name = fragments[0];
            this.value = Double.parseDouble(fragments[1]);
            // Any type text other than TYPE_PRIMARY, including TYPE_SECONDARY, counts as
            // secondary.
            this.primary = fragments[2].equals(RMDProduction.TYPE_PRIMARY);
        } catch (Exception ex) {
        }
    }

    /**
     * A Double value prints in its Java string form, so 2.0 becomes "2.0"; a null value prints as
     * "null", which the parsing constructor cannot read back as a number.
     */
    public String getCoded() {
        String type = this.primary ? RMDProduction.TYPE_PRIMARY : RMDProduction.TYPE_SECONDARY;
        String code = this.name + SEPARATOR + this.value + SEPARATOR + type;
        return code;
    }

    public String getName() {
        return name;
    }

    public Double getValue() {
        return value;
    }

    public boolean isPrimary() {
        return primary;
    }

    public String getType() {
        return this.primary ? RMDProduction.TYPE_PRIMARY : RMDProduction.TYPE_SECONDARY;
    }

}
