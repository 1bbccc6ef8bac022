/*
 * Serves as both the Swing table model and the cell renderer for a two-column property/value table
 * that describes the MTRow given to setRow. Each of the seven rows is a fixed property, and its
 * value is read again on every getValueAt call. Rows 0 and 1 need only the subsystem, while rows 2
 * to 6 also need the row's output; any missing value becomes null. The renderer shows null as an
 * empty label, aligns text to the left and shows rows 5 and 6 right-aligned with two decimals.
 */
package cl.cgs.rmes.calculators.missiontime;

import cl.cgs.rmes.imported.distributions.ARmesDistribution;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.table.TableRendererFactory;

import java.awt.Component;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

public class MTSubsystemInfoTableModel extends AbstractTableModel implements TableCellRenderer
{
	private final String[] columnNames = new String[] { Keys.Propiedad, Keys.Valor };

	/**
	 * The position of each label is its row index. getValue and the renderer's switch use the same
	 * indices, so adding or reordering a property means changing all three.
	 */
	private final String[] propertiesNames = new String[] { Keys.Nombre, Keys.Nickname,
			Keys.get("Puesta_en_Marcha_Detectada"), Keys.get("Distribucion"),
			Keys.get("Ciclo_de_Vida"), Keys.get("Tiempo_Maximo"), "MTBF [Hrs]" };

	private MTRow mtrow;

	/**
	 * Only stores the row. It fires no model event.
	 */
	public void setRow(final MTRow row)
	{
		this.mtrow = row;
	}

	public int getRowCount()
	{
		return propertiesNames.length;
	}

	public int getColumnCount()
	{
		return columnNames.length;
	}

	public Object getValueAt(final int rowIndex, final int columnIndex)
	{
		if (columnIndex == 0)
		{
			return propertiesNames[rowIndex];
		} else
			return getValue(rowIndex);
	}

	/**
	 * Returns null when no row or output is set yet. It also returns null for rows 3 and 6 when
	 * there is no distribution.
	 */
	private Object getValue(final int row)
	{
		if (mtrow != null)
		{
			if (row == 0) return mtrow.getSubsystem().getName();
			else if (row == 1) return mtrow.getSubsystem().getNickname();

			final MTOutput output = mtrow.getOutput();
			if (output != null)
			{
				final ARmesDistribution dist = output.getDistribution();
				if (row == 2)
				{
					final Date mpDate = output.getMpDate();
					// A missing MP date is shown as the text of the No_encontrada key rather than
					// left empty.
					return mpDate != null ? MTUtils.formatDate(mpDate) : Keys.get("No_encontrada");
				} else if (row == 3) return dist != null ? Utilities.createDistributionFullDescription(dist) : null;
				else if (row == 4) return output.getLifeCycle();
				else if (row == 5) return output.getDistributionUpperTime();
				else if (row == 6) return dist != null ? dist.getExpectation() : null;
			}
		}
		return null;
	}

	public String getColumnName(final int colIndex)
	{
		return columnNames[colIndex];
	}

	public Class<?> getColumnClass(final int colIndex)
	{
		return Object.class;
	}

	public boolean isCellEditable(final int rowIndex, final int colIndex)
	{
		return false;
	}

	private final TableRendererFactory factory = new TableRendererFactory();

	public Component getTableCellRendererComponent(final JTable table, final Object value,
			final boolean isSelected, final boolean hasFocus, final int row, final int column)
	{
		// Null values return before any cast, so the casts below only ever see non-null Strings
		// and Doubles.
		if (value == null) { return factory.getLabel(SwingConstants.LEFT).getComponent("", isSelected); }

		if (column == 0)
		{
			return factory.getLabel(SwingConstants.LEFT).getComponent((String) value, isSelected);
		} else
		{
			// Row 5 is the autoboxed upper time, which is never null once an output exists. Row 6
			// is the distribution's expectation. Both are formatted with two decimals.
			if (mtrow != null)
				switch (row)
				{
				case 0:
					return factory.getLabel(SwingConstants.LEFT).getComponent((String) value, isSelected);
				case 1:
					return factory.getLabel(SwingConstants.LEFT).getComponent((String) value, isSelected);
				case 2:
					return factory.getLabel(SwingConstants.LEFT).getComponent((String) value, isSelected);
				case 3:
					return factory.getLabel(SwingConstants.LEFT).getComponent((String) value, isSelected);
				case 4:
					return factory.getLabel(SwingConstants.LEFT).getComponent((String) value, isSelected);
				case 5:
					return factory.getLabel(SwingConstants.RIGHT).getComponent(RmesNumberFormat.format(2, ((Double) value).doubleValue()), isSelected);
				case 6:
					return factory.getLabel(SwingConstants.RIGHT).getComponent(RmesNumberFormat.format(2, ((Double) value).doubleValue()), isSelected);
				default:
					// Only rows 0 to 6 are valid, matching the seven rows reported by getRowCount.
					throw new RuntimeException("Fila no soportada: " + row);
				}

			return null;
		}
	}
}
