/*
 * Attribute names under which CriticalFailureActionPlanRow's persist and restore store each field.
 * Changing a value stops restore from finding data saved under the old name.
 */
package cl.cgs.critialfailuremode.main.actionplan;

public interface IFieldCFAPRow {
	
		public static final String ID 				= "id";
		public static final String FAILURE_MODE 	= "failureMode";
		public static final String CAUSA			= "causa";
		public static final String ACCION 			= "accion";
		public static final String AVANCE 			= "avance";
		public static final String AVISO_SAP 		= "avisoSAP";
		public static final String OT				= "OT";
		public static final String FECHA_INICIO		= "fechaInicio";
		public static final String FECHA_TERMINO	= "fechaTermino";
		public static final String CARACTERISTICA	= "caracteristica";
		public static final String RESPONSABLE		= "responsable";
		public static final String ACTIONPLAN 		= "actionPlan";

}
