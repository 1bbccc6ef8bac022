/*
 * Kinds of mission-time field: date, horometer and reliability.
 */
package cl.cgs.rmes.calculators.missiontime;

public enum MTFieldType {

    DATE, HOROMETER, RELIABILITY;
}
