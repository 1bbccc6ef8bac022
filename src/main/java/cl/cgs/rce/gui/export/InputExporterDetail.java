/*
 * Bundles the data and Swing widgets of a detail view into one holder: input data, a selected
 * subsystem, four chart panels and four tables. The constructor stores each argument in its field,
 * and the getters only return them. There are no setters and no checks, so any value may be null,
 * and callers reach the same live components that were passed in.
 */
package cl.cgs.rce.gui.export;

import cl.cgs.rce.gui.RceInputData;
import cl.cgs.rmes.calculators.jackknife.JackKnifeChartPanel;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.chart.ui.UIChartPanel;

import javax.swing.JTable;

import org.jfree.chart.ChartPanel;

public class InputExporterDetail {
	private RceInputData rid;
	private Subsystem ssSelected;
	
	private ChartPanel chartPanelAvail;
	private JackKnifeChartPanel jackKnifeChartPanel;
	private ChartPanel chartPanelHours;
	private UIChartPanel uiChartPanelCount;
	
	private JTable tableFM;
	private JTable tableDetentions;
	private JTable tableDetailsIndicators;
	private JTable tableJackKnife;
	
		
	/**
	 * Arguments are bound by position: mesChartPanelAvail goes to chartPanelAvail and
	 * jkChartPanelJackKnife goes to jackKnifeChartPanel. chartPanelAvail and chartPanelHours share
	 * the type ChartPanel, so swapping those two arguments still compiles but shows the charts in
	 * the wrong place.
	 */
	public InputExporterDetail(
			RceInputData rid, 
			Subsystem ssSelected, 
			ChartPanel mesChartPanelAvail,
			JackKnifeChartPanel jkChartPanelJackKnife,
			ChartPanel chartPanelHours,
			UIChartPanel uiChartPanelCount,
			JTable tableFM,
			JTable tableDetentions,
			JTable tableDetailsIndicators,
			JTable tableJackKnife) {

		this.rid = rid;
		this.ssSelected = ssSelected;
		this.chartPanelAvail = mesChartPanelAvail;
		this.jackKnifeChartPanel = jkChartPanelJackKnife;
		this.uiChartPanelCount = uiChartPanelCount;
		this.chartPanelHours = chartPanelHours;
		this.tableFM = tableFM;
		this.tableDetentions = tableDetentions;
		this.tableDetailsIndicators = tableDetailsIndicators;
		this.tableJackKnife = tableJackKnife;
	}


	public ChartPanel getChartPanelAvail() {
		return chartPanelAvail;
	}

	public RceInputData getRid() {
		return rid;
	}


	public Subsystem getSsSelected() {
		return ssSelected;
	}

	/**
	 * The getter name differs from the field: this returns the jack-knife panel given to the
	 * constructor.
	 */
	public JackKnifeChartPanel getMesChartPanelJKFM() {
		return jackKnifeChartPanel;
	}

	/**
	 * Returns the hours chart typed as ChartPanel, even though the name starts with Ui. By
	 * contrast, getUiChartPanelCount returns a UIChartPanel.
	 */
	public ChartPanel getUiChartPanelHours() {
		return this.chartPanelHours;
	}

	public UIChartPanel getUiChartPanelCount() {
		return uiChartPanelCount;
	}

	public JTable getTableFM() {
		return tableFM;
	}

	public JTable getTableDetentions() {
		return tableDetentions;
	}

	public JTable getTableDetailsIndicators() {
		return tableDetailsIndicators;
	}


	public JTable getTableJackKnife() {
		return tableJackKnife;
	}

}
