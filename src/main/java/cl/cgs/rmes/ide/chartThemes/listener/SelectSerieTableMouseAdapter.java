/*
 * Handles clicks on a series table whose model implements SeriesTableI. The clicked column decides
 * whether the matching series has its visibility, label visibility, colour or item labels toggled
 * or changed. The series is found by turning the selected view row into a model row and using it
 * as an index into dataset.getSeries(), so table rows and the series list must keep the same
 * order. After every click the chart is asked to update its renderer for that series, and the
 * table is passed to Utilities.updateComponent.
 */
package cl.cgs.rmes.ide.chartThemes.listener;

import cl.cgs.rmes.ide.chartThemes.chart.MesCategoryChart;
import cl.cgs.rmes.ide.chartThemes.chart.MesChart;
import cl.cgs.rmes.ide.chartThemes.chart.MesXYChart;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategoryDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesDatasetI;
import cl.cgs.rmes.ide.chartThemes.dataset.MesSeriesI;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYDataset;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererI;
import cl.cgs.rmes.ide.chartThemes.renderer.MesXYRendererI;
import cl.cgs.rmes.ide.color.ColorChooser;
import cl.cgs.rmes.resources.Utilities;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;

public class SelectSerieTableMouseAdapter extends MouseAdapter
{
	private MesDatasetI dataset;
	private MesChart mesChart;

	public SelectSerieTableMouseAdapter(MesChart mesChart, MesDatasetI dataset)
	{
		this.mesChart = mesChart;
		this.dataset = dataset;
	}

	public void mouseClicked(MouseEvent e)
	{
		// The source must be a JTable with a SeriesTableI model; any other source or model throws
		// ClassCastException.
		JTable table = (JTable) e.getSource();
		SeriesTableI model = (SeriesTableI) table.getModel();
		int row = table.getSelectedRow();
		int col = table.getSelectedColumn();

		// Sorting or filtering can reorder view rows, so the model index is the one that lines up
		// with the series list.
		row = table.convertRowIndexToModel(row);
		MesSeriesI serie = dataset.getSeries().get(row);

		if (col == model.getVisibleColumn())
		{
			boolean valueVisible = !serie.isVisible();
			serie.setVisible(valueVisible);
			table.setValueAt(valueVisible, row, col);
		} else if (col == model.getLabelVisibleColumn())
		{
			boolean valueLabel = !serie.isLabelVisible();
			serie.setLabelVisible(valueLabel);
			table.setValueAt(valueLabel, row, col);

		} else if (col == model.getColorColumn())
		{

			// A null result leaves the series colour as it was.
			Color color = ColorChooser.showColorChooseDialog(null);
			if (color != null)
				serie.setColor(color);

		} else if (col == model.getPointsVisibleColumn())
		{
			// The two checks are independent. The row index also serves as the renderer's series
			// index, and the current per-series item-label flag is inverted.
			if (mesChart instanceof MesCategoryChart && dataset instanceof MesCategoryDataset)
			{
				MesCategoryDataset datasetCategory = (MesCategoryDataset) dataset;
				MesCategoryRendererI renderer = datasetCategory.getMesRenderer();
				boolean visible = renderer.getRenderer().isSeriesItemLabelsVisible(row);
				renderer.getRenderer().setSeriesItemLabelsVisible(row, !visible);
			}
			if (mesChart instanceof MesXYChart && dataset instanceof MesXYDataset)
			{
				MesXYDataset datasetXY = (MesXYDataset) dataset;
				MesXYRendererI renderer = datasetXY.getMesRenderer();
				boolean visible = renderer.getRenderer().isSeriesItemLabelsVisible(row);
				renderer.getRenderer().setSeriesItemLabelsVisible(row, !visible);
			}

		}
		// Runs even when the column matched no branch, so every click refreshes the chart.
		mesChart.updateRenderer(dataset, serie);
		Utilities.updateComponent(table);

	}

	/**
	 * Reads the renderer's base item-label flag; the cast assumes the dataset type matches the
	 * chart type.
	 */
	private boolean getPointVisible()
	{
		if (mesChart instanceof MesCategoryChart)
		{
			MesCategoryDataset datasetCategory = (MesCategoryDataset) dataset;
			CategoryItemRenderer renderer = datasetCategory.getJFreeChartRenderer();
			return renderer.getBaseItemLabelsVisible();
		}
		if (mesChart instanceof MesXYChart)
		{
			MesXYDataset datasetXY = (MesXYDataset) dataset;
			XYItemRenderer renderer = datasetXY.getJFreeChartRenderer();
			return renderer.getBaseItemLabelsVisible();
		}

		return false;
	}
}
