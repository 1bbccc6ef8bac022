/*
 * Shows an EPM result as a bar chart of counts per class above a two-column table, inside a
 * vertical split pane. The constructor builds the Swing layout first, then the chart, the table
 * model and the popup menus. setData only stores data in the shared EpmContext. The data appears
 * only when updateForm runs, which copies it into the dataset, the range marker and the table.
 * Clicking a bar opens an EpmDialog for its class, and the overridden zoom reset puts back the
 * axis bound and info band that updateForm set.
 */
package cl.cgs.rmes.calculators.epm;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.chart.UtilitiesChart;
import cl.cgs.rmes.utilities.chart.settings.ChartEnum;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelAxisDialogAction;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelOptionsDialogAction;
import cl.cgs.rmes.utilities.converter.IntegerConverter;
import cl.cgs.rmes.utilities.exception.ColumnNotSupportedException;
import cl.cgs.rmes.utilities.style.ColorsUtil;
import cl.cgs.rmes.utilities.table.LabelCellRenderer;
import cl.cgs.rmes.utilities.table.TableUtilities;
import cl.cgs.rmes.utilities.table.action.TableColumnManagerAction;
import cl.cgs.rmes.utilities.table.action.TableExportCsvAction;
import cl.cgs.rmes.utilities.table.action.TableSearchAction;
import cl.cgs.rmes.utilities.table.action.TableSelectAllAction;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Window;
import java.text.DecimalFormat;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPosition;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.IntervalMarker;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.text.TextBlockAnchor;
import org.jfree.ui.Layer;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.TextAnchor;

public class EpmReportPanel extends javax.swing.JPanel {

    //Data Labels
    private static final String DLFS = "{2}";  //$NON-NLS-1$
    /**
     * Owner window passed to the class dialogs and to the axis and options actions on the chart
     * popup.
     */
    private final Window window;
    /**
     * Holds the chain and the current data; setData writes here and updateForm reads from here.
     */
    private EpmContext context;
    /**
     * Single series keyed "count" whose column keys are the EpmClass objects themselves, which the
     * click listener relies on to open the right dialog.
     */
    private DefaultCategoryDataset dataset;
    private CategoryPlot plot;
    private JFreeChart chart;
    private ChartPanel chartPanel;
    /**
     * One marker instance reused across refreshes; updateForm removes it before adding it again.
     */
    private IntervalMarker target;
    private EPMTableModel tableModel;
    /**
     * Snapshot taken by updateForm; the table model and the zoom reset both read it, so neither
     * reflects setData until updateForm has run.
     */
    private EpmCalculatorData data;
    /**
     * Largest class count from the last updateForm, used to place the range axis top 15% above the
     * tallest bar.
     */
    private double maxClass = 0.0;
    private RmesChartPanelOptionsDialogAction options;

    public EpmReportPanel(Window window, EpmContext context) {
	this.window = window;
	this.context = context;
	// initComponents must run first, because initValues adds the chart to panelPlot and sets the
	// model on table, and both are created there.
	initComponents();
	initValues();
    }

    /**
     * Panel for a chain whose data is set from outside with setData.
     */
    public EpmReportPanel(Window window, Chain chain) {
	this(window, new EpmContext(chain));
    }

    public void setData(EpmCalculatorData data) {
	// Only stores the data; the chart and table stay as they are until updateForm is called.
	context.setData(data);
    }

