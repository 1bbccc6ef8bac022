/*
 * Tracks a stockpile's level over time as failures pass through it, keeping the current quantity
 * and appending StockpilePoint entries. reset restarts from the initial quantity and fills up to
 * the end of the range. updateStockpile moves the level by upstream inflow minus downstream
 * outflow, each reduced by its failure's impact, and adds failures to the propagation data. When
 * the pile runs empty under an upstream failure, only the tail of that failure is passed on, with
 * a reduced impact. Calls must go in time order because each step starts from the current
 * quantity.
 */
package cl.cgs.rmes.historicCore.propagation;

import cl.cgs.rmes.common.manager.RmesDateManager;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.Stockpile;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.StockpilePoint;

import java.util.Iterator;

public class RmesPropagationStockpileHelper {
		
	/**
	 * Nodes that are not stockpiles are left untouched.
	 */
	public void reset(IMesNode node, int from, int to) {
		if(!node.getMesNodeType().isStockpile()){
			return;
		}	
		Stockpile sp = (Stockpile)node;
		sp.clearPoints();		
		double initCap = sp.getQ0();		
		sp.setQInst(initCap);
		sp.addPoint(new StockpilePoint(from,sp.getQInst()));
		fillStockpile(sp, from, to);
	}	
	
	public void updateStockpile(Stockpile sp, RmesFailureComposite failFromSp,RmesPropagationData data){		
		data.add(failFromSp);		
		// The level is unchanged here, so the new point just repeats the current quantity at the
		// failure's start.
		sp.addPoint(new StockpilePoint(failFromSp.getFrom(),sp.getQInst()));							
	}	
	
	public void updateStockpile(Stockpile sp, RmesFailureComposite failUp, 
			RmesFailureComposite failDown, RmesPropagationData data){				
		
		double upImp = failUp!=null?failUp.getImpact():0.0;
		double dwImp = failDown!=null?failDown.getImpact():0.0;	
		
		// Duration is converted to hours below, so the stream values act as quantities per hour.
		double strUpEff = sp.getInStream()*(1.0-upImp); // Con impacto total la corriente efectiva es 0.0		
		double strDwEff = sp.getOutStream()*(1.0-dwImp);
		double strSp = strUpEff-strDwEff; // Los flujos son planos, entonces da igual cuál de todos
		// When both failures are given, the upstream one sets the duration. At least one must be
		// non-null, or the next line throws.
		RmesFailureComposite fail = failUp!=null?failUp:failDown;
		double ttr = DurationUtil.getSecsToHours(fail.getTo() - fail.getFrom());
		double qEnd = sp.getQInst()+ttr*strSp;
		
		if(strSp<0.0){
			if(failDown!=null){
				data.add(failDown);
				if(qEnd<0.0){
					// Hours from the moment the pile empties to the failure end. Example: level
					// 10, net flow -5/h, duration 4 h gives qEnd -10 and 2 h here. The pile is
					// therefore empty 2 h after the start, and a zero point is recorded there.
					double ttr_from_end = qEnd/strSp;
					double ttr_from_begin = ttr-ttr_from_end;
					int date = RmesDateManager.addTimeToDate(failDown.getFrom(), ttr_from_begin);
					sp.addPoint(new StockpilePoint(date,0.0));
					qEnd = 0.0;			
				}
			} else{
				if(qEnd<0.0){				
					// Once the pile is empty, downstream receives only what upstream supplies, so
					// the last ttr_up hours become a failure with impact 1 - strUpEff/strDwEff.
					// Example: in and out both 100 with upstream impact 0.6 gives a net -60/h and
					// a passed-on impact of 0.6.
					double ttr_up = qEnd/strSp; // Resta, luego es positivo
					
					// Se ignoran cortes menores a un segundo (en horas)
					if(ttr_up>=0.00027777778){
						IInterval intervalFilter = cutInterval(
								failUp.getFrom(),failUp.getTo(),ttr_up);								
						double imp_up = 1.0 - strUpEff/strDwEff;
						data.add(cutFail(failUp,intervalFilter,imp_up)); 	
						sp.addPoint(new StockpilePoint(intervalFilter.getFrom(),0.0));
					}
					// The level clamps at zero whether or not a cut failure was emitted.
					qEnd=0.0;									
				}			
			}
		} else{
			// se agrega la falla downstream si es que existe
			if(failDown!=null){
				data.add(failDown);
			}
			
			// el stock no puede superar su capacidad máxima
			double qMax = sp.getQMax();			
			if(qEnd>qMax){
				// If the pile is already full, the level stays flat and no intermediate point is
				// needed.
				if(sp.getQInst()!=qMax){					
					// Hours spent full: the excess divided by the fill rate. Example: level 80,
					// max 100, net 10/h over 4 h gives qEnd 120 and 2 h, so the max point falls 2
					// h after the start.
					double ttr_up = (qEnd - qMax)/strSp;
					if (fail == null) throw new RuntimeException("La falla no puede ser nula");
					IInterval intervalFilter = cutInterval(
							fail.getFrom(),fail.getTo(),ttr_up);	
					int date = intervalFilter.getFrom();
					sp.addPoint(new StockpilePoint(date,qMax));
				}				
				qEnd=qMax;
			}
		}				
		
		fail = failUp!=null?failUp:failDown;
		sp.setQInst(qEnd);
		// Closes the step with the clamped level at the failure's end.
		sp.addPoint(new StockpilePoint(fail.getTo(),qEnd));		
					
	}
	
	private IInterval cutInterval(int from,int to, double ttrInHours){	
		// Keeps the last ttrInHours hours of [from, to] by moving the start forward by the total
		// duration minus ttrInHours.
		double correction = DurationUtil.secsToHours(to-from) - ttrInHours;
		int dateCorrected = RmesDateManager.addTimeToDate(from, correction);			
		return new Interval(dateCorrected,to);		
	}		
	
	private RmesFailureComposite cutFail(RmesFailureComposite fail,IInterval interval,double imp){
		RmesFailureComposite cutFail = fail.cut(interval);
		recursiveUpdateImpact(cutFail,imp); 		
		return cutFail;
	}
	
	private void recursiveUpdateImpact(RmesFailureComposite fail,double imp){
		// Scales each unit by the ratio of the new impact to the composite's impact, so the units
		// keep their proportions. Example: units 0.5 and 0.3 under 0.8, cut to 0.4, become 0.25
		// and 0.15.
		double rate = imp/fail.getImpact();         
		Iterator<RmesFailureUnit> iterator = fail.getUnits().iterator();
		while(iterator.hasNext()){
			RmesFailureUnit unit = iterator.next();
			unit.setImpact(rate*unit.getImpact());				

		}		
	}	
	
	public void fillStockpile(IMesNode node,int from, int to){	
		
		if(node instanceof Stockpile){
			Stockpile sp = (Stockpile)node;		
			fillStockpile(sp, from, to);			
		}			
	}	
	
	public void fillStockpile(Stockpile sp,int from, int to){
		//Debe estar ordenado de menor a mayor.
		if(to<=from){
			return;
		}
		double actual = sp.getQInst();
		
		double duration = DurationUtil.getSecsToHours(to-from);
		// Example: level 50, in 30, out 10 over 2 h gives 90, which a maximum of 80 cuts to 80.
		actual += duration*(sp.getInStream()-sp.getOutStream());
		
		if(actual>sp.getQMax()){
			actual=sp.getQMax();						
		}
		sp.setQInst(actual);
		sp.addPoint(new StockpilePoint(to,sp.getQInst()));
	}
}
