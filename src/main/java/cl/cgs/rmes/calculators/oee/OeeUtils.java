package cl.cgs.rmes.calculators.oee;

import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanelUtils;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.ui.TextAnchor;

/**
 * Contiene metodos de la clase Oee.
 */

public class OeeUtils {

	/**
	 * Genera las etiquetas para las barras del gráfico OEE
	 * @param percent true genera en porcentaje, false genera el valor real
	 * @param chart
	 * @param valueList
	 */
	public void generateItemLabels(boolean percent, final JFreeChart chart, List<Double> valueList) {
		CategoryPlot plot = chart.getCategoryPlot();
		CategoryItemRenderer renderer = plot.getRenderer();

		// calculo del porcentaje
		double tiempoCalendario = valueList.get(0);

		// The first value is calendar time and is the base for the percentages, for example 6 out
		// of 24 gives 0.25. An empty list throws, and a first value of 0 gives NaN or Infinity
		// labels.
		List<Double> absList = valueList;
		List<Double> perValuesList = new ArrayList<>();
		for (Double label : absList) {
			perValuesList.add(label / tiempoCalendario);
		}

		OeeCustomCategoryItemLabelGenerator generator;
		// The generator gets either the fractions or the raw values, together with the flag
		// telling it which one it has.
		if (percent)
			generator = new OeeCustomCategoryItemLabelGenerator(perValuesList, percent);
		else
			generator = new OeeCustomCategoryItemLabelGenerator(absList, percent);

		renderer.setBaseItemLabelGenerator(generator);

	}

	/**
	 * Si no hay grafico, retorna un panel sin datos y limpia la tabla
	 * @param chart
	 * @param table
	 * @return el panel sin datos, o null si el grafico existe
	 */
	public ChartPanel validateOee(JFreeChart chart, JTable table) {
		ChartPanel chartPanel = null;
		String mensaje = Utilities.getString("Datos_incongruentes");
		if (chart == null) {
			String titleOee = Utilities.getString("Overall_Equipment_Effectiveness");
			chartPanel = MesChartPanelUtils.createNoData(null, mensaje, titleOee).getChartPanel();
			
			// Clears every column except the first, so the row labels stay while the stale values
			// disappear.
			clearTable(table);
		}
		return chartPanel;
	}

	/**
	 * Borra el contenido de la tabla, excepto la primera columna
	 * @param table
	 */
	public void clearTable(JTable table) {
		for (int i = 0; i < table.getRowCount(); i++)
			for (int j = 1; j < table.getColumnCount(); j++)
				table.setValueAt("", i, j);
	}

	/**
	 * Valida si existe al menos un parametro seleccionado entre los de Fábrica (Insumos)
	 * @param fmModel
	 * @return
	 */
	public boolean factoryDetection(OeeSubsystemSettings fmModel) {
		boolean isFpn = false;
		// Parameters 0, 1 and 2 are the factory (input) parameters, and one of them being on is
		// enough.
		if (fmModel.isUse(1) || fmModel.isUse(0)
				|| fmModel.isUse(2))
			isFpn = true;
		return isFpn;
	}

	/**
	 * Rota el chart segun la orientacion indicada.
	 * 
	 * @param orientation
	 * @param chart
	 */
	public void rotateChart(PlotOrientation orientation, JFreeChart chart) {

		if (orientation == PlotOrientation.HORIZONTAL) {
			rotateChartHorizontal(chart);
		} else {
			rotateChartVertical(chart);
		}

	}

	/**
	 * Pone los datos en horizontal
	 */
	public void rotateChartHorizontal(JFreeChart chart) {
		CategoryPlot plot = chart.getCategoryPlot();
		plot.setOrientation(PlotOrientation.HORIZONTAL);
		CategoryAxis axis = plot.getDomainAxis();
		axis.setCategoryLabelPositions(CategoryLabelPositions.STANDARD);
		CategoryItemRenderer renderer = plot.getRenderer();
		// Horizontal bars put their labels at the right end of the bar. Vertical bars put them
		// above the bar, with category labels turned 45 degrees.
		renderer.setBasePositiveItemLabelPosition(
				new ItemLabelPosition(ItemLabelAnchor.OUTSIDE3, TextAnchor.CENTER_LEFT));
	}

