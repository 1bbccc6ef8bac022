/*
 * Holds the operational metric settings as named properties: the metric type and base time, a
 * threshold with its flag and counter, one correction flag per MeanTimesCategory value, four
 * full-stop options, and an option for undefined mean times. The constructor registers every key
 * with its default. The typed getters and setters then read and write those keys by name. The two
 * reload methods each reset one group of keys. loadFromnJSON rebuilds the properties from a JSON
 * object, reading the keys in a fixed order.
 */
package cl.cgs.rmes.properties;

import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;
import cl.cgs.rmes.historicCore.metricRf.MetricCounter;
import cl.cgs.rmes.historicCore.metricRf.MetricCounterConverter;
import cl.cgs.rmes.historicCore.metricRf.MetricCounterUiConverter;
import cl.cgs.rmes.historicCore.metricRf.MetricSupportBaseTime;
import cl.cgs.rmes.historicCore.metricRf.MetricSupportBaseTimeConverter;
import cl.cgs.rmes.historicCore.metricRf.MetricSupportBaseTimeUiConverter;
import cl.cgs.rmes.historicCore.metricRf.MetricSupportType;
import cl.cgs.rmes.historicCore.metricRf.MetricSupportTypeConverter;
import cl.cgs.rmes.historicCore.metricRf.MetricSupportTypeUiConverter;
import cl.cgs.rmes.properties.commons.RmesBooleanProperty;
import cl.cgs.rmes.properties.commons.RmesDoubleProperty;
import cl.cgs.rmes.properties.commons.RmesIntegerProperty;
import cl.cgs.rmes.properties.commons.RmesProperty;
import cl.cgs.rmes.properties.commons.RmesPropertyInterface;

import org.json.JSONObject;

public final class ConfigurationMetricOperation extends ConfigurationAbstract implements ConfigurationConstants {

    /**
     * Registers the whole key set before reloadDefaults runs. duplicate builds its copy through
     * this constructor, so any key added here is copied too.
     */
    public ConfigurationMetricOperation() {
        put(new RmesProperty("metric.ope.type", METRIC_TYPE_VAL, new MetricSupportTypeConverter(), new MetricSupportTypeUiConverter()));
        put(new RmesProperty("metric.ope.base.time", BASETIME_VAL, new MetricSupportBaseTimeConverter(), new MetricSupportBaseTimeUiConverter()));
        put(new RmesDoubleProperty("metric.ope.threshold", 0.0d));
        put(new RmesBooleanProperty("metric.ope.eq.imp.for.threshold", false, 1));
        put(new RmesProperty("metric.ope.def.eq.imp.for.threshold", DEF_COUNTER_VAL, new MetricCounterConverter(), new MetricCounterUiConverter()));

        // Adds one key per MeanTimesCategory value, each defaulting to true. For a category whose
        // symbol is S, the key is "metric.ope.def.mtb.correction.S", so adding a category also
        // adds a key.
        for (MeanTimesCategory val : MeanTimesCategory.values()) {
            put(new RmesBooleanProperty(getMtbCorrKey(val), true, 1));
        }

        put(new RmesBooleanProperty("metric.ope.fs.onlyunitary", false, 1));
        put(new RmesIntegerProperty("metric.ope.fs.mintbfinsecs", 1));
        put(new RmesBooleanProperty("metric.ope.fs.start", false, 1));
        put(new RmesBooleanProperty("metric.ope.fs.end", false, 1));

        put(new RmesIntegerProperty("metric.ope.def.mtb.on.undefined.option", 0));

        // Runs only after every put above, so it covers the full key set.
        reloadDefaults();
    }

    /**
     * Builds the key used by the constructor, reloadDefaultsForDefault and loadFromnJSON.
     * getMtbCorrection and setMtbCorrection build the same string inline, so the prefix must be
     * changed in all of these places together.
     */
    private String getMtbCorrKey(MeanTimesCategory mtcat) {
        return "metric.ope.def.mtb.correction." + mtcat.getMtbSymbol();
    }

    /**
     * Public access to a registered property by key. Every typed getter and setter below goes
     * through it.
     */
    public RmesPropertyInterface getProperty(String name) {
        return get(name);
    }

    @Override
    public String getDescriptorName() {
        return "ConfigurationMetricOperation";
    }

    /**
     * The fresh instance already holds every key with its default before duplicateHelper is
     * applied to it.
     */
    @Override
    public ConfigurationInterface duplicate() {
        ConfigurationMetricOperation ret = new ConfigurationMetricOperation();
        duplicateHelper(ret);
        return ret;
    }

