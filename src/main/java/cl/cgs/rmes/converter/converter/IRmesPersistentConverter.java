/*
 * Declares the single entry point that turns an RMES file into a restored workspace, reporting
 * failures as ConverterException.
 */
package cl.cgs.rmes.converter.converter;

import cl.cgs.rmes.converter.ConverterException;
import cl.cgs.rmes.converter.core.WorkspaceRestore;

import java.io.File;

public interface IRmesPersistentConverter {
	
	WorkspaceRestore convert( File rmesFile ) throws ConverterException;
	
}
