/*
 * Constants shared by Pareto panels: label keys for name or code, and ebp range with default.
 */
package cl.cgs.rmes.calculators.pareto;

public interface ParetoReportConstants {

    public static final int KEY_NAME = 0;
    public static final int KEY_CODE = 1;
    public static final int EBP_MIN = 10;
    public static final int EBP_DEF = 20;
    public static final int EBP_MAX = 60;
}
