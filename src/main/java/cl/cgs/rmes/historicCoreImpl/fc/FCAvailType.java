package cl.cgs.rmes.historicCoreImpl.fc;

/**
 * Tells whether the chain may be corrected using imported data.
 */
public enum FCAvailType {
	AVAIL_MC_MP, // la cadena esta habilitada para correccion por importados
	AVAIL_MC
	// la cadena no esta habilitada para correccion por importados
}
