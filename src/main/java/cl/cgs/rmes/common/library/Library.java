/*
 * Root of the component library: an ordered list of LibraryData entries, written and read as one
 * ODB references group. The constructor creates the list empty, and the getter exposes it
 * directly, so callers edit it in place.
 */
package cl.cgs.rmes.common.library;

import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.ArrayList;
import java.util.List;

public class Library implements ODBPersistent {

    private List<LibraryData> libraryDataList;

    public Library() {
        libraryDataList = new ArrayList<LibraryData>();
    }

    public List<LibraryData> getLibraryDataList() {
        return libraryDataList;
    }

    @Override
    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement e = ctx.createElement(getDescriptorName());

        e.addReferencesGroup("libraryDataList", "libraryData", libraryDataList, ctx);

        return e;
    }

    @Override
    public String getDescriptorName() {
        return "Library";
    }

    @Override
    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        // A new list is created before loading, so earlier entries never mix with the restored
        // ones.
        libraryDataList = new ArrayList<LibraryData>();

        e.getReferencesGroup("libraryDataList", libraryDataList, ctx);
    }

}
