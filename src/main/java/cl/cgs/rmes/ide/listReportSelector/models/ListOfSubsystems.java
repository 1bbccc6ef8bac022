/*
 * Named list of subsystems that can be written to and read back from the ODB store. persist writes
 * the name, the code and the subsystem references under the descriptor "ListOfSubsystem", and
 * restore reads the same keys back, so the key strings in both methods must stay in step. A list
 * made with the name constructor starts empty with a fresh random code.
 */
package cl.cgs.rmes.ide.listReportSelector.models;

import cl.cgs.rmes.common.Subsystem;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ListOfSubsystems implements ListOfMesNodes<Subsystem>, ODBPersistent {
    static final long serialVersionUID = 1L;

    private String listName;
    private List<Subsystem> ssList;
    /**
     * Stable code of the list, used to match it with the lists stored by the engine. A new list
     * gets a random code; a restored list keeps the stored one ("" when it was stored without).
     */
    private String codeOfList;

    /**
     * Leaves every field null, so getData and the getters return null until restore fills them.
     */
    public ListOfSubsystems() {
    }

    public ListOfSubsystems(String name) {
        ssList = new ArrayList<>();
        listName = name;
        codeOfList = UUID.randomUUID().toString();
    }

    public List<Subsystem> getData() {
        return ssList;
    }

    public void setListOfSubsystemsName(String name) {
        listName = name;
    }

    public String getNameOfList() {
        return listName;
    }

    public String getCodeOfList() {
        return codeOfList;
    }

    @Override
    public String toString() {
        // Returning the name lets text filters that work on toString match on it.
        return getNameOfList();
    }

    @Override
    public ODBElement persist(ODBContext odbc) throws ODBException {
        ODBElement element = odbc.createElement(getDescriptorName());
        element.setAttribute("listName", listName);
        element.setAttribute("codeOfList", codeOfList);
        element.addReferencesGroup("ssList", "ss", ssList, odbc);
        return element;
    }

    @Override
    public String getDescriptorName() {
        return "ListOfSubsystem";
    }

    @Override
    public void restore(ODBElement odbe, ODBContext odbc) throws ODBException {
        // Restore replaces the list with a new ArrayList before reading references into it; a
        // missing name or code attribute becomes "".
        ssList = new ArrayList<>();
        odbe.getReferencesGroup("ssList", ssList, odbc);
        listName = odbe.getAttribute("listName", "");
        codeOfList = odbe.getAttribute("codeOfList", "");
    }
}
