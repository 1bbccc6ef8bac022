/*
 * Three time points in table-row order; their ordinals are used as row indexes by the table model.
 */
package cl.cgs.rmes.calculators.missiontime;

public enum MTTimeType {

    LPUT,
    RT,
    NDT
}
