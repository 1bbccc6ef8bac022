/*
 * Maps each Subsystem to one DisplayData in a HashMap, so lookups depend on Subsystem's equals and
 * hashCode. persist writes the map as the "ssToData" reference map under the descriptor name
 * "FormManager" with no "v" attribute. FormManager.restore reads that layout as version 0.
 */
package cl.cgs.rmes.common.manager;

import cl.cgs.rmes.common.DisplayData;
import cl.cgs.rmes.common.Subsystem;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.HashMap;
import java.util.Map;

public class FormManagerOld implements ODBPersistent {

    private Map<Subsystem, DisplayData> ssToData;

    /**
     * Leaves the map null until restore or the String constructor sets it.
     */
    public FormManagerOld() {
    }

    public FormManagerOld(String dummy) {
        ssToData = new HashMap<Subsystem, DisplayData>();
    }

    public void put(Subsystem ss, DisplayData dd) {
        if (ss.getName().equals("Stockpile 180000 t")) {
            System.out.println(dd);
        }
        ssToData.put(ss, dd);
    }

    public DisplayData get(Subsystem s) {
        return ssToData.get(s);
    }

    public void remove(Subsystem s) {
        ssToData.remove(s);
    }

    public ODBElement persist(ODBContext odbc) throws ODBException {
        ODBElement e = odbc.createElement(getDescriptorName());
        e.addRefMap("ssToData", ssToData, odbc);
        return e;
    }

    @Override
    public String getDescriptorName() {
        return "FormManager";
    }

    @Override
    public void restore(ODBElement e, ODBContext odbc) throws ODBException {
        // A fresh map is created first, so restored entries never mix with earlier ones.
        ssToData = new HashMap<Subsystem, DisplayData>();

        e.getRefMap("ssToData", ssToData, odbc);

    }
}
