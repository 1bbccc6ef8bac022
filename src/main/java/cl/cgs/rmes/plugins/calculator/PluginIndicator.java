package cl.cgs.rmes.plugins.calculator;

import cl.cgs.rmes.historicCore.indicator.IIndicator;

import java.util.HashMap;
import java.util.Map;

/**
 * Indicador que un plugin calcula: una llave unica, un nombre a mostrar, el {@link IIndicator}
 * que lo calcula y propiedades adicionales por nombre (por ejemplo "style").
 */
public class PluginIndicator implements IPluginIndicator {

    private String key;
    private String name;
    private IIndicator indicator;
    private int index;
    /**
     * The two put overloads store a String or a boxed Integer, so get returns either type; putting
     * the same name again replaces the earlier value.
     */
    private final Map<String, Object> properties = new HashMap<String, Object>();

    public PluginIndicator() {
    }

    public PluginIndicator(String key, String name) {
        this.key = key;
        this.name = name;
    }

    public PluginIndicator(String key, String name, IIndicator indicator) {
        // Chaining leaves index at 0 and the property map empty until they are set.
        this(key, name);
        this.indicator = indicator;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public IIndicator getIndicator() {
        return indicator;
    }

    public void setIndicator(IIndicator indicator) {
        this.indicator = indicator;
    }

    /**
     * Posicion del indicador en la lista ordenada de su calculadora.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public void put(String name, String value) {
        properties.put(name, value);
    }

    public void put(String name, int value) {
        properties.put(name, value);
    }

    /**
     * Returns null for a property that was never put.
     */
    @Override
    public Object get(String name) {
        return properties.get(name);
    }
}
