/*
 * Renders each cell of a JTable whose values are Tuple objects, picking the tuple property to show
 * from the field listed for that column index. One JLabel is built once and reused for every cell.
 * Each call therefore resets the label's text, tooltip and background. Symptom, failure mode and
 * cause cells look their names up through a manager taken from the chain given at construction.
 * When there is no chain, no matching entry or no name, those cells show "-1" and keep the id as
 * tooltip.
 */
package cl.cgs.rmes.imported.datagrid;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.SimocaManagerNew;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.CauseRf;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.SymptomRf;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleIO.TupleField;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.cgs.rmes.utilities.historic.TupleTypeUtilities;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class DataGridTableRenderer implements TableCellRenderer {

	private static final transient PluginLogger log = PluginServices.getLogger(DataGridTableRenderer.class);

	/**
	 * Entry at a column index decides what that column shows, so the list needs an entry for every
	 * column index the table passes in.
	 */
	private List<TupleField> fields;
	private boolean tooltip = false;
	/**
	 * Null when no chain was given, in which case every symptom, failure mode and cause cell falls
	 * through to "-1".
	 */
	private SimocaManagerNew simocaManager;
	/**
	 * Shared by every cell, so each switch branch sets the tooltip explicitly; otherwise a tooltip
	 * from the previously painted cell would carry over.
	 */
	private JLabel label;

	/**
	 * Same as passing tooltip false and no subsystem or chain, so no names are resolved.
	 */
	public DataGridTableRenderer(List<TupleField> fields) {
		this(fields, false, null, null);
	}

	/**
	 * Constructs this renderer without a chain, so symptoms, failure modes and causes are not resolved.
	 * 
	 * @param fields
	 *            the shown data like it was introduced in the settings.
	 */
	public DataGridTableRenderer(List<TupleField> fields, boolean tooltip) {

		this(fields, tooltip, null, null);
	}
	
	/**
	 * Constructs this renderer.
	 * 
	 * @param fields
	 *            the shown data like it was introduced in the settings.
	 * @param ss
	 *            not used
	 * @param chain
	 *            chain to get the symptoms, failuremodes and causes
	 */
	public DataGridTableRenderer(List<TupleField> fields, boolean tooltip, Subsystem ss, Chain chain) {

		this.fields = fields;
		this.tooltip = tooltip;
		this.simocaManager = chain != null ? chain.getSimocaManager() : null;

		label = new JLabel();
		// A JLabel is not opaque by default, so without this the background colour set on each
		// call would not be painted.
		label.setOpaque(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {

		Utilities.throwsRunEx(!(value instanceof Tuple), "El objeto no es 'Tuple'");

		// Stays empty when value is null, giving a blank cell.
		String isoName = "";
		if (value != null) {
			Tuple tuple = (Tuple) value;
	
			TupleField field = fields.get(column);
			switch (field) {
			case DATE:
	
				isoName = DateFormatRmes.getInstance().format(tuple.getFromAsDate());
				label.setToolTipText(null);
				break;

			case DURATION:
	
				// Tuple duration is in milliseconds and is shown in hours, formatted with 4 passed
				// to RmesNumberFormat, where cost and impact pass 2.
				double durInHours = DurationUtil.getMillsToHours(tuple.getDuration());
				isoName = RmesNumberFormat.format(4, durInHours);
				label.setToolTipText(null);
				break;
	
			case COST:
	
				double cost = tuple.getCost();
				isoName = RmesNumberFormat.format(2, cost);
				label.setToolTipText(null);
				break;
	
			case TYPE:
	
				isoName = TupleTypeUtilities.getDisplayName(tuple.getTupleType(), true);
				label.setToolTipText(null);
				break;

			case DETENTION:
	
				isoName = tuple.getSystemDetention() ? Keys.Si : Keys.No;
				label.setToolTipText(null);
				break;

			case SYMPTOM:
	
				String symptomId = tuple.getSymptomId();
				SymptomRf symptom = null;
				if (this.simocaManager != null) {
	
					symptom = this.simocaManager.getSymptom(symptomId);
				}
				String symptomName = symptom != null ? symptom.getName() : "";
				// Falls back to "-1" when there is no manager, the lookup returns null, or the
				// name is null or empty; a symptom with name "" therefore shows "-1".
				isoName = symptomName != null && !symptomName.isEmpty() ? symptomName : "-1";
				// The raw id goes into the tooltip so it stays visible even when "-1" is
				// displayed.
				label.setToolTipText(symptomId);
				break;

			case FAILURE_MODE:
	
				String fmId = tuple.getFailureModeId();
				FailureModeRf fm = null;
				if (this.simocaManager != null) {
	
					fm = this.simocaManager.getFailureMode(fmId);
				}
				String fmName = fm != null ? fm.getName() : "";
				isoName = fmName != null && !fmName.isEmpty() ? fmName : "-1";
				label.setToolTipText(fmId);
				break;

			case CAUSE:
	
				String causeId = tuple.getCauseId();
				CauseRf cause = null;
				if (this.simocaManager != null) {
	
					cause = this.simocaManager.getCause(causeId);
				}
				String causeName = cause != null ? cause.getName() : "";
				isoName = causeName != null && !causeName.isEmpty() ? causeName : "-1";
				label.setToolTipText(causeId);
				break;

			case ORDER:
				
				isoName = tuple.getOrder();
				label.setToolTipText(null);
				break;

			case NICK:
	
				isoName = tuple.getNickTuple();
				label.setToolTipText(null);
				break;

			case IMPACT:
	
				double impact = tuple.getImpact();
				isoName = RmesNumberFormat.format(2, impact);
				label.setToolTipText(null);
				break;
			
			default:
				// Any field value without a branch above ends here, naming the column index in the
				// message.
				throw new RuntimeException("Columna desconcida: " + column);
			}
		}
		
		label.setText(isoName);

		// Background depends on row, column, selection and focus, and is set on every call because
		// the label is shared.
		Color color = TableUtilities.getColor(table, row, column, isSelected, hasFocus);
		label.setBackground(color);

		return label;
	}
}
