package cl.cgs.rmes.properties;

import cl.cgs.rmes.properties.commons.RmesBooleanProperty;
import cl.cgs.rmes.properties.commons.RmesPropertyInterface;

import org.json.JSONObject;

/**
 * Holds the "metric.oiu" flag, whose getter is named isOneIfUndefined, and one such flag per
 * production KPI ("metric.oiu." and the KPI index).
 */
public final class ConfigurationMetricProduction extends ConfigurationAbstract implements ConfigurationConstants {

    /**
     * Number of production KPIs with their own flag.
     */
    private static final int KPI_COUNT = 6;

    public ConfigurationMetricProduction() {
        put(new RmesBooleanProperty("metric.oiu", true, 1));
        // One flag per production KPI, by the KPI index the production KPI dialog uses.
        for (int kpiIndex = 0; kpiIndex < KPI_COUNT; kpiIndex++) {
            put(new RmesBooleanProperty("metric.oiu." + kpiIndex, true, 1));
        }

        reloadDefaults();
    }

    public boolean isOneIfUndefined() {
        return get("metric.oiu").getValue(Boolean.class);
    }

    public void setOneIfUndefined(boolean val) {
        get("metric.oiu").setValue(val);
    }

    /**
     * The flag of one production KPI, 0 to KPI_COUNT - 1.
     */
    public boolean isOneIfUndefined(int kpiIndex) {
        return (Boolean) get("metric.oiu." + kpiIndex).getValue();
    }

    public void setOneIfUndefined(int kpiIndex, boolean val) {
        get("metric.oiu." + kpiIndex).setValue(val);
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
        for (int kpiIndex = 0; kpiIndex < KPI_COUNT; kpiIndex++) {
            String key = "metric.oiu." + kpiIndex;
            getProperties().get(key).setValue(config.has(key) ? config.getBoolean(key) : true);
        }
    }
}
