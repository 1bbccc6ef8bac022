/*
 * Shows ProductionTableModel data transposed: each stored name becomes a row after an accumulated
 * row 0, and the measures become columns, with the two goal columns shown only when goals exist.
 * When invertModel is true, every overridden method defers to the superclass, so the same instance
 * can present either layout. The data arrays, accumulated values, names and units used here come
 * from the superclass. getProductionLayer supplies cell managers that match this column order.
 */
package cl.cgs.production.ui.model;

import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.resources.Utilities;

public class ProductionModelVertical extends ProductionTableModel {

	private boolean invertModel = false;

	/**
	 * Period rows sit one below their array index because row 0 holds the accumulated values;
	 * table row 3 reads index 2.
	 */
	public static int ROW_SHIFT = 1;

	public ProductionModelVertical(int size, String[] columnNames) {
		super(size, columnNames);
	}

	@Override
	public Object getValueAt(int row, int col) {
		if (invertModel) {
			return super.getValueAt(row, col);
		} else {
			switch (col) {
			case 0:
				switch (row) {
				case 0:
					// The row 0 label is a fixed string, not looked up through Utilities like the
					// column headers.
					return "Acumulado";
				default:
					return columNames[row - ROW_SHIFT];
				}
			case 1:
				switch (row) {
				case 0:
					return accumulatedMetaProductionValue;
				default:
					return metaProductionData[row - ROW_SHIFT];
				}
			case 2:
				switch (row) {
				case 0:
					return accumulatedRealProductionValue;
				default:
					return realProductionData[row - ROW_SHIFT];
				}
			case 3:
				switch (row) {
				case 0:
					return accumulatedPlanDifferenceValue;
				default:
					return planDifferenceData[row - ROW_SHIFT];
				}
			case 4:
				switch (row) {
				case 0:
					return accumulatedPercentageValue;
				default:
					return percentageData[row - ROW_SHIFT];
				}
			case 5:
				switch (row) {
				case 0:
					return accumulatedAvailValue;
				default:
					return availData[row - ROW_SHIFT];
				}
			case 6:
				switch (row) {
				case 0:
					return accumulatedUsageValue;
				default:
					return usageData[row - ROW_SHIFT];
				}
			case 7:
				switch (row) {
				case 0:
					// Accumulated, never goals
					return null;
				default:
					return goalsAvailData[row - ROW_SHIFT];
				}
			case 8:
				switch (row) {
				case 0:
					// Accumulated, never goals
					return null;
				default:
					return goalsUsageData[row - ROW_SHIFT];
				}
			default:
				// Any column outside 0 to 8 throws.
				throw new RuntimeException("Columna inválida");
			}
		}
	}

	@Override
	public int getColumnCount() {
		if (invertModel) {
			return super.getColumnCount();
		} else {
			// Goal columns 7 and 8 are counted only when hasGoals is true, giving 9 columns
			// instead of 7.
			if (hasGoals()) {
				return 9;
			} else {
				return 7;
			}
		}
	}

	@Override
	public int getRowCount() {
		if (invertModel) {
			return super.getRowCount();
		} else {
			// One row per name plus the accumulated row, so 12 names give 13 rows.
			return columNames.length + ROW_SHIFT;
		}
	}

	@Override
	public String getColumnName(int column) {
		if (invertModel) {
			return super.getColumnName(column);
		} else {
			switch (column) {
			case 0:
				return Utilities.getString("Indicador");
			case 1:
				return Utilities.getString("Produccion_meta") + units;
			case 2:
				return Utilities.getString("Produccion_real") + units;
			case 3:
				return Utilities.getString("Diferencia_al_plan") + units;
			case 4:
				return Utilities.getString("%_de_cumplimiento");
			case 5:
				return Utilities.getString("Disponibilidad") + " [%]";
			case 6:
				return Utilities.getString("Utilizacion") + " [%]";
			case 7:
				return Utilities.getString("Metas_de_Disponibilidad") + " [%]";
			case 8:
				return Utilities.getString("Metas_de_Utilizacion") + " [%]";
			default:
				throw new RuntimeException("Columna inválida");
			}
		}
	}

	@Override
	public Class getColumnClass(int col) {
		if (invertModel) {
			return super.getColumnClass(col);
		} else {
			// In the vertical view every column reports Object, whatever its cells hold.
			return Object.class;
		}
	}

	@Override
	public ATableLayer getProductionLayer() {
		if (invertModel) {
			return super.getProductionLayer();
		} else {
			// Each call builds a new layer.
			return new InnerProductionLayer();
		}
	}

	private class InnerProductionLayer extends ATableLayer {

		private StringCellManager strManager = new StringCellManager();
		private DoubleCellManager dblManager = new DoubleCellManager(2, false, 0);
		private DoubleCellManager perManager = new DoubleCellManager(2, true, true);

		public InnerProductionLayer() {
			super();
		}

		@Override
		public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
			// Column 0 gets strManager, columns 4 to 8 get perManager and columns 1 to 3 get
			// dblManager, whose third argument is 0 here rather than the 4 used in
			// ProductionLayer.
			switch (columnIndex) {
			case 0:
				return strManager;
			case 4:
				return perManager;
			case 5:
				return perManager;
			case 6:
				return perManager;
			case 7:
				return perManager;
			case 8:
				return perManager;
			default:
				return dblManager;
			}
		}

	}

	public boolean isInvertModel() {
		return invertModel;
	}

	/**
	 * Only sets the flag, which takes effect on the next call to any overridden method; no event
	 * is fired here.
	 */
	public void invertModel(boolean invertModel) {
		this.invertModel = invertModel;
	}
}
