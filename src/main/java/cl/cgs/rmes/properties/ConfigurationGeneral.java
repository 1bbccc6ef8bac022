/*
 * Holds the general settings as named properties registered with the base section, each given a
 * default in the constructor and reached through typed getters and setters that cast the stored
 * value. Language and decimal format symbols exist twice: as stored entries (the ToPersist
 * accessors) and as the language and dfs fields read by getLanguage, getDfs and the separator
 * getters. Those fields are copied from the stored entries only by restore, update and duplicate.
 * Until one of those runs, a setter or loadFromJSON changes the persisted value while the value in
 * use stays as it was.
 */
package cl.cgs.rmes.properties;

import cl.cgs.rmes.properties.commons.RmesDoubleProperty;
import cl.cgs.rmes.properties.commons.RmesIntegerProperty;
import cl.cgs.rmes.properties.commons.RmesProperty;
import cl.cgs.rmes.properties.commons.RmesPropertyInterface;
import cl.cgs.rmes.properties.commons.RmesStringProperty;
import cl.cgs.rmes.properties.values.DFSValue;
import cl.cgs.rmes.properties.values.DFSValueConverter;
import cl.cgs.rmes.properties.values.DFSValueUiConverter;
import cl.cgs.rmes.properties.values.LanguageValue;
import cl.cgs.rmes.properties.values.LanguageValueConverter;
import cl.cgs.rmes.properties.values.LanguageValueUiConverter;
import cl.cgs.rmes.properties.values.PersistenceReadModeValue;
import cl.cgs.rmes.properties.values.PersistenceReadModeValueConverter;
import cl.cgs.rmes.properties.values.WorkdayTime;
import cl.cgs.rmes.properties.values.WorkdayTimeConverter;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * General configuration section.
 */
