package cl.cgs.rmes.properties;

import cl.cgs.engine.org.json.JSONObject;
import cl.cgs.rmes.properties.commons.RmesBooleanProperty;
import cl.cgs.rmes.properties.commons.RmesPropertyInterface;

/**
 * Holds the single "metric.oiu" flag, whose getter is named isOneIfUndefined.
 */
public final class ConfigurationMetricProduction extends ConfigurationAbstract implements ConfigurationConstants {

    public ConfigurationMetricProduction() {
        put(new RmesBooleanProperty("metric.oiu", true, 1));

        reloadDefaults();
    }

    public boolean isOneIfUndefined() {
        return (Boolean) get("metric.oiu").getValue(Boolean.class);
    }

    public void setOneIfUndefined(boolean val) {
        get("metric.oiu").setValue(val);
    }

    @Override
    public String getDescriptorName() {
        return "ConfigurationMetricProduction";
    }

    @Override
    public ConfigurationInterface duplicate() {
        ConfigurationMetricProduction ret = new ConfigurationMetricProduction();
        duplicateHelper(ret);
        return ret;
    }

    @Override
    public String toString() {
        return toStringHelper("METRIC PRODUCTION");
    }

    /**
     * An absent key sets true, the same as the constructor default; unlike the other loaders this
     * updates the existing property rather than replacing it.
     */
    public void loadFromJSON(JSONObject config) {
        RmesPropertyInterface property = getProperties().get("metric.oiu");
        if (config.has("metric.oiu")) {
            property.setValue(config.getBoolean("metric.oiu"));
        } else {
            property.setValue(true);
        }
    }
}
