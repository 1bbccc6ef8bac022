/*
 * Returns a ProductionModelVertical when the flag is set and a plain ProductionTableModel
 * otherwise, both built from the same size and names.
 */
package cl.cgs.production.ui.model;

public class ProductionModelFactory {

	public static ProductionTableModel getProductionTableModel(int size,
			String[] kpiNames, boolean isVerticalModel) {
		
		if (isVerticalModel) {
			return new ProductionModelVertical(size, kpiNames);
		} else {
			return new ProductionTableModel(size, kpiNames);
		}
	}
}