    private void initValues() {
	CategoryAxis domainAxis = new CategoryAxis(Keys.get("Categorias")); //$NON-NLS-1$

	// Only the bottom-edge label position is replaced: each label's text block is anchored by its
	// bottom centre at the category's centre, while the other edges keep the standard positions.
	CategoryLabelPosition pos = new CategoryLabelPosition(RectangleAnchor.CENTER, TextBlockAnchor.BOTTOM_CENTER);
	CategoryLabelPositions catpos = CategoryLabelPositions.replaceBottomPosition(CategoryLabelPositions.STANDARD, pos);
	domainAxis.setCategoryLabelPositions(catpos);

	NumberAxis rangeAxis = new NumberAxis(Keys.get("Cantidad")); //$NON-NLS-1$

	dataset = new DefaultCategoryDataset();

	BarRenderer renderer = new BarRenderer();
	renderer.setShadowVisible(false);
	renderer.setAutoPopulateSeriesShape(false);

	renderer.setBarPainter(new StandardBarPainter());
	renderer.setSeriesPaint(0, ColorsUtil.PARETOFMBARYELLOW);

	renderer.setSeriesItemLabelsVisible(0, true);
	// The "{2}" format prints each bar's value on the bar, and the "#0" pattern drops decimals, so
	// a count of 7.0 shows as 7.
	renderer.setSeriesItemLabelGenerator(
		0, new StandardCategoryItemLabelGenerator(DLFS, new DecimalFormat("#0"))); //$NON-NLS-1$

	//quitar el negro de los ejes
	Color clearBlack = ColorsUtil.DARKGREY;
	domainAxis.setLabelPaint(clearBlack);
	domainAxis.setTickLabelPaint(clearBlack);

	plot = new CategoryPlot(dataset, domainAxis, rangeAxis, renderer);
	chart = new JFreeChart(plot);
	chart.setTitle(Keys.Efectividad_PM);
	chart.getLegend().setVisible(false);

	//quitar el color gris de fondo
	chart.setBackgroundPaint(Color.WHITE);

	// Zoom reset is overridden so that, after the automatic bounds come back, the upper bound and
	// info band computed in updateForm are applied again instead of keeping the automatic upper
	// bound.
	chartPanel = new ChartPanel(chart) {
	    @Override
	    public void restoreAutoBounds() {
		super.restoreAutoDomainBounds();
		super.restoreAutoRangeBounds();

		// With an empty dataset there is nothing to describe, so only the automatic bounds are
		// restored and no band is added.
		if (dataset.getColumnCount() > 0) {
		    String cicles = Integer.toString(data.getNumCycles());
		    String eqs = Integer.toString(data.getNumEquipments());
		    String info =
			    Keys.get("Cantidad_de_ciclos_de_mantenimiento")
		+ ":" + cicles + " " + Keys.get("Cantidad_de_equipos") + ": " + eqs; //$NON-NLS-1$ //$NON-NLS-2$

		    // Customize the range axis (we will now know the maximum range of values)
		    plot.getRangeAxis().setUpperBound(maxClass * 1.15);
		    double min = plot.getRangeAxis().getUpperBound();
		    // The band covers the top 8% of the axis: with maxClass 20 the upper bound is 23, so
		    // the band runs from 21.16 to 23 and carries the cycles and equipment text.
		    double max = plot.getRangeAxis().getUpperBound() - (plot.getRangeAxis().getUpperBound() * 0.08);
		    target.setEndValue(min);
		    target.setStartValue(max);
		    target.setLabel(info);
		    target.setLabelFont(new Font("SansSerif", Font.ITALIC, 11)); //$NON-NLS-1$
		    target.setLabelAnchor(RectangleAnchor.LEFT);
		    target.setLabelTextAnchor(TextAnchor.CENTER_LEFT);
		    target.setPaint(new Color(222, 222, 255, 128));
		    plot.addRangeMarker(target, Layer.BACKGROUND);
		}
	    }
	};
	chartPanel.setMaximumDrawWidth(1920);
	chartPanel.setMaximumDrawHeight(1080);
	chartPanel.setBackground(Color.WHITE);

	panelPlot.add(chartPanel);

	// Created after the chart panel, but the zoom-reset override reads this field only when it
	// runs, so it always sees this instance.
	target = new IntervalMarker(0.0, 0.0);

	chartPanel.addChartMouseListener(new ChartMouseListener() {
	    @Override
	    public void chartMouseClicked(ChartMouseEvent cme) {
		ChartEntity entity = cme.getEntity();
		if (entity != null) {
		    // Only bar entities whose column key is an EpmClass open a dialog; clicks on empty
		    // space, axes or titles do nothing.
		    if (entity instanceof CategoryItemEntity) {
			CategoryItemEntity cie = (CategoryItemEntity) entity;
			Comparable key = cie.getColumnKey();
			if (key instanceof EpmClass) {
			    EpmClass epmClass = (EpmClass) key;
			    EpmDialog dialog = new EpmDialog(window, epmClass);
			    dialog.showMe();
			}
		    }
		}
	    }

	    @Override
	    public void chartMouseMoved(ChartMouseEvent cme) {
		ChartEntity entity = cme.getEntity();
		// Hand cursor only over bars, matching the entities that respond to clicks.
		if (entity != null && entity instanceof CategoryItemEntity) {
		    chartPanel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		} else {
		    chartPanel.setCursor(Cursor.getDefaultCursor());
		}
	    }
	});

	JPopupMenu popupMenu = chartPanel.getPopupMenu();
	popupMenu.add(new JSeparator());
	popupMenu.add(new RmesChartPanelAxisDialogAction(window, chart));

	popupMenu.add(new JSeparator());
	options = new RmesChartPanelOptionsDialogAction(window, chart, true, false, true);
	popupMenu.add(options);
	// Applies the settings saved for this chain under EPM_CHART_056 through the options action
	// just added to the popup.
	UtilitiesChart.loadChartSettings(context.getChain(), ChartEnum.EPM_CHART_056, options);

	tableModel = new EPMTableModel();
	// Replaces the placeholder model created by initComponents.
	table.setModel(tableModel);
	table.setPreferredScrollableViewportSize(table.getPreferredScrollableViewportSize());
	// EPMTableModel declares the count column as Integer, so this renderer draws that column.
	table.setDefaultRenderer(Integer.class, new LabelCellRenderer(new IntegerConverter(), 4));
	TableUtilities.widths(table, new int[]{200, 200});

	JPopupMenu popup = new JPopupMenu();
	popup.add(new TableSelectAllAction(table));
	popup.add(new TableExportCsvAction(table));
	popup.add(new TableColumnManagerAction(table));
	popup.add(new TableSearchAction(table));
	table.setComponentPopupMenu(popup);

	splitPaneCenter.setDividerLocation(0.6);
	// Resize weight 0.78 gives the chart 78% of any extra height when the panel grows.
	splitPaneCenter.setResizeWeight(0.78);
    }

