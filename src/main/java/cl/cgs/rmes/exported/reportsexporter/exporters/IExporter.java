/*
 * Single entry point: write the prepared content to the given file.
 */
package cl.cgs.rmes.exported.reportsexporter.exporters;

import java.io.File;

public interface IExporter {

    public void export(File file) throws ExporterException;
}
