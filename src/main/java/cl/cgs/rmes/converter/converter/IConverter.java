/*
 * Declares one conversion step that turns a File into a WorkspaceRestore and reports failure
 * through ConverterException.
 */
package cl.cgs.rmes.converter.converter;

import cl.cgs.rmes.converter.ConverterException;
import cl.cgs.rmes.converter.core.WorkspaceRestore;

import java.io.File;

public interface IConverter {
   public WorkspaceRestore convert(File file) throws ConverterException;
}
