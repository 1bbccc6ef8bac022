/*
 * Keeps one DisplayData per subsystem nickname in two parallel lists. nicks stays in ascending
 * String order so Collections.binarySearch can find a nick, and dds holds the matching DisplayData
 * at the same index. put, get, remove and updateNick all locate entries with that search, and
 * every insertion goes to the insertion point it returns. persist writes version 1 (the two
 * lists). restore also reads version 0, a Subsystem-to-DisplayData map, and rebuilds the sorted
 * lists from it.
 */
package cl.cgs.rmes.common.manager;

import cl.cgs.rmes.common.DisplayData;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.exception.RmesRuntimeException;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FormManager implements ODBPersistent {

    /**
     * Sorted ascending. Index i here pairs with index i in dds, so both lists must always change
     * together.
     */
    private List<String> nicks;
    private List<DisplayData> dds;

    /**
     * Leaves both lists null, so restore must run before any other method.
     */
    public FormManager() {
    }

    /**
     * The argument is ignored; this constructor only starts with empty lists.
     */
    public FormManager(String dummy) {
        nicks = new ArrayList<String>();
        dds = new ArrayList<DisplayData>();
    }

    @Deprecated
    public void put(Subsystem ss, DisplayData dd) {
        String nick = ss.getNickname();
        int index = Collections.binarySearch(nicks, nick);
        if (index < 0) {
            // A miss returns -(insertion point) - 1. For example, nicks [A, C] and nick B give -2,
            // so index is 1 and B lands between A and C, keeping the order.
            index = -index - 1;
            nicks.add(index, nick);
            dds.add(index, dd);
        } else {
            dds.set(index, dd);
        }
    }

    @Deprecated
    public DisplayData get(Subsystem ss) {
        String nick = ss.getNickname();
        int index = Collections.binarySearch(nicks, nick);
        if (index >= 0) {
            return dds.get(index);
        } else {
            return null;
        }
    }

    @Deprecated
    public void remove(Subsystem ss) {
        String nick = ss.getNickname();
        int index = Collections.binarySearch(nicks, nick);
        if (index >= 0) {
            nicks.remove(index);
            dds.remove(index);
        }
    }

    public ODBElement persist(ODBContext odbc) throws ODBException {
        ODBElement e = odbc.createElement(getDescriptorName());
        int version = 1;
        e.setAttribute("v", version);
        e.addGroup("nicks", "nick", nicks, odbc);
        e.addReferencesGroup("dds", "dd", dds, odbc);
        return e;
    }

    @Override
    public String getDescriptorName() {
        return "FormManager";
    }

    @Override
    public void restore(ODBElement e, ODBContext odbc) throws ODBException {
        nicks = new ArrayList<String>();
        dds = new ArrayList<DisplayData>();

        int version = e.getAttributeAsInt("v", 0);
        // Version 0 is the map layout stored under "ssToData", which FormManagerOld.persist writes
        // without a "v" attribute.
        if (version == 0) {
            Map<Subsystem, DisplayData> ssToData = new HashMap<Subsystem, DisplayData>();
            e.getRefMap("ssToData", ssToData, odbc);
            Set<Map.Entry<Subsystem, DisplayData>> entrySet = ssToData.entrySet();
            for (Map.Entry<Subsystem, DisplayData> entry : entrySet) {
                Subsystem ss = entry.getKey();
                DisplayData dd = entry.getValue();
                String nick = ss.getNickname();
                int index = Collections.binarySearch(nicks, nick);
                if (index < 0) {
                    index = -index - 1;
                    nicks.add(index, nick);
                    dds.add(index, dd);
                } else {
                    // Two subsystems share this nickname. HashMap iteration order is unspecified,
                    // so which DisplayData is kept is not fixed; the later one is only reported on
                    // the console.
                    System.out.println("DISPLAYDATAS CON MISMO NICK: " + nick);
                }
            }
        } else if (version == 1) {
            // The nicks are read back in the order persist wrote them, and that order is already
            // sorted.
            e.getGroup("nicks", nicks, String.class);
            e.getReferencesGroup("dds", dds, odbc);
        } else {
            throw new ODBException("Version no soportada: " + version);
        }
    }

    @Deprecated
    public void updateNick(Subsystem ss, String oldNick, String newNick) {
        // The entry is removed before newNick is searched, so renaming a nick to itself succeeds;
        // if newNick already exists, the entry is put back under oldNick before the exception.
        int index = Collections.binarySearch(nicks, oldNick);
        if (index >= 0) {
            nicks.remove(index);
            DisplayData dd = dds.remove(index);
            index = Collections.binarySearch(nicks, newNick);
            if (index < 0) {
                index = -index - 1;
                nicks.add(index, newNick);
                dds.add(index, dd);
            } else {
                // oldNick was just removed, so this search misses, and -(-p - 1) - 1 gives back
                // its insertion point p. For example, [A, B, D] renaming B to D becomes [A, D]
                // after removal, D is found, oldIndex is 1, and B returns to index 1.
                int oldIndex = -Collections.binarySearch(nicks, oldNick) - 1;
                nicks.add(oldIndex, oldNick);
                dds.add(oldIndex, dd);
                throw new RmesRuntimeException("El nick ya existe: " + newNick);
            }
        } else {
            throw new RmesRuntimeException("El nick no existe: " + oldNick);
        }
    }

    @Deprecated
    public List<String> getNicks() {
        // Returns the list itself, so adding or reordering through it breaks the sort order and
        // the pairing with dds.
        return nicks;
    }

    @Deprecated
    public List<DisplayData> getDisplayDatas() {
        return dds;
    }

    @Deprecated
    public int getCount() {
        return nicks.size();
    }
}
