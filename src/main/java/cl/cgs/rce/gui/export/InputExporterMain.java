/*
 * Holds what the main export reads: the input data, availability and mean-time chart panels, the
 * chartOee chart, a jack-knife chart panel, an indicators table and three text areas. Every value
 * is fixed by the constructor and read through getters with no setters. The holder therefore
 * shares the live Swing components, and a text area's content is whatever it holds when read.
 */
package cl.cgs.rce.gui.export;

import cl.cgs.rce.gui.RceInputData;
import cl.cgs.rmes.calculators.jackknife.JackKnifeChartPanel;

import javax.swing.JTable;
import javax.swing.JTextArea;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;

public class InputExporterMain {
	private ChartPanel ChartPanelAvail;
	private ChartPanel mesChartPanelMeanTimes;
	private JFreeChart chartOee;
	private JackKnifeChartPanel mesChartPanelJackKnife;
	private RceInputData rid;
	private JTable indicatorsTable;
	private JTextArea txtResumen;
	private JTextArea txtAccion;
	private JTextArea txtObs;

	/**
	 * Arguments are bound by position: mesAvail goes to ChartPanelAvail and mesMeanTimes to
	 * mesChartPanelMeanTimes. Both are ChartPanel, so swapping them compiles but misplaces the
	 * charts. The same holds for the three JTextArea arguments, which must come in the order
	 * summary, action, observations.
	 */
	public InputExporterMain(RceInputData rid, ChartPanel mesAvail,
			ChartPanel mesMeanTimes, JFreeChart chartOee,
			JackKnifeChartPanel mesJackKnife, JTable indicatorsTable,
			JTextArea txtResumen, JTextArea txtAccion, 
			JTextArea txtObs) {

		this.rid = rid;
		this.ChartPanelAvail = mesAvail;
		this.mesChartPanelMeanTimes = mesMeanTimes;
		this.mesChartPanelJackKnife = mesJackKnife;
		this.chartOee = chartOee;
		this.indicatorsTable = indicatorsTable;
		this.txtResumen = txtResumen;
		this.txtAccion = txtAccion;
		this.txtObs = txtObs;
	}

	public ChartPanel getChartPanelAvail() {
		return ChartPanelAvail;
	}

	public ChartPanel getChartPanelMeanTimes() {
		return mesChartPanelMeanTimes;
	}

	public JackKnifeChartPanel getMesChartPanelJackKnife() {
		return mesChartPanelJackKnife;
	}

	public RceInputData getRid() {
		return rid;
	}

	public JTable getIndicatorsTable() {
		return indicatorsTable;
	}

	public JTextArea getTxtResumen() {
		return txtResumen;
	}

	public JTextArea getTxtAccion() {
		return txtAccion;
	}

	public JTextArea getTxtObs() {
		return txtObs;
	}

	/**
	 * Unlike the other charts, this returns a bare JFreeChart rather than a panel, so callers get
	 * the chart without a Swing component around it.
	 */
	public JFreeChart getChartOee() {
		return chartOee;
	}
	
}