public final class ConfigurationGeneral extends ConfigurationAbstract
        implements ConfigurationConstants {

    /**
     * LanguageValue object in use, kept apart from the stored property
     */
    private RmesProperty language;
    /**
     * Decimal formatting Symbols object in use, kept apart from the stored property
     */
    private RmesProperty dfs;

    /**
     * Constructor
     */
    public ConfigurationGeneral() {
        // The in-use copies get the same names and converters as the stored entries put below, but
        // they are separate objects. A change to one does not reach the other until restore,
        // update or duplicate copies the stored entry across.
        language = new RmesProperty(
                "general.language",
                LAN_VAL, new LanguageValueConverter(),
                new LanguageValueUiConverter());
        dfs = new RmesProperty("general.dfs",
                DFS_VAL, new DFSValueConverter(), new DFSValueUiConverter());

        // Each put registers a property with its default under a name, and the accessors below
        // look properties up by these exact strings. A name changed here without the matching
        // accessor breaks that accessor.
        put(new RmesProperty("general.language",
                LAN_VAL, new LanguageValueConverter(),
                new LanguageValueUiConverter()));
        put(new RmesProperty("general.dfs",
                DFS_VAL, new DFSValueConverter(), new DFSValueUiConverter()));
        put(new RmesProperty("general.prm",
                PRM_VAL, new PersistenceReadModeValueConverter()));
        put(new RmesDoubleProperty(
                "general.supplyrate",
                0.19D));
        put(new RmesDoubleProperty(
                "general.aoh",
                8760D));
        put(new RmesProperty("general.workdaytime",
                WTI_VAL, new WorkdayTimeConverter()));
        put(new RmesDoubleProperty(
                "general.mtbf",
                50000D));
        put(new RmesDoubleProperty(
                "general.mttr",
                1D));
        put(new RmesDoubleProperty(
                "general.mtti",
                1D));
        put(new RmesDoubleProperty(
                "general.ot",
                1D));
        put(new RmesDoubleProperty(
                "general.annualbilling",
                8760D));

        put(new RmesIntegerProperty(
                "general.excel.cell.width",
                80));

        put(new RmesIntegerProperty(
                "general.excel.cell.height",
                17));

        put(new RmesStringProperty(
                "general.production.unit",
                "u"));

        reloadDefaults();
    }

    /**
     * getLanguage.
     *
     * @return LanguageValue object
     */
    public LanguageValue getLanguage() {
        // Reads the in-use copy, not the stored entry. After setLanguageToPersist this still
        // returns the earlier language until restore or update syncs the copy.
        return (LanguageValue) language.getValue();
    }

    /**
     * getLanguageToPersist.
     *
     * @return LanguageValue object
     */
    public LanguageValue getLanguageToPersist() {
        // Reads the stored entry, which reflects setLanguageToPersist and loadFromJSON at once.
        return (LanguageValue) get("general.language").getValue();
    }

    /**
     * setLanguageToPersist.
     *
     * @param languageToPersist LanguageValue object
     */
    public void setLanguageToPersist(LanguageValue languageToPersist) {
        get("general.language").setValue(languageToPersist);
    }

    /**
     * getDfs.
     *
     * @return DFSValue object in use
     */
    public DFSValue getDfs() {
        return (DFSValue) dfs.getValue();
    }

    /**
     * getDfsToPersist.
     *
     * @return DFSValue object
     */
    public DFSValue getDfsToPersist() {
        return (DFSValue) get("general.dfs").getValue();
    }

    /**
     * setDfsToPersist.
     *
     * @param dfsToPersist DFSValue object
     */
    public void setDfsToPersist(DFSValue dfsToPersist) {
        get("general.dfs").setValue(dfsToPersist);
    }

    /**
     * getDecimalSeparator.
     *
     * @return decimal separator char
     */
    public char getDecimalSeparator() {
        // Both separators come from the in-use symbols. A DFS value saved with setDfsToPersist
        // does not change them until restore or update.
        return getDfs().getDecimalSeparator();
    }

    /**
     * getGroupingSeparator.
     *
     * @return grouping separator char
     */
    public char getGroupingSeparator() {
        return getDfs().getGroupingSeparator();
    }

    /**
     * getPersistenceReadMode.
     *
     * @return PersistenceReadModeValue object
     */
    public PersistenceReadModeValue getPersistenceReadMode() {
        // Unlike language and dfs, the read mode has no separate in-use copy, so
        // setPersistenceReadMode takes effect on the next read.
        return (PersistenceReadModeValue) get("general.prm").getValue();
    }

    /**
     * setPersistenceReadMode.
     *
     * @param persistenceReadMode PersistenceReadModeValue object
     */
    public void setPersistenceReadMode(
            PersistenceReadModeValue persistenceReadMode) {
        get("general.prm").setValue(persistenceReadMode);
    }

    /**
     * @return the supplyRate
     */
    public double getSupplyRate() {
        // The stored value is cast to Double and unboxed. A value of another type throws
        // ClassCastException, and a null value throws NullPointerException; the other numeric
        // getters below follow the same rule.
        return ((Double) get("general.supplyrate").getValue()).
                doubleValue();
    }

    /**
     * @param supplyRate the supplyRate to set
     */
    public void setSupleRate(double supplyRate) {
        get("general.supplyrate").setValue(supplyRate);
    }

    public double getAnnualOpHours() {
        return (Double) get("general.aoh").getValue();
    }

    public void setAnnualOpHours(double annualOpHours) {
        get("general.aoh").setValue(annualOpHours);
    }

    /**
     * WorkdayTime getter and setter methods.
     */
    public WorkdayTime getWorkdayTime() {
        return (WorkdayTime) get("general.workdaytime").getValue();
    }

    public void setWorkdayTime(WorkdayTime workdayTime) {
        get("general.workdaytime").setValue(workdayTime);
    }

    public double getDefaultMtbf() {
        return (Double) get("general.mtbf").getValue();
    }

    public void setDefaultMtbf(double defaultMtbf) {
        get("general.mtbf").setValue(defaultMtbf);
    }

    public double getDefaultMttr() {
        return (Double) get("general.mttr").getValue();
    }

    public void setDefaultMttr(double defaultMttr) {
        get("general.mttr").setValue(defaultMttr);
    }

    public double getDefaultMtti() {
        return (Double) get("general.mtti").getValue();
    }

    public void setDefaultMtti(double defaultMtti) {
        get("general.mtti").setValue(defaultMtti);
    }

    public double getDefaultOt() {
        return (Double) get("general.ot").getValue();
    }

    public void setDefaultOt(double defaultOt) {
        get("general.ot").setValue(defaultOt);
    }

    public double getDefaultAnnualBilling() {
        return (Double) get("general.annualbilling").getValue();
    }

    public void setDefaultAnnualBilling(double annualBilling) {
        get("general.annualbilling").setValue(annualBilling);
    }

    public int getExcelCellWidth() {
        // Same cast-and-unbox rule with Integer.
        return (Integer) get("general.excel.cell.width").getValue();
    }

    public void setExcelCellWidth(int excelCellWidth) {
        get("general.excel.cell.width").setValue(excelCellWidth);
    }

    public int getExcelCellHeight() {
        return (Integer) get("general.excel.cell.height").getValue();
    }

    public void setExcelCellHeight(int excelCellHeight) {
        get("general.excel.cell.height").setValue(excelCellHeight);
    }

    public String getProductionUnit() {
        return (String) get("general.production.unit").getValue();
    }

    public void setProductionUnit(String unit) {
        get("general.production.unit").setValue(unit);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDescriptorName() {
        return "General";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void restore(ODBElement e, ODBContext ctx) {
        // The base restore must run first so that the stored language and dfs entries already hold
        // the restored values. Reversing the order would copy the pre-restore values into the
        // in-use fields.
        super.restore(e, ctx);

        language.update(get("general.language"));
        dfs.update(get("general.dfs"));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ConfigurationGeneral duplicate() {
        // The new section starts from the constructor defaults before duplicateHelper is given it.
        ConfigurationGeneral duplicate = new ConfigurationGeneral();
        duplicateHelper(duplicate);

        // The copy's in-use fields come from this section's stored entries, not from its in-use
        // fields. If a language was set to persist here but never applied, the copy already uses
        // it while this section does not.
        duplicate.language = (RmesProperty) get("general.language").duplicate();
        duplicate.dfs = (RmesProperty) get("general.dfs").duplicate();

        return duplicate;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void update(ConfigurationInterface section) {
        // Same order as restore: the base update first, then the in-use fields are refreshed from
        // the updated stored entries.
        super.update(section);

        language.update(get("general.language"));
        dfs.update(get("general.dfs"));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        return toStringHelper("GENERAL");
    }

    /**
     * Replaces properties from a JSON object keyed by property name. The language and dfs fields
     * are never touched here, so getLanguage and getDfs keep their previous values after a load.
     */
    public void loadFromJSON(JSONObject json) {

        // Each converter-backed property follows one pattern: look up the current entry, read a
        // string under its name, parse it and put a new property. On failure the current value is
        // put back, so a missing or malformed key keeps the previous setting.
        RmesPropertyInterface lanVal = getProperties().get("general.language");
        LanguageValueConverter lvc = new LanguageValueConverter();
        try {
            // getString throws JSONException when the key is absent, which keeps the current
            // language. Only JSONException and ParseException are caught in this block, so any
            // other exception from the converter leaves the method.
            String val = json.getString(lanVal.getName());
            this.put(new RmesProperty(lanVal.getName(), lvc.parse(val), new LanguageValueConverter(),
                    new LanguageValueUiConverter()));
        } catch (JSONException | ParseException ne) {
            this.put(new RmesProperty(lanVal.getName(), lanVal.getValue(), new LanguageValueConverter(),
                    new LanguageValueUiConverter()));
        }

        RmesPropertyInterface dfsVal = getProperties().get("general.dfs");
        DFSValueConverter dfsvc = new DFSValueConverter();
        try {
            String val = json.getString(dfsVal.getName());
            this.put(new RmesProperty(dfsVal.getName(), dfsvc.parse(val), new DFSValueConverter(),
                    new DFSValueUiConverter()));
        } catch (Exception ne) {
            this.put(new RmesProperty(dfsVal.getName(), dfsVal.getValue(), new DFSValueConverter(),
                    new DFSValueUiConverter()));
        }

        RmesPropertyInterface prmVal = getProperties().get("general.prm");
        try{
            PersistenceReadModeValueConverter prmvc = new PersistenceReadModeValueConverter();
            String val = json.getString(prmVal.getName());
            this.put(new RmesProperty(prmVal.getName(), prmvc.parse(val),new PersistenceReadModeValueConverter()));
        }catch(Exception e){
            this.put(new RmesProperty(prmVal.getName(),prmVal.getValue(),new PersistenceReadModeValueConverter()));
        }
        
        // Plain numeric and string entries are handed by name to helpers of the base section.
        loadFromJSONDouble(json,"general.supplyrate");
        loadFromJSONDouble(json,"general.aoh");
        
        RmesPropertyInterface wtiVal = getProperties().get("general.workdaytime");
        WorkdayTimeConverter wdtc = new WorkdayTimeConverter();
        try {
            // Workday time is read as a nested JSON object rather than a string and flattened to
            // text before parsing. A missing object or field throws inside the try, which keeps
            // the current value.
            String time = this.JSONTimeMapToString(json.getJSONObject(wtiVal.getName()));
            this.put(new RmesProperty(wtiVal.getName(), wdtc.parse(time), new WorkdayTimeConverter()));
        } catch (Exception ne) {
            this.put(new RmesProperty(wtiVal.getName(), wtiVal.getValue(), new WorkdayTimeConverter()));
        }
        
        loadFromJSONDouble(json,"general.mtbf");
        loadFromJSONDouble(json,"general.mttr");
        loadFromJSONDouble(json,"general.mtti");
        loadFromJSONDouble(json,"general.ot");
        loadFromJSONDouble(json,"general.annualbilling");
        
        loadFromJSONInteger(json,"general.excel.cell.width");
        loadFromJSONInteger(json,"general.excel.cell.height");
        loadFromJSONString(json,"general.production.unit");
        
    }
    
    /**
     * Builds hour:min:sec with no zero padding, e.g. {"hour":8,"min":5,"sec":0} gives "8:5:0".
     * getInt throws JSONException for a missing or non-numeric field.
     */
    private String JSONTimeMapToString(JSONObject jotime) {
        String min = Integer.toString(jotime.getInt("min"));
        String sec = Integer.toString(jotime.getInt("sec"));
        String hour = Integer.toString(jotime.getInt("hour"));
        return hour + ":" + min + ":" + sec;
    }
}
