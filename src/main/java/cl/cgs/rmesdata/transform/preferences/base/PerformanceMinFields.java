/*
 * Builds the table of performance minimum fields. initData keeps the caller's list and hands it to
 * initTableModel. That method builds a model from two lists: one computed by isIndexMinFieldToRMes
 * for every visible field index, then the caller's list. It then installs the model and sets the
 * editors and renderers on the new columns. getMinFields returns whatever list initData last
 * received, and null before the first call.
 */
package cl.cgs.rmesdata.transform.preferences.base;

import cl.cgs.rmesdata.transform.core.data.performance.RMDPerformance;
import cl.cgs.rmesdata.transform.core.manager.performance.PerformanceModeManager;
import cl.cgs.rmesdata.transform.preferences.fieldsource.table.FieldCheckBoxEditor;
import cl.cgs.rmesdata.transform.preferences.fieldsource.table.FieldCheckBoxRenderer;
import cl.cgs.rmesdata.transform.preferences.fieldsource.table.PerformanceExportTableModel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * Table of the minimum fields of the performance records: the first data column marks the fields
 * RMES always needs, the second holds the editable list passed to initData.
 */
public class PerformanceMinFields implements IPreferences {

	private JTable tableExport;
	private List<Boolean> fields;

	public PerformanceMinFields(JTable tabla) {
		tableExport = tabla;
	}

	private void initTableModel(List<Boolean> minFields) {
		List<List<Boolean>> data = new ArrayList<>();
		List<Boolean> fieldsrmes = new ArrayList<Boolean>();
		// One entry per visible field, so entry i lines up with field index i; for example, if the
		// duration key maps to index 2, entry 2 is true.
		for (int i = 0; i < PerformanceModeManager.NUMBER_OF_FIELDS_VISIBLE; i++) {
			fieldsrmes.add(i, isIndexMinFieldToRMes(i));
		}
		data.add(fieldsrmes);
		data.add(minFields);
		PerformanceExportTableModel exportModel = new PerformanceExportTableModel(data);
		tableExport.setModel(exportModel);

		// Editors and renderers are set only after setModel because a new model makes the table
		// build fresh columns by default, discarding settings made earlier. Column 0 is drawn as
		// text and columns 1 and 2 as check boxes.
		TableColumnModel cmodel = tableExport.getColumnModel();
		cmodel.getColumn(1).setCellEditor(new FieldCheckBoxEditor(new JCheckBox()));
		cmodel.getColumn(2).setCellEditor(new FieldCheckBoxEditor(new JCheckBox()));
		cmodel.getColumn(0).setCellRenderer(new DefaultTableCellRenderer());
		cmodel.getColumn(1).setCellRenderer(new FieldCheckBoxRenderer());
		cmodel.getColumn(2).setCellRenderer(new FieldCheckBoxRenderer());
	}

	public void initData(List<Boolean> fields) {
		// Each call replaces both the kept list and the table model.
		this.fields = fields;
		initTableModel(fields);
	}

	@Override
	public void showData(RMDConfiguration configuration) {
	}

	@Override
	public boolean saveData() {
		return true;
	}

	@Override
	public void clearData() {
	}

	/**
	 * True for the fields a performance record always needs: start, end, duration, equipment
	 * code and performance.
	 */
	public static boolean isIndexMinFieldToRMes(int index) {
		// Any index equal to none of these five key indexes gives false.
		return index == PerformanceModeManager.getIndexFromKey(RMDPerformance.KEY_FECHA_INICIO)
				|| index == PerformanceModeManager.getIndexFromKey(RMDPerformance.KEY_FECHA_TERMINO)
				|| index == PerformanceModeManager.getIndexFromKey(RMDPerformance.KEY_DURACION)
				|| index == PerformanceModeManager.getIndexFromKey(RMDPerformance.KEY_CODIGO_EQUIPO)
				|| index == PerformanceModeManager.getIndexFromKey(RMDPerformance.KEY_RENDIMIENTO);
	}

	/**
	 * Returns the very list given to initData, not a copy.
	 */
	public List<Boolean> getMinFields() {
		return fields;
	}
}
