/*
 * Stores ten lists of type codes, each under a "metric.types." key with a default from
 * ConfigurationConstants. setCoreTimes derives eight core lists from a chain of code strings and
 * seeds the two optional lists from the last of them. loadFromJSON reads each key on its own, and
 * a key that fails to load keeps its current value with a logged warning. getAll places four fixed
 * codes ahead of the optionals.all values.
 */
package cl.cgs.rmes.properties;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.properties.commons.RmesProperty;
import cl.cgs.rmes.properties.commons.RmesPropertyInterface;
import cl.cgs.rmes.properties.values.TypeList;
import cl.cgs.rmes.properties.values.TypeListConverter;
import cl.cgs.rmes.utilities.json.RMESUtilJson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public final class ConfigurationMetricTypes extends ConfigurationAbstract implements ConfigurationConstants {

    private static final transient PluginLogger LOG = PluginServices.getLogger(ConfigurationMetricTypes.class);

    /**
     * Registers every key before reloadDefaults runs, and duplicate relies on this full key set.
     */
    public ConfigurationMetricTypes() {
        put(new RmesProperty("metric.types.effcalendar", TYPES_TCALEF_VAL, new TypeListConverter()));
        put(new RmesProperty("metric.types.possible", TYPES_TPOS_VAL, new TypeListConverter()));
        put(new RmesProperty("metric.types.avail.fisica", TYPES_TDISPF_VAL, new TypeListConverter()));
        put(new RmesProperty("metric.types.avail.mecanica", TYPES_TDISPM_VAL, new TypeListConverter()));
        put(new RmesProperty("metric.types.avail", TYPES_TDISP_VAL, new TypeListConverter()));
        put(new RmesProperty("metric.types.opetime", TYPES_TOPE_VAL, new TypeListConverter()));
        put(new RmesProperty("metric.types.usage", TYPES_TUSO_VAL, new TypeListConverter()));
        put(new RmesProperty("metric.types.performance", TYPES_TR_VAL, new TypeListConverter()));
        put(new RmesProperty("metric.types.optionals.all", TYPES_OPTIONALALL_VAL, new TypeListConverter()));
        put(new RmesProperty("metric.types.optionals.meantimes", TYPES_OPTIONALMT_VAL, new TypeListConverter()));
        reloadDefaults();
    }

    public TypeList getOptionalAll() {
        return get("metric.types.optionals.all").getValue(TypeList.class);
    }

    public void setOptionalAll(TypeList val) {
        get("metric.types.optionals.all").setValue(val);
    }

    public TypeList getTypes(String type) {
        return get(type).getValue(TypeList.class);
    }

    public Set<String> getTypesValues(String type) {
        // Returns a new HashSet, so changes by the caller never reach the stored TypeList's set.
        return new HashSet<String>(get(type).getValue(TypeList.class).getValues());
    }

    public void setTypes(String name, TypeList types) {
        get(name).setValue(types);
    }

    public TypeList getOptionalMt() {
        return get("metric.types.optionals.meantimes").getValue(TypeList.class);
    }

    public void setOptionalMt(TypeList val) {
        get("metric.types.optionals.meantimes").setValue(val);
    }

    /**
     * Lists the fixed codes "MC", "MP", "DONP" and "DO" first in that order, followed by the
     * optionals.all values in the set's iteration order. Duplicates are not removed, so an
     * optional value "MC" would appear twice.
     */
    public List<String> getAll() {
        Set<String> values = get("metric.types.optionals.all").getValue(TypeList.class).getValues();
        List<String> all = new ArrayList<String>();
        all.add("MC");
        all.add("MP");
        all.add("DONP");
        all.add("DO");
        for (String val : values) {
            all.add(val);
        }
        return all;
    }

    @Override
    public String getDescriptorName() {
        return "ConfigurationMetricTypes";
    }

    @Override
    public ConfigurationInterface duplicate() {
        ConfigurationMetricTypes targets = new ConfigurationMetricTypes();
        duplicateHelper(targets);
        return targets;
    }

    @Override
    public String toString() {
        return toStringHelper("METRIC TYPES");
    }

    public Set<String> getEffectiveCalendarTypes() {
        // Returns getValues() directly, without the copy that getTypesValues makes.
        return getTypes("metric.types.effcalendar").getValues();
    }

    public Set<String> getPossibleTypes() {
        return getTypes("metric.types.possible").getValues();
    }

    public Set<String> getAvailTypes() {
        return getTypes("metric.types.avail").getValues();
    }

    public Set<String> getUsageTypes() {
        return getTypes("metric.types.usage").getValues();
    }

    /**
     * Effective calendar, possible, available (mechanical), available (physical),
     * available, operational, usage, performance; each list builds on the previous one.
     */
    public void setCoreTimes(String... codes) {
        // codes needs at least eight entries, or an ArrayIndexOutOfBoundsException is thrown;
        // entries past the eighth are ignored. Index 2 is the mechanical code and index 3 the
        // physical one.
        String tef = codes[0];
        String tpos = codes[1];
        String tdispm = codes[2];
        String tdispf = codes[3];
        String tdisp = codes[4];
        String toper = codes[5];
        String tuso = codes[6];
        String tr = codes[7];

        TypeList tlef = new TypeList(tef);
        TypeList tlpos = new TypeList(tlef, tpos);
        // The physical list is built on the mechanical list, not the reverse.
        TypeList tlm = new TypeList(tlpos, tdispm);
        TypeList tlf = new TypeList(tlm, tdispf);
        TypeList td = new TypeList(tlf, tdisp);
        TypeList to = new TypeList(td, toper);
        TypeList tu = new TypeList(to, tuso);
        TypeList tr1 = new TypeList(tu, tr);

        // Stores each list under its key. avail.mecanica gets tlm and avail.fisica gets tlf,
        // matching the chain order above.
        setTypes("metric.types.effcalendar", tlef);
        setTypes("metric.types.possible", tlpos);
        setTypes("metric.types.avail.mecanica", tlm);
        setTypes("metric.types.avail.fisica", tlf);
        setTypes("metric.types.avail", td);
        setTypes("metric.types.opetime", to);
        setTypes("metric.types.usage", tu);
        setTypes("metric.types.performance", tr1);

        /*
         * Configuración del conjunto Optional All
         */
        TypeList optionalAll = new TypeList(tr1, true);
        // Each optional key gets its own TypeList over a separate HashSet copy of the same values,
        // so the two sets are not shared.
        setTypes("metric.types.optionals.all", new TypeList(new HashSet(optionalAll.getValues())));
        /*
         * Configuración del conjunto Optional MeanTimes
         */
        setTypes("metric.types.optionals.meantimes", new TypeList(new HashSet(optionalAll.getValues())));
    }

    public static void main(String[] args) {
        ConfigurationMetricTypes cmt = new ConfigurationMetricTypes();
        // Builds a default instance and runs setCoreTimes with eight sample strings. Nothing is
        // printed.
        cmt.setCoreTimes("", "", "A;B", "C;D", "", "", "", "");
    }

    public void loadFromJSON(JSONObject config) {
        // optionals.all is loaded first and optionals.meantimes last. Each key has its own
        // fallback, so one bad key never stops the others from loading.
        loadFromJSON(config, "metric.types.optionals.all");
        loadFromJSON(config, "metric.types.effcalendar");
        loadFromJSON(config, "metric.types.possible");
        loadFromJSON(config, "metric.types.avail.mecanica");
        loadFromJSON(config, "metric.types.avail.fisica");
        loadFromJSON(config, "metric.types.avail");
        loadFromJSON(config, "metric.types.opetime");
        loadFromJSON(config, "metric.types.usage");
        loadFromJSON(config, "metric.types.performance");
        loadFromJSON(config, "metric.types.optionals.meantimes");
    }

    /**
     * Replaces the property with the TypeList read by RMESUtilJson. On any exception it keeps the
     * current value under fresh converters and logs three warning lines naming the key.
     */
    private void loadFromJSON(JSONObject config, String typeName) {
        RmesPropertyInterface rmesPropertieType = getProperties().get(typeName);
        RMESUtilJson utilJson = new RMESUtilJson();
        try {
            TypeList typeList = utilJson.getTypeList(config, rmesPropertieType.getName());
            put(new RmesProperty(rmesPropertieType.getName(), typeList, new TypeListConverter()));
        } catch (Exception ex) {
            put(new RmesProperty(rmesPropertieType.getName(), rmesPropertieType.getValue(), new TypeListConverter()));
            LOG.warn("***************************************************************************");
            LOG.warn("Config alternativa para el tipo: " + typeName);
            LOG.warn("***************************************************************************");
        }
    }
}
