/*
 * Presents FmParetoData aggregates as a Swing table with one row per aggregate and 48 columns.
 * These are an id, a name, the total count and the total duration in hours, then one count column
 * and one duration column for each of 22 tuple types. Failure-mode rows show the failure mode's
 * code and name; other rows show the cause or symptom id and name. Headers come from localized
 * string lookups, and setSelectedTypes finds columns by those same header texts through the column
 * manager created in setTable, so setTable must run first. updateColumns applies the fixed
 * preferred widths.
 */
package cl.cgs.rmes.calculators.failuremodes;

import cl.cgs.rmes.calculators.pareto.FmParetoData;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.table.TableColumnManagerRmes;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class FailureModesTableModel extends AFailureModesTableModel {

	/**
	 * One preferred width per column; the array's length is the column count, 48 entries for
	 * indices 0 to 47. A new column in getValueAt and getColumnName needs a matching entry here,
	 * or getColumnCount will not expose it.
	 */
	private final int[] columnWidths = new int[] { 200, 200, 120, 120,
			120, 120,
			120, 130, 120, 120, 120,
			120, 120, 120, 120, 120,
			120, 120, 120, 120,
			120, 120, 130, 120,
			120, 120, 120, 120, 120,
			120, 120, 120, 120,
			120, 120, 120, 120,
			120, 120, 120, 120,
			120, 120, 120, 120,
			120, 120, 120 };

	private final String name;
	private List<FmParetoData> fmParetoDataList;
	/**
	 * Created by setTable and null until then, so setSelectedTypes cannot be used before a table
	 * is attached.
	 */
	private TableColumnManagerRmes columnManager;
	/**
	 * Header of column 1; it is the same string passed to the constructor and returned by getName.
	 */
	private final String titleColumnName;

	/**
	 * Starts with an empty list, so the table shows zero rows until setFmParetoDataList is called.
	 */
	public FailureModesTableModel(String name) {
		this.name = name;
		this.titleColumnName = name;
		this.fmParetoDataList = new ArrayList<FmParetoData>();

	}
	@Override
	public String getName() {
		return name;
	}

	/**
	 * Each call builds a new column manager for the given table, replacing any earlier one.
	 */
	public void setTable(JTable table){
			columnManager = new TableColumnManagerRmes(table); 
	}
	
	@Override
	public Object getValueAt(int row, int col) {
		// The row index maps straight into the list; a failure-mode row is recognized by a
		// non-null getFm(), and any other row is a cause or symptom aggregate.
		FmParetoData fmParetoData = this.fmParetoDataList.get(row);
		FailureModeRf fm = fmParetoData.getFm();
		switch (col) {
		case 0:
			if (fm != null) {
				return fm.getCode();
			} else {
				return fmParetoData.getCauseOrSymptomId();
			}
		case 1:
			if (fm != null) {
				return fm.getName();
			} else {
				return fmParetoData.getCauseOrSymptomName();
			}

		// Columns 2 and 3 span all tuple types: every accumulated tuple adds one to the total
		// count and its duration to the total duration.
		case 2:
			return fmParetoData.getTotalCount();
		case 3:
			return DurationUtil.getMillsToHours(fmParetoData.getTotalDurInMills());
		// Columns 4 to 25 hold counts per tuple type in the order MCE through PPR, and columns 26
		// to 47 hold durations for the same types in the same order. A type's duration therefore
		// sits 22 columns right of its count; for example, the MCI count is at 5 and the MCI
		// duration at 27.
		case 4:
			return fmParetoData.getCount(TupleType.MCE);
		case 5:
			return fmParetoData.getCount(TupleType.MCI);
		case 6:
			return fmParetoData.getCount(TupleType.MCM);
		case 7:
			return fmParetoData.getCount(TupleType.MCCTRL);
		case 8:
			return fmParetoData.getCount(TupleType.MCL);
		case 9:
			return fmParetoData.getCount(TupleType.MCH);
		case 10:
			return fmParetoData.getCount(TupleType.MCV);
		case 11:
			return fmParetoData.getCount(TupleType.MCR);
		case 12:
			return fmParetoData.getCount(TupleType.MCRF);
		case 13:
			return fmParetoData.getCount(TupleType.MCG);
		case 14:
			return fmParetoData.getCount(TupleType.MP);
		case 15:
			return fmParetoData.getCount(TupleType.DO);
		case 16:
			return fmParetoData.getCount(TupleType.DONP);
		case 17:
			return fmParetoData.getCount(TupleType.DCE);
		case 18:
			return fmParetoData.getCount(TupleType.DDL);
		case 19:
			return fmParetoData.getCount(TupleType.CP);
		case 20:
			return fmParetoData.getCount(TupleType.OD);
		case 21:
			return fmParetoData.getCount(TupleType.SBY);
		case 22:
			return fmParetoData.getCount(TupleType.ODNP);
		case 23:
			return fmParetoData.getCount(TupleType.PPP);
			
		case 24:
			return fmParetoData.getCount(TupleType.MPO);
		case 25:
			return fmParetoData.getCount(TupleType.PPR);
		
		// Durations are kept in milliseconds and converted to hours for display, as in column 3.
		case 26:
			return DurationUtil.getMillsToHours(fmParetoData.getTime(TupleType.MCE));
		case 27:
			return DurationUtil.getMillsToHours(fmParetoData.getTime(TupleType.MCI));
		case 28:
			return DurationUtil.getMillsToHours(fmParetoData.getTime(TupleType.MCM));
		case 29:
			return DurationUtil.getMillsToHours(fmParetoData.getTime(TupleType.MCCTRL));
		case 30:
			return DurationUtil.getMillsToHours(fmParetoData.getTime(TupleType.MCL));
		case 31:
			return DurationUtil.getMillsToHours(fmParetoData.getTime(TupleType.MCH));
		case 32:
			return DurationUtil.getMillsToHours(fmParetoData.getTime(TupleType.MCV));
		case 33:
			return DurationUtil.getMillsToHours(fmParetoData.getTime(TupleType.MCR));
		case 34:
			return DurationUtil.getMillsToHours(fmParetoData.getTime(TupleType.MCRF));
		case 35:
			return DurationUtil.getMillsToHours(fmParetoData.getTime(TupleType.MCG));
		case 36:
			return DurationUtil.getMillsToHours(fmParetoData.getTime(TupleType.MP));
		case 37:
			return DurationUtil.getMillsToHours(fmParetoData.getTime(TupleType.DO));
		case 38:
			return DurationUtil.getMillsToHours(fmParetoData.getTime(TupleType.DONP));
		case 39:
			return DurationUtil.getMillsToHours(fmParetoData.getTime(TupleType.DCE));
		case 40:
			return DurationUtil.getMillsToHours(fmParetoData.getTime(TupleType.DDL));
		case 41:
			return DurationUtil.getMillsToHours(fmParetoData.getTime(TupleType.CP));
		case 42:
			return DurationUtil.getMillsToHours(fmParetoData.getTime(TupleType.OD));
		case 43:
			return DurationUtil.getMillsToHours(fmParetoData.getTime(TupleType.SBY));
		case 44:
			return DurationUtil.getMillsToHours(fmParetoData.getTime(TupleType.ODNP));
		case 45:
			return DurationUtil.getMillsToHours(fmParetoData.getTime(TupleType.PPP));
		case 46:
			return DurationUtil.getMillsToHours(fmParetoData.getTime(TupleType.MPO));
			
		case 47:
			return DurationUtil.getMillsToHours(fmParetoData.getTime(TupleType.PPR));

		// Reached only for an index of 48 or more, which getColumnCount never reports.
		default:
			return "??";
		}

	}

	@Override
	public int getColumnCount() {
		// Tied to columnWidths, so the widths array is the single place that fixes how many
		// columns exist.
		return columnWidths.length;
	}

	@Override
	public String getColumnName(int col) {
		// Header texts must stay identical to the strings setSelectedTypes builds, because columns
		// are shown by matching header text. Changing a key or the "[h]" suffix in only one place
		// leaves that column hidden.
		switch (col) {
		case 0:
			return Utilities.getString("Id");
		case 1:
			// Column 1 uses the model's own name instead of a localized key.
			return titleColumnName;

		case 2:
			return Utilities.getString("Cantidad_Total");
		case 3:
			return Utilities.getString("Duracion_Total")+"[h]";
		case 4:
			return Utilities.getString("Cantidad_MCE");
		case 5:
			return Utilities.getString("Cantidad_MCI");
		case 6:
			return Utilities.getString("Cantidad_MCM");
		case 7:
			return Utilities.getString("Cantidad_MCCTRL");
		case 8:
			return Utilities.getString("Cantidad_MCL");
		case 9:
			return Utilities.getString("Cantidad_MCH");
		case 10:
			return Utilities.getString("Cantidad_MCV");
		case 11:
			return Utilities.getString("Cantidad_MCR");
		case 12:
			return Utilities.getString("Cantidad_MCRF");
		case 13:
			return Utilities.getString("Cantidad_MCG");
		case 14:
			return Utilities.getString("Cantidad_MP");
		case 15:
			return Utilities.getString("Cantidad_DO");
		case 16:
			return Utilities.getString("Cantidad_DONP");
		case 17:
			return Utilities.getString("Cantidad_DCE");
		case 18:
			return Utilities.getString("Cantidad_DDL");
		case 19:
			return Utilities.getString("Cantidad_CP");
		case 20:
			return Utilities.getString("Cantidad_OD");
		case 21:
			return Utilities.getString("Cantidad_SBY");
		case 22:
			return Utilities.getString("Cantidad_ODNP");
		case 23:
			return Utilities.getString("Cantidad_PPP");
		case 24:
			return Utilities.getString("Cantidad_MPO");
		case 25:
			return Utilities.getString("Cantidad_PPR");
		case 26:
			return Utilities.getString("Duracion_MCE")+"[h]";
		case 27:
			return Utilities.getString("Duracion_MCI")+"[h]";
		case 28:
			return Utilities.getString("Duracion_MCM")+"[h]";
		case 29:
			return Utilities.getString("Duracion_MCCTRL")+"[h]";
		case 30:
			return Utilities.getString("Duracion_MCL")+"[h]";
		case 31:
			return Utilities.getString("Duracion_MCH")+"[h]";
		case 32:
			return Utilities.getString("Duracion_MCV")+"[h]";
		case 33:
			return Utilities.getString("Duracion_MCR")+"[h]";
		case 34:
			return Utilities.getString("Duracion_MCRF")+"[h]";
		case 35:
			return Utilities.getString("Duracion_MCG")+"[h]";
		case 36:
			return Utilities.getString("Duracion_MP")+"[h]";
		case 37:
			return Utilities.getString("Duracion_DO")+"[h]";
		case 38:
			return Utilities.getString("Duracion_DONP")+"[h]";
		case 39:
			return Utilities.getString("Duracion_DCE")+"[h]";
		case 40:
			return Utilities.getString("Duracion_DDL")+"[h]";
		case 41:
			return Utilities.getString("Duracion_CP")+"[h]";
		case 42:
			return Utilities.getString("Duracion_OD")+"[h]";
		case 43:
			return Utilities.getString("Duracion_SBY")+"[h]";
		case 44:
			return Utilities.getString("Duracion_ODNP")+"[h]";
		case 45:
			return Utilities.getString("Duracion_PPP")+"[h]";
		
		case 46:
			return Utilities.getString("Duracion_MPO")+"[h]";
			
		case 47:
			return Utilities.getString("Duracion_PPR")+"[h]";

		default:
			return null;
		}

	}

	@Override
	public int getRowCount() {
		// Reads the current list on each call; a null list passed to setFmParetoDataList would
		// make this throw.
		return fmParetoDataList.size();
	}

	/**
	 * Returns the live list, not a copy, so changes made by the caller show up in the table.
	 */
	public List<FmParetoData> getFmParetoDataList() {
		return fmParetoDataList;
	}

	/**
	 * Only swaps the reference; no table-change notification is fired here, so the caller must
	 * make the table refresh.
	 */
	public void setFmParetoDataList(List<FmParetoData> fmParetoData) {
		this.fmParetoDataList = fmParetoData;
	}

	public void updateColumns(JTable table) {
		// Widths are applied by position in the table's current column model, not by model index;
		// the model must not hold more columns than columnWidths has entries.
		TableColumnModel columnModel = table.getColumnModel();
		int n = columnModel.getColumnCount();
		for (int i = 0; i < n; i++) {
			TableColumn column = columnModel.getColumn(i);
			column.setPreferredWidth(columnWidths[i]);
		}

	}
	
	/**
	 * Columns 0 and 1 are text; every other column, counts included, is declared Double.
	 */
	public Class getColumnClass(int column){
		switch (column) {
		case 0:
			return String.class;
		case 1:
			return String.class;
		default:
			return Double.class;
	
		}
	}
	
	public void setSelectedTypes(Set<TupleType> selectedTypes) {
		// First hides every per-type column, 4 through 47, by index; columns 0 to 3 are left
		// alone, so id, name and totals stay visible.
		for (int col = 4; col < getColumnCount(); col++) {
			columnManager.hideColumn(col);
		}
		// Each selected type then re-shows its count and duration pair, found by header text. A
		// null set throws here.
		for (TupleType tt : selectedTypes) {
			switch (tt) {
			case MCE:
				columnManager.showColumn(Utilities.getString("Cantidad_MCE"));
				columnManager.showColumn(Utilities.getString("Duracion_MCE")+"[h]");
				break;
			case MCI:
				columnManager.showColumn(Utilities.getString("Cantidad_MCI"));
				columnManager.showColumn(Utilities.getString("Duracion_MCI")+"[h]");
				break;
			case MCM:
				columnManager.showColumn(Utilities.getString("Cantidad_MCM"));
				columnManager.showColumn(Utilities.getString("Duracion_MCM")+"[h]");
				break;
			case MCCTRL:
				columnManager.showColumn(Utilities.getString("Cantidad_MCCTRL"));
				columnManager.showColumn(Utilities.getString("Duracion_MCCTRL")+"[h]");
				break;
			case MCL:
				columnManager.showColumn(Utilities.getString("Cantidad_MCL"));
				columnManager.showColumn(Utilities.getString("Duracion_MCL")+"[h]");
				break;
			case MCH:
				columnManager.showColumn(Utilities.getString("Cantidad_MCH"));
				columnManager.showColumn(Utilities.getString("Duracion_MCH")+"[h]");
				break;
			case MCV:
				columnManager.showColumn(Utilities.getString("Cantidad_MCV"));
				columnManager.showColumn(Utilities.getString("Duracion_MCV")+"[h]");
				break;
			case MCR:
				columnManager.showColumn(Utilities.getString("Cantidad_MCR"));
				columnManager.showColumn(Utilities.getString("Duracion_MCR")+"[h]");
				break;
			case MCRF:
				columnManager.showColumn(Utilities.getString("Cantidad_MCRF"));
				columnManager.showColumn(Utilities.getString("Duracion_MCRF")+"[h]");
				break;
			case MCG:
				columnManager.showColumn(Utilities.getString("Cantidad_MCG"));
				columnManager.showColumn(Utilities.getString("Duracion_MCG")+"[h]");
				break;
			case MP:
				columnManager.showColumn(Utilities.getString("Cantidad_MP"));
				columnManager.showColumn(Utilities.getString("Duracion_MP")+"[h]");
				break;
			case DO:
				columnManager.showColumn(Utilities.getString("Cantidad_DO"));
				columnManager.showColumn(Utilities.getString("Duracion_DO")+"[h]");
				break;
			case DONP:
				columnManager.showColumn(Utilities.getString("Cantidad_DONP"));
				columnManager.showColumn(Utilities.getString("Duracion_DONP")+"[h]");
				break;
			case DCE:
				columnManager.showColumn(Utilities.getString("Cantidad_DCE"));
				columnManager.showColumn(Utilities.getString("Duracion_DCE")+"[h]");
				break;
			case DDL:
				columnManager.showColumn(Utilities.getString("Cantidad_DDL"));
				columnManager.showColumn(Utilities.getString("Duracion_DDL")+"[h]");
				break;
			case CP:
				columnManager.showColumn(Utilities.getString("Cantidad_CP"));
				columnManager.showColumn(Utilities.getString("Duracion_CP")+"[h]");
				break;
			case OD:
				columnManager.showColumn(Utilities.getString("Cantidad_OD"));
				columnManager.showColumn(Utilities.getString("Duracion_OD")+"[h]");
				break;
				case SBY:
					columnManager.showColumn(Utilities.getString("Cantidad_SBY"));
					columnManager.showColumn(Utilities.getString("Duracion_SBY")+"[h]");
					break;
				case ODNP:
					columnManager.showColumn(Utilities.getString("Cantidad_ODNP"));
					columnManager.showColumn(Utilities.getString("Duracion_ODNP")+"[h]");
					break;

				case PPP:
					columnManager.showColumn(Utilities.getString("Cantidad_PPP"));
					columnManager.showColumn(Utilities.getString("Duracion_PPP")+"[h]");
					break;
				case MPO:
					columnManager.showColumn(Utilities.getString("Cantidad_MPO"));
					columnManager.showColumn(Utilities.getString("Duracion_MPO")+"[h]");
					break;
				case PPR:
					columnManager.showColumn(Utilities.getString("Cantidad_PPR"));
					columnManager.showColumn(Utilities.getString("Duracion_PPR")+"[h]");
					break;	

			// Types without a case keep both of their columns hidden.
			default:
				break;
			}
		}
	}

}
