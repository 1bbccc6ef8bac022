package cl.cgs.rmes.historicCore.propagation;

import cl.cgs.rmes.common.manager.RmesDateManager;
import cl.cgs.rmes.historicCore.IMesNodeVisitor;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.Stockpile;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.StockpilePoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Tracks stockpile levels over time and records their (date, quantity) points per stockpile.
 */
public class RmesPropagationHelperStockpile {
	
	private Map<Stockpile, List<StockpilePoint>> map;
	
	/**
	 * Must run before any update: map.get returns null for stockpiles not found under root.
	 */
	public void init(IMesNode root) {
		map= new HashMap<Stockpile, List<StockpilePoint>>();
		root.preOrden(new IMesNodeVisitor() {
			@Override
			public void visit(IMesNode node) {
				if(node instanceof Stockpile ) {
					Stockpile sp=(Stockpile) node;
					map.put(sp,  new ArrayList<StockpilePoint>());
				}
			}
		});
	}
	
	
	public void updateStockpile(Stockpile sp,RmesFailureComposite failFromSp, RmesPropagationData data) {
		data.add(failFromSp);
		// The point records the level at the failure start, before any change.
		map.get(sp).add(new StockpilePoint(failFromSp.getFrom(), sp.getQInst()));	
	}
	
	
	/**
	 * 
	 * @param sp
	 * @param failUp falla que esta afuera del sp y va a impactar adentro
	 * @param failDown falla que esta afuera del sp y impacta afuera 
	 * @param data
	 */
	public void updateStockpile(Stockpile sp, RmesFailureComposite failUp, RmesFailureComposite failDown, RmesPropagationData data ) {
		// impactabilidad que ve el sp por encima
		double upImp = failUp != null ? failUp.getImpact() : 0.0;

		// impactabilidad que ve el sp por debajo o abajo
		double dwImp = failDown != null ? failDown.getImpact() : 0.0;
		
		// flujo de entrada efectivo al sp 
		double strUpEff = sp.getInStream()*(1-upImp);
		
		// flujo de salida efectivo al sp
		double strDwEff = sp.getOutStream()*(1-dwImp);
		
		// flujo total en el sp efectivo (m3/h)
		double strSp = strUpEff-strDwEff;
		// tiempo de falla
		// si ambos flujos son nulos
		// se asume que fail es una de las fallas, no se diferencia
		
		RmesFailureComposite fail = failUp!=null ? failUp : failDown;
		// Assumes at least one of failUp and failDown is non-null, otherwise this throws
		// NullPointerException.
		double ttr = DurationUtil.getSecsToHours(fail.getTo() - fail.getFrom());
		
		// acumulada q antes del incremento
		// la estrategia para Qend esta dependiendo de strSP
		// si es negativo debe ser mayor a 0
		// y si es positivo debe ser menor al maximo
		
		double qEnd = sp.getQInst()+ttr*(strSp);
		if (strSp < 0.0 ) {
			// para resolver el problema de stockpile negativo
			// es necesario reducir ttr
			// hay falla de abajo
			if (failDown!=null) {
				data.add(failDown);
				if (qEnd<0) {
				// 1 corregir la perdida de inventario (no es un corte)
					double ttr_from_end = qEnd/strSp;					
					double ttr_from_begin = ttr - ttr_from_end;
					int date=RmesDateManager.addTimeToDate(failDown.getFrom(),ttr_from_begin);
				// 2 agregar punto de vaciado de stockpile	
					map.get(sp).add(new StockpilePoint(date , 0.0));
					qEnd=0.0;	
				}
			}else {
				// solo hay falla de arriba
				if (qEnd<0) {
					// se agrega solo si durante la falla de arriba se vacia el stpckpile
				    double ttr_up = qEnd/strSp;
					// umbral de un segundo expresado en horas
					if (ttr_up>=0.00027777778) {
						IInterval intervalFilter = cutInterval(failUp.getFrom(), failUp.getTo(), ttr_up);
						// Downstream is starved for the cut part only; the impact is the share of
						// outflow that inflow cannot cover.
						double imp_up = 1-(strUpEff/strDwEff);
						data.add(cutFail(failUp, intervalFilter, imp_up));
						map.get(sp).add(new StockpilePoint(intervalFilter.getFrom(), 0.0));
					}
					qEnd=0.0;
				}
			}
			
		}else {
			if (failDown!=null) {
				data.add(failDown);
			}
			// para resolver el problema de stockpile maximo
			// es necesario reducir ttr
			double qMax = sp.getQMax();
			if (qEnd>qMax) {
				// Already full: nothing is added except the final point.
				if (sp.getQInst()!=qMax) {
					// 1 corregir la dif en stockpile ()
					double ttr_up = (qEnd-qMax)/strSp;
					if (fail==null) {
						throw new RuntimeException("La falla no puede ser nula");
					}
					IInterval intervalFilter = cutInterval(fail.getFrom(), fail.getTo(), ttr_up);
					int date = intervalFilter.getFrom();
					// 2 agregar punto de llenado de stockpile	
					map.get(sp).add(new StockpilePoint(date, qMax));
				}
				qEnd=qMax;	
			}
		}
		// Reset because fail is the same expression; the level at the end is written at the
		// failure end.
		fail = failUp!=null ? failUp : failDown;
		sp.setQInst(qEnd);
		map.get(sp).add(new StockpilePoint(fail.getTo(), qEnd));
	}
	
