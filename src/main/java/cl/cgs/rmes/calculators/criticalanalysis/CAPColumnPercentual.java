/*
 * Right-aligned subsystem column that formats its values with a DoubleRmesConverter, always sorts
 * with the DoubleComparator singleton, and shows an HTML tooltip with the subsystem, the column
 * name and the formatted value. Unlike CAPColumn, it takes no comparator, so the sort order cannot
 * be changed.
 */
package cl.cgs.rmes.calculators.criticalanalysis;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.comparator.DoubleComparator;
import cl.cgs.rmes.utilities.components.rmestable.column.RmesTableColumnBasic;
import cl.cgs.rmes.utilities.components.rmestable.renderer.RmesCellRenderer;
import cl.cgs.rmes.utilities.components.rmestable.renderer.RmesCellRendererLabel;
import cl.cgs.rmes.utilities.converter.DoubleRmesConverter;

import java.util.Comparator;

import javax.swing.JTable;

public abstract class CAPColumnPercentual extends RmesTableColumnBasic<Subsystem> {

    public CAPColumnPercentual(String name, DoubleRmesConverter perConverter) {
        super(name);
        // The inherited renderer must be an RmesCellRendererLabel, or this cast throws
        // ClassCastException.
        RmesCellRendererLabel label = (RmesCellRendererLabel)getRenderer();
        label.converter(perConverter);
        label.set("align", "right");
    }
    
    @Override
    public RmesCellRenderer loadRenderer(Subsystem ss, JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int columnIndex) {
        return getRenderer().set("tooltip", createToolTip(ss, getName(), value));
    }
    
    private String createToolTip(Subsystem ss, String kpiName, Object value) {
        RmesCellRendererLabel label = (RmesCellRendererLabel)getRenderer();
        // Formats with the column's own converter, so the tooltip and the cell show the same text.
        String strValue = label.getConverter().format(value);
        return String.format("<html><b>%s</b>: %s<br><b>%s</b>: %s<br><b>%s</b>: %s</html>", Keys.get("Subsistema"), ss.getName(), Keys.get("Indicador"), kpiName, Keys.get("Valor"), strValue);
    }

    @Override
    public Comparator getComparator() {
        return DoubleComparator.getInstance();
    }
}
