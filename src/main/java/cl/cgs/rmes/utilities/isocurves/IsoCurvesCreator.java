/*
 * Fills a JFreeChart XYSeriesCollection with ten contour lines of an IsoCurveFunction and colours
 * them through an XYLineAndShapeRenderer. Each update or updateLog call clears the dataset, picks
 * ten z levels along the diagonal of the plotted box, then traces each level across x using getY.
 * updateLog does the same on axes that hold logarithms, evaluating the function at exp of the
 * coordinates.
 */
package cl.cgs.rmes.utilities.isocurves;

import java.awt.Color;

import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class IsoCurvesCreator{
	
	private IsoCurveFunction function;
	private XYSeriesCollection linesDataset;
	private XYLineAndShapeRenderer linesRenderer;
	
	public IsoCurvesCreator(IsoCurveFunction function){
		this.function = function;
		linesDataset = new XYSeriesCollection();
		linesRenderer = new XYLineAndShapeRenderer(true, false); 
	}
	
	/**
	 * Uses the caller's dataset and renderer, so updates show up directly in a chart already built
	 * on them.
	 */
	public IsoCurvesCreator(IsoCurveFunction function,XYSeriesCollection linesDataset,
			XYLineAndShapeRenderer linesRenderer){
		this.function = function;
		this.linesDataset = linesDataset;
		this.linesRenderer = linesRenderer;
	}
	
	
	public void updateLog(double xlogMin,double xlogMax,double ylogMin,double ylogMax){
		
		linesDataset.removeAllSeries();
		
		double x2 = Math.pow(xlogMax-xlogMin,2);
		double y2 = Math.pow(ylogMax-ylogMin,2);
		double hipotenusa = Math.sqrt(x2+y2);
		double pendiente = (ylogMax-ylogMin)/(xlogMax-xlogMin);
		
		int isoLines = 10;
		
		double tramo = hipotenusa/isoLines;
		
		int xPoints = 102;
		double xRate = (xlogMax-xlogMin)/xPoints;
		for (int i = 0; i < isoLines; i++) {
			double hipoActual = tramo*(i+1);
			
			// Finds the point on the diagonal at distance hipoActual from the min corner. For x
			// from 0 to 3 and y from 0 to 4, hipotenusa is 5, so the first step of 0.5 gives (0.3,
			// 0.4) and the tenth step reaches the max corner (3, 4).
			double xlogi = Math.sqrt(Math.pow(hipoActual,2)/(1+Math.pow(pendiente,2))) + xlogMin;
			double ylogi = pendiente*(xlogi-xlogMin) + ylogMin;
			// Arguments are passed as (exp x, exp y), in the same order as update().
			double kpi = function.getZ(Math.exp(xlogi), Math.exp(ylogi));
			// A level that evaluates to NaN gets no series.
			if (Double.isNaN(kpi)){
			} else {
				XYSeries serie = new XYSeries(kpi);
				// The hue falls from 0.333, which is green, for the first level to about 0.033,
				// near red, for the tenth.
				float h = (float) ((1-((double)i/(double)isoLines))*0.333);
				java.awt.Color hsbColor = Color.getHSBColor(h, 1.0f, 1.0f);
				linesRenderer.setSeriesVisibleInLegend(i, false);
				linesRenderer.setSeriesPaint(i, hsbColor);
				linesRenderer.setSeriesItemLabelsVisible(i, true);  
				
				
				// Samples j from 1 to 100 out of 102 steps, so both x ends are skipped. Points
				// whose y falls outside the y range are dropped, so a series may be empty.
				for (int j = 1; j < (xPoints-1); j++) {
					
					double xlogAux = xRate*j+xlogMin;
					double xAux = Math.exp(xlogAux);
					double yAux = function.getY(kpi,xAux);
					double ylogAux = Math.log(yAux); 
					
					if(ylogAux >= ylogMin && ylogAux <= ylogMax){
						serie.add(xlogAux, ylogAux);
					}
				}
				 
				linesDataset.addSeries(serie);
			}
		} 
	}
	
	public void update(double xMin,double xMax,double yMin,double yMax){
		
		linesDataset.removeAllSeries();
		
		double x2 = Math.pow(xMax-xMin,2);
		double y2 = Math.pow(yMax-yMin,2);
		double hipotenusa = Math.sqrt(x2+y2);
		double pendiente = (yMax-yMin)/(xMax-xMin);
		
		int isoLines = 10;
		
		double tramo = hipotenusa/isoLines;
		
		int xPoints = 102;
		double xRate = (xMax-xMin)/xPoints;
		for (int i = 0; i < isoLines; i++) {
			double hipoActual = tramo*(i+1);
			
			double xi = Math.sqrt(Math.pow(hipoActual,2)/(1+Math.pow(pendiente,2))) + xMin;
			double yi = pendiente*(xi-xMin) + yMin;
			double kpi = function.getZ(xi, yi);
			XYSeries serie = new XYSeries(kpi);
			float h = (float) ((1-((double)i/(double)isoLines))*0.333);
			java.awt.Color hsbColor = Color.getHSBColor(h, 1.0f, 1.0f);
			linesRenderer.setSeriesVisibleInLegend(i, false);
			linesRenderer.setSeriesPaint(i, hsbColor);
			linesRenderer.setSeriesItemLabelsVisible(i, true);  
			
			
			// Same sampling as updateLog but in plain coordinates, and here no level is skipped,
			// even a NaN one.
			for (int j = 1; j < (xPoints-1); j++) {
				
				double xAux = xRate*j+xMin;
				double yAux = function.getY(kpi,xAux);   
				
				if(yAux >= yMin && yAux <= yMax){
					serie.add(xAux, yAux);
				}
			}
			 
			linesDataset.addSeries(serie);
		} 
	}
	
}
