/*
 * Manual run that opens a named project, loads its chart settings through ChartSettingsLoader and
 * prints the line settings of three charts.
 */
package cl.cgs.rmes.utilities.chart.settings;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.storage.StorageManagerUtils;

public class ChartSettingsTest {


	
	public static void main(String[] args) throws Exception {
		Workspace ws = StorageManagerUtils.openProject("planta_chica_world_v7").getWorkspace();
		Chain chain = ws.getChain();
		
		ChartSettingsLoader loader = new ChartSettingsLoader();
		
		ChartSettings settings = loader.loadData(chain);
		
		// Each lookup expects the map to hold an entry under that chart's name; if one is absent,
		// getLines is called on null and the run throws.
		System.out.println("lines: "+settings.getMap().get(ChartEnum.CRIT_CHART_001_CONSEQUENCE.getName()).getLines());
		System.out.println("lines: "+settings.getMap().get(ChartEnum.CRIT_CHART_002_CRITICALITY.getName()).getLines());
		System.out.println("lines: "+settings.getMap().get(ChartEnum.CRIT_CHART_003_RISK.getName()).getLines());
		
	}
}
