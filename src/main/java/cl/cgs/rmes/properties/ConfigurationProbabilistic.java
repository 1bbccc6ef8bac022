/*
 * Holds a single double property, "prob.threshold", which defaults to 1.0 and can be read, set or
 * loaded from JSON.
 */
package cl.cgs.rmes.properties;

import cl.cgs.rmes.properties.commons.RmesDoubleProperty;

import org.json.JSONObject;

/**
 * @PROPERTY prob.threshold: the Probabilistic threshold
 *
 */
public final class ConfigurationProbabilistic extends ConfigurationAbstract implements ConfigurationConstants {

    public ConfigurationProbabilistic() {
        put(new RmesDoubleProperty("prob.threshold", 1.0d));
        reloadDefaults();
    }

    public double getThreshold() {
        return get("prob.threshold").getValue(Double.class);
    }

    public void setThreshold(double threshold) {
        get("prob.threshold").setValue(threshold);
    }

    @Override
    public String getDescriptorName() {
        return "ConfigurationProbabillistic";
    }

    /**
     * Narrows the return type, so callers get a ConfigurationProbabilistic without a cast. The
     * copy starts at the 1.0 default before duplicateHelper runs.
     */
    @Override
    public ConfigurationProbabilistic duplicate() {
        ConfigurationProbabilistic ret = new ConfigurationProbabilistic();
        duplicateHelper(ret);
        return ret;
    }

    public void loadFromJSON(JSONObject config) {
        // Loads the single key through the inherited double loader.
        loadFromJSONDouble(config, "prob.threshold");
    }

    @Override
    public String toString() {
        return toStringHelper("PROBABILISTIC");
    }
}
