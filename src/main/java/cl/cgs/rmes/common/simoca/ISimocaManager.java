package cl.cgs.rmes.common.simoca;

/**
 * Interface que declara constantes para la administracion de simocas.
 */
interface ISimocaManager
{

	/** The Constant SIMOCA_MAP. */
	public static final String SIMOCA_MAP = "simocaMap";

	/** The Constant SUBSYSTEM_SIMOCA_MAP. */
	public static final String SUBSYSTEM_SIMOCA_MAP = "subsystemSimocaMap";

	/** The Constant SUBSYSTEM_SIMOCA_TO_DATA. */
	public static final String SUBSYSTEM_SIMOCA_TO_DATA = "mapSimocaToData";

}
