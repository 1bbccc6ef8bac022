/*
 * Provides a table column fixed to one KPI whose cells show, for each subsystem row, that KPI's
 * value in the interval currently selected in the report context. The interval is read from the
 * context on every getValue call, so changing the selected report interval changes every cell of
 * these columns at the next table refresh. A single right-aligned label renders every cell and
 * carries an HTML tooltip with the subsystem, the KPI name and the raw value.
 */
package cl.cgs.rmes.calculators.histcosts.views.byintervals;

import cl.cgs.rmes.calculators.histcosts.CostsCalculateContext;
import cl.cgs.rmes.calculators.histcosts.CostsContext;
import cl.cgs.rmes.calculators.histcosts.CostsData;
import cl.cgs.rmes.calculators.histcosts.CostsKey;
import cl.cgs.rmes.calculators.histcosts.CostsKpi;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.comparator.DoubleComparator;
import cl.cgs.rmes.utilities.components.rmestable.column.RmesTableColumnBasic;
import cl.cgs.rmes.utilities.components.rmestable.renderer.RmesCellRenderer;
import cl.cgs.rmes.utilities.components.rmestable.renderer.RmesCellRendererLabel;
import cl.cgs.rmes.utilities.converter.DoubleRmesConverter;

import java.util.Comparator;

import javax.swing.JTable;

public class CostsColumnKpi extends RmesTableColumnBasic<Subsystem> {

    private RmesCellRendererLabel label = new RmesCellRendererLabel(new DoubleRmesConverter());
    private final CostsKpi kpi;
    private final CostsContext context;

    public CostsColumnKpi(CostsKpi kpi, CostsContext context) {
        super(kpi.getName());
        this.kpi = kpi;
        this.context = context;
        label.set("align", "right");
    }

    @Override
    public Object getValue(Subsystem ss, int rowIndex, int colIndex) {
        CostsCalculateContext ccontext = context.getCalculateContext();
        // The selected interval is re-read per cell rather than stored in the column.
        IInterval interval = context.getReportContext().getSelectedReportInterval();
        // Requires an entry for this subsystem and the selected interval, since cdata is
        // dereferenced with no null check.
        CostsData cdata = ccontext.getData().get(new CostsKey(ss, interval));
        return cdata.getValue(kpi);
    }

    @Override
    public Comparator getComparator() {
        return DoubleComparator.getInstance();
    }

    @Override
    public RmesCellRenderer loadRenderer(Subsystem row, JTable table, Object value,
            boolean isSelected, boolean hasFocus, int rowIndex, int columnIndex) {
        // Only the tooltip changes per cell; alignment on the shared label was set once in the
        // constructor.
        String tooltip = createCellToolTip(row, value);
        return label.set("tooltip", tooltip);
    }

    private String createCellToolTip(Subsystem ss, Object value) {
        String html = "<html><b>%s</b>: %s<br><b>%s</b>: %s<br><b>%s</b>: %s</html>";
        // The value goes in through %s, so the tooltip shows its toString form rather than the
        // formatting the cell's DoubleRmesConverter applies.
        return String.format(html,
                Keys.get("Subsistema"), ss.getName(),
                Keys.get("Indicador"), kpi.getName(),
                Keys.get("Valor"), value);
    }

}
