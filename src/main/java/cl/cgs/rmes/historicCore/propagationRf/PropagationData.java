package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.interfacesRf.IFailure;

import java.util.LinkedList;
import java.util.List;

/**
 * Clase contenedora de datos de propagación
 * Por ejemplo los eventos de fallas validas
 * para un nodo resultante de la propagación
 */
public class PropagationData  {

	/**
	 * Lista de eventos técnicos ordenados por
	 * fecha de origen dados por la propagación
	 */
	private List<IFailure> failList;
	
	/**
	 * Constructor por defecto.
	 * Crea lista vacia de fallas para un nodo.
	 */
	public PropagationData() {
		// Never null; callers add failures to this same list, as getFailList returns it directly.
		failList = new LinkedList<IFailure>();
	}
	
	/**
	 * Obtiene la lista de fallas que se obtuvo de la propagación
	 * @return Lista de fallas.
	 */
	public List<IFailure> getFailList() {
		return failList;
	}
}
