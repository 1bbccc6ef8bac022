package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.MesDataUtils;
import cl.cgs.rmes.utilities.historic.TupleTypeUtilities;

import java.util.Comparator;

/**
 * Comparador especial de fallas.
 * 
 * Compara SIN fecha (en redundantes, paralelas, o en standbys)
 * 
 */
public class FailureComparatorNoDateComparation implements Comparator<IFailure> {

	/**
	 * TODO
	 * Controlar la inestabilidad de 
	 * los registros (cerrados, abiertos)
	 * en historico. Esto dado
	 * por comparaciones de enteros en Java.
	 */
	private static transient FailureComparatorNoDateComparation instance;
	
	private FailureComparatorNoDateComparation() {}
	
	public static FailureComparatorNoDateComparation getInstance() {
		if(instance == null) {
			instance = new FailureComparatorNoDateComparation();
		}
		
		return instance;
	}
	
	@Override
	public int compare(IFailure o1, IFailure o2) {
		
		//Tipo Ev
		int tipo1 = TupleTypeUtilities.getOrder(o1.getType());
		int tipo2 = TupleTypeUtilities.getOrder(o2.getType());

		// Ordering is by type only; dates are not compared.
		int compareResult = tipo1 - tipo2;

		// Equal type: higher impact first, ties return 0.
		if (compareResult == 0) {
			if (o1.getImpact() == o2.getImpact()) {
				compareResult = 0;
			} else if (o1.getImpact() < o2.getImpact()) {
				compareResult = 1;
			} else {
				compareResult = -1;
			}
		} else {
			byte mesDataId1 = o1.getType().getIdMesData();
			byte mesDataId2 = o2.getType().getIdMesData();

			// MPO or DDL on both keeps the type order; MPO or DDL on only one sorts it last, checked before the MC rule.
			if ((MesDataUtils.isMpo(mesDataId1) ||
				MesDataUtils.isDdl(mesDataId1)) &&
				(MesDataUtils.isMpo(mesDataId2) ||
				MesDataUtils.isDdl(mesDataId2))) {

				compareResult = tipo1 - tipo2;
			} else if (MesDataUtils.isMpo(mesDataId1) ||
				MesDataUtils.isDdl(mesDataId1)) {

				compareResult = 1;
			} else if (MesDataUtils.isMpo(mesDataId2) ||
					   MesDataUtils.isDdl(mesDataId2)) {

						compareResult = -1;

			}
			// Caso selectivo de MC para ordenar apropiadamente
			else if (o1 instanceof CompositeFailure &&
					 o2 instanceof FailureUnit) {

				if (MesDataUtils.isMc(mesDataId2)
						|| MesDataUtils.isMp(mesDataId2)) {

					compareResult = 1;
				}
			} else if (o1 instanceof FailureUnit &&
					   o2 instanceof CompositeFailure) {

				if (MesDataUtils.isMc(mesDataId1)
						|| MesDataUtils.isMp(mesDataId1)) {


					compareResult = -1;
				}
			}
		}

		return compareResult;
	}
}