    @Override
    public String toString() {
        return toStringHelper("METRIC");
    }

    /**
     * Resets only the counter, each per-category correction flag and the undefined option. The
     * type, base time, threshold, threshold flag and full-stop keys are left as they are.
     */
    public void reloadDefaultsForDefault() {
        getProperty("metric.ope.def.eq.imp.for.threshold").reloadDefault();
        for (MeanTimesCategory val : MeanTimesCategory.values()) {
            getProperty(getMtbCorrKey(val)).reloadDefault();
        }
        getProperty("metric.ope.def.mtb.on.undefined.option").reloadDefault();
    }

    /**
     * Resets only the four full-stop keys.
     */
    public void reloadDefaultsForFullstop() {
        getProperty("metric.ope.fs.onlyunitary").reloadDefault();
        getProperty("metric.ope.fs.mintbfinsecs").reloadDefault();
        getProperty("metric.ope.fs.start").reloadDefault();
        getProperty("metric.ope.fs.end").reloadDefault();
    }

    public MetricSupportType getMetricType() {
        return getProperty("metric.ope.type").getValue(MetricSupportType.class);
    }

    public void setMetricType(MetricSupportType val) {
        getProperty("metric.ope.type").setValue(val);
    }

    public MetricSupportBaseTime getMetricBaseTime() {
        return getProperty("metric.ope.base.time").getValue(MetricSupportBaseTime.class);
    }

    public void setMetricBaseTime(MetricSupportBaseTime val) {
        getProperty("metric.ope.base.time").setValue(val);
    }

    public double getThreshold() {
        return getProperty("metric.ope.threshold").getValue(Double.class);
    }

    public void setThreshold(double threshold) {
        getProperty("metric.ope.threshold").setValue(threshold);
    }

    /**
     * This boolean key is separate from "metric.ope.def.eq.imp.for.threshold", which holds the
     * MetricCounter.
     */
    public boolean getThresholdEqImpActive() {
        return getProperty("metric.ope.eq.imp.for.threshold").getValue(Boolean.class);
    }

    public void setThresholdEqImpActive(boolean isActive) {
        getProperty("metric.ope.eq.imp.for.threshold").setValue(isActive);
    }

    public MetricCounter getCounter() {
        // Reads the untyped value and casts it, unlike the typed getValue calls elsewhere.
        return (MetricCounter) getProperty("metric.ope.def.eq.imp.for.threshold").getValue();
    }

    public void setCounter(MetricCounter val) {
        getProperty("metric.ope.def.eq.imp.for.threshold").setValue(val);
    }

    public boolean getMtbCorrection(MeanTimesCategory mtcat) {
        // Builds the same key as getMtbCorrKey. The constructor registers one key per category, so
        // every category value resolves to a key.
        return (Boolean) getProperty("metric.ope.def.mtb.correction." + mtcat.getMtbSymbol()).getValue();
    }

    public void setMtbCorrection(MeanTimesCategory mtcat, boolean val) {
        getProperty("metric.ope.def.mtb.correction." + mtcat.getMtbSymbol()).setValue(val);
    }

    public boolean isOnlyUnitary() {
        return getProperty("metric.ope.fs.onlyunitary").getValue(Boolean.class);
    }

    public int getMinTbfInSecs() {
        // Defaults to 1 second.
        return getProperty("metric.ope.fs.mintbfinsecs").getValue(Integer.class);
    }

    public boolean isStart() {
        return getProperty("metric.ope.fs.start").getValue(Boolean.class);
    }

    public boolean isEnd() {
        return getProperty("metric.ope.fs.end").getValue(Boolean.class);
    }

    public void setOnlyUnitary(boolean val) {
        getProperty("metric.ope.fs.onlyunitary").setValue(val);
    }

    public void setMinTbfInSecs(int val) {
        getProperty("metric.ope.fs.mintbfinsecs").setValue(val);
    }

    public void setStart(boolean val) {
        getProperty("metric.ope.fs.start").setValue(val);
    }

    public void setEnd(boolean val) {
        getProperty("metric.ope.fs.end").setValue(val);
    }

    public int getMtbOnUndefinedOption() {
        // Defaults to 0, and loadFromnJSON also falls back to 0 when the key is absent.
        return getProperty("metric.ope.def.mtb.on.undefined.option").getValue(Integer.class);
    }

    public void setMtbOnUndefinedOption(int val) {
        getProperty("metric.ope.def.mtb.on.undefined.option").setValue(val);
    }

