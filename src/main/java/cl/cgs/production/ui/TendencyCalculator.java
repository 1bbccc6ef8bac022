/*
 * Sets up a tendency row for a subsystem and fills it with the accumulated metric. calculate runs
 * two visitors on the root subsystem in order. The first puts a new TendencyRow of the given
 * indicator into the tendency map. The second reads that row back and stores the subsystem's
 * accumulated metric in its column 1. Each visitor's visit handles only the subsystem passed to
 * it, so as called here only the root gets a row.
 */
package cl.cgs.production.ui;

import cl.cgs.production.ui.model.IRowData;
import cl.cgs.production.ui.model.TendencyRow;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.indicator.AIndicator;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.propagation.SubsystemVisitorI;

import java.util.Map;

/**
@hidden
Clase encargada de generar cálculos de los datos de tendencia del grafico
*/
@SuppressWarnings("unused")
public class TendencyCalculator {

	private static TendencyCalculator instance;

	/**
	 * Lazily creates the shared instance and returns it on every later call.
	 */
	public static TendencyCalculator getInstance() {
		if (instance == null) {
			instance = new TendencyCalculator();
		}
		return instance;
	}

	public void calculate(AIndicator type,Map<Subsystem, ISsMetric> ssToAcummulateMetric, 
			Map<Subsystem, IRowData> ssToRowPeriodic, Map<Subsystem, IRowData> ssToRowTendency, Subsystem ssRoot) {
		//Inicializa los valores de tendencia
		TendencyInitVisitor tendencyInitV = new TendencyInitVisitor( ssToRowTendency, type);  
		tendencyInitV.visit(ssRoot);
		//lee el valor acumulado
		TendencyAccumulatedVisitor tendencyAccV = new TendencyAccumulatedVisitor( ssToRowTendency, ssToAcummulateMetric);
		// Runs after the init visitor so a row already exists for the root when setValueAt is
		// called; otherwise get would return null and the call would throw NullPointerException.
		tendencyAccV.visit(ssRoot);
	}

	// Inicializa las filas de tendencia
	private class TendencyInitVisitor implements SubsystemVisitorI {
		private Map<Subsystem, IRowData> ssToRowTendency;
		private AIndicator type;

		public TendencyInitVisitor( Map<Subsystem, IRowData> ssToRowTendency, AIndicator type) {        
			this.ssToRowTendency = ssToRowTendency;
			this.type = type;
		}

		@Override
		public void visit(Subsystem ss) {					
			// Replaces any row already mapped to ss with a fresh one.
			ssToRowTendency.put(ss, new TendencyRow(type));			
		}
	}

	// Asigna los valores acumulados de tendencia 
	private class TendencyAccumulatedVisitor implements 
	SubsystemVisitorI{
		private Map<Subsystem, ISsMetric> ssToAcummulateMetric;    
		private Map<Subsystem, IRowData> ssToRowTendency;

		TendencyAccumulatedVisitor( Map<Subsystem, IRowData> ssToRowTendency, 
				Map<Subsystem, ISsMetric> ssToAcummulateMetric) {            
			this.ssToRowTendency = ssToRowTendency;                         
			this.ssToAcummulateMetric = ssToAcummulateMetric;             

		}

		@Override
		public void visit(Subsystem ss) {    		
			// If the map has no entry for ss, metric is null and is passed on as is.
			ISsMetric metric  =  ssToAcummulateMetric.get(ss);
			IRowData row = ssToRowTendency.get(ss);
			// The accumulated metric always goes to column 1 of the tendency row.
			row.setValueAt(1, metric);  
		}    	
	}

}
