package cl.cgs.rmes.historicCore.propagationScope;

import cl.cgs.rmes.common.manager.RmesDateManager;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.Stockpile;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.historicCore.util.PropagationData;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.StockpilePoint;

/**
 * Keeps a stockpile's inventory curve by adding points of (date, quantity) as failures upstream or
 * downstream change its net flow.
 */
public class StockpileProcessorHelper {

	/*
	 * Llenar valores sp: minimos (hasta from) @param node - @param from @param
	 * to
	 */
	public void reset(IMesNode node, int from, int to) {

		// Non-stockpile nodes are left untouched.
		if (!node.getMesNodeType().isStockpile()) {
			return;
		}

		Stockpile sp = (Stockpile) node;

		// Restarts the curve at Q0 on from, then fills forward to to at the nominal flows.
		sp.clearPoints();
		
		double initCap = sp.getQ0();

		sp.setQInst(initCap);
		sp.addPoint(new StockpilePoint(from, sp.getQInst()));

		fillStockpile(sp, from, to);

	}

	// Método utilizado para actualizar Sp debido a una falla (la cual está contenida en éste)
	public void updateStockpile(Stockpile sp, IFailure failFromSp, PropagationData data) {
		
		// A failure inside the stockpile is passed on unchanged and marks its start at the current
		// level.
		data.add(failFromSp);
		sp.addPoint(new StockpilePoint(failFromSp.getFrom(), sp.getQInst()));
	}

	// Método utilizado para actualizar Sp debido a una falla que lo afecta
	//   El parametro fail recibido contiene el subsistema con la falla que lo afecta (puede ser nulo),
	//   y el subsistema del que es producto, producto/consumo
	public void updateStockpile(Stockpile sp, IFailure failUp, IFailure failDown, PropagationData data) {

		// Caudal entrada/salida Sp
		double upImp = failUp != null ? failUp.getImpact() : 0;
		double dwImp = failDown != null ? failDown.getImpact() : 0;
		// Effective flows. For example, in 100 with upImp 0.5 and out 80 with dwImp 0 gives 50 −
		// 80 = −30 per hour.
		double strUpEff = sp.getInStream() * (1 - upImp);
		double strDwEff = sp.getOutStream() * (1 - dwImp);
		double strSp = strUpEff - strDwEff;

		// Obtiene falla necesaria para calcular tiempo bajo la falla
		IFailure fail;
		// The upstream failure sets the duration when both are present.
		if (failUp != null) {
			fail = failUp;
		} else {
			fail = failDown;
		}

		// Actualizar inventario
		// TTR en horas
		double ttr = DurationUtil.getSecsToHours(fail.getTo() - fail.getFrom());

		// Projects the level to the end of the failure, for example 40 + 2 h × −30 = −20.
		double qInst = sp.getQInst() + ttr * strSp;

		if (strSp < 0) { // El Sp se vacia
			if (failDown != null) {
				data.add(failDown);
			
				// $TODO Tambien habria que agregar un punto al final de la bajada aparecida, i.e. en 
				// 		 sp.addPoint(new StockpilePoint(failDown.getFrom() + (delta)horas,0));
				if (qInst < 0) { // Se vacia en fail down, se agrega el inicio del intervalo

					// Si se vacia durante la falla, se agrega desfase y se deja el inventario en 0
					double ttr_from_end = qInst / strSp;
					// With the numbers above, −20/−30 = 0.667 h remains after emptying, so the
					// stockpile empties 1.333 h after the failure starts.
					double ttr_from_begin = ttr - ttr_from_end;

					// Se crea intervalo a partir del tiempo en demostrar que se vacia
					
					int date = RmesDateManager.addTimeToDate(failDown.getFrom(), ttr_from_begin);
					sp.addPoint(new StockpilePoint(date,0));
					qInst = 0;
				}
			} else {
				if (qInst < 0) { // Se vacia UP, se agrega el inicio del intervalo
					double ttr_up = qInst / strSp;
					// Umbral minimo de aproximadamente un segundo, expresado en horas
					if (ttr_up >= 0.00027777778) {

						// Se crea intervalo a partir del tiempo en demostrar que se vacia
						IInterval intervalFilter = cutInterval(failUp.getFrom(), failUp.getTo(), ttr_up);
						
						// The fraction of downstream demand the reduced inflow cannot meet, for
						// example 1 − 50/80 = 0.375.
						double imp_up = 1d - strUpEff / strDwEff;
						IFailure cutSb = cutFail(failUp, intervalFilter, imp_up);
						data.add(cutSb);

						// Hay que agregar previamente un punto con inventario 0 en el inicio
						//       del caudal cortado
						
						sp.addPoint(new StockpilePoint(intervalFilter.getFrom(), 0));
					}

					// Below about one second no cut failure is emitted, but the level is still
					// clamped to 0.
					qInst = 0;
				}
			}
		} else { // Se llena el Sp
			if (failDown != null) {
				data.add(failDown);
			}

			double qMax = sp.getQMax();

			// Si se llena, se cambia intervalo a ese tiempo y se deja en qMax
			if (qInst > qMax) {

				// A point is added only when the stockpile was not already full at the start.
				if (sp.getQInst() != qMax) {
					// Se crea intervalo desde el momento en que se alcanza qMax
					double ttr_up = (qInst - qMax) / strSp;
					if (fail == null) {
						throw new RuntimeException("La falla no puede ser nula");
					}
					IInterval intervalFilter = cutInterval(fail.getFrom(), fail.getTo(), ttr_up);
					int date = intervalFilter.getFrom();
					sp.addPoint(new StockpilePoint(date, qMax));
				}
				qInst = qMax;
			}
		}

		// En cualquier caso, agregar el punto final
		fail = failUp != null ? failUp : failDown;

		// The final point always sits at the failure end with the clamped level.
		sp.setQInst(qInst);
		sp.addPoint(new StockpilePoint(fail.getTo(), qInst));
	}

