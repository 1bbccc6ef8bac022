package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.common.manager.RmesDateManager;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.Stockpile;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.StockpilePoint;

import java.util.List;

/**
 * Simulates the stockpile level across the sorted failure sectors, recording level points and
 * replacing each sector's failures with what passes through.
 */
public class StockpileProcessor {

	public void process(IMesNode node, List<List<IFailure>> failsInReldate, IInterval interval){
		Stockpile sp = (Stockpile) node;

		if(failsInReldate==null||failsInReldate.isEmpty()){
			return;
		}

		//inicializamos
		sp.clearPoints();

		// punto inicial
		double initCap = sp.getQ0();
		sp.setQInst(initCap);
		// The level restarts from Q0 at the interval start on every call, since previous points
		// are cleared.
		sp.addPoint(new StockpilePoint(interval.getFrom(),sp.getQInst()));

		int prevDate;// prevFailDateOrigin: fecha origen de la falla anterior
		int actDate;// actFailDateOrigin
		List<IFailure> prevList = failsInReldate.get(0);// = prevFailList
		// calculamos estado de acopio en el tiempo inicial
		// el acopio es tratado en funcion de las fallas, no de las fluctuaciones
		actDate = prevList.get(0).getFrom();
		// Fills the gap before the first sector using nominal flows; dates of the first failure in
		// each sector are taken as the sector's bounds.
		fillStockpile(interval.getFrom(), actDate, sp);

		prevDate = prevList.get(0).getTo();// Primera fallas, y 1+ si la hay
		updateStockpile(sp, prevList);

		// por cada sector de fallas...
		int count = failsInReldate.size();
		for(int i=1; i<count; i++){
			List<IFailure> actlList = failsInReldate.get(i);
			actDate = actlList.get(0).getFrom();
			fillStockpile(prevDate, actDate, sp);

			// actualizo datos de analisis
			prevDate = actlList.get(0).getTo();// 1+ si la hay
			updateStockpile(sp,actlList);
		}
	}

	// se admiten a lo sumo 3 fallas por sector de tiempo
	private void updateStockpile(Stockpile sp, List<IFailure> failList){
		int n = failList.size();

		// More than three failures in one sector is treated as invalid input and stops
		// propagation.
		if(n>3){
			throw new RuntimeException("Cantidad de fallas no permitida: "+n);
		}else{
			IFailure failFromSp = null;
			for(IFailure f : failList){
				// A failure originating in the stockpile itself replaces the whole sector and
				// leaves the level unchanged.
				if(f.getNodeOrigin().getNickname().equals(sp.getNickname())){
					failFromSp = f;
					break;
				}
			}
			if(failFromSp==null){
				updateStockpileOld(sp,failList);
			}else{
				failList.clear();
				failList.add(failFromSp);
				sp.addPoint(new StockpilePoint(failFromSp.getFrom(), sp.getQInst()));
			}
		}
	}

	private void updateStockpileOld(Stockpile sp, List<IFailure> failList){
		IFailure[] failStreams = getFailStreams(sp, failList);
		IFailure upFail = failStreams[0];
		IFailure dwFail = failStreams[1];
		failList.clear();// La lista sera entregada sin fallas en los
		// acopios, correspondera a lo propagado

		double upImp = upFail!=null?upFail.getImpact():0;
		double dwImp = dwFail!=null?dwFail.getImpact():0;

		// flujos efectivos considerando el impacto de las fallas
		double strUpEff = sp.getInStream()*(1-upImp);
		double strDwEff = sp.getOutStream()*(1-dwImp);
		// Flujo efectivo en el acopio
		double strSp = strUpEff - strDwEff;// positivo llena acopio
		// calculo tiempo de reparacion
		IFailure fail = upFail!=null?upFail:dwFail;
		double ttr = DurationUtil.getSecsToHours(fail.getTo()-fail.getFrom());
		// calculo cantidad base del punto de acopio
		double qInst = sp.getQInst() + ttr*strSp;

		if(strSp<0){// sacando nivel al acopio
			if(dwFail!=null){
				// inyectar down a sp
				failList.add(dwFail);
				// When the pile empties partway, the down failure still propagates and a zero
				// point is added at the moment it runs dry.
				if(qInst<0){
					// despues se llena y luego se vacia
					// tiempo saliendo del acopio
					double ttr_from_end = qInst/strSp;
					// tiempo entrando a acopio
					double ttr_from_begin = ttr-ttr_from_end;
					// fecha donde se termina el acopio
					int date = RmesDateManager.addTimeToDate(dwFail.getFrom(), ttr_from_begin);
					sp.addPoint(new StockpilePoint(date,0));
					qInst = 0;
				}
			}else if(qInst<0){
				// se terminara de vaciar el acopio

				// tiempo que lleva saliendo
				double ttr_up = qInst/strSp;

				// Only a drain of at least one second creates a shortened upstream failure;
				// shorter drains just set the level to zero.
				if(ttr_up>=0.00027777778){// al menos un segundo (en horas)

					// intervalo de fallas upstream a reducir
					IInterval intervalFilter = cutInterval(upFail.getFrom(), upFail.getTo(), ttr_up);
					// nueva falla up en base a la reduccion
					double imp_up = 1-strUpEff/strDwEff;
					IFailure cutSb = cutFail(upFail, intervalFilter,imp_up);
					failList.add(cutSb);
					// agregar punto al vaciado de acopio
					sp.addPoint(new StockpilePoint(intervalFilter.getFrom(), 0));
				}

				// Estando vacio queda en 0, no hay que plotear nada
				qInst = 0;
			}
		}else{ // llenando el acopio

			if(dwFail!=null){
				// inyectar down a sp
				failList.add(dwFail);
			}

			// estando lleno queda lleno
			double qMax = sp.getQMax();
			if(qInst>qMax){
				// If the pile was already at Qmax, no intermediate full point is added.
				if(sp.getQInst()==qMax){// ya estaba lleno así que es igual a Qmax
					// no se genera nada, ya estaba lleno
				}else{
					// se genera tramo de acopio llenandose, y luego medio plano
					// tiempo hasta llegar a estar lleno
					double ttr_up = (qInst-qMax)/strSp;
					if(fail==null){
						throw new RuntimeException("La falla no puede ser nula");
					}
					IInterval intervalFilter = cutInterval(fail.getFrom(), fail.getTo(), ttr_up);
					// agregar punto al llenado de acopio
					int date = intervalFilter.getFrom();
					sp.addPoint(new StockpilePoint(date, qMax));
				}

				// estando lleno queda en Qmax
				qInst = qMax;
			}
		}

		fail = upFail!=null?upFail:dwFail;
		sp.setQInst(qInst);
		sp.addPoint(new StockpilePoint(fail.getTo(), qInst));

	}

