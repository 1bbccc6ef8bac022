/*
 * Holds nine shared String constants. As interface fields they are implicitly public static final,
 * so implementers and callers read identical key literals.
 */
package cl.cgs.engine.ejb.sprisk.interfaces;

public interface ISPRiskBeanConstants {
        String ID_SUBSYSTEM = "idSubsystem";
        String NICK = "nick";
        String ALPHA = "alpha";
        String BETA = "beta";
        String DURATION_IN_HOURS = "durInHours";
        String TUPLE_COUNT = "tupleCount";
        String FAILURE_COST_GLOBAL = "failureCostGlobal";
        String RELIABILITY_DATA = "reliabilityData";
        String FAILURE_COST_DATA = "failureCostData";
}
