/*
 * Keeps the library as an XML file named library.lib inside a library directory resolved against
 * the working directory. On first use, the constructor creates the directory and file and writes a
 * new empty Library; otherwise it loads the existing file. persist and restore each open a new XML
 * platform on the same file. getLibrary hands out the in-memory instance, so edits reach disk only
 * when persist is called.
 */
package cl.cgs.rmes.common.library;

import cl.cgs.rmes.utilities.Keys;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBFile;
import cl.garvonix.odb.core.ODBPlatform;
import cl.garvonix.odb.factory.DefaultODBObjectFactory;
import cl.garvonix.odb.xml.ODBXMLPlatform;

import java.io.File;
import java.io.IOException;

public final class LibraryXmlSource implements ILibrarySource {

    private static final String libraryDirname = "library";
    private static final String libraryFilename = "library.lib";
    private File libraryFile;
    private Library library;

    public LibraryXmlSource () throws LibraryException {

        File libDir = new File(libraryDirname);
        if (!libDir.exists())
            libDir.mkdir();
        libraryFile = new File(libDir, libraryFilename);
        // A newly created file is written at once, so a later restore finds a stored library
        // rather than an empty file.
        if (!libraryFile.exists()) {
            try {
                libraryFile.createNewFile();
                library = new Library();
                persist();
            } catch (IOException ex) {
                throw new LibraryException(Keys.Error_al_persistir_libreria_xml, ex);
            }
        } else {
            restore();
        }
    }
    @Override
    public void persist() throws LibraryException {
        try {
            ODBPlatform plat = new ODBXMLPlatform(libraryFile);
            ODBFile fileOdb = new ODBFile(plat);
            fileOdb.persist(library, 0);
        } catch (ODBException ex) {
            throw new LibraryException(Keys.Error_al_persistir_libreria_xml, ex);
        }
    }

    @Override
    public void restore() throws LibraryException {
        try {
            ODBPlatform platform = new ODBXMLPlatform(libraryFile);
            DefaultODBObjectFactory factory = ((DefaultODBObjectFactory)platform.getObjectFactory());
            factory.addAlias("", "");
            ODBFile odbFile = new ODBFile(platform);
            // Replaces the in-memory library; a root object that is not a Library throws
            // ClassCastException.
            library = (Library)odbFile.restore();
        } catch (ODBException ex) {
            throw new LibraryException(Keys.Error_al_cargar_libreria_xml, ex);
        }
    }

    @Override
    public Library getLibrary() throws LibraryException {
        return library;
    }
}
