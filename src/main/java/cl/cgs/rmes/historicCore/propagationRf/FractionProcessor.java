package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.PropagationConstants;
import cl.cgs.rmes.historicCore.PropagationVersion;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.FractionProcessorType;
import cl.cgs.rmes.historicCore.interfacesRf.ICompositeFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IFailureUnit;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.util.FailureComparatorFractionConsume;
import cl.cgs.rmes.historicCore.util.FailureComparatorFractionConsumeV10;
import cl.cgs.rmes.historicCore.util.HistoricUtilitiesRf;
import cl.cgs.rmes.historicCore.util.PropagationUtils;
import cl.cgs.rmes.properties.Configuration;

import java.util.List;

/**
 * Se encarga de procesar una lista de interrupciones para un mismo intervalo
 * de fechas (Off-Line), fraccionando las interrupciones según el tipo de 
 * fraccionamiento requerido, consumiendo o reponderando las interrupciones.
 */
public class FractionProcessor implements PropagationConstants {

	private FractionProcessorType fpt;
	
	public void setFpt(FractionProcessorType fpt) {
		this.fpt = fpt;
	}
	
	public void setFpt(Configuration conf) {
		fpt = conf.getConfigurationPropagation().getFractionProcessorType();
	}
	
	/**
	 * Each list is replaced in place by at most one failure; a null result leaves the list empty.
	 */
	public void process(IMesNode node, List<List<IFailure>> failsInReldate){
		int overInt = PropagationUtils.getFractionOvercapacityInt(node);
		for(List<IFailure> failList: failsInReldate){
			IFailure result = processList(node, failList, overInt, fpt);
			failList.clear();
			if(result != null){
				failList.add(result);
			}
		}
	}
	
	public IFailure processList(IMesNode node, List<IFailure> failList, int overInt, FractionProcessorType fpt){
		try{
			ICompositeFailure compFailList  = createComposite(node, failList);		
			
			// With no positive overcapacity the composite keeps the summed impacts unchanged.
			if(overInt > 0){
				switch(fpt){
				case PONDERATE:	processPonderate(node, compFailList, overInt);break;
				case CONSUME:	processConsume(node, compFailList, overInt);break;
				// Only PONDERATE and CONSUME are handled; any other type (including null fpt,
				// which throws from the switch) aborts the whole pass.
				default: throw new RuntimeException("Tipo de procesador para fraccionamiento no soportado");
					
				}
			}

			switch(compFailList.getElementCount()){
			case 0: return null;
			case 1: return compFailList.getElementAt(0);
			default:return compFailList;
			}
		}
		catch(CreateCompositeException ex){
			// A plant failure wins outright: the whole interval is represented by that one unit,
			// with no summing or overcapacity applied.
			return ex.getPlantFail();
		}
		
	}

	/**
	 * Compone las interrupciones en una sola falla compuesta para todo el 
	 * intervalo según los tipos incluídos en ella, sumando los impactos de 
	 * cada tipo presente.
	 * @param node
	 * @param failList
	 * @return
	 * @throws CreateCompositeException Si una de las fallas unitarias es falla de planta.
	 */
	private ICompositeFailure createComposite(IMesNode node, List<IFailure> failList) throws CreateCompositeException {
		FailureType[] fts = FailureType.values();
		int ftCount = fts.length;
		int[] impactIntByType = new int[ftCount];
		int failCount = failList.size();
		
		for(int i=0;i<failCount;i++){
			IFailure fail = failList.get(i);
			if(fail instanceof IFailureUnit && HistoricUtilitiesRf.isPlantFail(node, fail)){
				throw new CreateCompositeException(fail);
			}
			
			if(fail.isComposite()){
				for(int j=0; j < fail.getElementCount();j++){
					IFailure element = fail.getElementAt(j);
					impactIntByType[element.getType().ordinal()] += element.getImpactInt();
				}
			}
			else{
				impactIntByType[fail.getType().ordinal()] += fail.getImpactInt();
			}
		}
		
		
		// Every unit gets the first failure's interval and uses from as its original date, so the
		// list must be non-empty and all entries must share that interval.
		IFailure first = failList.get(0);
		int from = first.getFrom();
		int to = first.getTo();
		
		// creo compuesta con las listas fraccionadas.		
		ICompositeFailure cf = new CompositeFailure(node);
		
		for(int i=0;i<ftCount;i++){
			int impactInt = impactIntByType[i];
			// Types whose summed impact is zero or negative are dropped, e.g. sums {3, 0, 5} yield
			// two units.
			if(impactInt > 0 ){
				cf.addElement(new FailureUnit(from, from, to, fts[i], impactInt, node));
			}
		}
		return cf;
	}