	/**
	 * Retorna un array con las fallas Up, Dw
	 */
	private IFailure[] getFailStreams(Stockpile sp, List<IFailure> failList){
		IFailure up;
		IFailure dw;
		IMesNode upNode = sp.getUp();
		IMesNode dwNode = sp.getDown();
		int n = failList.size();
		// Accepts one or two failures whose clone node is the up or down neighbour; any other
		// origin or count aborts.
		if(n==1){
			IFailure f1 = failList.get(0);
			IMesNode clonOrigin = f1.getNodeClon();
			if(clonOrigin.equals(upNode)){
				up = f1;
				dw = null;
			}else if(clonOrigin.equals(dwNode)){
				up = null;
				dw = f1;
			}else{
				throw new RuntimeException("Origen clonado de la falla no reconocido: "+clonOrigin);
			}
		}else if(n==2){
			IFailure f1 = failList.get(0);
			IFailure f2 = failList.get(1);
			IMesNode f1Clon = f1.getNodeClon();
			IMesNode f2Clon = f2.getNodeClon();

			if(f1Clon.equals(upNode) && f2Clon.equals(dwNode)){
				up = f1;
				dw = f2;
			}else if(f1Clon.equals(dwNode) && f2Clon.equals(upNode)){
				up = f2;
				dw = f1;
			}else{
				throw new RuntimeException("Origen clonado de las fallas no reconocido: "+f1Clon+" "+f2Clon);
			}


		}else{
			throw new RuntimeException("Cantidad de fallas no permitida: "+n);
		}


		if(up==null&&dw==null){
			throw new RuntimeException("Ambas fallas son nulas");
		}

		IFailure[] array = new IFailure[2];
		array[0] = up;
		array[1] = dw;
		return array;
	}

	private IInterval cutInterval(int from, int to, double ttrInHours){

		// desplaza el inicio del intervalo para que dure ttrInHours hasta 'to'
		double correction = DurationUtil.secsToHours(to-from)-ttrInHours;
		int dateCorrected = RmesDateManager.addTimeToDate(from, correction);
		return new Interval(dateCorrected, to);
	}

	private IFailure cutFail(IFailure fail, IInterval interval, double imp){
		IFailure cutFail = fail.cut(interval);
		recursiveUpdateImpact(cutFail,imp);
		return cutFail;
	}

	private void recursiveUpdateImpact(IFailure fail, double imp){
		if(fail.isComposite()){
			// A composite's children are rescaled in proportion so their impacts keep the same
			// ratio to the new total.
			double p = imp/fail.getImpact();
			int n = fail.getElementCount();
			for(int i=0; i<n; i++){
				IFailure fChild = fail.getElementAt(i);
				recursiveUpdateImpact(fChild, p*fChild.getImpact());
			}
		}else{
			fail.setImpact(imp);
		}
	}

	/**
	 * Cuando no hay fallas, el acopio se llena en funcion de los flujos teoricos de entrada y salida
	 * El tiempo total es actlDate - prevDate.
	 * 
	 * @param sp
	 */
	private void fillStockpile(int prevDate, int actlDate, Stockpile sp){

		if(actlDate>prevDate){
			double actual = sp.getQInst();
			double duration = DurationUtil.getSecsToHours(actlDate - prevDate);
			actual += duration*(sp.getInStream()-sp.getOutStream());
			// The level is capped at Qmax here but is not floored at zero.
			if(actual>sp.getQMax()){
				actual = sp.getQMax();
			}
			sp.setQInst(actual);
			sp.addPoint(new StockpilePoint(actlDate,sp.getQInst()));
		}
	}

}
