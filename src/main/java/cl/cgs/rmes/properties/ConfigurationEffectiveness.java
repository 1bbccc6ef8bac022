/*
 * Stores the OEE and FPN effectiveness models as string properties, seeded in the constructor with
 * the semicolon-separated default models from ConfigurationConstants and read or written by key
 * through the getters and setters.
 */
package cl.cgs.rmes.properties;

import cl.cgs.rmes.properties.commons.RmesStringProperty;

import org.json.JSONObject;

/**
 * Representa configuraciones importantes para calcular la efectividad, usar metricas especificas, etc
 *
 */
public final class ConfigurationEffectiveness extends ConfigurationAbstract implements ConfigurationConstants
{

    public ConfigurationEffectiveness()
    {

        this.put(new RmesStringProperty(OEE_MODEL,
                OEE_MODEL_VAL));

        this.put(new RmesStringProperty(FPN_MODEL,
                FPN_MODEL_VAL));


        // This runs after both puts, so both model properties exist when defaults are reloaded.
        this.reloadDefaults();
    }

    public String getOeeModel()
    {
        return this.get(OEE_MODEL).getValue(String.class);
    }

    public String getFpnModel()
    {
        return this.get(FPN_MODEL).getValue(String.class);
    }

    public void setOeeModel(String model)
    {
        this.get(OEE_MODEL).setValue(model);
    }

    public void setFpnModel(String model)
    {
        this.get(FPN_MODEL).setValue(model);
    }

    @Override
    public String getDescriptorName() {
        return "ConfigurationEffectiveness";
    }

    @Override
    public ConfigurationEffectiveness duplicate() {
        // Starting from a constructed instance gives the copy both keys before duplicateHelper
        // runs on it.
        ConfigurationEffectiveness duplicate = new ConfigurationEffectiveness();
        duplicateHelper(duplicate);
        return duplicate;
    }

    /**
     * Each model is loaded by the inherited loadFromJSONString under its own key, OEE first and
     * then FPN.
     */
    public void loadFromJSON(JSONObject json) {
        loadFromJSONString(json,OEE_MODEL);
        loadFromJSONString(json,FPN_MODEL);
    }

    @Override
    public String toString() {
        return toStringHelper("EFFECTIVENESS");
    }
}
