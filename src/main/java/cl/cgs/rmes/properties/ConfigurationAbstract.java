package cl.cgs.rmes.properties;

import cl.cgs.rmes.properties.commons.RmesDoubleProperty;
import cl.cgs.rmes.properties.commons.RmesIntegerProperty;
import cl.cgs.rmes.properties.commons.RmesPropertyInterface;
import cl.cgs.rmes.properties.commons.RmesStringProperty;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A configuration section made of named properties. Subclasses register every property with
 * {@link #put} in their constructor and then call {@link #reloadDefaults()}; each property is
 * persisted as an attribute of the section's element under its own name.
 */
public abstract class ConfigurationAbstract implements ConfigurationInterface {

    /**
     * Properties by name, in registration order.
     */
    private final Map<String, RmesPropertyInterface> properties = new LinkedHashMap<String, RmesPropertyInterface>();

    /**
     * Registers a property; one already registered under the same name is replaced.
     */
    protected void put(RmesPropertyInterface property) {
        // Putting a name again keeps its original position in the map, so persist and toMap order
        // does not change when loadFromJSON replaces a property.
        properties.put(property.getName(), property);
    }

    /**
     * Returns null for a name that was never registered.
     */
    public RmesPropertyInterface get(String name) {
        return properties.get(name);
    }

    /**
     * The registered properties by name; the map is the section's own, not a copy.
     */
    public Map<String, RmesPropertyInterface> getProperties() {
        return properties;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reloadDefaults() {
        for (RmesPropertyInterface property : properties.values()) {
            property.reloadDefault();
        }
    }

    /**
     * Copies every value of the given section into the property of the same name of this one;
     * names this section does not have are ignored.
     */
    @Override
    public void update(ConfigurationInterface section) {
        // Throws ClassCastException for a section that does not extend this class.
        ConfigurationAbstract buffer = (ConfigurationAbstract) section;
        for (RmesPropertyInterface property : buffer.properties.values()) {
            RmesPropertyInterface own = get(property.getName());
            if (own != null) {
                // Only the property already registered here receives the call; the buffer's
                // property objects are never put into this section.
                own.update(property);
            }
        }
    }

    /**
     * Puts a copy of every property of this section, value and default, into the target.
     */
    protected void duplicateHelper(ConfigurationAbstract target) {
        for (RmesPropertyInterface property : properties.values()) {
            // The target comes from its constructor, so each put replaces a property of the same
            // name in place. A property only the target has keeps its default.
            target.put(property.duplicate());
        }
    }

    /**
     * The title between two rules, then one "name: value" line per property.
     */
    protected String toStringHelper(String title) {
        StringBuilder sb = new StringBuilder();
        sb.append("---------------------------------------").append("\n");
        sb.append(title).append("\n");
        sb.append("---------------------------------------").append("\n");
        for (RmesPropertyInterface property : properties.values()) {
            sb.append(property.getName()).append(": ").append(property.getValue()).append("\n");
        }
        return sb.toString();
    }

    /**
     * Replaces the property with one holding the JSON value; a missing or unreadable value keeps
     * the current property.
     */
    protected void loadFromJSONDouble(JSONObject json, String name) {
        try {
            // put replaces the registered object, so a reference to the old property taken earlier
            // no longer sees this section's value. getDouble throws when the key is missing or not
            // numeric, and the catch below keeps the old one.
            put(new RmesDoubleProperty(name, json.getDouble(name)));
        } catch (Exception ex) {
            // se conserva el valor actual
        }
    }

    /**
     * Same as {@link #loadFromJSONDouble} for an integer property.
     */
    protected void loadFromJSONInteger(JSONObject json, String name) {
        try {
            put(new RmesIntegerProperty(name, json.getInt(name)));
        } catch (Exception ex) {
            // se conserva el valor actual
        }
    }

    /**
     * Same as {@link #loadFromJSONDouble} for a string property.
     */
    protected void loadFromJSONString(JSONObject json, String name) {
        try {
            put(new RmesStringProperty(name, json.getString(name)));
        } catch (Exception ex) {
            // se conserva el valor actual
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement e = ctx.createElement(getDescriptorName());
        for (RmesPropertyInterface property : properties.values()) {
            // Attributes are written in registration order, one per property.
            property.persist(e);
        }
        return e;
    }

    /**
     * An attribute missing from the element gives the property its default.
     */
    @Override
    public void restore(ODBElement e, ODBContext ctx) {
        // Only registered names are looked up; attributes with other names in the element are
        // ignored.
        for (RmesPropertyInterface property : properties.values()) {
            property.restore(e);
        }
    }
}