	/**
	 * Corta el tramo final de duracion <b>ttrInHours</b> del intervalo que va de <b>from</b> a <b>to</b>
	 * 
	 * @param from
	 * @param to
	 * @param ttrInHours
	 * @return
	 */
	private IInterval cutInterval(int from, int to, double ttrInHours) {
		// Start moved forward so that only the last ttrInHours remain, e.g. 10 h with a 3 h cut
		// starts 7 h in.
		double correction = (DurationUtil.secsToHours(to - from) - ttrInHours);
		int  dateCorrected = RmesDateManager.addTimeToDate(from, correction);
		return new Interval(dateCorrected , to);
	}
	
	private RmesFailureComposite cutFail(RmesFailureComposite fail,IInterval interval, double imp) {
		RmesFailureComposite cutFail = fail.cut(interval);
		recursiveUpdateImpact(cutFail, imp);
		return cutFail;
	}
	private void recursiveUpdateImpact(RmesFailureComposite fail, double imp) {
		// Scales units in proportion so that the composite impact becomes imp; a zero impact gives
		// an infinite or NaN result.
		double rate = imp / fail.getImpact();
		Iterator<RmesFailureUnit> iterator = fail.getUnits().iterator();
		while (iterator.hasNext()) {
			RmesFailureUnit unit = iterator.next();
			unit.setImpact(rate * unit.getImpact());
		}
	}
	
	
	/**
	 * Non-stockpile nodes are ignored.
	 */
	public void fillStockpile(IMesNode node, int from , int to) {
		if(node instanceof Stockpile ) {
			Stockpile sp=(Stockpile) node;
			fillStockpile(sp, from, to);
		}
	}

	/**
	 * Fills at the net rate between failures, capped at QMax with no lower bound; does nothing
	 * when to <= from.
	 */
	public void fillStockpile(Stockpile sp, int from , int to) {
		if (to>from) {
			double actual = sp.getQInst();
			double duration = DurationUtil.getSecsToHours(to - from);
			actual=actual+duration*(sp.getInStream()-sp.getOutStream());
			if(actual>sp.getQMax()) {
				actual=sp.getQMax();
			}
			sp.setQInst(actual);
			map.get(sp).add(new StockpilePoint(to, sp.getQInst()));
		}
	}


	public Map<Stockpile, List<StockpilePoint>> getMap() {
		return map;
	}
	
	
	
	
}
