package cl.cgs.kpicluster.uicore.report.fm;

import cl.cgs.rmes.calculators.pareto.FmParetoData;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

/**
 * Pestaña de modo, síntoma o causa: el pareto y la tabla por horas y por cantidad.
 */
public class KpiClusterLosFmSubPanel extends JPanel {

    /** Tamaño de las imágenes exportadas. */
    private static final int IMG_WIDTH = 1000;
    private static final int IMG_HEIGHT = 600;

    private final KpiClusterLosFmSubSubPanel panelTime;
    private final KpiClusterLosFmSubSubPanel panelCount;

    /**
     * Both tabs get the same window. TIME ranks by hours and COUNT by count.
     */
    public KpiClusterLosFmSubPanel(Window window) {
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        panelTime = new KpiClusterLosFmSubSubPanel(window, KpiClusterLosFmType.TIME, Keys.Horas);
        panelCount = new KpiClusterLosFmSubSubPanel(window, KpiClusterLosFmType.COUNT, Keys.Cantidad);
        JTabbedPane tabbed = new JTabbedPane();
        tabbed.addTab(Keys.Horas, panelTime);
        tabbed.addTab(Keys.Cantidad, panelCount);
        add(tabbed);
    }

    /**
     * Una lista nula deja vacíos los gráficos y las tablas.
     */
    public void updateForm(List<FmParetoData> fmList, Map<TupleType, Boolean> ttToSelected, boolean resumeMc) {
        // Both tabs are refreshed together, so switching tabs always shows the same data.
        panelTime.updateForm(fmList, ttToSelected, resumeMc);
        panelCount.updateForm(fmList, ttToSelected, resumeMc);
    }

    /**
     * true selects the hours tab and false the count tab. The page, image and table calls share
     * this mapping.
     */
    private KpiClusterLosFmSubSubPanel getPanel(boolean isTime) {
        return isTime ? panelTime : panelCount;
    }

    public int getTotalPages(boolean isTime) {
        return getPanel(isTime).getTotalPages();
    }

    /**
     * Imagen de la página (desde 1) del pareto por horas o por cantidad.
     */
    public BufferedImage createBufferedImage(boolean isTime, int page) {
        // Exports always use 1000 x 600, whatever the panel's size on screen.
        return getPanel(isTime).createBufferedImage(page, IMG_WIDTH, IMG_HEIGHT);
    }

    public JTable getSubTable(boolean isTime) {
        return getPanel(isTime).getTable();
    }
}
