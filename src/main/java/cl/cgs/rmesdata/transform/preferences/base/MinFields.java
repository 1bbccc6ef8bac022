/*
 * Preferences page that fills an export JTable with two boolean columns over the visible stop
 * fields. initData stores the given list and builds the model: the first data list marks a fixed
 * set of fields that are always flagged, and the second is the caller's list. getMinFields returns
 * that same stored list.
 */
package cl.cgs.rmesdata.transform.preferences.base;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.preferences.fieldsource.table.ExportTableModel;
import cl.cgs.rmesdata.transform.preferences.fieldsource.table.FieldCheckBoxEditor;
import cl.cgs.rmesdata.transform.preferences.fieldsource.table.FieldCheckBoxRenderer;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

public class MinFields implements IPreferences
{

    private JTable tableExport;
    private List<Boolean> fields;

    public MinFields(JTable tableExport)
    {
        this.tableExport = tableExport;
    }

    private void initTableModel(List<Boolean> minFields)
    {
	List<List<Boolean>> data = new ArrayList<List<Boolean>>();

	List<Boolean> fieldsrmes = new ArrayList<Boolean>();
	// Builds one flag per visible field; add(i, ...) appends, because the list size equals i at
	// each step. Example: if StopModeManager gives Duracion index 2, element 2 is true.
	for (int i = 0; i < StopModeManager.NUMBER_OF_FIELDS_VISIBLE; i++)
	{
	    boolean checked = false;
	    if ((MinFields.isIndexMinFieldToRMes(i)))
	    {
		checked = true;
	    }
	    fieldsrmes.add(i, checked);
	}
	data.add(fieldsrmes);
	data.add(minFields);
	ExportTableModel exportModel = new ExportTableModel(data);

	tableExport.setModel(exportModel);

	TableColumnModel cmodel = tableExport.getColumnModel();

	// Columns 1 and 2 show and edit booleans as checkboxes, while column 0 keeps a default text
	// renderer.
	cmodel.getColumn(1).setCellEditor(new FieldCheckBoxEditor(new JCheckBox()));
	cmodel.getColumn(2).setCellEditor(new FieldCheckBoxEditor(new JCheckBox()));

	cmodel.getColumn(0).setCellRenderer(new DefaultTableCellRenderer());
	cmodel.getColumn(1).setCellRenderer(new FieldCheckBoxRenderer());
	cmodel.getColumn(2).setCellRenderer(new FieldCheckBoxRenderer());
    }

    /**
     * Each call gives tableExport a fresh model built from the given list.
     */
    public void initData(List<Boolean> fields)
    {
	this.fields = fields;
	initTableModel(fields);
    }

    @Override
    public void showData(RMDConfiguration configuration)
    {
    }

    @Override
    public boolean saveData()
    {
	return true;
    }

    @Override
    public void clearData()
    {
	throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * True when index equals the index StopModeManager returns for any of the five keys below;
     * each key is looked up again on every call.
     */
    public static boolean isIndexMinFieldToRMes(int index)
    {
	return index == StopModeManager.getIndexFromKey(Keys.Fecha_Inicio_Parada)
	        || index == StopModeManager.getIndexFromKey(Keys.Fecha_Termino_Parada)
	        || index == StopModeManager.getIndexFromKey(Keys.Duracion)
	        || index == StopModeManager.getIndexFromKey(Keys.Codigo_Equipo_RMES)
	        || index == StopModeManager.getIndexFromKey(Keys.Tipo);
    }

    /**
     * Returns the list passed to initData, or null before initData has run.
     */
    public List<Boolean> getMinFields()
    {
        return fields;
    }
}
