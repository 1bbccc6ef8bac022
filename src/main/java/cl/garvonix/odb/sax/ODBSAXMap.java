/*
 * Lazily rebuilds a key/value map from a map node whose children each hold a "key" node and a
 * value node, in either order. The first getKeys call fixes the key and value types, either from
 * sample objects' classes or from explicit Class objects. It parses every pair through the
 * converter and marks the map restored, and later getKeys calls reuse that map. getValue works
 * only after some getKeys call.
 */
package cl.garvonix.odb.sax;

import cl.garvonix.odb.core.ODBAbstractMap;
import cl.garvonix.odb.core.ODBConverter;
import cl.garvonix.odb.core.ODBException;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ODBSAXMap<K, T> extends ODBAbstractMap<K, T> {
    private ODBSAXNode nodeMap;
    private ODBConverter conv;
    /**
     * False until a restoreMap overload runs. getKeys uses it to parse only once, so types passed
     * to a later getKeys call have no effect.
     */
    private boolean restored;
    /**
     * Null until restoreMap builds it.
     */
    private Map<K,T> map;

    public ODBSAXMap(ODBSAXNode nodeMap, ODBConverter conv) {
        this.restored = false;
        this.nodeMap = nodeMap;
        this.conv = conv;
    }

    public String getName() {
        return this.nodeMap.getName();
    }

    public void addAttribute(K key, T value) {
    }

    public void addAttribute(K key, T value, boolean keyref, boolean valref) {
        
    }

    public Collection<K> getKeys(K defaultKey, T defaultValue) throws ODBException {
        if (!this.restored) {
            restoreMap(defaultKey, defaultValue);
        }
        return this.map.keySet();
    }

    public Collection<K> getKeys(Class<K> keytype, Class<T> valuetype) throws ODBException {
        if (!this.restored) {
            restoreMap(keytype, valuetype);
        }
        return this.map.keySet();
    }

    @SuppressWarnings("unchecked")
    private void restoreMap(K defaultKey, T defaultValue) {
        // Types come from the runtime classes of the samples, so both must be non-null; e.g.
        // defaultKey "" and defaultValue 0 give String keys and Integer values.
        Class<K> keytype = (Class<K>)defaultKey.getClass();
        Class<T> valuetype = (Class<T>)defaultValue.getClass();
        map = new HashMap<K, T>();
        // A null node, as built by ODBSAXElement.getMap for an absent name, leaves an empty map
        // that is still marked restored.
        if (this.nodeMap!=null) {
            List<ODBSAXNode> childs = nodeMap.getChilds();
            for (ODBSAXNode child : childs) {
                List<ODBSAXNode> pair = child.getChilds();
                // Each entry needs at least two children. Only the first is tested for the name
                // "key", and the second is taken as the other half whatever its name; e.g.
                // <value>5</value><key>a</key> gives a→5.
                ODBSAXNode childChild = pair.get(0);
                String keyText, valueText;
                if ( childChild.getName().equals("key") ) {
                    keyText = childChild.getValue();
                    valueText = pair.get(1).getValue();
                } else {
                    valueText = childChild.getValue();
                    keyText = pair.get(1).getValue();
                }
                K key = conv.parse(keytype, keyText);
                T value = conv.parse(valuetype, valueText);
                // Duplicate keys keep the value of the last entry parsed.
                map.put(key, value);
            }
        }
        this.restored = true;
    }

    /**
     * Same parsing as the sample-based overload, but with explicit types, so no sample objects are
     * needed.
     */
    private void restoreMap(Class<K> keytype, Class<T> valuetype) {
        map = new HashMap<K, T>();
        if (this.nodeMap!=null) {
            List<ODBSAXNode> childs = nodeMap.getChilds();
            for (ODBSAXNode child : childs) {
                List<ODBSAXNode> pair = child.getChilds();
                ODBSAXNode childChild = pair.get(0);
                String keyText, valueText;
                if ( childChild.getName().equals("key") ) {
                    keyText = childChild.getValue();
                    valueText = pair.get(1).getValue();
                } else {
                    valueText = childChild.getValue();
                    keyText = pair.get(1).getValue();
                }
                K key = conv.parse(keytype, keyText);
                T value = conv.parse(valuetype, valueText);
                map.put(key, value);
            }
        }
        this.restored = true;
    }

    public T getValue(K key) throws ODBException {
        if (!this.restored) {
            // Before any getKeys call the map does not exist, so this check raises ODBException
            // instead of letting map.get throw NullPointerException.
            throw new ODBException("Map not initialized");
        }
        // A key not in the map returns null.
        T value = map.get(key);
        return value;
    }
}
