/*
 * Builds a scatter-style XYLineAndShapeRenderer that draws markers and no lines, and styles each
 * series from a MesXYDispRendData. update copies the series' visibility, legend flag and color
 * into the renderer, then picks a marker from the configured DispersionShape. With AUTO, a random
 * catalog shape is assigned once per series index. createColors delegates to the data's color
 * spectrum. randomShape remembers the last shape it returned, so two consecutive results never
 * share a runtime class.
 */
package cl.cgs.rmes.ide.chartThemes.renderer;

import cl.cgs.rmes.ide.chartThemes.color.IColorSpectrum;
import cl.cgs.rmes.ide.chartThemes.dataset.MesSeriesI;
import cl.cgs.rmes.ide.chartThemes.renderer.ShapesExtra.RegularPolygon;
import cl.cgs.rmes.ide.chartThemes.renderer.ShapesExtra.StarPolygon;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.util.Random;

import org.apache.log4j.Logger;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.util.ShapeUtilities;

/**
 * Esta clase genera un renderer para graficos XY del estilo dispersion
 */
public class MesXYDispRend extends AbstractMesXYRenderer{
	private transient Logger logger = Logger.getLogger(MesXYDispRend.class);
	
	protected XYLineAndShapeRenderer renderer;
	protected MesXYDispRendData data;
	/**
	 * Last shape returned by randomShape; null until the first pick.
	 */
	private Shape prevShape;
	

	public MesXYDispRend(MesXYDispRendData data) {
		this.data = data;
		// Lines off and shapes on; fill paint is used so that markers take the fill color set in
		// update.
		this.renderer = new XYLineAndShapeRenderer(false, true);		
		renderer.setDrawOutlines(true);
		renderer.setUseFillPaint(true);
	}
	
	/**
	 * @see MesXYRendererI#getRenderer()
	 */
	@Override
	public XYLineAndShapeRenderer getRenderer() {		
		return renderer;
	}
	
	/**
	 * @see MesRendererI#update(MesSeriesI serie)
	 */
	@Override
	public void update(MesSeriesI serie) {
		
		
		int index = serie.getIndex();
		this.updateAnnotation(this.renderer, serie);		
		renderer.setSeriesVisible(index, serie.isVisible());		
		// This is a renderer-wide setting, not a per-series one, so the legend flag of the last
		// updated series applies to every series.
		renderer.setBaseSeriesVisibleInLegend(serie.isShowLegend());		
		renderer.setSeriesLinesVisible(index, false);		
		// The base fill paint is also renderer-wide; the per-series fill below sets the color for
		// this index.
		renderer.setBaseFillPaint(serie.getColor());		
		renderer.setSeriesPaint(index, serie.getColor());
		renderer.setSeriesFillPaint(index, serie.getColor());
		renderer.setSeriesOutlinePaint(index, serie.getColor());
		DispersionShape shape =  data.getDispersionShape(); 
		
		//TODO: Limpiar, es muy parecido!

		switch(shape){
		// A 5x5 ellipse that starts at (-1,-1), so it spans -1..4 and sits off-center from the
		// data point, unlike the CIRCLE case.
		case POINT:
			renderer.setSeriesShapesVisible(index, true);
			renderer.setSeriesShape(index, new Ellipse2D.Double(-1, -1, 5, 5));
			renderer.setSeriesShapesFilled(index, true);
			break;
		case CIRCLE:
			renderer.setSeriesShapesVisible(index, true);
			renderer.setSeriesShape(index, new Ellipse2D.Double(-5, -5, 10, 10));
			renderer.setSeriesShapesFilled(index, true);
			break;
		case AUTO:
			// Only a shape set explicitly for this index is seen here, so a random shape is chosen
			// on the first update and kept on later ones.
			if (renderer.getSeriesShape(index)==null){
				renderer.setSeriesShapesVisible(index, true);
				renderer.setSeriesShape(index, randomShape());
				renderer.setSeriesShapesFilled(index, true);
			}else{			
				renderer.setSeriesShapesVisible(index, true);				
				renderer.setSeriesShapesFilled(index, true);
			}			
			break;
			case NICK:
				// This turns off automatic shapes for the whole renderer; with lines already off,
				// this series draws no markers.
				renderer.setAutoPopulateSeriesShape(false);
				renderer.setSeriesShapesVisible(index, false);			
				break;
		}
				
		// The same inherited generator instance is registered for each series index.
		renderer.setSeriesToolTipGenerator(index, tooltip);
	}	

