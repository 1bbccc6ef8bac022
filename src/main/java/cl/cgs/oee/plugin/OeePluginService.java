/*
 * Answers one named service, "calculateRf". It reads a chain, window, subsystem, interval,
 * orientation flag and optional report from the parameter map, then builds an effectiveness
 * context and an OeePanel report. It returns a panel with the chart above a scrollable table, plus
 * the chart on its own. Any other service name throws a RuntimeException.
 */
package cl.cgs.oee.plugin;

import cl.cgs.oee.ui.OeePanel;
import cl.cgs.oee.ui.OeePanelReportMain;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessContext;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessReport;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.plugins.IPluginService;

import java.awt.Window;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import org.jfree.chart.ChartPanel;

public class OeePluginService implements IPluginService {

	@Override
	public Map<String,Object> serve(String service, Map<String,Object> params) {
		// Exact name match; compareTo returns 0 only for equal strings.
		if(service.compareTo("calculateRf") == 0){
			Chain chain = (Chain)params.get("chain");
			Window window = (Window)params.get("window");

			Subsystem selectedSS = (Subsystem)params.get("selectedSS");
			IInterval interval = (IInterval)params.get("interval");			
			Object isVert = params.get("isVertical");
			Object objSelectedReport = params.get("selectedReport");//puede ser nulo si no existe reporte
			// A missing "isVertical" means horizontal; when present it must be a Boolean, because
			// it is cast and unboxed.
			boolean isVertical = (isVert == null ? false : (boolean)params.get("isVertical")); 

			EffectivenessContext effContext = new EffectivenessContext(chain);
			// With no report given, the first report of the chain's report manager is used, and an
			// empty report list makes get(0) throw.
			EffectivenessReport selectedReport = (objSelectedReport != null ? (EffectivenessReport)objSelectedReport
				: (effContext.getReportManager().getReports().get(0))); 
			effContext.setSelectedReport(selectedReport);
			// selectedSS must not be null here, because getName is called on it.
			System.out.print("ss servicio ---->: " + selectedSS.getName());
			effContext.setSelectedSubsystem(selectedSS);
			effContext.setSelectedInterval(interval);
			
			OeePanel oeePanel = new OeePanel(window, effContext);
			OeePanelReportMain panelReportMain = oeePanel.getPanelReportMain(true);		

			ChartPanel chartPanel = panelReportMain.getChart();
			panelReportMain.getChartPanelOee().setOrientation(isVertical);
		
			// The chart is added first, so it sits in the top pane and the scrolled table sits
			// below it.
			JSplitPane spitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
			spitPane.add(chartPanel);

			JScrollPane scrollPanel = new JScrollPane(panelReportMain.getTablePanel());

			spitPane.add(scrollPanel);			
			// The chart gets 75% of the height at first and 75% of any extra height when the pane
			// is resized.
			spitPane.setDividerLocation(0.75);
			spitPane.setResizeWeight(0.75);

		
			JPanel paneToServe = new JPanel();
			paneToServe.setLayout(new BoxLayout(paneToServe, BoxLayout.PAGE_AXIS));
			paneToServe.add(spitPane);


			// The chart is returned separately so the caller can use it apart from the combined
			// panel.
			Map<String,Object> result = new HashMap<>(); 
			result.put("oeeReportPanelRf", paneToServe);			
			result.put("oeeReportPanelChart", chartPanel);

			effContext.setSelectedReport(selectedReport);

			return result;
		}
		else {
			throw new RuntimeException("Servicio no encontrado: " + service);
		}
	}
	
	
}