    /**
     * Puts each property back under its own name, built from the JSON value. The three
     * converter-backed keys fall back to their current value on any exception. The plain double,
     * boolean and int keys have no catch, so a missing or mistyped key throws out of this method.
     * Any properties already replaced before that point stay replaced.
     */
    public void loadFromnJSON(JSONObject config) {
        RmesPropertyInterface mtVal = getProperties().get("metric.ope.type");
        try {
            MetricSupportTypeConverter mstc = new MetricSupportTypeConverter();
            // Reads the value through toString rather than getString. A missing key or a failed
            // parse lands in the catch.
            put(new RmesProperty(mtVal.getName(), mstc.parse(config.get(mtVal.getName()).toString()), new MetricSupportTypeConverter(), new MetricSupportTypeUiConverter()));
        } catch (Exception ex) {
            // Keeps the current value but builds it with new converters.
            put(new RmesProperty(mtVal.getName(), mtVal.getValue(), new MetricSupportTypeConverter(), new MetricSupportTypeUiConverter()));
        }
        
        RmesPropertyInterface mbVal = getProperties().get("metric.ope.base.time");
        try {
            MetricSupportBaseTimeConverter msbtc = new MetricSupportBaseTimeConverter();
            // A missing key or unparsable text keeps the current base time.
            put(new RmesProperty(mbVal.getName(), msbtc.parse(config.getString(mbVal.getName())), new MetricSupportBaseTimeConverter(), new MetricSupportBaseTimeUiConverter()));
        } catch (Exception ex) {
            put(new RmesProperty(mbVal.getName(), mbVal.getValue(), new MetricSupportBaseTimeConverter(), new MetricSupportBaseTimeUiConverter()));
        }
        RmesPropertyInterface mthVal = getProperties().get("metric.ope.threshold");
        // getDouble throws if the key is absent or not numeric.
        put(new RmesDoubleProperty(mthVal.getName(), config.getDouble(mthVal.getName())));
        RmesPropertyInterface mteiaVal = getProperties().get("metric.ope.eq.imp.for.threshold");
        put(new RmesBooleanProperty(mteiaVal.getName(), config.getBoolean(mteiaVal.getName()), 1));
        RmesPropertyInterface dcVal = getProperties().get("metric.ope.def.eq.imp.for.threshold");
        
        try {
            MetricCounterConverter mcc = new MetricCounterConverter();
            // A missing key or unparsable text keeps the current counter.
            put(new RmesProperty(dcVal.getName(), mcc.parse(config.getString(dcVal.getName())), new MetricCounterConverter(), new MetricCounterUiConverter()));
        } catch (Exception ex) {
            put(new RmesProperty(dcVal.getName(), dcVal.getValue(), new MetricCounterConverter(), new MetricCounterUiConverter()));
        }
        
        // The JSON must hold a boolean for every category's key, otherwise getBoolean throws.
        for (MeanTimesCategory val : MeanTimesCategory.values()) {
            RmesPropertyInterface mtbVal = getProperties().get(getMtbCorrKey(val));
            put(new RmesBooleanProperty(mtbVal.getName(), config.getBoolean(mtbVal.getName()), 1));
        }
        RmesPropertyInterface fsuVal = getProperties().get("metric.ope.fs.onlyunitary");
        put(new RmesBooleanProperty(fsuVal.getName(), config.getBoolean(fsuVal.getName()), 1));
        RmesPropertyInterface fsmVal = getProperties().get("metric.ope.fs.mintbfinsecs");

        // getInt throws if the key is absent or not an integer.
        put(new RmesIntegerProperty(fsmVal.getName(), config.getInt(fsmVal.getName())));
        RmesPropertyInterface fssVal = getProperties().get("metric.ope.fs.start");
        put(new RmesBooleanProperty(fssVal.getName(), config.getBoolean(fssVal.getName()), 1));
        RmesPropertyInterface fseVal = getProperties().get("metric.ope.fs.end");
        put(new RmesBooleanProperty(fseVal.getName(), config.getBoolean(fseVal.getName()), 1));

        RmesPropertyInterface mtbUndefined = getProperties().get("metric.ope.def.mtb.on.undefined.option");
        String pname = mtbUndefined.getName();
        // Only this key is optional in the JSON; when it is absent the value becomes 0.
        int pval = config.has(pname) ? config.getInt(pname) : 0;
        put(new RmesIntegerProperty(pname, pval));
    }
}