	/**
	 * @see MesRendererI#createColors(int numSeries )
	 */
	@Override
	public void createColors(int size) {
		// The spectrum decides the colors; this class only asks it for one color per series.
		IColorSpectrum colorSpectrum = data.getColorSpectrum();
		
		this.colors = colorSpectrum.getColors(size);	
		
	}	
	
	/**
	 * Genera un valor int entre min y max inclusivos
	 * @param min valor mas bajo
	 * @param max valor mas alto
	 * @return Int Aleatorio
	 */
	public static int randInt(int min, int max) {

	    // NOTE: Usually this should be a field rather than a method
	    // variable so that it is not re-seeded every call.
	    Random rand = new Random();

	    // Adding 1 makes the range inclusive: randInt(0,14) calls nextInt(15) and yields 0..14.
	    int randomNum = rand.nextInt((max - min) + 1) + min;

	    return randomNum;
	}
	
	/**
	 * Genera una figura a traves de todas las opciones del catalogo.
	 * 
	 * @return Shape
	 */
	public Shape randomShape(){		
		Shape shape = null;
		// 0..14 matches the 15 cases below, so a shape is always assigned before compare is
		// called.
		int caso = randInt(0,14);
		switch(caso){
		case(0):shape = ShapeUtilities.createDiagonalCross(3, (float) 1);
		;break;
		case(1):shape = ShapeUtilities.createDownTriangle(5);
		;break;
		case(2):shape = ShapeUtilities.createUpTriangle(5);
		;break;
		case(3):shape = new Ellipse2D.Double(-5, -5, 10, 10);
		;break;
		case(4):shape = new Ellipse2D.Double(-5, -2.5, 10, 5);
		;break;
		case(5):shape = new StarPolygon(0, 0, 5, 2, 5, Math.PI/4);;break;
		case(6):shape = ShapeUtilities.createDiamond(5);;break;
		case(7):shape = ShapeUtilities.rotateShape(ShapeUtilities.createUpTriangle(5), 77, 0, 0);;break;
		case(8):shape = ShapeUtilities.rotateShape(ShapeUtilities.createUpTriangle(5), -77, 0, 0);;break;
		case(9):shape = ShapeUtilities.rotateShape(new Ellipse2D.Double(-5, -2.5, 10, 5), -77.0 / 2, 0, 0);;break;
		case(10):shape = ShapeUtilities.rotateShape(new Ellipse2D.Double(-5, -2.5, 10, 5), +77.0 / 2, 0, 0);;break;
		case(11):shape = ShapeUtilities.createRegularCross(3,3);;break;
		case(12):shape = new RegularPolygon(0, 0 , 5, 6, 0);; break;
		case(13):shape = ShapeUtilities.createRegularCross(2,5);;break;
		case(14):shape = new StarPolygon(1,2,2,5,4,0);;break;
		}		
				
		// compare may draw again until the class differs, and each draw runs back through this
		// method.
		Shape returnShape = compare(prevShape,shape);
		prevShape = returnShape;
		
		return returnShape;
		}
	
	/**
	 * The parameter shadows the field but holds the same value. A match on runtime class, not on
	 * outline, triggers a fresh randomShape call, so two different ellipses still count as a
	 * repeat.
	 */
	private Shape compare(Shape prevShape, Shape shape){
		if (prevShape != null  && prevShape.getClass()==shape.getClass())
			return randomShape();
		else
			return shape;
	}
	
}
