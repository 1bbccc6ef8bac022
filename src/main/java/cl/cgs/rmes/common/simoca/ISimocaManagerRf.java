package cl.cgs.rmes.common.simoca;

/**
 * Clase que declara constantes de uso privado para la administracion de
 * simocas.
 **/

public class ISimocaManagerRf
{

	/** The Constant SIMOCA_MAP. */
	static final String SIMOCA_MAP = "simocaMap";

	/** The Constant SUBSYSTEM_SIMOCA_MAP. */
	static final String SUBSYSTEM_SIMOCA_MAP = "subsystemSimocaMap";

	/** The Constant SUBSYSTEM_SIMOCA_TO_DATA. */
	static final String SUBSYSTEM_SIMOCA_TO_DATA = "mapSimocaToData";

}
