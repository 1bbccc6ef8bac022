/*
 * Table model contract giving click handlers the column indexes to test and a row-to-series
 * lookup.
 */
package cl.cgs.rmes.ide.chartThemes.listener;

import cl.cgs.rmes.ide.chartThemes.dataset.MesSeriesI;

public interface SeriesTableI
{
	public int getVisibleColumn();

	public int getLabelVisibleColumn();

	public int getColorColumn();

	public int getPointsVisibleColumn();

	public MesSeriesI getSerie(int row);
}
