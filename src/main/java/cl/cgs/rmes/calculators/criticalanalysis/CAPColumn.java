/*
 * Base class for right-aligned numeric subsystem columns. It formats values with the given
 * converter and sorts them with the given comparator, or with the DoubleComparator singleton by
 * default. Each cell gets an HTML tooltip with the subsystem name, the column name as the
 * indicator, and the formatted value.
 */
package cl.cgs.rmes.calculators.criticalanalysis;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.comparator.DoubleComparator;
import cl.cgs.rmes.utilities.components.rmestable.column.RmesTableColumnBasic;
import cl.cgs.rmes.utilities.components.rmestable.renderer.RmesCellRenderer;
import cl.cgs.rmes.utilities.components.rmestable.renderer.RmesCellRendererLabel;
import cl.cgs.rmes.utilities.converter.IConverter;

import java.util.Comparator;

import javax.swing.JTable;

public abstract class CAPColumn extends RmesTableColumnBasic<Subsystem> {

    private Comparator comparator;

    public CAPColumn(String name, IConverter converter) {
        this(name, converter, DoubleComparator.getInstance());
    }
    
    public CAPColumn(String name, IConverter converter, Comparator comparator) {
        super(name);
        this.comparator = comparator;
        // Assumes the inherited renderer is an RmesCellRendererLabel; any other renderer type
        // throws ClassCastException here.
        RmesCellRendererLabel label = (RmesCellRendererLabel)getRenderer();
        label.converter(converter);
        label.set("align", "right");
    }
    
    @Override
    public RmesCellRenderer loadRenderer(Subsystem ss, JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int columnIndex) {
        // A new tooltip is built each time the cell is rendered, so it always shows the current
        // value.
        return getRenderer().set("tooltip", createToolTip(ss, getName(), value));
    }            

    private String createToolTip(Subsystem ss, String kpiName, Object value) {
        RmesCellRendererLabel label = (RmesCellRendererLabel)getRenderer();
        // The same converter as the cell is used, so the tooltip value matches the text shown in
        // the cell.
        String strValue = label.getConverter().format(value);
        return String.format("<html><b>%s</b>: %s<br><b>%s</b>: %s<br><b>%s</b>: %s</html>", Keys.get("Subsistema"), ss.getName(), Keys.get("Indicador"), kpiName, Keys.get("Valor"), strValue);
    }
    
    @Override
    public Comparator getComparator() {
        return comparator;
    }
    
    

}
