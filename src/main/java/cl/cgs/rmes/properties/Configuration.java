package cl.cgs.rmes.properties;

import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.properties.commons.RmesPropertyInterface;
import cl.cgs.rmes.properties.values.LanguageValue;
import cl.cgs.rmes.properties.values.TypeList;
import cl.cgs.rmes.properties.values.WorkdayTime;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;
import cl.garvonix.odb.xml.ODBXMLPlatform;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Reader;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.json.JSONObject;

/**
 * Application settings, made of one section per subject (general, detention, effectiveness,
 * metric, probabilistic, propagation) plus the support data (last folders used).
 * <p>
 * The settings are kept as an ODB XML file, by default the file named by
 * {@link MainConfig#getConfigurationFilename()} (conf/conf.properties); a missing file, or a missing
 * entry in it, gives the defaults of {@link ConfigurationConstants}.
 */
public class Configuration implements ODBPersistent {

    private static final transient Logger log = Logger.getLogger(Configuration.class);

    /**
     * Only getInstance assigns this. Loading and update change the sections inside it and never
     * replace the object.
     */
    private static Configuration instance;

    private ConfigurationGeneral general;
    private ConfigurationDetention detention;
    private ConfigurationEffectiveness effectiveness;
    private ConfigurationMetric metric;
    private ConfigurationProbabilistic probabilistic;
    private ConfigurationPropagation propagation;
    private ConfigurationSupport support;

    /**
     * The shared settings, read from the configuration file on first use; without the file they
     * are the defaults.
     */
    public static Configuration getInstance() {
        if (instance == null) {
            // The instance is assigned even if load failed, since load only logs; it then holds
            // the defaults.
            Configuration conf = new Configuration();
            if (conf.exists()) {
                conf.load(conf.getFile());
            }
            instance = conf;
        }
        return instance;
    }

    /**
     * Settings with the default values; no file is read.
     */
    public Configuration() {
        general = new ConfigurationGeneral();
        detention = new ConfigurationDetention();
        effectiveness = new ConfigurationEffectiveness();
        metric = new ConfigurationMetric();
        probabilistic = new ConfigurationProbabilistic();
        propagation = new ConfigurationPropagation();
        support = new ConfigurationSupport();
    }

    /**
     * Resolved again on every call, so exists, createDir and store all follow the filename
     * MainConfig gives at that moment.
     */
    private File getFile() {
        return new File(MainConfig.getInstance().getConfigurationFilename());
    }

    /**
     * Tells whether the configuration file exists.
     */
    public boolean exists() {
        return getFile().exists();
    }