	/**
	 * Pone los datos en Vertical
	 */
	public void rotateChartVertical(JFreeChart chart) {
		CategoryPlot plot = chart.getCategoryPlot();
		plot.setOrientation(PlotOrientation.VERTICAL);
		CategoryAxis axis = plot.getDomainAxis();
		axis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);
		CategoryItemRenderer renderer = plot.getRenderer();
		renderer.setBasePositiveItemLabelPosition(
				new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12, TextAnchor.BASELINE_CENTER));
	}

	/**
	 * Analiza los tiempos de la lista que contiene puntos, procesados en el Motor OEE. Comprueba si existe algun
	 * problema en los datos ingresados por el usuario
	 * 
	 * @param pointList
	 *            Lista que contiene los puntos de los datos ya procesados
	 * @return Retorna true si existe algun punto con inicio y fin negativos
	 */
	public boolean checkInvalidTimes(List<OeePoint> pointList) {
		boolean containsNegativeData = false;
		ArrayList<Integer> nullDataList = new ArrayList<Integer>();
		nullDataList.clear();
		for (int i = 0; i < pointList.size(); i++) {
			OeePoint point = pointList.get(i);
			// verifica el error, comprueba si inicio y fin son negativos
			if (point.getEnd() < 0 && point.getStart() < 0) {
				// almacena el indice de los datos negativos
				nullDataList.add(i);
			}

		}
		
		// The collected indices are used only to decide whether the list is empty.
		if (nullDataList.isEmpty())
			containsNegativeData = false;
		else
			containsNegativeData = true;
		return containsNegativeData;
		
	}

	/**
	 * Metodo que retorna la lista que almacena los indices de los puntos que se van a pintar de otro color en el
	 * gráfico del Motor Oee
	 * 
	 * @param pointList
	 * @return Retorna la lista que almacena los indices de los puntos que se van a pintar de otro color en el grafico
	 */
	public ArrayList<Integer> getBarsToPaint(List<OeePoint> pointList) {

		ArrayList<Integer> barsToPaint = new ArrayList<Integer>();
		barsToPaint.clear();
		// ingresa los indices de los puntos que se van a pintar
		for (int i = 0; i < pointList.size(); i++) {
			OeePoint point = pointList.get(i);

			// Each key check is separate, so a point is added once per key it equals. The
			// Produccion keys are looked up through Keys.get on every iteration.
			if (point.getKey().equals(Keys.Tiempo_Calendario)) {
				barsToPaint.add(i);
			}

			if (point.getKey().equals(Keys.Tiempo_Calendario_Efectivo)) {
				barsToPaint.add(i);
			}

			if (point.getKey().equals(Keys.Tiempo_Posible)) {
				barsToPaint.add(i);
			}

			if (point.getKey().equals(Keys.Tiempo_Disponible)) {
				barsToPaint.add(i);

			}

			if (point.getKey().equals(Keys.Tiempo_Efectivo_de_Produccion)) {
				barsToPaint.add(i);
			}

			if (point.getKey().equals(Keys.Tiempo_Equivalente_de_Produccion)) {
				barsToPaint.add(i);
			}

			if (point.getKey().equals(Keys.get("Produccion_Calendario"))) {
				barsToPaint.add(i);
			}

			if (point.getKey().equals(Keys.get("Produccion_Calendario_Efectivo"))) {
				barsToPaint.add(i);
			}

			if (point.getKey().equals(Keys.get("Produccion_Posible"))) {
				barsToPaint.add(i);
			}

			if (point.getKey().equals(Keys.get("Produccion_Disponible"))) {
				barsToPaint.add(i);

			}

			if (point.getKey().equals(Keys.get("Produccion_Efectiva"))) {
				barsToPaint.add(i);
			}

			if (point.getKey().equals(Keys.get("Produccion_Equivalente"))) {
				barsToPaint.add(i);
			}
		}

		return barsToPaint;
	}
}
