package cl.cgs.rmesdata.transform.table.stops.action;

import java.util.Comparator;
import java.util.Map;

/**
 * Ordena los codigos de un catalogo por el nombre que tienen en el mapa (codigo, nombre) asignado;
 * a igual nombre, por el codigo, de modo que un TreeMap no pierda entradas.
 */
public class RMDMapCatalogueComparator implements Comparator<String> {

    private Map<String, String> map;

    /**
     * Change the map only while the TreeMap using this comparator is empty. Keys already in it
     * were ordered by the previous map.
     */
    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    @Override
    public int compare(String code1, String code2) {
        String name1 = map == null ? null : map.get(code1);
        String name2 = map == null ? null : map.get(code2);
        int byName;
        // Codes without a name sort before named ones. With a null map every name is null, so
        // codes sort by code alone.
        if (name1 == null) {
            byName = name2 == null ? 0 : -1;
        } else {
            byName = name2 == null ? 1 : name1.compareToIgnoreCase(name2);
        }
        return byName != 0 ? byName : code1.compareTo(code2);
    }
}
