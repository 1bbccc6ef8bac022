/*
 * Holds the propagation settings as five keyed properties: a duration tolerance, two on/off flags,
 * a fraction processor type and a propagation version. The constructor registers them, and the
 * typed getters and setters read and write their values by key with a cast. loadFromJSON rebuilds
 * every property from a JSON object, and duplicate copies the settings into a fresh instance.
 */
package cl.cgs.rmes.properties;

import cl.cgs.rmes.historicCore.PropagationVersion;
import cl.cgs.rmes.historicCore.interfacesRf.FractionProcessorType;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.properties.commons.RmesBooleanProperty;
import cl.cgs.rmes.properties.commons.RmesDoubleProperty;
import cl.cgs.rmes.properties.commons.RmesProperty;
import cl.cgs.rmes.properties.commons.RmesPropertyInterface;
import cl.cgs.rmes.properties.values.FractionProcessorTypeConverter;
import cl.cgs.rmes.properties.values.FractionProcessorTypeUiConverter;
import cl.cgs.rmes.properties.values.PropagationVersionConverter;
import cl.cgs.rmes.properties.values.PropagationVersionUiConverter;

import org.json.JSONObject;

public final class ConfigurationPropagation extends ConfigurationAbstract implements ConfigurationConstants {
    private static final PluginLogger LOG = PluginServices.getLogger(ConfigurationPropagation.class);

    /**
     * The key literals here are the same ones the accessors and loadFromJSON look up, so renaming
     * a key means changing every place it appears.
     */
    public ConfigurationPropagation() {
        put(new RmesDoubleProperty("propagation.duration.tolerance", 0D));
        put(new RmesBooleanProperty("propagation.reserve", false, 1));
        put(new RmesBooleanProperty("propagation.odc", false, 1));
        put(new RmesProperty("propagation.fraction.processor.type", FPT_VAL, new FractionProcessorTypeConverter(),
                new FractionProcessorTypeUiConverter()));
        put(new RmesProperty("propagation.version", VERSION_VAL, new PropagationVersionConverter(),
                new PropagationVersionUiConverter()));

        reloadDefaults();
    }

    public double getDurationTolerance() {
        // The stored Double is unboxed, so a null value would throw NullPointerException; the two
        // boolean getters behave the same way.
        return (Double) get("propagation.duration.tolerance").getValue();
    }

    public void setDurationTolerance(double durationTolerance) {
        get("propagation.duration.tolerance").setValue(durationTolerance);
    }

    public boolean isReserveActive() {
        return (Boolean) get("propagation.reserve").getValue();
    }

    public void setReserveActive(boolean reserveActive) {
        get("propagation.reserve").setValue(reserveActive);
    }

    public boolean isOdcActive() {
        return (Boolean) get("propagation.odc").getValue();
    }

    public void setOdcActive(boolean odcActive) {
        get("propagation.odc").setValue(odcActive);
    }

    public FractionProcessorType getFractionProcessorType() {
        return (FractionProcessorType) get("propagation.fraction.processor.type").getValue();
    }

    public void setFractionProcessorType(FractionProcessorType fractionProcessorType) {
        get("propagation.fraction.processor.type").setValue(fractionProcessorType);
    }

    public PropagationVersion getPropagationVersion() {
        return (PropagationVersion) get("propagation.version").getValue();
    }

    public void setPropagationVersion(PropagationVersion version) {
        get("propagation.version").setValue(version);
    }

    public RmesPropertyInterface getProperty(String key) {
        return get(key);
    }

    public boolean isDurationToleranceActived() {
        // Only a strictly positive tolerance counts as active: the default 0 gives false, 0.5
        // gives true and any negative value gives false.
        return getDurationTolerance() > 0;
    }

    @Override
    public String getDescriptorName() {
        return "ConfigurationPropagation";
    }

    @Override
    public ConfigurationPropagation duplicate() {
        // Starts from a newly constructed instance, so all five properties already exist with
        // their defaults before duplicateHelper receives it.
        ConfigurationPropagation duplicate = new ConfigurationPropagation();
        duplicateHelper(duplicate);
        return duplicate;
    }

    @Override
    public String toString() {
        return toStringHelper("PROPAGATION");
    }

    /**
     * Each property is replaced by a new one built from the JSON value under the same key.
     * RmesProperty stores its constructor value as both the current value and the default, so a
     * loaded value also becomes the new default. The tolerance and both flags have no error
     * handling: a missing or wrong-typed entry makes the JSONObject getter throw out of this
     * method, and the properties after it stay unchanged.
     */
    public void loadFromJSON(JSONObject json) {
        RmesPropertyInterface durVal = getProperties().get("propagation.duration.tolerance");
        put(new RmesDoubleProperty(durVal.getName(), json.getDouble(durVal.getName())));

        RmesPropertyInterface resVal = getProperties().get("propagation.reserve");
        put(new RmesBooleanProperty(resVal.getName(), json.getBoolean(resVal.getName())));

        RmesPropertyInterface odcVal = getProperties().get("propagation.odc");
        put(new RmesBooleanProperty(odcVal.getName(), json.getBoolean(odcVal.getName())));

        // ---- FRACTION PROCESSOR TYPE --------------------------------------------------
        RmesPropertyInterface ftpVal = getProperties().get("propagation.fraction.processor.type");
        try {
            FractionProcessorTypeConverter fptc = new FractionProcessorTypeConverter();
            put(new RmesProperty(ftpVal.getName(), fptc.parse(json.getString(ftpVal.getName())),
                    new FractionProcessorTypeConverter(), new FractionProcessorTypeUiConverter()));

        } catch (Exception e) {
            // Any failure in reading or parsing silently keeps the current value, which then also
            // becomes the default.
            put(new RmesProperty(ftpVal.getName(), ftpVal.getValue(), new FractionProcessorTypeConverter(), new FractionProcessorTypeUiConverter()));
        }

        // ---- PROPAGATION VERSION --------------------------------------------------
        RmesPropertyInterface versionVal = getProperties().get("propagation.version");
        String key = versionVal.getName();
        // The current value is read first so that it survives if reading or parsing below fails.
        PropagationVersion version = (PropagationVersion) versionVal.getValue();
        try {
            String jsonValue = json.getString(key);
            version = new PropagationVersionConverter().parse(jsonValue);
        } catch (Exception e) {
            // Unlike the fraction processor branch, this branch logs the failure before writing
            // the kept value back.
            LOG.error(e);
        }
        // Runs on both paths, so the version property is always rebuilt with either the parsed
        // value or the previous one.
        put(new RmesProperty(key, version, new PropagationVersionConverter(), new PropagationVersionUiConverter()));
    }
}
