package cl.cgs.rmes.main;

import cl.cgs.rmes.resources.Utilities;

/**
 * Conocer y aplicar las unidades de los parámetros de entrada y salida.
 *
 */
public class UnitsManager {
	
	/** Abreviación de Horas */
	public static final transient String HOURS_UNIT = "h";
	/** Abreviación de Minutos  */
	public static final transient String MINUTES_UNIT = "m";
	
	/** Obtener unidad en formato corto */
	public static final transient int SHORT_UNIT = 0;
	/** Obtener unidad en formato largo */
	public static final transient int LONG_UNIT = 1;
	
	
	/**
	 * Localized once, when the class loads.
	 */
	public static final transient String HOURS_UNIT_STR = Utilities.getString( "horas" );
	public static final transient String MINUTES_UNIT_STR = Utilities.getString( "minutos" );
	
	public static final transient String HOURS_UNIT_SSTR = "h";
	public static final transient String MINUTES_UNIT_SSTR = "m";
	
	/**
	 * Obtiene la unidad configurada para la tasa de fallas.
	 * @return abreviación de la unidad configurada (h o m).
	 */
	public static String getFailRateUnit() {
		// All getters return "h" whatever the key, so the minute branches below are never taken.
		return getConfUnit( "main.unit.failrate" );
	}
	
	/**
	 * Obtiene la unidad configurada para el MTBF.
	 * @return abreviación de la unidad configurada (h o m).
	 */
	public static String getMtbfUnit() {
		return getConfUnit( "main.unit.mtbf" );
	}
	
	/**
	 * Obtiene la unidad configurada para el tiempo de mantenibilidad.
	 * @return abreviación de la unidad configurada (h o m).
	 */
	public static String getMaintainabilityUnit() {
		return getConfUnit( "main.unit.maintainability" );
	}
	
	/**
	 * Obtiene la unidad configurada para el tiempo de operación.
	 * @return abreviación de la unidad configurada (h o m).
	 */
	public static String getOperationTimeUnit() {
		return getConfUnit( "main.unit.operationtime" );
	}
	
	/**
	 * Obtiene la unidad configurada para las duraciones importadas.
	 * @return abreviación de la unidad configurada (h o m).
	 */
	public static String getImportedDurationUnit() {
		return getConfUnit( "format.unit.duration" );
	}
	
	public static String getFailRateUnitString() {
		return getConfUnitAsString( "main.unit.failrate", LONG_UNIT );
	}
	
	public static String getMtbfUnitString() {
		return getConfUnitAsString( "main.unit.mtbf", LONG_UNIT );
	}
	
	public static String getMaintainabilityUnitString() {
		return getConfUnitAsString( "main.unit.maintainability", LONG_UNIT );
	}
	
	public static String getOperationTimeUnitString() {
		return getConfUnitAsString( "main.unit.operationtime", LONG_UNIT );
	}
	
	public static String getImportedDurationUnitString() {
		return getConfUnitAsString( "format.unit.duration", LONG_UNIT );
	}
	
	public static String getFailRateUnitShortString() {
		return getConfUnitAsString( "main.unit.failrate", SHORT_UNIT );
	}
	
	public static String getMtbfUnitShortString() {
		return getConfUnitAsString( "main.unit.mtbf", SHORT_UNIT );
	}
	
	public static String getMaintainabilityUnitShortString() {
		return getConfUnitAsString( "main.unit.maintainability", SHORT_UNIT );
	}
	
	public static String getOperationTimeUnitShortString() {
		return getConfUnitAsString( "main.unit.operationtime", SHORT_UNIT );
	}
	
	public static String getImportedDurationUnitShortString() {
		return getConfUnitAsString( "format.unit.duration", SHORT_UNIT );
	}
	
	private static String getConfUnitAsString( String conf, int type ) {
		return getUnitAsString( getConfUnit( conf ), type );
	}
	
	/**
	 * Devuelve el abreviado para unidad de tiempo que se usará.
	 * <li>h Para horas.</li>
	 * <li>m Para minutos.</li>
	 * @return por ahora siempre HOURS_UNIT, sin importar la configuración.
	 */
	private static String getConfUnit( String conf ) {
		// The conf key is ignored.
		return HOURS_UNIT;
	}
	
	/** Obtiene la unidad en forma literal y verbal para las unidades abreviadas del sistema */
	private static String getUnitAsString( String unit, int type ) {
		// Any unit other than "h", including unknown ones, is treated as minutes.
		if( unit == null ) return HOURS_UNIT_STR;
		if( unit.equals( HOURS_UNIT ) ) {
			if( type == SHORT_UNIT ) return HOURS_UNIT;
			return HOURS_UNIT_STR;
		} else {
			if( type == SHORT_UNIT ) return MINUTES_UNIT; 
			return MINUTES_UNIT_STR;
		}
	}
	
	
	/**
	 * Fail rate is per unit time, so it scales opposite to durations: a rate of 0.5 per minute is
	 * 30 per hour.
	 */
	public static double correctFailRateUnit( double value ) {
		if( getFailRateUnit().equals( HOURS_UNIT ) ) {
			return value;
		} else {
			return value * 60d;
		}
	}
	
	public static double transformFailRateUnit( double value ) {
		if( getFailRateUnit().equals( HOURS_UNIT ) ) {
			return value;
		} else {
			return value / 60d;
		}
	}
	
	
	/**
	 * Converts minutes to hours: 90 minutes gives 1.5 hours.
	 */
	public static double correctMtbfUnit( double value ) {
		if( getMtbfUnit().equals( HOURS_UNIT ) ) {
			return value;
		} else {
			return value / 60d;
		}
	}
	
	/**
	 * Converts hours back to minutes: 1.5 hours gives 90 minutes.
	 */
	public static double transformMtbfUnit( double value ) {
		if( getMtbfUnit().equals( HOURS_UNIT ) ) {
			return value;
		} else {
			return value * 60d;
		}
	}
	
	
	public static double correctMaintainabilityUnit( double value ) {
		if( getMaintainabilityUnit().equals( HOURS_UNIT ) ) {
			return value;
		} else {
			return value / 60d;
		}
	}
	
	public static double transformMaintainabilityUnit( double value ) {
		if( getMaintainabilityUnit().equals( HOURS_UNIT ) ) {
			return value;
		} else {
			return value * 60d;
		}
	}
	
	
	public static double correctOperationTimeUnit( double value ) {
		if( getOperationTimeUnit().equals( HOURS_UNIT ) ) {
			return value;
		} else {
			return value / 60d;
		}
	}
	
	public static double transformOperationTimeUnit( double value ) {
		if( getOperationTimeUnit().equals( HOURS_UNIT ) ) {
			return value;
		} else {
			return value * 60d;
		}
	}
	
	
	public static double correctImportedDurationUnit( double value ) {
		if( getImportedDurationUnit().equals( HOURS_UNIT ) ) {
			return value;
		} else {
			return value / 60d;
		}
	}
	
	public static double transformImportedDurationUnit( double value ) {
		if( getImportedDurationUnit().equals( HOURS_UNIT ) ) {
			return value;
		} else {
			return value * 60d;
		}
	}
	
}
