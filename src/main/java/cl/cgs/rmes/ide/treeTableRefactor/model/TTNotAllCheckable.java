package cl.cgs.rmes.ide.treeTableRefactor.model;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;

/**
 * Clase encargada de discriminar los nodos que deberian mostrar el checkbox;
 * ningun nodo es seleccionable ni muestra el checkbox.
 */

public class TTNotAllCheckable implements ITTCheckable {

	/**
	 * Rejects every node, so in the default selection mode every visited node ends up unchecked.
	 */
	@Override
	public boolean isCheckeable(IMesNode node) {
		return false;
	}

	@Override
	public boolean showCheck() {
		return false;
	}

}