	/**
	 * Resta del impacto de la falla compuesta la sobrecapacidad del nodo.
	 * @param node
	 * @param cfOfUnits
	 * @param overInt
	 */
	public void processPonderate(IMesNode node, ICompositeFailure cfOfUnits, int overInt){
		int impactInt = cfOfUnits.getImpactInt();
		// restamos al dano su propia cuota de sobrecapacidad y dejamos el resto
		int reduceImpInt = impactInt - overInt;
		// Example: impact 10, overcapacity 4 leaves 6; overcapacity 12 clears the composite.
		reduceImpInt = (reduceImpInt <= 0)? 0 : reduceImpInt;
		if(reduceImpInt > 0){
			// al nodo le queda capacidad
			cfOfUnits.setImpactInt(reduceImpInt);
			// elimino las fallas que quedaron sin impacto
			int i = 0;
		    // Rescans after setImpactInt, since distributing the reduced impact can leave some
		    // elements at zero; the index only advances when nothing was removed.
		    while (i < cfOfUnits.getElementCount()){
		    	IFailure element = cfOfUnits.getElementAt(i);
		    	if (element.getImpactInt() <= 0){
		    		cfOfUnits.removeElement(i);
		    	} else {
		    		i++;
		    	}
		    }
		}
		else{
			// excedió la susodicha
			cfOfUnits.clear();
		}
	}

	/**
	 * Rebaja las interrupciones, en el orden del comparador, hasta dejar
	 * satisfecha la sobrecapacidad del nodo.
	 * @param node
	 * @param cfOfUnits
	 * @param overInt
	 */
	public void processConsume(IMesNode node, ICompositeFailure cfOfUnits, int overInt){
		PropagationVersion version = Configuration.getInstance().
				getConfigurationPropagation().getPropagationVersion();
		if(version == PropagationVersion.V10){
			// The comparator order decides which interruptions are consumed first, so it depends
			// on the propagation version.
			cfOfUnits.sort(FailureComparatorFractionConsumeV10.getInstance());	
		}
		else{
			cfOfUnits.sort(FailureComparatorFractionConsume.getInstance());	
		}
		
	    int i = 0, stackInt = overInt;
	    
	    while ( i < cfOfUnits.getElementCount() ){
	    	IFailure fail = cfOfUnits.getElementAt(i);
	    	// en caso de que exista overcapacity
	    	int impactInt = fail.getImpactInt();
	    	// Example: overcapacity 5, impacts 3 then 4: first removed (5-3=2 left), second kept
	    	// with 2. Loop stops after the first element not fully consumed.
	    	stackInt -= impactInt;
	    	if(0 < stackInt){
	    		// se borra la interrupción
	    		cfOfUnits.removeElement(i);
	    		continue;
	    	}
	    	else if(Math.abs(stackInt) > 0){
	    		// a la interrupción se le deja sólo el impacto no consumido
	    		fail.setImpactInt(Math.abs(stackInt));
	    	}
	    	else
	    		cfOfUnits.removeElement(i);
	    	break;
	    }
	}

	@SuppressWarnings("serial")
	private class CreateCompositeException extends Exception{
		private IFailure plantFail;
		
		private CreateCompositeException(IFailure plantFail) {
			super();
			this.plantFail = plantFail;
		}

		public IFailure getPlantFail() {
			return plantFail;
		}
	}
}
