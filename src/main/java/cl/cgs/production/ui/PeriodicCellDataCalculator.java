/*
 * Writes a subsystem's metric into one column of that subsystem's row, through a visitor. Its
 * single instance is created lazily on the first getInstance call.
 */
package cl.cgs.production.ui;

import cl.cgs.production.ui.model.IRowData;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.IMesNodeVisitor;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;

import java.util.Map;

public class PeriodicCellDataCalculator {
	
	private static PeriodicCellDataCalculator instance;
	public static PeriodicCellDataCalculator getInstance()
	{
		if(instance == null)
			instance = new PeriodicCellDataCalculator();
		return instance;
	}
	
	/**
	 * Only ssRoot is passed to visit, and visit handles just the subsystem it is given.
	 */
	public void calculate(Map<Subsystem, ISsMetric> ssToMetric, Map<Subsystem, IRowData> ssToRow, int column, Subsystem ssRoot)
	{
		CalculatorVisitor visitor = new CalculatorVisitor(ssToMetric, ssToRow, column);
		visitor.visit(ssRoot);
	}
	
	private class CalculatorVisitor implements IMesNodeVisitor<Subsystem>
	{
		private  Map<Subsystem, ISsMetric> ssToMetric;
		private Map<Subsystem, IRowData> ssToRow ;
		private int column;
		CalculatorVisitor(Map<Subsystem, ISsMetric> ssToMetric, Map<Subsystem, IRowData> ssToRow, int column)
		{
			this.ssToMetric = ssToMetric;
			this.ssToRow = ssToRow;
			this.column = column;
			
		}
		
		/**
		 * ssToRow must hold an entry for ss, or this throws NullPointerException. If ssToMetric
		 * has no entry for ss, null is stored in the cell.
		 */
		public void visit(Subsystem ss) {
			ISsMetric metric = ssToMetric.get(ss);
			IRowData row = ssToRow.get(ss);
			row.setValueAt(column,metric);
		}
		
	}
}
