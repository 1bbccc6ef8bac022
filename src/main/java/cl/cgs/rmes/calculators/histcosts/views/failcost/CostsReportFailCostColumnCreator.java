/*
 * Builds the column set for the fail-cost subsystem report table: a subsystem column followed by
 * one numeric column per fail-cost indicator. Each numeric column reads its cell from the
 * calculate context's data map. The key is the row's subsystem plus the interval currently
 * selected in the report context, so the same row shows different numbers whenever that selection
 * changes. The three label renderers are created once per creator and shared by every column it
 * makes; only their tooltip is reset per cell.
 */
package cl.cgs.rmes.calculators.histcosts.views.failcost;

import cl.cgs.rmes.calculators.histcosts.CostsCalculateContext;
import cl.cgs.rmes.calculators.histcosts.CostsContext;
import cl.cgs.rmes.calculators.histcosts.CostsData;
import cl.cgs.rmes.calculators.histcosts.CostsKey;
import cl.cgs.rmes.calculators.histcosts.FailCostIndicator;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.comparator.DoubleComparator;
import cl.cgs.rmes.utilities.components.rmestable.column.RmesTableColumn;
import cl.cgs.rmes.utilities.components.rmestable.column.RmesTableColumnBasic;
import cl.cgs.rmes.utilities.components.rmestable.column.common.SubsystemColumn;
import cl.cgs.rmes.utilities.components.rmestable.renderer.RmesCellRenderer;
import cl.cgs.rmes.utilities.components.rmestable.renderer.RmesCellRendererLabel;
import cl.cgs.rmes.utilities.converter.DoubleRmesConverter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JTable;

public class CostsReportFailCostColumnCreator {

    /**
     * label and labelPer are built with the same converter arguments except the boolean flag.
     * loadRenderer uses label for FAILCOST and labelPer for every other indicator.
     */
    private RmesCellRendererLabel labelPer = new RmesCellRendererLabel(new DoubleRmesConverter(2, true));
    private RmesCellRendererLabel label = new RmesCellRendererLabel(new DoubleRmesConverter(2, false));
    private RmesCellRendererLabel labelStr = new RmesCellRendererLabel();

    private final CostsContext context;

    public CostsReportFailCostColumnCreator(CostsContext context) {
        this.context = context;

        // Alignment is set once here. loadRenderer only changes the tooltip, so these settings
        // carry over to every cell drawn with these renderers.
        labelPer.set("align", "right");
        label.set("align", "right");
        labelStr.set("align", "center");

    }

    /**
     * Returns a fresh list of new columns on each call, in display order: subsystem, FAILCOST,
     * INCIDENCE. The view calls this after each calculation that produced a result.
     */
    public List<RmesTableColumn<Subsystem>> createColumns() {
        List<RmesTableColumn<Subsystem>> columns = new ArrayList<RmesTableColumn<Subsystem>>();
        columns.add(new SubsystemColumn());
        columns.add(new FailCostColumn(FailCostIndicator.FAILCOST, context));
        columns.add(new FailCostColumn(FailCostIndicator.INCIDENCE, context));
        return columns;
    }

    public class FailCostColumn extends RmesTableColumnBasic<Subsystem> {

        private final CostsContext context;
        private final FailCostIndicator kpi;

        public FailCostColumn(FailCostIndicator kpi, CostsContext context) {
            super(kpi.getName());
            this.kpi = kpi;
            this.context = context;
        }

        /**
         * Looks up the CostsData for the key (row subsystem, selected fail-cost interval) and asks
         * it for this column's indicator. Another interval selection yields another map entry for
         * the same row.
         */
        @Override
        public Object getValue(Subsystem ss, int rowIndex, int colIndex) {
            CostsCalculateContext ccontext = context.getCalculateContext();
            IInterval interval = context.getReportContext().getSelectedFailCostInterval();
            CostsData cdata = ccontext.getData().get(new CostsKey(ss, interval));
            return cdata.getValue(kpi);
        }

        @Override
        public Comparator getComparator() {
            return DoubleComparator.getInstance();
        }

        @Override
        public String getToolTip() {
            return kpi.getDescription();
        }

        /**
         * Both renderers are shared instances, so each call overwrites the tooltip left on them by
         * the previous cell.
         */
        @Override
        public RmesCellRenderer loadRenderer(Subsystem row, JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int columnIndex) {
            String tooltip = createCellToolTip(row, value);
            if (kpi == FailCostIndicator.FAILCOST) {
                return label.set("tooltip", tooltip);
            } else {
                return labelPer.set("tooltip", tooltip);
            }
        }

        /**
         * value goes in through %s as its plain toString, not through the column's converter. For
         * a value of 0.1234, the third tooltip line ends in ": 0.1234" whatever format the cell
         * itself shows.
         */
        private String createCellToolTip(Subsystem ss, Object value) {
            String html = "<html><b>%s</b>: %s<br><b>%s</b>: %s<br><b>%s</b>: %s</html>";
            Object[] args = new Object[]{Keys.get("Subsistema"), ss.getName(), Keys.get("Indicador"), kpi.getName(), Keys.get("Valor"), value};
            return String.format(html, args);
        }
    }

}
