/*
 * Holds one DisplayData per subsystem nickname in parallel lists. nicks stays in ascending String
 * order for Collections.binarySearch, and dds keeps the matching entry at the same index. Every
 * lookup and change goes through that search and inserts at its insertion point. Stored data
 * carries "v" = 1 with both lists. restore also turns a version-0 "ssToData" map into the sorted
 * lists and rejects any other version.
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

public class FormManagerTest implements ODBPersistent {

    private List<String> nicks;
    /**
     * Parallel to nicks, so it must grow, shrink and reorder with it.
     */
    private List<DisplayData> dds;

    /**
     * Fields stay null until restore or the String constructor sets them.
     */
    public FormManagerTest() {
    }

    public FormManagerTest(String dummy) {
        nicks = new ArrayList<String>();
        dds = new ArrayList<DisplayData>();
    }

    public void put(Subsystem ss, DisplayData dd) {
        String nick = ss.getNickname();
        int index = Collections.binarySearch(nicks, nick);
        if (index < 0) {
            // A miss value of -p - 1 becomes insertion point p. For example, nicks [B] and nick A
            // make the search return -1, so index is 0 and A is inserted before B.
            index = -index - 1;
            nicks.add(index, nick);
            dds.add(index, dd);
        } else {
            dds.set(index, dd);
        }
    }

    public DisplayData get(Subsystem ss) {
        String nick = ss.getNickname();
        int index = Collections.binarySearch(nicks, nick);
        if (index >= 0) {
            return dds.get(index);
        } else {
            // Also reached when nicks is empty, since the search then returns -1.
            return null;
        }
    }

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

        // Any value other than 0 or 1 ends in the ODBException below.
        int version = e.getAttributeAsInt("v", 0);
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
                    // Only the first map entry met for a nick is kept, and HashMap iteration order
                    // decides which one that is.
                    System.err.println("DISPLAYDATAS CON MISMO NICK: " + nick);
                }
            }
        } else if (version == 1) {
            e.getGroup("nicks", nicks, String.class);
            e.getReferencesGroup("dds", dds, odbc);
        } else {
            throw new ODBException("Version no soportada: " + version);
        }
    }

    public void updateNick(Subsystem ss, String oldNick, String newNick) {
        int index = Collections.binarySearch(nicks, oldNick);
        if (index >= 0) {
            // Removal before the second search lets oldNick equal newNick; on a duplicate newNick
            // the removed entry is put back before throwing.
            nicks.remove(index);
            DisplayData dd = dds.remove(index);
            index = Collections.binarySearch(nicks, newNick);
            if (index < 0) {
                index = -index - 1;
                nicks.add(index, newNick);
                dds.add(index, dd);
            } else {
                // The search misses because oldNick was just removed, so negating gives back its
                // former index. For example, [A, C] renaming A to C becomes [C] after removal, C
                // is found, the search for A gives -1, and oldIndex is 0.
                int oldIndex = -Collections.binarySearch(nicks, oldNick) - 1;
                nicks.add(oldIndex, oldNick);
                dds.add(oldIndex, dd);
                throw new RmesRuntimeException("El nick ya existe: " + newNick);
            }
        } else {
            throw new RmesRuntimeException("El nick no existe: " + oldNick);
        }
    }
}
