package cl.cgs.critialfailuremode.gui.wizard.export;

import java.util.List;

import javax.swing.JTable;

/**
 *
 * Simple Clase contenedora de items a exportar.
 * esta clase se utiliza para guardar los tables que se utilizaran para
 * generar el reporte a ser exportado.
 */
public class AcrExportableItems
{

    private boolean flag;
    private List<JTable> listTables;

    /**
     * Stores the list as passed in, without copying it, so later changes to the caller's list show
     * up here.
     */
    public AcrExportableItems(List<JTable> listTables)
    {
        this.listTables = listTables;
    }

    public List<JTable> getListTables()
    {
        return listTables;
    }
}
