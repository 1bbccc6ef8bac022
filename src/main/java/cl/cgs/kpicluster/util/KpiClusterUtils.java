package cl.cgs.kpicluster.util;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.KeyStroke;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.PieDataset;
import org.jfree.data.xy.XYDataset;

/**
 * Utilidades del KPI Cluster.
 */
public final class KpiClusterUtils {

    private KpiClusterUtils() {
    }

    /**
     * Revisa las listas de subsistemas de la planta y quita de ellas los subsistemas que ya no
     * están en la planta y los repetidos, para que el cluster no calcule sobre nodos inexistentes.
     *
     * @return true si alguna lista fue corregida
     */
    public static boolean analyseLosList(Chain chain) {
        List<ListOfSubsystems> losList = chain.getListOfSubsystems();
        // A plant with no subsystem lists needs no correction.
        if (losList == null) {
            return false;
        }
        Subsystem root = chain.getRootSubsystem();
        // The root is added on top of its descendants, so a list may hold the root itself.
        // getRootSubsystem must not return null.
        Set<Subsystem> inChain = new HashSet<Subsystem>(root.getChildrenAll());
        inChain.add(root);
        boolean corrected = false;
        for (ListOfSubsystems los : losList) {
            List<Subsystem> data = los.getData();
            if (data == null) {
                continue;
            }
            Set<Subsystem> seen = new HashSet<Subsystem>();
            for (Iterator<Subsystem> it = data.iterator(); it.hasNext();) {
                Subsystem ss = it.next();
                // A null entry is removed before contains or add run. seen records only entries
                // that passed the plant check, so the first occurrence stays and later repeats are
                // removed.
                if (ss == null || !inChain.contains(ss) || !seen.add(ss)) {
                    // Removal goes through the iterator, so the list's iterator must support
                    // remove.
                    it.remove();
                    corrected = true;
                }
            }
        }
        return corrected;
    }

    /**
     * Agrega a la lista los equipos bajo el subsistema (el subsistema mismo si es un equipo).
     */
    public static void addRecursiveAllList(List<Subsystem> list, Subsystem ss) {
        // An equipment ends the recursion, and its children are never visited.
        if (ss.isEquipment()) {
            list.add(ss);
            return;
        }
        // The list is appended to and never cleared, so an equipment reached twice is added twice.
        for (Subsystem child : new ArrayList<Subsystem>(ss.getChilds())) {
            addRecursiveAllList(list, child);
        }
    }

    /**
     * Elementos por página de un gráfico paginado: la base, o todos si son menos.
     */
    public static int calculateElementsByPages(int elements, int base) {
        // For example, 12 elements with base 5 give 5 and 3 elements give 3. Zero or negative
        // elements still give 1, so the page count never divides by zero.
        return Math.max(1, Math.min(elements, base));
    }

    /**
     * Páginas necesarias para mostrar los elementos, ej. 12 elementos de a 5 son 3 páginas.
     */
    public static int calculateTotalPages(int elements, int elementsByPage) {
        // Ceiling division; 0 elements give 0 pages. elementsByPage must be positive, and 0 throws
        // ArithmeticException.
        return (elements + elementsByPage - 1) / elementsByPage;
    }

    /**
     * Agrega a la tabla la acción de copiar (Ctrl+C y menú contextual); crea el menú si la tabla
     * no tiene uno.
     */
    public static void addCopyActionToTable(JTable table) {
        Action copy = TableUtilities.createTableCopyAction(table);
        JPopupMenu popup = table.getComponentPopupMenu();
        if (popup == null) {
            popup = new JPopupMenu();
            table.setComponentPopupMenu(popup);
        }
        // Calling this twice on one table adds the copy item to the menu twice.
        popup.add(copy);
        KeyStroke ks = KeyStroke.getKeyStroke("control C");
        // The key works only while the table has focus, and it replaces any earlier Ctrl+C binding
        // on that map.
        table.getInputMap(JComponent.WHEN_FOCUSED).put(ks, "kpicluster.copy");
        table.getActionMap().put("kpicluster.copy", copy);
    }

    /**
     * Indica si el gráfico tiene datos que mostrar.
     */
    public static boolean isNotNullChart(JFreeChart chart) {
        if (chart == null) {
            return false;
        }
        Plot plot = chart.getPlot();
        if (plot instanceof CategoryPlot) {
            CategoryPlot cp = (CategoryPlot) plot;
            for (int i = 0; i < cp.getDatasetCount(); i++) {
                CategoryDataset ds = cp.getDataset(i);
                // A category dataset counts only with at least one row and one column.
                if (ds != null && ds.getRowCount() > 0 && ds.getColumnCount() > 0) {
                    return true;
                }
            }
            return false;
        }
        if (plot instanceof XYPlot) {
            XYPlot xp = (XYPlot) plot;
            for (int i = 0; i < xp.getDatasetCount(); i++) {
                XYDataset ds = xp.getDataset(i);
                if (ds != null) {
                    for (int s = 0; s < ds.getSeriesCount(); s++) {
                        if (ds.getItemCount(s) > 0) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        if (plot instanceof PiePlot) {
            PieDataset ds = ((PiePlot) plot).getDataset();
            return ds != null && ds.getItemCount() > 0;
        }
        // Plot types not checked above are treated as having data.
        return true;
    }
}
