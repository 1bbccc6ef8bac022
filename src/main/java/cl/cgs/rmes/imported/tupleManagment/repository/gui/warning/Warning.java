/*
 * Enumerates the kinds of warning raised while checking imported tuples, each with a message key,
 * a description key and a bit mask. getPosibleConflictsFor maps a tuple field to the warnings that
 * can apply to it. This tells per-field checks and displays which warnings to look for.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.warning;

import cl.cgs.rmes.imported.tupleIO.TupleField;
import cl.cgs.rmes.utilities.Keys;

/** Clase que representa los diferentes warnings y QA checked en las tuplas
 * en el .csv
 *
 */
public enum Warning {
	NICK_NOT_FOUND(0, Keys.Nick_no_encontrado,
			Keys.La_detencion_no_se_ingresara_al_sistema),
	OVERLAP(1, Keys.Traslape_detectado,
			Keys.Se_pueden_generar_inconsistencias_en_costos_modos_de_fallas_y_otras_propiedades),
	FAILUREMODE_NOT_FOUND(2, Keys.Modos_de_Falla_no_encontrados, Keys.Se_pueden_generar_inconsistencias_reportes_que_involucren_modos_de_falla),
	CAUSE_NOT_FOUND(3, Keys.Causas_no_encontradas, Keys.Se_pueden_generar_inconsistencias_reportes_que_involucren_causas),
	SYMPTOM_NOT_FOUND(4, Keys.Sintomas_no_encontrados, Keys.Se_pueden_generar_inconsistencias_reportes_que_involucren_sintomas),
	INVALID_CHARACTERS(5, Keys.Tuplas_con_caracteres_invalidos, Keys.Se_pueden_generar_inconsistencias_en_los_modos_de_falla_causas_y_Sintomas); 

	private int index;
	private int mask;
	private String msg;
	private String desc;

	Warning(int index, String msg,String desc) {
		this.index = index;
		// Each index gives a distinct single bit: NICK_NOT_FOUND is 1, OVERLAP is 2 and
		// INVALID_CHARACTERS is 32, so several warnings fit in one int; OVERLAP together with
		// NICK_NOT_FOUND is 3.
		this.mask = 1 << index;
		this.msg = msg;
		this.desc = desc;
		
	}
	
	public int getIndex() {
		return index;
	}

	
	public int getMask() {
		return mask;
	}
	

	public String getWarningMsg() {
		return msg;
	}
	
	
	public String getDesc() {
		return desc;
	}


	/**
	 * @return The possible warnings for the specified field.
	 */
	public static Warning[] getPosibleConflictsFor(TupleField field) {
		// Fields with no check return null rather than an empty array, so callers must test for
		// null; a field missing from this switch throws.
		switch (field) {
			case DATE:		return new Warning[] { OVERLAP };
			case DURATION:	return new Warning[] { OVERLAP };
			case TYPE:		return null;
			case COST:		return null;
			case NICK:		return new Warning[] { NICK_NOT_FOUND };
			case SYMPTOM:	return new Warning[] { SYMPTOM_NOT_FOUND, INVALID_CHARACTERS };
			case FAILURE_MODE:		return new Warning[] { FAILUREMODE_NOT_FOUND, INVALID_CHARACTERS };
			case CAUSE:		return new Warning[] { CAUSE_NOT_FOUND, INVALID_CHARACTERS };
			case ORDER:		return null;
			case IMPACT:	return null;
			case DETENTION:	return null;
				default:	throw new RuntimeException("Campo de Tupla desconocido: "+field);
		}
	}
	

}
