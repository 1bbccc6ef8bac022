/*
 * Defines the two number-format styles a user can pick. Each style carries a display name, a
 * sample amount and its grouping and decimal separator characters. The separators are read through
 * their getters, while the display name and the sample together make the printable label.
 */
package cl.cgs.rmes.properties.values;

import cl.cgs.rmes.resources.Utilities;

import org.apache.log4j.Logger;

public enum DFSValue {
    AMERICAN("Americano",  "1,000.00", ',', '.'),
    LATIN(   "Latino",     "1.000,00", '.', ',');
    private static Logger logger=Logger.getLogger(DFSValue.class.getName());
    
    private String name;
    private String sample;
    private char groupingSeparator;
    private char decimalSeparator;
    
    DFSValue(String name, String sample, char groupingSeparator, char decimalSeparator) {
        this.name = name;
        this.sample = sample;
        this.groupingSeparator = groupingSeparator;
        this.decimalSeparator = decimalSeparator;
    }
    
    public char getDecimalSeparator() {
        return this.decimalSeparator;
    }

    public char getGroupingSeparator() {
        return this.groupingSeparator;
    }

    public String getName() {
        return name;
    }

    public String getSample() {
        return sample;
    }
    
    /**
     * For AMERICAN this yields Utilities.getString("Americano") followed by " (1,000.00)".
     */
    public String getPrintable() {
        return Utilities.getString(this.name) + " (" + this.sample + ")";
    }
   
    @Override public String toString(){
        return this.name;
    }
}
