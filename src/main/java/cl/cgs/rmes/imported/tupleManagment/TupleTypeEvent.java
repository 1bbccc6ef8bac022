/*
 * Enumerates the events a tuple type is built from, each with a numeric string id and an
 * untranslated name key. parse turns an id string, such as the event string of a MesTupleType or
 * the first field of a configured type value, into a constant. TupleType.get then switches on that
 * constant to choose a TupleType.
 */
package cl.cgs.rmes.imported.tupleManagment;

import cl.cgs.rmes.utilities.Keys;

/**
 * Parafrasear con TupleType. Ademas todos los valores son literalmente los
 * eventos genericos de los tipos de MC y PM sin distincion de tipo de MC
 * ejemplo, MC-M, etc
 */
public enum TupleTypeEvent {
	/**
	 * TupleType.get has no case for this event, so it resolves to null there.
	 */
	UNKNOWN("-1", "Desconocido"),

	DETENTION("0", "Detencion"),

	MAINTENANCE("1", "Mantencion"),

	OPERATIONAL_DELAY("2", "Demora_operacional"),

	LINE_DETENTION("3", "Detencion_por_Detencion_de_Linea"),

	DETENTION_EXOGENOUS("4", "Detencion_Causa_Exogena"),

	MAINTENANCE_OPPORTINUSTIC("5", "Mantenimiento_Preventivo_Oportunista"),

	PARADA_PLANIFICADA_PRODUCCION("6", "Parada_Planificada_de_Produccion"),

	PERDIDAS_POR_RENDIMIENTO("7", "Perdidas_por_Rendimiento"),

	CONTROL_DE_PROCESOS("8", "Control_de_Procesos"),

	STANDBY("9", "Equipo_en_Standby"),

	MAINTENANCE_INSPECTION("10", "Inspeccion_de_Mantenimiento"),

	NO_CLASIFICATION("11", "Detencion_no_clasificada"),

	AGUAS_ABAJO("12", "Detencion_Aguas_Abajo"),

	AGUAS_ARRIBA("13", "Detencion_Aguas_Arriba"),

	MANTENIMIENTO_OVERHAUL("14", "Mantenimiento_Overhaul"),

	MANTENIMIENTO_PROGRAMADO_CORRECTIVO("15", "Mantenimiento_Programado_Correctivo"),

	MANTENCION_GENERAL_DE_PLANTA("16", "Mantencion_General_de_Planta"),

	EQUIPO_FUERA_DE_FLOTA("17", "Equipo_Fuera_de_Flota"),

	OPERATIVO_NO_PRODUCTIVO("18", "Operativo_No_Productivo"),

	MANTENCION_CORRECTIVA_ACCIDENTE("19", "Mantencion_Correctiva_Accidente");

	private String id;
	private String name;

	private TupleTypeEvent(String id, String noInterName) {
		this.id = id;
		this.name = noInterName;
	}

	public String getName() {
		// getName passes the key through Keys.get, while toString below returns the raw key
		// unchanged.
		return Keys.get(this.name);
	}

	public String toString() {
		return this.name;
	}

	public String getId() {
		return id;
	}

	/**
	 * Ids must match exactly as strings, so "01" or " 1" finds nothing. Null, empty and unknown
	 * input give null, which callers turn into errors.
	 */
	public static TupleTypeEvent parse(String str) {
		if (str != null && !str.isEmpty()) {
			TupleTypeEvent[] values = values();
			for (TupleTypeEvent event : values) {
				if (event.getId().equals(str)) {
					return event;
				}
			}
		}
		return null;
	}
}
