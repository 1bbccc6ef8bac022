package cl.cgs.rmes.common.library;

import cl.cgs.rmes.utilities.Keys;

/**
 * Process-wide holder of the active ILibrarySource. getInstance lazily creates the single
 * instance, connect builds an XML or database source from the enum, and getSource returns it.
 * connect must run first; until then getSource throws LibraryException.
 */
public class LibraryCentral {

    private static LibraryCentral instance;

    private ILibrarySource source;

    private LibraryCentral() {
    }

    public static LibraryCentral getInstance() {
        instance = (instance == null) ? new LibraryCentral() : instance;
        return instance;
    }

    public void connect(LibrarySourceType librarySource) throws LibraryException {
        if (librarySource == LibrarySourceType.XML) {
            source = new LibraryXmlSource();
        } else if (librarySource == LibrarySourceType.DATABASE) {
            source = new LibraryDatabaseSource();
        } else {
            // Any other value, null included, raises an unchecked RuntimeException rather than
            // LibraryException.
            throw new RuntimeException("Tipo desconocido: " + librarySource);
        }
    }

    public ILibrarySource getSource() throws LibraryException {
        if (source != null) {
            return source;
        } else {
            throw new LibraryException(Keys.get("La_fuente_de_datos_no_ha_sido_iniciada"));
        }
    }

}
