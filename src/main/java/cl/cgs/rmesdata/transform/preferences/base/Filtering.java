/*
 * Backs the filtering page of the preferences dialog: it labels and fills the dialog's grouping
 * and stop-interval widgets, loads a configuration's filter map into them, and validates and
 * writes edits back. showData takes the filter map from a configuration and calls initValues,
 * which copies each entry into four working maps and into the matching text field or unit combo.
 * saveData runs checkInput, then setInputFromTextFields parses the widgets into the working maps,
 * and saveIntoFilters copies them into the filter map. Units are stored as Double codes 0.0, 1.0
 * and 2.0, which are also the combo indices for seconds, minutes and hours.
 */
package cl.cgs.rmesdata.transform.preferences.base;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.gui.dialog.RMDPreferencesDialog;
import cl.cgs.rmesdata.transform.table.stops.renderer.RMDToolTipPreferences;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public final class Filtering implements IPreferences
{
    /**
     * Unit codes are stored as Doubles in the filter map; each one equals the index of its entry
     * in the unit combos as i18N fills them (seconds, minutes, hours), and setComboBoxFromDouble
     * relies on that.
     */
    private static final Double  SEG_UNIT = 0.0;
    private static final Double  MIN_UNIT = 1.0;
    private static final Double  HOR_UNIT = 2.0;
    RMDPreferencesDialog         dialog;
    /**
     * Null until the first showData, which uses that null to tell whether a previous
     * configuration's edits must be saved first. The keys written by saveIntoFilters and read by
     * initValues must match exactly.
     */
    private Map<String, Double>  filters;
    /**
     * Working copies, one map per widget row. initValues refreshes them from filters and
     * setInputFromTextFields refreshes them from the widgets; saveIntoFilters is the only path
     * back to filters.
     */
    private Map<String, Double>  groupInterval   = new HashMap<String, Double>();
    private Map<String, Double>  emptyInterval   = new HashMap<String, Double>();
    private Map<String, Double>  yellowInterval  = new HashMap<String, Double>();
    private Map<String, Double>  redInterval     = new HashMap<String, Double>();
    
    public Filtering(RMDPreferencesDialog dialog)
    {
        this.dialog = dialog;
        // Runs once per instance: a repeated call would append the three unit items to each combo
        // again.
        i18N();
    }
    
    /**
     * Copies all eleven values from the working maps into filters under the same keys. It assumes
     * setInputFromTextFields has just refreshed them; otherwise it writes back whatever initValues
     * last loaded.
     */
    private void saveIntoFilters()
    {
        filters.put("IntervalGroup", groupInterval.get("IntervalGroup"));
        filters.put("IntervalGroupUNIT", groupInterval.get("IntervalGroupUNIT"));
        filters.put("IntervalFilterFROM", emptyInterval.get("IntervalFilterFROM"));
        filters.put("IntervalFilterTO", emptyInterval.get("IntervalFilterTO"));
        filters.put("IntervalFilterUNIT", emptyInterval.get("IntervalFilterUNIT"));
        filters.put("IntervalYellow_FROM", yellowInterval.get("IntervalYellow_FROM"));
        filters.put("IntervalYellow_TO", yellowInterval.get("IntervalYellow_TO"));
        filters.put("IntervalYellow_UNIT", yellowInterval.get("IntervalYellow_UNIT"));
        filters.put("IntervalRed_FROM", redInterval.get("IntervalRed_FROM"));
        filters.put("IntervalRed_TO", redInterval.get("IntervalRed_TO"));
        filters.put("IntervalRed_UNIT", redInterval.get("IntervalRed_UNIT"));
    }
    
    /**
     * Parses every field and combo into the working maps. Parsing here is unguarded, so it must
     * only run after checkInput has passed; a unit text that matches none of the three localized
     * names is stored as null.
     */
    private void setInputFromTextFields()
    {
        groupInterval.put("IntervalGroup", getDoubleFromTextField(dialog.getTextFieldGroupInterval()));
        groupInterval.put("IntervalGroupUNIT", getDoubleFromCombobox(dialog.getComboGroupInterval()));
        emptyInterval
                .put("IntervalFilterFROM", getDoubleFromTextField(dialog.getTextFieldEmptyInterval()));
        emptyInterval.put("IntervalFilterTO", getDoubleFromTextField(dialog.getTextFieldEmptyInterval1()));
        emptyInterval.put("IntervalFilterUNIT", getDoubleFromCombobox(dialog.getComboEmptyInterval()));
        yellowInterval.put("IntervalYellow_FROM",
                getDoubleFromTextField(dialog.getTextFieldYellowInterval()));
        yellowInterval.put("IntervalYellow_TO",
                getDoubleFromTextField(dialog.getTextFieldYellowInterval1()));
        yellowInterval.put("IntervalYellow_UNIT", getDoubleFromCombobox(dialog.getComboYellowInterval()));
        redInterval.put("IntervalRed_FROM", getDoubleFromTextField(dialog.getTextFieldRedInterval()));
        redInterval.put("IntervalRed_TO", getDoubleFromTextField(dialog.getTextFieldRedInterval1()));
        redInterval.put("IntervalRed_UNIT", getDoubleFromCombobox(dialog.getComboRedInterval()));
    }
    
    private boolean checkInput()
    {
        // All seven fields must first parse as non-negative numbers, because
        // checkTextFieldInterval below parses again without catching NumberFormatException. The &&
        // chain stops at the first bad field, so the user sees one warning, for that field only.
        if (checkTextFieldInput(dialog.getTextFieldGroupInterval())
                && checkTextFieldInput(dialog.getTextFieldEmptyInterval())
                && checkTextFieldInput(dialog.getTextFieldYellowInterval())
                && checkTextFieldInput(dialog.getTextFieldRedInterval())
                && checkTextFieldInput(dialog.getTextFieldEmptyInterval1())
                && checkTextFieldInput(dialog.getTextFieldYellowInterval1())
                && checkTextFieldInput(dialog.getTextFieldRedInterval1()))
        {
            // The group value is a single threshold, so only the three from/to pairs are compared.
            // Example: from 5 and to 3 fails 5 <= 3 and shows the invalid-interval warning, while
            // equal bounds such as 3 and 3 pass.
            if (checkTextFieldInterval(dialog.getTextFieldEmptyInterval(),
                    dialog.getTextFieldEmptyInterval1())
                    && checkTextFieldInterval(dialog.getTextFieldYellowInterval(),
                            dialog.getTextFieldYellowInterval1())
                    && checkTextFieldInterval(dialog.getTextFieldRedInterval(),
                            dialog.getTextFieldRedInterval1()))
            {
                return true;
            }
            else
            {
                JOptionPane.showMessageDialog(dialog, Keys.get("El_intervalo_es_invalido"),
                        Keys.get("Precaucion"), JOptionPane.WARNING_MESSAGE);
                return false;
            }
        }
        else
        {
            // No second warning is shown here, because checkTextFieldInput already showed one.
            return false;
        }
        
    }
    
    private boolean checkTextFieldInterval(JTextField textFieldFrom, JTextField textFieldTo)
    {
        Double from = Double.parseDouble(textFieldFrom.getText());
        Double to = Double.parseDouble(textFieldTo.getText());
        if (!checkInterval(from, to))
        {
            return false;
        }
        return true;
    }
    
    private boolean checkInterval(Double from, Double to)
    {
        return (from <= to);
    }
    
    private boolean checkTextFieldInput(JTextField textField)
    {
        try
        {
            // parseDouble rejects empty or non-numeric text with NumberFormatException. A negative
            // value is sent into the same catch by throwing it by hand, so "abc" and "-2" both get
            // the positive-number warning with the offending text in brackets.
            Double textFieldValue = Double.parseDouble(textField.getText());
            if (textFieldValue < 0.0)
            {
                throw new NumberFormatException();
            }
            return true;
        }
        catch (NumberFormatException e)
        {
            JOptionPane.showMessageDialog(dialog, Keys
                    .get("Los_datos_deben_ser_de_tipo_numerico_positivo_Se_ingreso_el_valor")
                    + " [" + textField.getText() + "]", Keys.get("Precaucion"),
                    JOptionPane.WARNING_MESSAGE);
            return false;
        }
    }
    
    private Double getDoubleFromTextField(JTextField textField)
    {
        return Double.parseDouble(textField.getText());
    }
    
    private Double getDoubleFromCombobox(JComboBox combobox)
    {
        // Assumes a selected item exists, which holds once i18N has filled the combo and
        // initValues has set it. Matching is by localized text, so these keys must be the same
        // ones i18N used to add the items.
        String unitStr = combobox.getSelectedItem().toString();
        if (unitStr.equals(Keys.get("Segundos")))
        {
            return SEG_UNIT;
        }
        else if (unitStr.equals(Keys.get("Minutos")))
        {
            return MIN_UNIT;
        }
        else if (unitStr.equals(Keys.get("Horas")))
        {
            return HOR_UNIT;
        }
        else
        {
            return null;
        }
    }
    
    private void setComboBoxFromDouble(JComboBox combobox, Double value)
    {
        // Expects a non-null code from 0.0 to 2.0. Rounding maps 1.0 to index 1 (minutes), and
        // setSelectedIndex rejects anything outside the three items.
        int index = (int) (Math.round(value));
        combobox.setSelectedIndex(index);
    }
    
    private void setTextFieldFromDouble(JTextField textField, Double value)
    {
        // Uses Double.toString, so a stored 5 is shown as "5.0", which parseDouble reads back
        // unchanged.
        textField.setText(value.toString());
    }
    
    private void setToolTipToComponent(RMDToolTipPreferences toolTipPreferences, Component component)
    {
        // The same listener instance is attached to the label and to the fields of one row, so
        // they share one tooltip text.
        component.addMouseMotionListener(toolTipPreferences);
    }
    
    @Override
    public void clearData()
    {
        // Reloads the widgets from filters and discards unsaved edits; showData must already have
        // set filters, because initValues reads it.
        initValues();
    }
    
    @Override
    public boolean saveData()
    {
        // When validation fails nothing is written, and the widgets keep the user's text.
        if (checkInput())
        {
            setInputFromTextFields();
            saveIntoFilters();
            return true;
        }
        return false;
    }
    
    @Override
    public void showData(RMDConfiguration configuration)
    {
        if (filters != null)
        {
            // Writes the edits shown for the previous configuration into its filter map before
            // switching. The result is ignored: if validation fails, a warning appears, nothing is
            // saved, and the new configuration is loaded anyway.
            saveData();
        }
        filters = configuration.getFilters();
        initValues();
    }
    
    /**
     * Each value is copied into its working map and then displayed from there, so after this call
     * the working maps, widgets and filters agree. Every key must be present in filters, because a
     * missing entry yields null, and the text field and combo setters call toString on it or unbox
     * it.
     */
    private void initValues()
    {
        groupInterval.put("IntervalGroup", filters.get("IntervalGroup"));
        groupInterval.put("IntervalGroupUNIT", filters.get("IntervalGroupUNIT"));
        setTextFieldFromDouble(dialog.getTextFieldGroupInterval(), groupInterval.get("IntervalGroup"));
        setComboBoxFromDouble(dialog.getComboGroupInterval(), groupInterval.get("IntervalGroupUNIT"));
        emptyInterval.put("IntervalFilterFROM", filters.get("IntervalFilterFROM"));
        emptyInterval.put("IntervalFilterTO", filters.get("IntervalFilterTO"));
        emptyInterval.put("IntervalFilterUNIT", filters.get("IntervalFilterUNIT"));
        setTextFieldFromDouble(dialog.getTextFieldEmptyInterval(), emptyInterval.get("IntervalFilterFROM"));
        setTextFieldFromDouble(dialog.getTextFieldEmptyInterval1(), emptyInterval.get("IntervalFilterTO"));
        setComboBoxFromDouble(dialog.getComboEmptyInterval(), emptyInterval.get("IntervalFilterUNIT"));
        yellowInterval.put("IntervalYellow_FROM", filters.get("IntervalYellow_FROM"));
        yellowInterval.put("IntervalYellow_TO", filters.get("IntervalYellow_TO"));
        yellowInterval.put("IntervalYellow_UNIT", filters.get("IntervalYellow_UNIT"));
        setTextFieldFromDouble(dialog.getTextFieldYellowInterval(), yellowInterval.get("IntervalYellow_FROM"));
        setTextFieldFromDouble(dialog.getTextFieldYellowInterval1(), yellowInterval.get("IntervalYellow_TO"));
        setComboBoxFromDouble(dialog.getComboYellowInterval(), yellowInterval.get("IntervalYellow_UNIT"));
        redInterval.put("IntervalRed_FROM", filters.get("IntervalRed_FROM"));
        redInterval.put("IntervalRed_TO", filters.get("IntervalRed_TO"));
        redInterval.put("IntervalRed_UNIT", filters.get("IntervalRed_UNIT"));
        setTextFieldFromDouble(dialog.getTextFieldRedInterval(), redInterval.get("IntervalRed_FROM"));
        setTextFieldFromDouble(dialog.getTextFieldRedInterval1(), redInterval.get("IntervalRed_TO"));
        setComboBoxFromDouble(dialog.getComboRedInterval(), redInterval.get("IntervalRed_UNIT"));
    }
    
    private void i18N()
    {
        dialog.getjPanel5().setBorder(BorderFactory.createTitledBorder(Keys.get("Agrupacion")));
        dialog.getjPanel4().setBorder(BorderFactory.createTitledBorder(Keys.get("Filtro")));
        dialog.getLabelFrom().setText(Keys.get("Desde"));
        dialog.getLabelTo().setText(Keys.get("Hasta"));
        dialog.getLabelUnit().setText(Keys.get("Unidad"));
        dialog.getLabelGroupInterval().setText(Keys.get("Umbral_de_agrupacion"));
        dialog.getLabelEmptyInterval().setText(Keys.get("Detenciones_a_no_considerar"));
        dialog.getLabelYellowInterval().setText(Keys.get("Detenciones_a_identificar"));
        dialog.getLabelRedInterval().setText(Keys.get("Detenciones_a_analizar"));
        RMDToolTipPreferences ttThreshold = new RMDToolTipPreferences(Keys
                .get("ToolTip_Umbral_de_agrupacion"));
        setToolTipToComponent(ttThreshold, dialog.getLabelGroupInterval());
        setToolTipToComponent(ttThreshold, dialog.getTextFieldGroupInterval());
        RMDToolTipPreferences ttEmptyIntv = new RMDToolTipPreferences(Keys
                .get("ToolTip_Detenciones_a_no_considerar"));
        setToolTipToComponent(ttEmptyIntv, dialog.getLabelEmptyInterval());
        setToolTipToComponent(ttEmptyIntv, dialog.getTextFieldEmptyInterval());
        setToolTipToComponent(ttEmptyIntv, dialog.getTextFieldEmptyInterval1());
        RMDToolTipPreferences ttYellowIntv = new RMDToolTipPreferences(Keys
                .get("ToolTip_Detenciones_a_identificar"));
        setToolTipToComponent(ttYellowIntv, dialog.getLabelYellowInterval());
        setToolTipToComponent(ttYellowIntv, dialog.getTextFieldYellowInterval());
        setToolTipToComponent(ttYellowIntv, dialog.getTextFieldYellowInterval1());
        RMDToolTipPreferences ttRedIntv = new RMDToolTipPreferences(Keys
                .get("ToolTip_Detenciones_a_analizar"));
        setToolTipToComponent(ttRedIntv, dialog.getLabelRedInterval());
        setToolTipToComponent(ttRedIntv, dialog.getTextFieldRedInterval());
        setToolTipToComponent(ttRedIntv, dialog.getTextFieldRedInterval1());
        
        // Items are added in the order seconds, minutes, hours so that indices 0, 1 and 2 equal
        // SEG_UNIT, MIN_UNIT and HOR_UNIT; any other order would show and save a stored unit as a
        // different one.
        dialog.getComboGroupInterval().addItem(Keys.get("Segundos"));
        dialog.getComboGroupInterval().addItem(Keys.get("Minutos"));
        dialog.getComboGroupInterval().addItem(Keys.get("Horas"));
        dialog.getComboEmptyInterval().addItem(Keys.get("Segundos"));
        dialog.getComboEmptyInterval().addItem(Keys.get("Minutos"));
        dialog.getComboEmptyInterval().addItem(Keys.get("Horas"));
        dialog.getComboYellowInterval().addItem(Keys.get("Segundos"));
        dialog.getComboYellowInterval().addItem(Keys.get("Minutos"));
        dialog.getComboYellowInterval().addItem(Keys.get("Horas"));
        dialog.getComboRedInterval().addItem(Keys.get("Segundos"));
        dialog.getComboRedInterval().addItem(Keys.get("Minutos"));
        dialog.getComboRedInterval().addItem(Keys.get("Horas"));
    }
}
