package cl.cgs.rmesdata.load.pdf.catalogues;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.imported.tupleManagment.TupleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Catalogos con los que trabaja la interfaz de RMESData: los tipos de detencion habilitados en
 * las preferencias y el nombre del catalogo SIMOCA de cada equipo, sobre la cadena en uso.
 */
public class RMDCatalogues {

	/**
	 * All state here is static and shared by the whole application, so there is one chain and one
	 * registry at a time.
	 */
	private static Chain chain;

	/** Tipos habilitados, por nombre, en el orden en que se agregaron. */
	private static final Map<String, TupleType> tipos = new LinkedHashMap<String, TupleType>();

	/** Nombre del catalogo SIMOCA de cada equipo, por nickname. */
	private static final Map<String, String> simocaNames = new HashMap<String, String>();

	public static void setChain(Chain chain) {
		RMDCatalogues.chain = chain;
	}

	public static Chain getChain() {
		return chain;
	}

	/**
	 * Olvida los tipos y los nombres SIMOCA registrados.
	 */
	public static void clean() {
		// The chain is kept; only the registries are emptied.
		tipos.clear();
		simocaNames.clear();
	}

	public static void addTipo(String name, TupleType tupleType) {
		// Adding a name again replaces its type but keeps its first position in the order.
		tipos.put(name, tupleType);
	}

	public static void addSimocaName(String nickname, String catalogName) {
		simocaNames.put(nickname, catalogName);
	}

	/**
	 * @return el tipo habilitado con ese nombre, o null si no esta habilitado
	 */
	public static TupleType getTupleType(String name) {
		// A null name returns null without a lookup.
		return name == null ? null : tipos.get(name);
	}

	/**
	 * @return los tipos habilitados
	 */
	public static List<TupleType> getTipos() {
		// This is a copy, so changes to the list do not reach the registry.
		return new ArrayList<TupleType>(tipos.values());
	}

	/**
	 * @return el nombre del catalogo SIMOCA del equipo, o null si no tiene
	 */
	public static String getSimocaName(String nickname) {
		return simocaNames.get(nickname);
	}
}
