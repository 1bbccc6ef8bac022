/*
 * Base contract that both the category and XY renderer interfaces extend: build from a list of
 * series, refresh one series, and size the colors.
 */
package cl.cgs.rmes.ide.chartThemes.renderer;

import cl.cgs.rmes.ide.chartThemes.dataset.MesSeriesI;

import java.util.List;

public interface MesRendererI {
	
	public void create(List<MesSeriesI> series);
	public void update(MesSeriesI serie);
	
	//Deberia ir aqui?
	public void createColors(int numSeries );
	
	
}
