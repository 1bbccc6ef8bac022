/*
 * Numbers the report slots: four reports at 0 to 3, then one table report at 4 and one plot report
 * at 5.
 */
package cl.cgs.histrmesdata.main.constants;

public interface IHRMDConstants {

    int NUMBER_OF_TTREPORTS = 4;
    int INDEX_ORDER = 0;
    int INDEX_MAINTENANCE_TIME = 1;
    int INDEX_DETENTION_TYPE = 2;
    int INDEX_DETENTION_SYSTEM = 3;

    int NUMBER_OF_TABLEREPORTS = 1;
    int INDEX_DETENTION_PARETO = 4;

    int NUMBER_OF_PLOTREPORTS = 1;
    int INDEX_PCR = 5;
}