	/**
	 * Keeps the last ttrInHours of [from, to]. For a 2 h interval and 0.667 h it starts 1.333 h
	 * after from.
	 */
	private IInterval cutInterval(int from, int to, double ttrInHours) {
		double correction = DurationUtil.secsToHours(to - from) - ttrInHours;
		int dateCorrected = RmesDateManager.addTimeToDate(from, correction);
		return new Interval(dateCorrected, to);
	}

	private IFailure cutFail(IFailure fail, IInterval interval, double imp) {

		// Generar falla de tiempo menor a la falla dada, cortada al intervalo
		IFailure cutFail = fail.cut(interval);

		// Actualizar impactos de la falla cortada
		recursiveUpdateImpact(cutFail, imp);

		return cutFail;
	}

	// Actualiza el impacto de la falla; en fallas compuestas se reparte proporcionalmente entre sus elementos.
	private void recursiveUpdateImpact(IFailure fail, double imp) {

		if (fail.isComposite()) {

			// Scales each child by the same ratio. For a parent of 0.5 with children 0.3 and 0.2
			// and imp 0.25, the children become 0.15 and 0.1.
			double p = imp / fail.getImpact();
			int n = fail.getElementCount();
			for (int i = 0; i < n; i++) {
				IFailure fChild = fail.getElementAt(i);
				recursiveUpdateImpact(fChild, p * fChild.getImpact());
			}

		} else {
			fail.setImpact(imp);
		}
	}

	public void fillStockpile(IMesNode node, int from, int to) {

		if (node instanceof Stockpile) {
			Stockpile sp = (Stockpile) node;
			fillStockpile(sp, from, to);
		}
	}

	/**
	 * Advances the level at nominal flows. Only qMax is applied as a bound, and nothing happens
	 * when to ≤ from.
	 */
	public void fillStockpile(Stockpile sp, int from, int to) {

		if (to > from) {
			double actual = sp.getQInst();
			double duration = DurationUtil.getSecsToHours(to - from);
			actual += duration * (sp.getInStream() - sp.getOutStream());

			if (actual > sp.getQMax()) {
				actual = sp.getQMax();
			}
			sp.setQInst(actual);
			sp.addPoint(new StockpilePoint(to, sp.getQInst()));
		}
	}

}
