/*
 * Supplies one report column per time interval whose cells show, for each subsystem row, the value
 * of the KPI currently selected in the shared report context. Each cell looks up the CostsData
 * stored under the subsystem and this column's interval in the calculate context's data map, so
 * the shown figure follows whatever KPI and calculation the context holds when the table is
 * rendered. The renderer then styles a single shared label, bold or plain depending on the KPI and
 * the row, and attaches an HTML tooltip describing the cell.
 */
package cl.cgs.rmes.calculators.histcosts.views.byintervals;

import cl.cgs.rmes.calculators.histcosts.CostsContext;
import cl.cgs.rmes.calculators.histcosts.CostsData;
import cl.cgs.rmes.calculators.histcosts.CostsKey;
import cl.cgs.rmes.calculators.histcosts.CostsKpi;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.comparator.DoubleComparator;
import cl.cgs.rmes.utilities.components.rmestable.column.RmesTableColumnBasic;
import cl.cgs.rmes.utilities.components.rmestable.renderer.RmesCellRenderer;
import cl.cgs.rmes.utilities.components.rmestable.renderer.RmesCellRendererLabel;
import cl.cgs.rmes.utilities.converter.DoubleRmesConverter;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.awt.Font;
import java.util.Comparator;

import javax.swing.JTable;

public class CostsColumnInterval extends RmesTableColumnBasic<Subsystem> {

    /**
     * One label instance renders every cell of this column, so each loadRenderer call resets
     * fontStyle and tooltip instead of relying on values left by an earlier cell.
     */
    private final RmesCellRendererLabel label = new RmesCellRendererLabel(new DoubleRmesConverter());

    private final IInterval interval;
    private CostsContext context;

    public CostsColumnInterval(IInterval interval, CostsContext context) {
        super(interval.getName());
        this.interval = interval;
        this.context = context;
        // Alignment is set once here because the shared label keeps it across all cells.
        label.set("align", "right");
    }

    public IInterval getInterval() {
        return interval;
    }

    @Override
    public Object getValue(Subsystem ss, int rowIndex, int colIndex) {
        // A missing map entry makes getValue return null, and loadRenderer then returns null for
        // that cell instead of building a tooltip.
        CostsData cdata = context.getCalculateContext().getData().get(new CostsKey(ss, interval));
        CostsKpi kpi = context.getReportContext().getSelectedMainKpi();
        if (cdata == null) {
            System.out.println("cdata: " + cdata);
            return null;
        }
        return cdata.getValue(kpi);

    }

    @Override
    public RmesCellRenderer loadRenderer(Subsystem ss, JTable table, Object value,
            boolean isSelected, boolean hasFocus, int rowIndex, int columnIndex) {
        if (value == null) {
            return null;
        }
        CostsKpi kpi = context.getReportContext().getSelectedMainKpi();
        // Bold applies only while the maintenance-cost KPI is shown: a row that is not equipment
        // with own total cost 250.0 renders bold, while an equipment row or one with own cost 0
        // renders plain.
        if (kpi == CostsKpi.MAINT_COST) {
            CostsData cdata = context.getCalculateContext().getData().get(new CostsKey(ss, interval));
            if (!ss.isEquipment()
                    && (cdata.getMaintenceCostDataOwn().getTotalCost() > 0)) {
                label.set("fontStyle", Font.BOLD);
            } else {
                label.set("fontStyle", Font.PLAIN);
            }
        } else {
            label.set("fontStyle", Font.PLAIN);
        }
        String tooltip = createToolTip(ss, value);
        return label.set("tooltip", tooltip);
    }

    private String createToolTip(Subsystem ss, Object value) {
        String html = "<html><b>%s</b>: %s<br><b>%s</b>: %s<br><b>%s</b>: %s<br><b>%s</b>: %s<br><b>%s</b>: %s</html>";
        // This lookup goes through getCostsData rather than the data map used above, and supplies
        // the operativity line of the tooltip.
        CostsData data = context.getCalculateContext().getCostsData(ss, interval);
        // The value is cast to double, so it must be the Double that getValue produced; it is
        // shown with 0 decimals and the operativity as a percentage with 2 decimals.
        return String.format(html,
                Keys.get("Subsistema"), ss.getName(),
                Keys.get("Inicio"), DateFormatRmes.getInstance().format(interval.getFromAsDate()),
                Keys.get("Fin"), DateFormatRmes.getInstance().format(interval.getToAsDate()),
                Keys.get("Valor"), RmesNumberFormat.format(0, (double) value),
                Keys.get("Operatividad"), RmesNumberFormat.porcentualFormat(2, data.getFailCostData().getOper()));
    }

    @Override
    public Comparator getComparator() {
        // Sorting compares cell values as doubles.
        return DoubleComparator.getInstance();
    }

}
