package cl.cgs.rmes.utilities.chart.interfaces;

import cl.cgs.rmes.ide.chartThemes.chart.MesChart;

import java.util.Date;
import java.util.List;

import javax.swing.JTable;

import org.jfree.chart.ChartMouseListener;

/**
 * Interfaz de datos necesarios para mostrar un dialogo de graficos de UI (swing).
 */
public interface IUIChartData {

	/**
	 * Titulo del diálogo del gráfico
	 */
	public String getTitle();

	/**
	 * Encabezado del reporte.
	 */
	public String getReportHeader();

	/**
	 * Titulo del reporte en texto
	 */
	public String getReportTitle();

	/**
	 * Subtítulo del reporte
	 */
	public String getReportSubtitle();

	/**
	 * Fecha inicial de reporte
	 */
	public Date getReportFrom();

	/**
	 * Fecha final de reporte
	 */
	public Date getReportTo();

	/**
	 * Total de tarjetas
	 */
	public int getCardsCount();

	/**
	 * Nombre de la tarjeta en el index.
	 */
	public String getCardsNameAt(int index);

	/**
	 * Chart de esta tarjeta.
	 */
	public MesChart getMesChartAt(int index);

	/**
	 * Listener de chart de esta tarjeta.
	 */
	public ChartMouseListener getChartMouseListenerAt(int index);

	/**
	 * Listas de tablas a mostrar
	 */
	public List<JTable> getTableListAt(int index);

	/**
	 * Tarjeta seleccionada por defecto.
	 */
	public int getDefaultSelectedCard();

	/**
	 * Nombre por defecto de la tabla.
	 */
	public String getTableNameAt(int cardIndex, int tableIndex);

}
