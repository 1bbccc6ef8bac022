/*
 * Writes a list of tuples to CSV through MultipleCsvExporter under the given file name. Any
 * CsvExporterException is shown in a dialog over the parent instead of being passed to the caller.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.actions;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleIO.CsvExporterException;
import cl.cgs.rmes.imported.tupleIO.MultipleCsvExporter;
import cl.cgs.rmes.resources.Utilities;

import java.util.List;

import javax.swing.JDialog;

public class RepositoryExportTask
{
    private List<Tuple> list;
    private JDialog parent;
    
    public RepositoryExportTask(JDialog parent, List<Tuple> list)
    {
        this.parent = parent;
        this.list = list;
    }
    
    /**
     * Returns normally on failure, so a caller cannot tell from the call itself whether the export
     * worked.
     */
    public void export(String filename) 
    {
        
        try
        {
            MultipleCsvExporter mcsv = new MultipleCsvExporter(filename, list);
            mcsv.export();
        } 
        catch (CsvExporterException ex)
        {
            Utilities.showException(parent, ex);
        }
    }

}
