package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.PropagationConstants;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.historicCore.interfacesRf.PropagationContext;
import cl.cgs.rmes.historicCore.util.PropagationData;

import java.util.List;

/**
 * The Class FailureDataProcessor.
 */
public class FailureDataProcessor implements PropagationConstants {

	/**
	 * Procesa los datos de un nodo de fallas: si el nodo es equipo no
	 * realiza nada; en otro caso se procesan las fallas propagados desde
	 * todos sus hijos al padre {@code node} (con clones diferentes).
	 *
	 * @param node            
	 * 				el Nodo al cual se le realiza el procesamiento.
	 * @param pData            
	 * 				Estructura de datos en el nodo {@code node}
	 * @param context            
	 * 				Contexto de propagacion.
	 * @param production            
	 * 				Propagacion de produccion o detenciones.
	 */
	public void processFailureData(final IMesNode node, PropagationData pData, final PropagationContext context,
			final boolean production) {

		MesNodeType type = node.getMesNodeType();
		// se salta el caso de los nodos tipo Equipo de planta.
		if (!type.equals(MesNodeType.EQUIPMENT)) {
			List<? extends IMesNode> childs = node.getChilds();

			int childCount = childs.size();
			PropagationData[] childPds = new PropagationData[childCount];

			for (int i = 0; i < childCount; i++) {
				IMesNode child = childs.get(i);
				// Cache slot 0 holds production data and slot 1 holds stoppage data.
				childPds[i] = context.getCache(child, production ? 0 : 1);
			}
			processFailureDataNoEquipment(node, pData, childPds);
		}
	}

	/**
	 * *
	 * Procesa los datos de un nodo de fallas: si el nodo es equipo no
	 * realiza nada; en otro caso se procesan las fallas propagados desde
	 * todos sus hijos al padre {@code node} (con clones diferentes)
	 *
	 * @param node            
	 * 				el nodo actual.
	 * @param pData            
	 * 				the propagation data
	 * @param childPd            
	 * 				Estructuras de datos de los hijos
	 */
	public void processFailureData(final IMesNode node, PropagationData pData, final PropagationData[] childPd) {
		MesNodeType type = node.getMesNodeType();
		// se salta el caso de los nodos tipo Equipo de planta.
		if (!type.equals(MesNodeType.EQUIPMENT)) {
			// For equipment this method does nothing; processFailureDataNoEquipment instead throws
			// for equipment.
			processFailureDataNoEquipment(node, pData, childPd);
		}
	}

	/**
	 * Procesa las fallas de un nodo en el algoritmo de propagacion: agrega los
	 * clones de las fallas de los hijos del nodo (de forma diferente entre
	 * ellos) y, si el nodo es fraccion, el impacto es escalado por el impacto
	 * de cada hijo.
	 *
	 * @param node            
	 * 				nodo actual del algoritmo.
	 * @param nodeData            
	 * 				datos de propagacion del actual nodo
	 * @param childPds            
	 * 				datos de propagacion de los hijos
	 */
	public void processFailureDataNoEquipment(final IMesNode node, PropagationData nodeData,
			final PropagationData[] childPds) {
		if (node.getMesNodeType().isEquipment()) {
			throw new IllegalArgumentException("no se permiten equipos");
		}

		// caso en que el nodo sea No Equipo.
		List<IFailure> failList = nodeData.getFailures();
		PropagationData childPData;
		List<IFailure> failListChilds;

		// childPds must be in the same order as node.getChilds(), because index i pairs each data
		// entry with its child.
		for (int i = 0; i < childPds.length; i++) {
			childPData = childPds[i];
			failListChilds = childPData.getFailures();

			for (IFailure failChild : failListChilds) {
				// clon y seteo nodo clonacion
				IMesNode child = node.getChilds().get(i);
				// Each failure is cloned with the child as its clone node, so failures that reach
				// the parent through different children stay separate objects.
				IFailure duplicate = failChild.clone(child);

				// si el nodo es fraccion se debe calcular un nuevo impacto
				if (node.getMesNodeType().equals(MesNodeType.FRACTION)) {
					// For a fraction node, the impact is multiplied by the child's impact, and the
					// integer impact is truncated.
					duplicate.scaleFailures(child.getImpact());
				}

				// Failures are appended with no sorting or merging; the list grows with every
				// call.
				failList.add(duplicate);
			}
		}

	}
}
