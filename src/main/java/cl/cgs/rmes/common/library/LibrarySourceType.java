/*
 * Lists the two ways a library can be stored: XML or a database.
 */
package cl.cgs.rmes.common.library;

public enum LibrarySourceType {

    XML,
    DATABASE;
}
