/*
 * Test-only singleton over Configuration that overwrites the loaded value of single settings in
 * the inherited propertiesMap. Each setter looks up a fixed key, casts the entry to its concrete
 * property class and calls setActualValue, leaving the editable value untouched. A key missing
 * from the map gives null and a NullPointerException, and an entry of another class gives a
 * ClassCastException.
 */
package cl.cgs.rmes.properties;

/**
 * Class to modify de singleton private var of the Configuration, only for test
 * 
 *
 */
public class ConfigurationForTesting extends Configuration {

	private static ConfigurationForTesting instance;
	
	/**
	 * Created on the first call and reused afterwards, so values set by one test stay in place for
	 * later callers of this instance.
	 */
	public static ConfigurationForTesting getInstance() {
		if (instance == null)
			instance = new ConfigurationForTesting();
		return instance;
	}
	
	private ConfigurationForTesting() {
		Configuration.getInstance();
	}
	
	public void setOverlapToleranceForTesting(double value) {
		// The cast requires the overlap tolerance entry to be a DoubleProperty.
		DoubleProperty property =  (DoubleProperty) propertiesMap.get(ConfigurationKeys.OVERLAP_TOLERANCE);
		property.setActualValue(value);
	}

	public void setDurationToleranceForTesting(double value) {
		DoubleProperty property =  (DoubleProperty) propertiesMap.get(ConfigurationKeys.DURATION_TOLERANCE);
		property.setActualValue(value);
	}

	public void setLeftCorrectionForTesting(boolean value) {
		BooleanProperty property =  (BooleanProperty) propertiesMap.get(ConfigurationKeys.LEFT_CORRECTION);
		property.setActualValue(value);
	}

	public void setDurationConflictActivatedForTesting(boolean value) {
		BooleanProperty property =  (BooleanProperty) propertiesMap.get(ConfigurationKeys.DURATION_CONFLICT_ACTIVE);
		property.setActualValue(value);
	}

	public void setModoFallaConflictActivatedForTesting(boolean value) {
		BooleanProperty property =  (BooleanProperty) propertiesMap.get(ConfigurationKeys.MODO_FALLA_CONFLICT_ACTIVE);
		property.setActualValue(value);
	}

	public void setElementoConflictActivatedForTesting(boolean value) {
		BooleanProperty property =  (BooleanProperty) propertiesMap.get(ConfigurationKeys.ELEMENTO_CONFLICT_ACTIVE);
		property.setActualValue(value);
	}

	public void setCausaConflictActivatedForTesting(boolean value) {
		BooleanProperty property =  (BooleanProperty) propertiesMap.get(ConfigurationKeys.CAUSA_CONFLICT_ACTIVE);
		property.setActualValue(value);
	}

	public void setOrdenConflictActivatedForTesting(boolean value) {
		BooleanProperty property =  (BooleanProperty) propertiesMap.get(ConfigurationKeys.ORDEN_CONFLICT_ACTIVE);
		property.setActualValue(value);
	}
}
