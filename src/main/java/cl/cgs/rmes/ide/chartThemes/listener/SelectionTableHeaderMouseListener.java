/*
 * Toggles a whole column of the series table when its header is clicked. Two flags kept across
 * clicks record the last bulk state for visibility and label visibility. Each click flips the flag
 * for the clicked column and writes it to every series and every table row, pairing the n-th
 * series with row n. The label column only reacts while the visibility flag is true.
 */
package cl.cgs.rmes.ide.chartThemes.listener;

import cl.cgs.rmes.ide.chartThemes.chart.MesChart;
import cl.cgs.rmes.ide.chartThemes.dataset.MesDatasetI;
import cl.cgs.rmes.ide.chartThemes.dataset.MesSeriesI;
import cl.cgs.rmes.resources.Utilities;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

public class SelectionTableHeaderMouseListener extends MouseAdapter
{
	private MesChart mesChart;
	private MesDatasetI dataset;
	private boolean allVisibleSelection;
	private boolean allLabelVisibleSelection;

	public SelectionTableHeaderMouseListener(MesChart mesChart, MesDatasetI dataset, boolean allVisibleSelection,
			boolean allLabelVisibleSelection)
	{
		this.mesChart = mesChart;
		this.dataset = dataset;
		this.allVisibleSelection = allVisibleSelection;
		this.allLabelVisibleSelection = allLabelVisibleSelection;
	}

	public void mouseClicked(MouseEvent e)
	{
		JTableHeader header = (JTableHeader) e.getSource();
		JTable table = header.getTable();
		SeriesTableI model = (SeriesTableI) table.getModel();
		// The header column is compared with the model's column numbers. Clicks on other columns
		// change nothing but still refresh the table and the chart.
		int column = header.columnAtPoint(e.getPoint());

		if (column == model.getVisibleColumn())
		{
			allVisibleSelection = !allVisibleSelection;
			int i = 0;
			for (MesSeriesI serie : dataset.getSeries())
			{
				serie.setVisible(!allVisibleSelection);
				serie.setVisible(allVisibleSelection);
				table.setValueAt(allVisibleSelection, i, column);
				i++;
			}
		} else if (column == model.getLabelVisibleColumn() && allVisibleSelection)
		{
			allLabelVisibleSelection = !allLabelVisibleSelection;
			int i = 0;
			for (MesSeriesI serie : dataset.getSeries())
			{
				serie.setLabelVisible(allLabelVisibleSelection);
				table.setValueAt(allLabelVisibleSelection, i, column);
				i++;
			}
		}

		Utilities.updateComponent(table);
		mesChart.updateRenderer(dataset);
	}
}
