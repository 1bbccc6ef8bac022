/*
 * Holds the time-type sets a critical-analysis calculation reads: all possible time types and a
 * second set returned as the operative types, plus a detection flag. The configuration constructor
 * takes the possible types from the configuration and derives the operative set with
 * Utilities.leftFilter against its availability types. The other constructor stores both given
 * sets as they are.
 */
package cl.cgs.rmes.calculators.criticalanalysis.context;

import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;

import java.util.Set;

public class CAPOptions {

    private Set<String> possibleTimeTypes;
    private Set<String> operativeTimeTypes;
    /**
     * Starts true under both constructors, and only setUnavailDetected changes it.
     */
    private boolean unavailDetected = true;

    public CAPOptions(Configuration configuration) {

        possibleTimeTypes   = configuration.getPossibleTimeTypes();
        operativeTimeTypes  = Utilities.leftFilter(possibleTimeTypes, configuration.getAvailabilityTypes());
    }

    public CAPOptions(Set<String> possibleTimeTypes, Set<String> operativeTimeTypes) {
        this.possibleTimeTypes  = possibleTimeTypes;
        this.operativeTimeTypes = operativeTimeTypes;
    }

    public Set<String> getPossibleTimeTypes() {
        return possibleTimeTypes;
    }

    public Set<String> getOperativeTypes() {
        return operativeTimeTypes;
    }

    public void setOperativeTimeTypes(Set<String> operativeTimeTypes) {
        this.operativeTimeTypes = operativeTimeTypes;
    }

    public boolean isUnavailDetected() {
        return unavailDetected;
    }

    public void setUnavailDetected(boolean unavailDetected) {
        this.unavailDetected = unavailDetected;
    }
}