    /**
     * Creates the folder of the configuration file, if missing.
     */
    public void createDir() {
        // getAbsoluteFile comes first because a bare name such as "conf.properties" has no parent
        // of its own; the absolute form gives the working folder. The null check covers a file at
        // a root.
        File dir = getFile().getAbsoluteFile().getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Writes these settings to the configuration file.
     */
    public void storeProperties() {
        store(getFile());
    }

    /**
     * Writes these settings to the given file; a failure is only logged.
     */
    public void store(File file) {
        try {
            ODBXMLPlatform platform = new ODBXMLPlatform(Configuration.class.getClassLoader());
            platform.persistXmlOnFile(this, file);
        } catch (ODBException ex) {
            log.error("No se pudo guardar la configuracion en " + file.getAbsolutePath(), ex);
        }
    }

    /**
     * Takes the settings stored in the given file; a failure is only logged and the settings stay
     * as they were.
     */
    public void load(File file) {
        try {
            ODBXMLPlatform platform = new ODBXMLPlatform(Configuration.class.getClassLoader());
            // update runs only after the whole file was read and cast; a file whose root is not a
            // Configuration throws ClassCastException and nothing is copied.
            update((Configuration) platform.restoreXmlFromFile(file));
        } catch (ODBException | FileNotFoundException | ClassCastException ex) {
            log.error("No se pudo leer la configuracion de " + file.getAbsolutePath(), ex);
        }
    }

    /**
     * Same as {@link #load(File)} for settings read from a reader.
     */
    public void load(Reader reader) {
        try {
            ODBXMLPlatform platform = new ODBXMLPlatform(Configuration.class.getClassLoader());
            update((Configuration) platform.restoreXml(reader));
        } catch (ODBException | ClassCastException ex) {
            log.error("No se pudo leer la configuracion", ex);
        }
    }

    /**
     * Puts every section back to its defaults, the support data included.
     */
    public void reloadDefaults() {
        general.reloadDefaults();
        detention.reloadDefaults();
        effectiveness.reloadDefaults();
        metric.reloadDefaults();
        probabilistic.reloadDefaults();
        propagation.reloadDefaults();
        support.reloadDefaults();
    }

    /**
     * A copy of these settings that can be changed without touching them, e.g. as the buffer of
     * a settings dialog.
     */
    public Configuration duplicate() {
        // The constructor's default sections are replaced by duplicates, so the copy shares no
        // section object with this one.
        Configuration duplicate = new Configuration();
        duplicate.general = general.duplicate();
        duplicate.detention = detention.duplicate();
        duplicate.effectiveness = effectiveness.duplicate();
        duplicate.metric = metric.duplicate();
        duplicate.probabilistic = probabilistic.duplicate();
        duplicate.propagation = propagation.duplicate();
        duplicate.support = support.duplicate();
        return duplicate;
    }

    /**
     * Takes every value of the given settings; the sections are updated in place, so references
     * obtained from the getters stay valid.
     */
    public void update(Configuration buffer) {
        // Every section of the buffer must be non-null; restoreSection never returns null, so a
        // restored buffer meets this.
        general.update(buffer.general);
        detention.update(buffer.detention);
        effectiveness.update(buffer.effectiveness);
        metric.update(buffer.metric);
        probabilistic.update(buffer.probabilistic);
        propagation.update(buffer.propagation);
        support.update(buffer.support);
    }

    /**
     * Takes the settings of a JSON object with one entry per property name, as {@link #toMap()}
     * gives them.
     */
    public void loadFromJSON(JSONObject json) {
        // The support data is not read here, matching toMap, which leaves it out. Sections are
        // read in order, so one that throws stops the later ones.
        general.loadFromJSON(json);
        detention.loadFromJSON(json);
        effectiveness.loadFromJSON(json);
        metric.loadFromJSON(json);
        probabilistic.loadFromJSON(json);
        propagation.loadFromJSON(json);
    }

    /**
     * Every property of the sections by name, with the value in the form the sections'
     * loadFromJSON read back: numbers, booleans and strings as they are, a type list as a map
     * with its "values", the workday time as a map of "hour", "min" and "sec", and any other value
     * as its persisted text. The support data is not included.
     */
    public Map<String, Object> toMap() {
        // A name found in two sections keeps the later section's property but the first one's
        // position, since LinkedHashMap keeps the order of first insertion.
        Map<String, RmesPropertyInterface> all = new LinkedHashMap<String, RmesPropertyInterface>();
        all.putAll(general.getProperties());
        all.putAll(detention.getProperties());
        all.putAll(effectiveness.getProperties());
        // The metric section adds the properties of its three subsections, not its own.
        all.putAll(metric.getConfigurationMetricTypes().getProperties());
        all.putAll(metric.getConfigurationMetricProduction().getProperties());
        all.putAll(metric.getConfigurationMetricOperation().getProperties());
        all.putAll(probabilistic.getProperties());
        all.putAll(propagation.getProperties());

        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (RmesPropertyInterface property : all.values()) {
            Object value = property.getValue();
            if (value instanceof Number || value instanceof Boolean || value instanceof String) {
                map.put(property.getName(), value);
            } else if (value instanceof TypeList) {
                // A HashMap is enough here because the map has a single "values" key. The time map
                // below is not ordered either.
                Map<String, Object> types = new HashMap<String, Object>();
                types.put("values", ((TypeList) value).getValues());
                map.put(property.getName(), types);
            } else if (value instanceof WorkdayTime) {
                WorkdayTime time = (WorkdayTime) value;
                Map<String, Object> fields = new HashMap<String, Object>();
                fields.put("hour", time.getHour());
                fields.put("min", time.getMin());
                fields.put("sec", time.getSec());
                map.put(property.getName(), fields);
            } else {
                // Any other value, null included, goes through the persistence converter.
                map.put(property.getName(), property.getConverterPersist().format(value));
            }
        }
        return map;
    }

    public ConfigurationGeneral getConfigurationGeneral() {
        return general;
    }

    public ConfigurationDetention getConfigurationDetention() {
        return detention;
    }

    public ConfigurationEffectiveness getConfigurationEffectiveness() {
        return effectiveness;
    }

    public ConfigurationMetric getConfigurationMetric() {
        return metric;
    }

    public ConfigurationProbabilistic getConfigurationProbabilistic() {
        return probabilistic;
    }

    public ConfigurationPropagation getConfigurationPropagation() {
        return propagation;
    }

    public LanguageValue getLanguage() {
        return general.getLanguage();
    }

    public char getDecimalSeparator() {
        return general.getDecimalSeparator();
    }

    public char getGroupingSeparator() {
        return general.getGroupingSeparator();
    }

    /**
     * Column separator of the csv files: ";" when the decimal separator is a comma, "," otherwise.
     */
    public String getFieldSeparator() {
        // With a comma as decimal separator a row looks like "1,5;2,0"; with a point it looks like
        // "1.5,2.0".
        return getDecimalSeparator() == ',' ? ";" : ",";
    }

    public double getAnnualOpHours() {
        return general.getAnnualOpHours();
    }

    public double getDefaultMtbf() {
        return general.getDefaultMtbf();
    }

    public double getDefaultMttr() {
        return general.getDefaultMttr();
    }

    public double getDefaultMtti() {
        return general.getDefaultMtti();
    }

    public double getDefaultOt() {
        return general.getDefaultOt();
    }

    public String getProductionUnit() {
        return general.getProductionUnit();
    }

    public double getOverlapTolerance() {
        return detention.getOverlapTolerance();
    }

    public boolean isPerformanceKpiOneIfUndefined() {
        return metric.getConfigurationMetricProduction().isOneIfUndefined();
    }

    public Set<String> getPossibleTimeTypes() {
        return metric.getConfigurationMetricTypes().getPossibleTypes();
    }

    public Set<String> getAvailabilityTypes() {
        return metric.getConfigurationMetricTypes().getAvailTypes();
    }

    public String getLastFolder() {
        return support.getLastFolder();
    }

    public void setLastFolder(String lastFolder) {
        support.setLastFolder(lastFolder);
    }

    public String getLastOpenPathRMES() {
        return support.getLastOpenPathRMES();
    }

    public void setLastOpenPathRMES(String lastOpenPathRMES) {
        support.setLastOpenPathRMES(lastOpenPathRMES);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDescriptorName() {
        return "Configuration";
    }

    /**
     * Each section is persisted as its own referenced element under a fixed name that restore
     * reads back.
     */
    @Override
    public ODBElement persist(ODBContext ctx) throws ODBException {
        // The element's name is getDescriptorName; each section is stored as a reference under the
        // names that restore looks up.
        ODBElement e = ctx.createElement(getDescriptorName());
        e.setReference("general", general, ctx);
        e.setReference("detention", detention, ctx);
        e.setReference("effectiveness", effectiveness, ctx);
        e.setReference("metric", metric, ctx);
        e.setReference("probabilistic", probabilistic, ctx);
        e.setReference("propagation", propagation, ctx);
        e.setReference("support", support, ctx);
        return e;
    }

    /**
     * A section that cannot be read back keeps its defaults, so one broken entry does not stop
     * the others from loading.
     */
    @Override
    public void restore(ODBElement e, ODBContext ctx) {
        general = (ConfigurationGeneral) restoreSection(e, ctx, "general", general);
        detention = (ConfigurationDetention) restoreSection(e, ctx, "detention", detention);
        effectiveness = (ConfigurationEffectiveness) restoreSection(e, ctx, "effectiveness", effectiveness);
        metric = (ConfigurationMetric) restoreSection(e, ctx, "metric", metric);
        probabilistic = (ConfigurationProbabilistic) restoreSection(e, ctx, "probabilistic", probabilistic);
        propagation = (ConfigurationPropagation) restoreSection(e, ctx, "propagation", propagation);
        support = (ConfigurationSupport) restoreSection(e, ctx, "support", support);
    }

    private static ODBPersistent restoreSection(ODBElement e, ODBContext ctx, String name, ODBPersistent defaults) {
        try {
            ODBPersistent section = e.getReference(name, ctx);
            // The class must match exactly, so an element of another section type, or of a
            // subclass, under this name is rejected.
            if (section != null && section.getClass() == defaults.getClass()) {
                return section;
            }
        } catch (ODBException ex) {
            log.error("Seccion de configuracion ilegible: " + name, ex);
        }
        // Returns the section already held, so restore leaves that field as it was.
        return defaults;
    }
}
