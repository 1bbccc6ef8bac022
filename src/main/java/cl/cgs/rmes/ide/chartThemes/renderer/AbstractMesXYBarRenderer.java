/*
 * XY bar base whose update applies no per-series settings.
 */
package cl.cgs.rmes.ide.chartThemes.renderer;

import cl.cgs.rmes.ide.chartThemes.dataset.MesSeriesI;

public abstract class AbstractMesXYBarRenderer extends AbstractMesXYRenderer
{

	@Override
	public void update(MesSeriesI serie)
	{
	}

}
