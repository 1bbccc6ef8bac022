package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.MesDataUtils;
import cl.cgs.rmes.utilities.historic.TupleTypeUtilities;

import java.util.Comparator;

/**
 * Comparador de fallas estándar.
 * Compara por fecha de origen, tipo, impacto y luego tipo de falla
 *
 */
public class FailureComparator implements Comparator<IFailure> {

	/**
	 * TODO
	 * Controlar la inestabilidad de 
	 * los registros (cerrados, abiertos)
	 * en historico. Esto dado
	 * por comparaciones de enteros en Java.
	 */
	private static transient FailureComparator instance;
	
	/**
	 * Singleton, created lazily without synchronisation.
	 */
	private FailureComparator() {}
	
	public static FailureComparator getInstance() {
		if(instance == null) {
			instance = new FailureComparator();
		}
		
		return instance;
	}
	
	@Override
	public int compare(IFailure o1, IFailure o2) {
		
		//Fecha
		int d1 = o1.getOrDate();
		int d2 = o2.getOrDate();
		
		// Date difference by subtraction; dates far apart can overflow int and flip the sign.
		int compareResult = d1 - d2;
		
		//Tipo Ev
		if(compareResult == 0) {
			int tipo1 = TupleTypeUtilities.getOrder(o1.getType());
			int tipo2 = TupleTypeUtilities.getOrder(o2.getType());
			
			compareResult = tipo1 - tipo2;
			
			// Equal type order: higher impact sorts first and equal impact returns 0.
			if(compareResult == 0) {
				if(o1.getImpact() == o2.getImpact()) {
					compareResult = 0;
				}
				else if(o1.getImpact() < o2.getImpact()) {
					compareResult = 1;
				}
				else {
					compareResult = -1;
				}
			}
			else {
				//Caso selectivo de MC
				if(o1 instanceof CompositeFailure && 
				   o2 instanceof FailureUnit) {
					
					byte mesDataId = o2.getType().getIdMesData();
	
					
					if(MesDataUtils.isMc(mesDataId) ||
					   MesDataUtils.isMp(mesDataId)) {

						compareResult = 1;
					}
				}
				else if(o1 instanceof FailureUnit && 
						o2 instanceof CompositeFailure) {
					
					byte mesDataId = o1.getType().getIdMesData();
			
					if(MesDataUtils.isMc(mesDataId) ||
					   MesDataUtils.isMp(mesDataId)) {
			

						compareResult = -1;
					}
				}				
			}
		}

		return compareResult;
	}
}
