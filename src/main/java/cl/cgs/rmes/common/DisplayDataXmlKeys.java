/*
 * Single-letter attribute names that DisplayData writes in persistV1 and reads in restoreV1.
 */
package cl.cgs.rmes.common;

public interface DisplayDataXmlKeys {

    String VERSION = "v";
    String X = "x";
    String Y = "y";
    String WIDHT = "w";
    String HEIGHT = "h";
    String RED = "r";
    String GREEN = "g";
    String BLUE = "b";

    String MDT = "m";
}
