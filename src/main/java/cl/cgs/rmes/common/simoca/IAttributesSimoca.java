package cl.cgs.rmes.common.simoca;

/**
 * Interface que declara constantes de uso publico para obtener las listas de
 * sintomas, modos de fallas y causas.
 *
 */
interface IAttributesSimoca
{

	/** The Constant SYMPTOM_MAP. */
	public static final String SYMPTOM_MAP = "symptomMap";

	/** The Constant FAILURE_MODE_MAP. */
	public static final String FAILURE_MODE_MAP = "failureModeMap";

	/** The Constant CAUSE_MAP. */
	public static final String CAUSE_MAP = "causeMap";

	/** The Constant SUBSYSTEMS. */
	public static final String SUBSYSTEMS = "subsystems";

	/** The Constant SUBSYSTEM. */
	public static final String SUBSYSTEM = "subsystem";

	/** The Constant NAME. */
	public static final String NAME = "name";

	/** The Constant SYMPTOM_SOURCE. */
	public static final String SYMPTOM_SOURCE = "symptomSource";

	/** The Constant FAILURE_MODE_SOURCE. */
	public static final String FAILURE_MODE_SOURCE = "failureModeSource";

	/** The Constant CAUSE_SOURCE. */
	public static final String CAUSE_SOURCE = "causeSource";

	/** The Constant CHARSET_CAUSE. */
	public static final String CHARSET_CAUSE = "charsetCause";

	/** The Constant CHARSET_FAILUREMODE. */
	public static final String CHARSET_FAILUREMODE = "charsetFailureMode";

	/** The Constant CHARSET_SYMPTOM. */
	public static final String CHARSET_SYMPTOM = "charsetSymptom";

}
