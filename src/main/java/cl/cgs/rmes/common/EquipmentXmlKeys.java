/*
 * Short attribute and reference names for Equipment's version 1 persistence; version 0 data uses
 * long names such as userMtbf.
 */
package cl.cgs.rmes.common;

public interface EquipmentXmlKeys {

    String EQ_VERSION = "v";
    String EQ_USER_MTBF = "a";
    String EQ_USER_MTTR = "b";
    String EQ_USER_MTTI = "c";
    String EQ_USER_OPERATION_TIME = "d";
    String EQ_USER_MAINTENANCE_COST = "e";
    String EQ_DATASOURCE_TYPE = "f";
    String EQ_MEAN_TIMES_TYPE = "g";
    String EQ_TBF_DIST = "h";
    String EQ_TTR_DIST = "i";
    String EQ_ADVANCED_DATA = "j";

}
