/*
 * Draws each table cell with the renderer of the cell manager taken from the model's layer. It
 * then sets the background from the table's usual colour, or green when the row's failure mode
 * appears in the action plan's list. The plan list and the model's row list are read once in the
 * constructor, so table rows must line up with the model's list order.
 */
package cl.cgs.critialfailuremode.main.table.models;

import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlan;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureMode;
import cl.cgs.rmes.exported.table.ITableLayer;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class CfmJackKnifeTableRenderer extends JLabel implements TableCellRenderer
{

    static transient PluginLogger logger = PluginServices.getLogger(CfmJackKnifeTableRenderer.class.getName());
    private final static Color colorHighlight = Color.green;
    protected ITableLayer layer;
    private final CfmJackKnifeModelNoFModeId model;
    private final List<CriticalFailureMode> listFmsFromPlan;
    private final List<CriticalFailureMode> listFmsFromModel;

    /**
     * actionPlan must be non-null, since its failure-mode list is fetched here.
     */
    public CfmJackKnifeTableRenderer(CfmJackKnifeModelNoFModeId model, CriticalFailureActionPlan actionPlan)
    {
        this.model = model;
        this.layer = this.model.getLayer();
        listFmsFromPlan = actionPlan.getListFm();
        listFmsFromModel = model.getListBlocks();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
            int column)
    {
        ICellManager manager = layer.getCellManagerAt(row, column);
        TableCellRenderer renderer = manager.getTableCellRenderer();
        Component c = renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        Color color = TableUtilities.getColor(table, row, column, isSelected, hasFocus);
        // A negative row skips the highlight lookup, and if either list is null only the usual
        // colour is used.
        if (row > -1)
        {
            if (listFmsFromModel != null && listFmsFromPlan != null)
            {
                // The table row index goes straight into the model's list, and the membership test
                // relies on the modes' equals.
                CriticalFailureMode cfm = listFmsFromModel.get(row);
                setOpaque(true);
                // Failure modes that belong to the action plan are highlighted
                if (listFmsFromPlan.contains(cfm))
                {
                    color = colorHighlight;
                }
            }
        }
        c.setBackground(color);
        return c;
    }

}
