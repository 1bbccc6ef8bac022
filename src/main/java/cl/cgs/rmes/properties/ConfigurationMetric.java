/*
 * Groups the metric settings into three subsections (types, production and operation) and forwards
 * each lifecycle call to all three in that order. persist stores them as references in a new
 * element, and restore reads them back. If a reference cannot be read, restore puts a freshly
 * constructed subsection in its place, independently for each one. reloadDefaults and update
 * change the existing subsection objects; restore and duplicate install new ones.
 */
package cl.cgs.rmes.properties;

import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.util.Properties;

import org.json.JSONObject;

/**
 * Metric configuration section.
 */
public final class ConfigurationMetric implements ConfigurationInterface {

    /**
     * ConfigurationMetricTypes objects and subsections objects.
     */
    private ConfigurationMetricTypes types = new ConfigurationMetricTypes();
    /**
     * Each subsection is replaced wholesale by restore and duplicate, so references handed out by
     * the getters can go stale; reloadDefaults and update work in place.
     */
    private ConfigurationMetricProduction production = new ConfigurationMetricProduction();
    private ConfigurationMetricOperation operation = new ConfigurationMetricOperation();

    /**
     * Constructor
     * <p>
     * Sets the subsections to default values.
     */
    public ConfigurationMetric() {
        // Relies on the field initializers having already created all three subsections.
        reloadDefaults();
    }

    /**
     * getConfigurationMetricTypes.
     *
     * @return a ConfigurationMetricTypes object
     */
    public ConfigurationMetricTypes getConfigurationMetricTypes() {
        return types;
    }

    /**
     * getConfigurationMetricProduction
     *
     * @return a ConfigurationMetricProduction
     */
    public ConfigurationMetricProduction getConfigurationMetricProduction() {
        return production;
    }

    /**
     * getConfigurationMetricOperation.
     *
     * @return a ConfigurationMetricOperation object
     */
    public ConfigurationMetricOperation getConfigurationMetricOperation() {
        return operation;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDescriptorName() {
        return "ConfigurationMetric";
    }

    /**
     * {@inheritDoc}
     */
    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement e = ctx.createElement(getDescriptorName());

        // These reference names must match the ones restore reads back.
        e.setReference("types", types, ctx);
        e.setReference("production", production, ctx);
        e.setReference("operation", operation, ctx);

        return e;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void restore(ODBElement e, ODBContext ctx) {
        try {
            // Each subsection is restored in its own try, so one failed reference does not stop
            // the others. On ODBException the stack trace is printed and a new instance is used; a
            // reference of the wrong type throws ClassCastException, which is not caught.
            types = (ConfigurationMetricTypes) e.getReference("types", ctx);
        } catch (ODBException ex) {
            ex.printStackTrace();
            types = new ConfigurationMetricTypes();
        }

        try {
            production = (ConfigurationMetricProduction) e.getReference("production", ctx);
        } catch (ODBException ex) {
            ex.printStackTrace();
            production = new ConfigurationMetricProduction();
        }

        try {
            operation = (ConfigurationMetricOperation) e.getReference("operation", ctx);
        } catch (ODBException ex) {
            ex.printStackTrace();
            operation = new ConfigurationMetricOperation();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reloadDefaults() {
        types.reloadDefaults();
        production.reloadDefaults();
        operation.reloadDefaults();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ConfigurationMetric duplicate() {
        // The constructor runs reloadDefaults on subsections that are then replaced. The copy ends
        // up holding whatever each subsection's duplicate returns.
        ConfigurationMetric duplicate = new ConfigurationMetric();
        duplicate.types = (ConfigurationMetricTypes) types.duplicate();
        duplicate.production = (ConfigurationMetricProduction) production.duplicate();
        duplicate.operation = (ConfigurationMetricOperation) operation.duplicate();

        return duplicate;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void update(ConfigurationInterface section) {
        // The cast requires a ConfigurationMetric, so any other ConfigurationInterface throws
        // ClassCastException. Subsections are updated in place, so references returned by the
        // getters stay current.
        ConfigurationMetric buffer = (ConfigurationMetric) section;
        types.update(buffer.getConfigurationMetricTypes());
        production.update(buffer.getConfigurationMetricProduction());
        operation.update(buffer.getConfigurationMetricOperation());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("---------------------------------------").append("\n");
        sb.append("METRIC").append("\n");
        sb.append("---------------------------------------").append("\n");

        sb.append(types).append("\n");
        sb.append(production).append("\n");
        sb.append(operation).append("\n");

        return sb.toString();
    }

    /**
     * Returns a Properties object with all the configuration properties
     * inside this section
     * @return a set of valued defined inside the properties
     */
    public Properties getProperties() {
        Properties prop = new Properties();
        // Merged in order, so a key present in more than one subsection takes the later value:
        // operation overrides production, which overrides types.
        prop.putAll(types.getProperties());
        prop.putAll(production.getProperties());
        prop.putAll(operation.getProperties());
        return prop;
    }

    public void loadFromJSON(JSONObject json) {
        // Each subsection receives the whole JSON object, not a nested part of it.
        types.loadFromJSON(json);
        production.loadFromJSON(json);
        operation.loadFromnJSON(json);
    }
}
