/*
 * Holds the detention settings as typed properties in the inherited property map: five conflict
 * flags and a floating overlap tolerance, each under its ConfigurationConstants key. The
 * constructor registers all six keys, and every getter and setter then reads or writes the
 * property stored under its key, so an accessor or loadFromJSON only works once construction has
 * finished. loadFromJSON replaces the six properties with values read from a JSON object that uses
 * the same key names.
 */
package cl.cgs.rmes.properties;

import cl.cgs.rmes.properties.commons.RmesBooleanProperty;
import cl.cgs.rmes.properties.commons.RmesDoubleProperty;
import cl.cgs.rmes.properties.commons.RmesPropertyInterface;

import org.json.JSONObject;

/**
 * Representa la configuracion de detenciones: flags de conflicto y tolerancia de traslape
 */
public final class ConfigurationDetention  extends ConfigurationAbstract implements ConfigurationConstants {

    /**
     * All five flags start as true and the tolerance as 0.0, the same as their _VAL defaults in
     * ConfigurationConstants. The boolean properties also get a third argument of 1, which the
     * two-argument form used in loadFromJSON does not pass.
     */
    public ConfigurationDetention() {
        this.put(new RmesBooleanProperty(DURATION_CONFLICT_ACTIVE, true, 1));

        this.put(new RmesBooleanProperty(MODO_FALLA_CONFLICT_ACTIVE, true, 1));
        this.put(new RmesBooleanProperty(ELEMENTO_CONFLICT_ACTIVE, true, 1));
        this.put(new RmesBooleanProperty(CAUSA_CONFLICT_ACTIVE, true, 1));
        this.put(new RmesBooleanProperty(ORDEN_CONFLICT_ACTIVE, true, 1));

        this.put(new RmesDoubleProperty(OVERLAP_TOLERANCE, 0.0));

        // This is called only after every put, so all six properties are already registered when
        // it runs.
        this.reloadDefaults();
    }

    /**
     * Flag DCA: Duration Conflict Active
     */
    public boolean isSkipInvalidDuration() {
        // The stored value is cast to Boolean and unboxed, so a null or non-Boolean value throws
        // instead of yielding false. Note that this getter reads the DURATION_CONFLICT_ACTIVE key.
        return (Boolean) get(DURATION_CONFLICT_ACTIVE).getValue();
    }

    public void setSkipInvalidDuration(boolean skipInvalidDuration) {
        get(DURATION_CONFLICT_ACTIVE).setValue(skipInvalidDuration);
    }

    /**
     * Flag MFCA: Modo de Falla Conflict Active
     */
    public boolean isModoFallaConflictActive() {
        return (Boolean) get(MODO_FALLA_CONFLICT_ACTIVE).getValue();
    }

    public void setModoFallaConflictActive(boolean modoFallaConflictActive) {
        get(MODO_FALLA_CONFLICT_ACTIVE).setValue(modoFallaConflictActive);
    }

    /**
     * Flag ECA: Elemento Conflict Active
     */
    public boolean isElementoConflictActive() {
        return (Boolean) get(ELEMENTO_CONFLICT_ACTIVE).getValue();
    }

    public void setElementoConflictActive(boolean elementoConflictActive) {
        get(ELEMENTO_CONFLICT_ACTIVE).setValue(elementoConflictActive);
    }

    /**
     * Flag CCA: Causa Conflict Active
     */
    public boolean isCausaConflictActive() {
        return (Boolean) get(CAUSA_CONFLICT_ACTIVE).getValue();
    }

    public void setCausaConflictActive(boolean causaConflictActive) {
        get(CAUSA_CONFLICT_ACTIVE).setValue(causaConflictActive);
    }

    /**
     * Flag OCA: Orden Conflict Active
     */
    public boolean isOrdenConflictActive() {
        return (Boolean) get(ORDEN_CONFLICT_ACTIVE).getValue();
    }

    public void setOrdenConflictActive(boolean ordenConflictActive) {
        get(ORDEN_CONFLICT_ACTIVE).setValue(ordenConflictActive);
    }

    /**
     * Floating Overlap Tolerance
     */
    public double getOverlapTolerance() {
        // This uses the same cast and unboxing as the flag getters, here with Double, so a null
        // value throws.
        return (Double) get(OVERLAP_TOLERANCE).getValue();
    }

    public void setOverlapTolerance(double overlapTolerance) {
        get(OVERLAP_TOLERANCE).setValue(overlapTolerance);
    }

    @Override
    public String getDescriptorName() {
        return "ConfigurationDetention";
    }

    @Override
    public ConfigurationDetention duplicate() {
        // The copy is built through the constructor, so it has all six keys registered before
        // duplicateHelper is applied to it.
        ConfigurationDetention duplicate = new ConfigurationDetention();
        duplicateHelper(duplicate);
        return duplicate;
    }

    @Override
    public String toString() {
        return toStringHelper("DETENTION");
    }

    /**
     * Each key is first resolved to its registered property only to take its name, and then a new
     * property holding the JSON value is put under that name. getBoolean and getDouble in org.json
     * throw JSONException when a key is absent or cannot be converted, so all six keys must be
     * present. A throw partway through leaves the keys before it already replaced.
     */
    public void loadFromJSON(JSONObject json) {
        RmesPropertyInterface dcaVal = getProperties().get(DURATION_CONFLICT_ACTIVE);
        put(new RmesBooleanProperty(dcaVal.getName(), json.getBoolean(dcaVal.getName())));

        RmesPropertyInterface mfcaVal = getProperties().get(MODO_FALLA_CONFLICT_ACTIVE);
        put(new RmesBooleanProperty(mfcaVal.getName(), json.getBoolean(mfcaVal.getName())));

        RmesPropertyInterface ecaVal = getProperties().get(ELEMENTO_CONFLICT_ACTIVE);
        put(new RmesBooleanProperty(ecaVal.getName(), json.getBoolean(ecaVal.getName())));

        RmesPropertyInterface ccaVal = getProperties().get(CAUSA_CONFLICT_ACTIVE);
        put(new RmesBooleanProperty(ccaVal.getName(), json.getBoolean(ccaVal.getName())));

        RmesPropertyInterface ocaVal = getProperties().get(ORDEN_CONFLICT_ACTIVE);
        put(new RmesBooleanProperty(ocaVal.getName(), json.getBoolean(ocaVal.getName())));

        RmesPropertyInterface otVal = getProperties().get(OVERLAP_TOLERANCE);
        put(new RmesDoubleProperty(otVal.getName(), json.getDouble(otVal.getName())));
    }
}
