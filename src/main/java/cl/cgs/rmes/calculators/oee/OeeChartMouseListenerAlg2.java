/*
 * Opens the failure-type breakdown dialog when a bar of the OEE chart is clicked, and shows a hand
 * cursor over bars that resolve to a code. getCode turns a chart event into the code of the
 * OeePoint behind the bar's column, or returns null when the mouse is not on a bar, and both
 * handlers use it. A click also reads the context's selected subsystem, whose calculated data must
 * have per-type entries before a dialog opens.
 */
package cl.cgs.rmes.calculators.oee;

import cl.cgs.rmes.calculators.oee.refactor.EffectivenessCalculateDataTypes;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessContext;
import cl.cgs.rmes.common.Subsystem;

import java.awt.Cursor;
import java.awt.Window;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.entity.CategoryItemEntity;

public class OeeChartMouseListenerAlg2 implements ChartMouseListener {

    private Window window;
    private EffectivenessContext context;

    public OeeChartMouseListenerAlg2(Window window, EffectivenessContext context, ChartPanel chartPanel) {
        this.window = window;
        this.context = context;
        this.chartPanel = chartPanel;
    }

    @Override
    public void chartMouseClicked(ChartMouseEvent cme) {
        // The point's code is passed to the dialog as the failure-type name it looks up.
        String ftname = getCode(cme);
        if (ftname == null) return;
        Subsystem ss = context.getSelectedSubsystem();
        EffectivenessCalculateDataTypes data = context.getCalculateData().getSsToData().get(ss);
        // No dialog opens when no types were calculated, because the dialog reads the entry for
        // ftname.
        if (data.getTypeToData().isEmpty()) return;
        OeeChartAlg2Dialog dialog = new OeeChartAlg2Dialog(window, context, ss, ftname);
        dialog.showMe();
    }
    private ChartPanel chartPanel;

    @Override
    public void chartMouseMoved(ChartMouseEvent cme) {
        String code = getCode(cme);
        chartPanel.setCursor(Cursor.getPredefinedCursor(code != null ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR));
    }

    private String getCode(ChartMouseEvent cme) {
        if (!(cme.getEntity() instanceof CategoryItemEntity)) {
            return null;
        }
        CategoryItemEntity cie = (CategoryItemEntity) cme.getEntity();
        // Bars are expected to come from an OeeDataset with String column keys; the point found by
        // that key supplies the code.
        OeeDataset oeeDataset = (OeeDataset) cie.getDataset();
        String keyDataset = (String) cie.getColumnKey();
        OeePoint point = oeeDataset.getPoint(keyDataset);
        return point.getCode();
    }
}
