/*
 * Base for time-series chart data shown as three cards. Card 0 shows the chart without index, and
 * cards 1 and 2 show the indexed chart with tables by name and by nickname. Subclasses must fill
 * the protected charts, table lists and intervals, because these methods only map card and table
 * indexes onto them and return null for unknown indexes. getPeriodsRows turns the intervals into
 * numbered rows with formatted start and end times.
 */
package cl.cgs.rmes.utilities.chart.timeseries;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.chartThemes.chart.MesCategoryChart;
import cl.cgs.rmes.ide.chartThemes.chart.MesChart;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.chart.PeriodPoint;
import cl.cgs.rmes.utilities.chart.interfaces.IUIChartData;
import cl.cgs.rmes.utilities.chart.ui.UISimpleRow;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.awt.BasicStroke;
import java.awt.Color;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;

import org.jfree.chart.ChartMouseListener;

public abstract class AbstractTimeSeriesChartData implements IUIChartData {

	/*
	 * Gráfico sin índice.
	 */
	protected MesCategoryChart noIndexMesChart;
	
	/*
	 * Gráfico indexado.
	 */
	protected MesCategoryChart indexMesChart;

	protected Map<PluginIndicator, Map<Subsystem, Color>> ssToLrColors;
	protected List<PeriodPoint> xpointList;
	protected ArrayList<JTable> nameTableList;
	protected ArrayList<JTable> nickTableList;
	protected Map<PluginIndicator, List<Subsystem>> piToSubsystems;
	protected PluginCalculatorPeriodData pluginData;
	protected List<IInterval> intvList;
	protected DateFormatRmes dateFormatRmes = DateFormatRmes.getInstance();
	/**
	 * Day/month/year, then 24-hour time; used by getPeriodsRows for both ends of each interval.
	 */
	protected DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy, HH:mm:ss");
	
	/**
	 * Width 1.5 with round caps and joins; data is the dash pattern, starting at offset zero.
	 */
	protected BasicStroke createStroke(float[] data){
		return new BasicStroke(1.5f,				// Width
                BasicStroke.CAP_ROUND,    // End cap
                BasicStroke.JOIN_ROUND,    // Join style
                1.0f,          // Miter limit
                data,           			// Dash pattern
                0.0f);    
	}
	
	/**
	 * Rows are numbered from 1 in list order: the third interval gets key Keys.Periodo + " 3" and
	 * value "from - to". An empty intvList gives an empty list.
	 */
	protected List<UISimpleRow> getPeriodsRows(){
		List<UISimpleRow> rowList = new ArrayList<>();
		
		int i = 0;
		for (IInterval intv : intvList) {
			String pValue = Integer.toString(i+1);
			String key = Keys.Periodo+" "+pValue;
			String intvName = formatter.format(intv.getFromAsDate());
			intvName += " - "+formatter.format(intv.getToAsDate());
			rowList.add(
				new UISimpleRow(key, intvName)
			);
			i++;
		}
		
		return rowList;
	}

	@Override
	public ChartMouseListener getChartMouseListenerAt(int cardIdx) {
		return null;
	}
	
	/**
	 * Cards 1 and 2 return the same indexed chart and differ only in their tables.
	 */
	@Override
	public MesChart getMesChartAt(int cardIdx) {
		switch (cardIdx) {
		case 0:
			return noIndexMesChart;
		case 1:
			return indexMesChart;
		case 2:
			return indexMesChart;
		default:
			break;
		}
		return null;
	}
	
	@Override
	public List<JTable> getTableListAt(int cardIdx) {
		switch (cardIdx) {
		case 1:
			return nameTableList;
		case 2:
			return nickTableList;
		default:
			break;
		}
		return null;
	}
	
	@Override
	public String getCardsNameAt(int cardIdx) {
		switch (cardIdx) {
		case 0:
			return Keys.Sin_Indexado;
		case 1:
			return Keys.Indexado_por_Nombre;
		case 2:
			return Keys.Indexado_por_Nickname;
		default:
			break;
		}
		return null;
	}
	
	@Override
	public int getCardsCount() {
		return 3;
	}

	/**
	 * The name-indexed card is selected first.
	 */
	@Override
	public int getDefaultSelectedCard() {
		return 1;
	}
	
	/**
	 * Table indexes 0 and 1 get fixed names. Higher indexes read the name of the JTable at that
	 * same position in the card's list, e.g. card 2, table 3 gives nickTableList.get(3).getName().
	 */
	@Override
	public String getTableNameAt(int cardIdx, int tableIdx) {
		switch (cardIdx) {
		case 1:
			switch (tableIdx) {
			case 0:
				return Keys.Indexado_por_Nombre;
			case 1:
				return Keys.Periodos;
			default:
				return nameTableList.get(tableIdx).getName();
			}
		case 2:
			switch (tableIdx) {
			case 0:
				return Keys.Indexado_por_Nickname;
			case 1:
				return Keys.Periodos;
			default:
				return nickTableList.get(tableIdx).getName();
			}
		default:
			break;
		}
		return null;
	}
	
	public DateFormatRmes getDateFormatRmes() {
		return dateFormatRmes;
	}
}
