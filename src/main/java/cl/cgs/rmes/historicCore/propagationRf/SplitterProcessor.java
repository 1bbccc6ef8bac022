package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.PropagationConstants;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Se encarga de
 * - separar las fallas segun el sector de tiempo en cual estan
 * - dividir las fallas en los puntos de corte
 *
 */
public class SplitterProcessor implements PropagationConstants{

	/*
	 * Recibe lista de fallas y las separa por sector de tiempo (segun cortes de fallas)
	 */
	public List<List<IFailure>> process(IMesNode node, List<IFailure> failList){

		// Primero ordeno todos los reldates de todas las fallas
		List<Integer> reldates = new ArrayList<>(failList.size());
		// Collects every distinct start and end date, sorted, as the cut points that define time
		// sectors.
		for(IFailure f : failList){
			datesInsertionSort(reldates, f.getFrom());
			datesInsertionSort(reldates, f.getTo());
		}

		FailsInReldateComparator comparator = FailsInReldateComparator.getInstance();

		// Segundo separo las fallas segun los bordes de tiempo (fallas)
		List<List<IFailure>> failsInReldate = new ArrayList<>(2);

		// Each failure is split at every cut point strictly inside its range, and the pieces and
		// the remaining part are each filed into the sector matching their dates; failList is
		// consumed and ends empty.
		while(failList.size()>0){
			IFailure fail = failList.get(0);
			List<Integer> subset = datesSubset(reldates, fail.getFrom(), fail.getTo());
			if(subset!=null){
				for(int cutPoint : subset){
					IFailure splitFail = fail.split(cutPoint);
					failsInReldateInsertionSort(failsInReldate, splitFail, comparator);
				}
			}
			failsInReldateInsertionSort(failsInReldate, fail, comparator);
			failList.remove(0);
		}

		return failsInReldate;
	}

	/*
	 * Ingresa una fecha ordenada a la lista de fechas
	 */
	private void datesInsertionSort(List<Integer> failDates, Integer reldate){
		// A date that is already present is not added again, which keeps the list free of
		// duplicates so binarySearch stays valid.
		int index = Collections.binarySearch(failDates, reldate);
		if(index<0){
			int insertionPoint = -(index+1);
			failDates.add(insertionPoint, reldate);
		}
	}

	/*
	 * Obtiene lista de fechas contenidas en el rango
	 */
	private List<Integer> datesSubset(List<Integer> list, Integer init, Integer end){
		// The failure's own from and to are always in the list, so both searches hit; the indexes
		// are moved inward to exclude the endpoints themselves.
		int startIndex = Collections.binarySearch(list, init);
		startIndex++;
		int endIndex = Collections.binarySearch(list, end);
		endIndex--;
		if(startIndex<=endIndex){
			List<Integer> subset = new LinkedList<>();// contendra las fechas de corte de la falla
			for(int i=startIndex; i<=endIndex; i++){
				subset.add(list.get(i));
			}
			return subset;
		}else{
			return null;
		}
	}

	/*
	 * Ingresa una falla a la lista de fallas segun reldate de la misma
	 */
	private void failsInReldateInsertionSort(List<List<IFailure>> failsInReldate, IFailure fail, FailsInReldateComparator comparator){
		List<IFailure> failList = new ArrayList<>(2);
		failList.add(fail);
		// Failures the comparator treats as equal share one sector list; otherwise a new
		// single-item sector is inserted in sorted position.
		int index = Collections.binarySearch(failsInReldate,failList,comparator);
		if(index<0){
			int insertionPoint = -(index+1);
			failsInReldate.add(insertionPoint, failList);
		}else{
			List<IFailure> fails = failsInReldate.get(index);
			fails.add(fail);
		}
	}




}
