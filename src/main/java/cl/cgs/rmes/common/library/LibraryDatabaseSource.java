/*
 * ILibrarySource that LibraryCentral builds for the DATABASE type. Its constructor does nothing,
 * and each of its three operations throws the unchecked UnsupportedOperationException rather than
 * LibraryException.
 */
package cl.cgs.rmes.common.library;

public class LibraryDatabaseSource implements ILibrarySource {
    
    public LibraryDatabaseSource() throws LibraryException {
        //NOTE Por ahora no implementada.
    }

    @Override
    public Library getLibrary() throws LibraryException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void persist() throws LibraryException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void restore() throws LibraryException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
