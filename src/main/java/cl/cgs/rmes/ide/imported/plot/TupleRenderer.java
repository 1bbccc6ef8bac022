/*
 * Category renderer that ignores the dataset's values and instead draws every tuple in its own
 * list as a black rounded rectangle inside the current category's band. The horizontal extent
 * comes from mapping each tuple's start and end times through the range axis. The vertical extent
 * is the category's span on the domain axis. Because drawItem is called for each dataset item,
 * TuplesDataset's single item draws all tuples once per pass.
 */
package cl.cgs.rmes.ide.imported.plot;

import cl.cgs.rmes.imported.Tuple;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.AbstractCategoryItemRenderer;
import org.jfree.chart.renderer.category.CategoryItemRendererState;
import org.jfree.data.category.CategoryDataset;
import org.jfree.ui.RectangleEdge;

/**
 * Renderer especifico de las tuplas.
 * 
 */
public class TupleRenderer extends AbstractCategoryItemRenderer {

	private List<Tuple> tuples;

	public TupleRenderer(List<Tuple> tuples) {
		this.tuples = tuples;
	}

	/**
	 * Dibuja cada tupla como un rectangulo redondeado dentro de la categoria.
	 */
	@Override
	public void drawItem(Graphics2D g2, CategoryItemRendererState state,
			Rectangle2D dataArea, CategoryPlot plot, CategoryAxis domainAxis,
			ValueAxis rangeAxis, CategoryDataset dataset, int row, int column,
			int pass) {
		
		g2.setPaint(Color.BLACK);
		g2.setStroke(getBaseStroke());

		// The LEFT edge matches the horizontal orientation, where categories run down the vertical
		// axis; the start and end give the band's vertical bounds.
		double x1_2d = domainAxis.getCategoryStart(column, dataset.getColumnCount(), dataArea, RectangleEdge.LEFT);
		double x2_2d = domainAxis.getCategoryEnd(column, dataset.getColumnCount(), dataArea, RectangleEdge.LEFT);

		System.out.println(x1_2d + "  " + x2_2d);
		
		for (Tuple tuple : tuples) {
			double y1 = tuple.getFromAsDate().getTime();
			double y2 = tuple.getToAsDate().getTime();
			
			// Dates are in milliseconds as the DateAxis expects, and the TOP edge yields
			// horizontal pixel positions.
			double y1_2d = rangeAxis.valueToJava2D(y1, dataArea, RectangleEdge.TOP);
			double y2_2d = rangeAxis.valueToJava2D(y2, dataArea, RectangleEdge.TOP);

			System.out.println(y1_2d + "  " + y2_2d);
			
			double w = y2_2d - y1_2d;
			double h = x2_2d - x1_2d;
			
			// The roles of the coordinates are swapped: the time mapping gives x and the category
			// band gives y. For example, times mapping to 100 and 250 in a band from 40 to 80 draw
			// a 150 by 40 box at (100, 40), with the casts truncating any fractions.
			g2.drawRoundRect((int) y1_2d, (int) x1_2d, (int) w, (int) h, 8, 8);
		}
	}
}