    public void updateForm() {
	// Clearing and marker removal happen before the null check, so a context without data leaves
	// an empty chart with no band.
	dataset.clear();
	plot.removeRangeMarker(target);

	data = context.getData();
	if (data == null) {
	    return;
	}

	// Add Data to the DataSet
	maxClass = 0.0;
	// Bars follow the order of data.getClasses(), the same order the table rows use.
	for (EpmClass epmClass : data.getClasses()) {
	    dataset.addValue(epmClass.getCount(), "count", epmClass);  //$NON-NLS-1$
	    if (maxClass < epmClass.getCount()) {
		maxClass = epmClass.getCount();
	    }
	}

	String cicles = Integer.toString(data.getNumCycles());
	String eqs = Integer.toString(data.getNumEquipments());
	String info
		= Keys.get("Cantidad_de_ciclos_de_mantenimiento")
		+ ":" + cicles + " " + Keys.get("Cantidad_de_equipos") + ": " + eqs; //$NON-NLS-1$ //$NON-NLS-2$

// Customize the range axis (we will now know the maximum range of values)
	plot.getRangeAxis().setUpperBound(maxClass * 1.15);
	// Same bound and band as in the zoom-reset override: with maxClass 10 the upper bound is 11.5
	// and the band spans 10.58 to 11.5.
	double min = plot.getRangeAxis().getUpperBound();
	double max = plot.getRangeAxis().getUpperBound() - (plot.getRangeAxis().getUpperBound() * 0.08);
	target.setEndValue(min);
	target.setStartValue(max);
	target.setLabel(info);
	target.setLabelFont(new Font("SansSerif", Font.ITALIC, 11)); //$NON-NLS-1$
	target.setLabelAnchor(RectangleAnchor.LEFT);
	target.setLabelTextAnchor(TextAnchor.CENTER_LEFT);
	target.setPaint(new Color(222, 222, 255, 128));
	plot.addRangeMarker(target, Layer.BACKGROUND);

	// The table reads the data field directly, so this notification is what makes it pick up the
	// new row count and values.
	tableModel.fireTableDataChanged();
    }

    public RmesChartPanelOptionsDialogAction getOptions() {
	return options;
    }

    public JFreeChart getChart() {
	return chart;
    }

    public JTable getTable() {
	return table;
    }

    /**
     * Table view of the same classes as the chart, reading the enclosing panel's data field; it
     * has no rows until updateForm has stored non-null data.
     */
    public class EPMTableModel extends AbstractTableModel {

	private String[] colNames = new String[]{
	    Keys.get("Categoria"),  //$NON-NLS-1$
	    Keys.get("Cantidad") //$NON-NLS-1$
	};

	public EPMTableModel() {
	}

	@Override
	public int getRowCount() {
	    return data != null ? data.getClasses().size() : 0;
	}

	@Override
	public int getColumnCount() {
	    return colNames.length;
	}

	@Override
	public String getColumnName(int col) {
	    return colNames[col];
	}

	@Override
	public Class<?> getColumnClass(int col) {
	    // Column 1 is declared Integer so the renderer registered for Integer.class formats the
	    // counts.
	    return (col == 0) ? String.class : Integer.class;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
	    // Row index maps directly into data.getClasses(); column 0 shows the class's toString and
	    // column 1 its count.
	    EpmClass epmClass = data.getClasses().get(rowIndex);

	    switch (columnIndex) {
		case 0:
		    return epmClass.toString();
		case 1:
		    return epmClass.getCount();
		default:
		    throw new ColumnNotSupportedException(columnIndex);
	    }
	}
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        splitPaneCenter = new javax.swing.JSplitPane();
        panelPlot = new javax.swing.JPanel();
        panelTable = new javax.swing.JPanel();
        scrollPane = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();

        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        // This pixel position is later replaced by the proportional location set in initValues.
        splitPaneCenter.setDividerLocation(350);
        splitPaneCenter.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        splitPaneCenter.setOneTouchExpandable(true);

        panelPlot.setLayout(new javax.swing.BoxLayout(panelPlot, javax.swing.BoxLayout.LINE_AXIS));
        splitPaneCenter.setLeftComponent(panelPlot);

        panelTable.setLayout(new javax.swing.BoxLayout(panelTable, javax.swing.BoxLayout.LINE_AXIS));

        // Placeholder four-column model; initValues swaps in EPMTableModel.
        table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        scrollPane.setViewportView(table);

        panelTable.add(scrollPane);

        splitPaneCenter.setRightComponent(panelTable);

        add(splitPaneCenter);
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel panelPlot;
    private javax.swing.JPanel panelTable;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JSplitPane splitPaneCenter;
    private javax.swing.JTable table;
    // End of variables declaration//GEN-END:variables
}
