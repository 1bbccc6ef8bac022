/*
 * Backend that persists, restores and supplies the Library.
 */
package cl.cgs.rmes.common.library;

public interface ILibrarySource {

    void persist() throws LibraryException;

    void restore() throws LibraryException;

    Library getLibrary() throws LibraryException;

}
