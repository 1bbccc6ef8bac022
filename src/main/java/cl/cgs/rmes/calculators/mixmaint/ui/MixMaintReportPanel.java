/*
 * Displays a maintenance-mix report as two chart tabs, one for hours and one for counts, above a
 * sortable table, with a bar of controls underneath. The constructor builds the widgets, attaches
 * the two chart panels and the table model to them, and then loads the localized texts. Each
 * control stores one setting in a field (ebp, elementKey, type or orderBy) and calls updateForm.
 * updateForm pushes those settings into both charts and rebuilds the table columns from the
 * context's selected indicators. The subsystem list is shared with the table model. The remove
 * action and the clear button both shrink it, refresh the view, and fire a REMOVE property change
 * whose new value is the list of removed subsystems.
 */
package cl.cgs.rmes.calculators.mixmaint.ui;

import cl.cgs.rmes.calculators.mixmaint.MixMainIndicators;
import cl.cgs.rmes.calculators.mixmaint.MixSelectedIndicators;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.comparator.DoubleComparator;
import cl.cgs.rmes.utilities.converter.DoubleRmesConverter;
import cl.cgs.rmes.utilities.table.LabelCellRenderer;
import cl.cgs.rmes.utilities.table.TableUtilities;
import cl.cgs.rmes.utilities.table.action.TableColumnManagerAction;
import cl.cgs.rmes.utilities.table.action.TableExportCsvAction;
import cl.cgs.rmes.utilities.table.action.TableSearchAction;
import cl.cgs.rmes.utilities.table.action.TableSelectAllAction;
import cl.cgs.rmes.utilities.table.classes.Double00;
import cl.cgs.rmes.utilities.table.classes.DoublePer02;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import org.jfree.chart.JFreeChart;

public class MixMaintReportPanel extends JPanel {

	/**
	 * Property name used by firePropertyChange after rows are removed. The old value is always
	 * null and the new value is the list of subsystems just taken out of ssList.
	 */
	public static final String REMOVE = "remove";
	private final MixMaintContext context;
	/**
	 * Source of the table rows. RemoveAction reads model row i as ssList element i, so the table
	 * model must keep its rows in this list's order.
	 */
	private List<Subsystem> ssList;
	private MixMaintHoursTableModel tableModel;
	private MixMaintChartPanel mixMaintChartHours;
	private MixMaintChartPanel mixMaintChartCount;
	/**
	 * Parallel to the list built by initCols: entry i is true when column i is a percentage
	 * column. It is filled by initCols and emptied by setColumnsRenderer.
	 */
	private List<Boolean> arePert;
	/**
	 * Starts at 20. The spinner built in initI18NResources allows 10 to 60 in steps of 1. A new
	 * value reaches the charts only through the refresh button.
	 */
	private int ebp = 20;
	/**
	 * Selected index of comboNameNick: 0 for names, 1 for nicknames. The table model receives it
	 * as setUseNames(elementKey == 0).
	 */
	private int elementKey = 0;
	/**
	 * Holds only PERT_HOURS or NUM_HOURS. updateForm derives the count chart's type from it.
	 */
	private MixMaintType type = MixMaintType.PERT_HOURS;
	/**
	 * Selected index of comboSort (0, 1 or 2), passed unchanged to both charts as their order.
	 */
	private int orderBy = 0;

	/**
	 * Starts with an empty list. The combo handlers skip refreshing while the list is empty.
	 */
	public MixMaintReportPanel(MixMaintContext context) {
		this(context, new ArrayList<Subsystem>());
	}

	/**
	 * Components must exist before the charts and table model are attached to them, and the charts
	 * before the localized combo items fire updateForm, so this order is fixed. The list is kept by
	 * reference rather than copied, so removals made by this panel also change the caller's list.
	 */
	public MixMaintReportPanel(MixMaintContext context, List<Subsystem> ssList) {
		this.context = context;
		this.ssList = ssList;
		initComponents();
		initValues();
		initI18NResources();
	}

	/**
	 * Replaces the placeholder texts set in initComponents. Tab indexes 0 and 1 rely on the hours
	 * tab being added before the count tab.
	 */
	private void initI18NResources() {
		tab.setTitleAt(0, Keys.Horas);
		tab.setTitleAt(1, Keys.Cantidad);
		// The model starts at the current ebp, so it must lie within 10 to 60 or the spinner model
		// rejects it.
		spinnerEbp.setModel(new SpinnerNumberModel(ebp, 10, 60, 1));
		spinnerEbp.setToolTipText(String.format("[%s, %s]", 10, 60));
		buttonEbp.setText("");
		buttonEbp.setIcon(new ImageIcon(getClass().getResource("/icons/refresh.png")));
		labelPlotBy.setText(Keys.get("Graficar"));
		labelValueType.setText(Keys.get("Valor"));
		labelValueSort.setText(Keys.get("Orden"));

		// removeAllItems, and addItem on an empty combo, select or clear an item and fire action
		// events. The handlers ignore these while the index is -1 or the list is empty. Otherwise
		// the final setSelectedIndex(0) triggers updateForm.
		comboNameNick.removeAllItems();
		comboNameNick.addItem(Keys.get("Nombre"));
		comboNameNick.addItem(Keys.get("Nickname"));
		comboNameNick.setSelectedIndex(0);

		comboNumPert.removeAllItems();
		comboNumPert.addItem(Keys.get("Porcentual"));
		comboNumPert.addItem(Keys.get("Numerico"));
		comboNumPert.setSelectedIndex(0);

		comboSort.removeAllItems();
		comboSort.addItem(Keys.get("Vista_Arbol"));
		comboSort.addItem(Keys.get("Descendente"));
		comboSort.addItem(Keys.get("Alfabetico"));
		comboSort.setSelectedIndex(0);

		buttonClear.setIcon(new ImageIcon(getClass().getResource("/icons/clear02.png")));
		buttonClear.setText("");
		buttonClear.setToolTipText(Keys.get("Quitar_del_reporte_subsistemas_sin_datos"));
		buttonClear.setMargin(new Insets(2, 2, 2, 2));
	}

	/**
	 * Creates one chart panel per tab and the real table model, which replaces the placeholder
	 * DefaultTableModel from initComponents.
	 */
	private void initValues() {
		mixMaintChartHours = new MixMaintChartPanel(context, MixMaintType.PERT_HOURS, Keys.get("Mix_MC/MP_Horas"));
		mixMaintChartCount = new MixMaintChartPanel(context, MixMaintType.PERT_COUNT, Keys.get("Mix_MC/MP_Cantidad"));

		panelHoursChartArea.add(mixMaintChartHours);
		panelCountChartArea.add(mixMaintChartCount);

		tableModel = new MixMaintHoursTableModel();
		table.setModel(tableModel);
		// Class-wide renderers: Double with 3 decimals, DoublePer02 with 2 decimals plus the
		// converter's extra flag, and Double00 with 0 decimals. setColumnsRenderer later sets
		// per-column renderers on every non-percentage column, and a per-column renderer takes
		// precedence over these class defaults.
		table.setDefaultRenderer(Double.class, new LabelCellRenderer(new DoubleRmesConverter(3), SwingConstants.RIGHT));
		table.setDefaultRenderer(DoublePer02.class,
				new LabelCellRenderer(new DoubleRmesConverter(2, true), SwingConstants.RIGHT));
		table.setDefaultRenderer(Double00.class,
				new LabelCellRenderer(new DoubleRmesConverter(0, false), SwingConstants.RIGHT));

		// Shared menu set on both the table and its scroll pane. The Quitar entry after the
		// separator acts on the selected rows.
		JPopupMenu popupTable = new JPopupMenu();
		popupTable.add(new TableSelectAllAction(table));
		popupTable.add(new TableExportCsvAction(table));
		popupTable.add(new TableColumnManagerAction(table));
		popupTable.add(new TableSearchAction(null, table, 0));
		popupTable.add(new JSeparator());
		popupTable.add(new RemoveAction());
		table.setComponentPopupMenu(popupTable);
		scroll.setComponentPopupMenu(popupTable);
	}

	public JFreeChart getMixMaintHoursChart() {
		return mixMaintChartHours.getChart();
	}

	public JFreeChart getMixMaintCountChart() {
		return mixMaintChartCount.getChart();
	}

	public MixMaintHoursTableModel getTableModel() {
		return tableModel;
	}

	public JTable getTable() {
		return table;
	}

	public void setSsList(List<Subsystem> ssList) {
		this.ssList = ssList;
	}

	/**
	 * Returns the images of the hours chart when isHour is true, otherwise those of the count
	 * chart.
	 */
	public List<BufferedImage> getcharts(boolean isHour) {
		return isHour ? mixMaintChartHours.getCharts() : mixMaintChartCount.getCharts();
	}

	/**
	 * Both charts get the same ebp before the full refresh, so the two tabs always use one value.
	 */
	private void ebpChanged() {
		mixMaintChartHours.setEbp(ebp);
		mixMaintChartCount.setEbp(ebp);
		updateForm();
	}

	/**
	 * Charts are cleared and reconfigured even when no plugin data exists. In that case the method
	 * returns early and the charts stay empty, and the table is left as it was.
	 */
	public void updateForm() {
		mixMaintChartHours.clear();
		mixMaintChartCount.clear();

		mixMaintChartHours.setElementKey(elementKey);
		mixMaintChartCount.setElementKey(elementKey);

		// Maps the stored type onto each chart. For example, choosing Numerico stores NUM_HOURS,
		// so the hours chart gets NUM_HOURS and the count chart gets NUM_COUNT. Any other stored
		// value gives PERT_HOURS and PERT_COUNT.
		mixMaintChartHours.setType(type == MixMaintType.PERT_HOURS ? MixMaintType.PERT_HOURS : MixMaintType.NUM_HOURS);
		mixMaintChartCount.setType(type == MixMaintType.PERT_HOURS ? MixMaintType.PERT_COUNT : MixMaintType.NUM_COUNT);

		mixMaintChartHours.setOrder(orderBy);
		mixMaintChartCount.setOrder(orderBy);

		if (context.getPluginData() == null) {
			return;
		}

		// The subtitle is a generic multi-selection label for two or more subsystems, the
		// subsystem's name for exactly one, and blank for none.
		if (ssList.size() > 1) {
			mixMaintChartHours.getSubtitle().setText(Keys.get("Seleccion_de_multiples_equipos"));
			mixMaintChartCount.getSubtitle().setText(Keys.get("Seleccion_de_multiples_equipos"));
		} else if (ssList.size() == 1) {
			mixMaintChartHours.getSubtitle().setText(ssList.get(0).getName());
			mixMaintChartCount.getSubtitle().setText(ssList.get(0).getName());
		} else {
			mixMaintChartHours.getSubtitle().setText("");
			mixMaintChartCount.getSubtitle().setText("");
		}
		mixMaintChartHours.updateChart();
		mixMaintChartCount.updateChart();

		// initCols also refills arePert, which setColumnsRenderer then reads by the same column
		// indexes.
		List<MixMaintColumn> columns = initCols();
		tableModel.setColumns(columns);
		tableModel.setPluginData(context.getPluginData());
		tableModel.setSsList(ssList);
		tableModel.setUseNames(elementKey == 0);
		tableModel.fireTableStructureChanged();
		setColumnsRenderer(columns);

		// A fresh sorter is built on every refresh because the column count can change.
		// DoubleComparator is installed on indexes 0 to columns.size() - 1.
		TableRowSorter<MixMaintHoursTableModel> sorter = new TableRowSorter<>(tableModel);
		for (int i = 0; i < columns.size(); i++) {
			sorter.setComparator(i, DoubleComparator.getInstance());
		}
		table.setRowSorter(sorter);
		tableModel.fireTableStructureChanged();
		// Widths apply to the first three table columns, in pixels.
		TableUtilities.widths(table, new int[] { 250, 140, 110 });
	}

	/**
	 * Builds columns in fixed groups: availability, then hours per selected indicator, total
	 * hours, hour percentages, counts, total count and count percentages. Inside each group the
	 * order is MP, MC, MPO, MI, MPC, MO, MGP, MCA. With only MP and MC selected, the count is 1 +
	 * 2 + 1 + 2 + 2 + 1 + 2 = 11 columns. With only MP it is 1 + 1 + 1 + 1 + 1 = 5, because both
	 * totals need more than one indicator. Every column add is paired with an arePert add, so any
	 * new column needs its flag too.
	 */
	public List<MixMaintColumn> initCols() {
		arePert = new ArrayList<>();
		List<MixMaintColumn> columns = new ArrayList<>();
		// Always the first column, and flagged as a percentage so it keeps the DoublePer02 class
		// renderer.
		columns.add(new MixMaintColumn(MixMainIndicators.AVAIL, Keys.get("Disponibilidad") + " [%]", DoublePer02.class));
		arePert.add(true);

		MixSelectedIndicators mid = context.getSelectedIndicators();

		if (mid.isMpSelected()) {
			columns.add(new MixMaintColumn(MixMainIndicators.HOURS_MP, Keys.get("Horas_MP"), Double.class));
			arePert.add(false);
		}
		if (mid.isMcSelected()) {
			columns.add(new MixMaintColumn(MixMainIndicators.HOURS_MC, Keys.get("Horas_MC"), Double.class));
			arePert.add(false);
		}
		if (mid.isMpoSelected()) {
			columns.add(new MixMaintColumn(MixMainIndicators.HOURS_MPO, Keys.get("Horas_MPO"), Double.class));
			arePert.add(false);
		}
		if (mid.isMiSelected()) {
			columns.add(new MixMaintColumn(MixMainIndicators.HOURS_MI, Keys.get("Horas_MI"), Double.class));
			arePert.add(false);
		}
		if (mid.isMpcSelected()) {
			columns.add(new MixMaintColumn(MixMainIndicators.HOURS_MPC, Keys.get("Horas_MPC"), Double.class));
			arePert.add(false);
		}
		if (mid.isMoSelected()) {
			columns.add(new MixMaintColumn(MixMainIndicators.HOURS_MO, Keys.get("Horas_MO"), Double.class));
			arePert.add(false);
		}
		if (mid.isMgpSelected()) {
			columns.add(new MixMaintColumn(MixMainIndicators.HOURS_MGP, Keys.get("Horas_MGP"), Double.class));
			arePert.add(false);
		}
		if (mid.isMcaSelected()) {
			columns.add(new MixMaintColumn(MixMainIndicators.HOURS_MCA, Keys.get("Horas_MCA"), Double.class));
			arePert.add(false);
		}
		// Totals are added only when more than one indicator is selected. Their headers are fixed
		// strings, not looked up through Keys.
		if (mid.getIndicatorSelectedCount() > 1) {
			columns.add(new MixMaintColumn(MixMainIndicators.TOTAL_HOURS, "Total Horas", Double.class));
			arePert.add(false);
		}
		if (mid.isMpSelected()) {
			columns.add(new MixMaintColumn(MixMainIndicators.PER_MP_HOURS, "% " + Keys.get("Horas_MP"), DoublePer02.class));
			arePert.add(true);
		}
		if (mid.isMcSelected()) {
			columns.add(new MixMaintColumn(MixMainIndicators.PER_MC_HOURS, "% " + Keys.get("Horas_MC"), DoublePer02.class));
			arePert.add(true);
		}
		if (mid.isMpoSelected()) {
			columns.add(new MixMaintColumn(MixMainIndicators.PER_MPO_HOURS, "% " + Keys.get("Horas_MPO"), DoublePer02.class));
			arePert.add(true);
		}
		if (mid.isMiSelected()) {
			columns.add(new MixMaintColumn(MixMainIndicators.PER_MI_HOURS, "% " + Keys.get("Horas_MI"), DoublePer02.class));
			arePert.add(true);
		}
		if (mid.isMpcSelected()) {
			columns.add(new MixMaintColumn(MixMainIndicators.PER_MPC_HOURS, "% " + Keys.get("Horas_MPC"), DoublePer02.class));
			arePert.add(true);
		}
		if (mid.isMoSelected()) {
			columns.add(new MixMaintColumn(MixMainIndicators.PER_MO_HOURS, "% " + Keys.get("Horas_MO"), DoublePer02.class));
			arePert.add(true);
		}
		if (mid.isMgpSelected()) {
			columns.add(new MixMaintColumn(MixMainIndicators.PER_MGP_HOURS, "% " + Keys.get("Horas_MGP"), DoublePer02.class));
			arePert.add(true);
		}
		if (mid.isMcaSelected()) {
			columns.add(new MixMaintColumn(MixMainIndicators.PER_MCA_HOURS, "% " + Keys.get("Horas_MCA"), DoublePer02.class));
			arePert.add(true);
		}
		if (mid.isMpSelected()) {
			columns.add(new MixMaintColumn(MixMainIndicators.COUNT_MP, Keys.get("Cantidad_MP"), Double00.class));
			arePert.add(false);
		}
		if (mid.isMcSelected()) {
			columns.add(new MixMaintColumn(MixMainIndicators.COUNT_MC, Keys.get("Cantidad_MC"), Double00.class));
			arePert.add(false);
		}
		if (mid.isMpoSelected()) {
			columns.add(new MixMaintColumn(MixMainIndicators.COUNT_MPO, Keys.get("Cantidad_MPO"), Double00.class));
			arePert.add(false);
		}
		if (mid.isMiSelected()) {
			columns.add(new MixMaintColumn(MixMainIndicators.COUNT_MI, Keys.get("Cantidad_MI"), Double00.class));
			arePert.add(false);
		}
		if (mid.isMpcSelected()) {
			columns.add(new MixMaintColumn(MixMainIndicators.COUNT_MPC, Keys.get("Cantidad_MPC"), Double00.class));
			arePert.add(false);
		}
		if (mid.isMoSelected()) {
			columns.add(new MixMaintColumn(MixMainIndicators.COUNT_MO, Keys.get("Cantidad_MO"), Double00.class));
			arePert.add(false);
		}
		if (mid.isMgpSelected()) {
			columns.add(new MixMaintColumn(MixMainIndicators.COUNT_MGP, Keys.get("Cantidad_MGP"), Double00.class));
			arePert.add(false);
		}
		if (mid.isMcaSelected()) {
			columns.add(new MixMaintColumn(MixMainIndicators.COUNT_MCA, Keys.get("Cantidad_MCA"), Double00.class));
			arePert.add(false);
		}
		if (mid.getIndicatorSelectedCount() > 1) {
			columns.add(new MixMaintColumn(MixMainIndicators.TOTAL_COUNT, "Total Número", Double00.class));
			arePert.add(false);
		}
		if (mid.isMpSelected()) {
			columns.add(new MixMaintColumn(MixMainIndicators.PER_MP_COUNT, "% " + Keys.get("Cantidad_MP"), DoublePer02.class));
			arePert.add(true);
		}
		if (mid.isMcSelected()) {
			columns.add(new MixMaintColumn(MixMainIndicators.PER_MC_COUNT, "% " + Keys.get("Cantidad_MC"), DoublePer02.class));
			arePert.add(true);
		}
		if (mid.isMpoSelected()) {
			columns.add(new MixMaintColumn(MixMainIndicators.PER_MPO_COUNT, "% " + Keys.get("Cantidad_MPO"), DoublePer02.class));
			arePert.add(true);
		}
		if (mid.isMiSelected()) {
			columns.add(new MixMaintColumn(MixMainIndicators.PER_MI_COUNT, "% " + Keys.get("Cantidad_MI"), DoublePer02.class));
			arePert.add(true);
		}
		if (mid.isMpcSelected()) {
			columns.add(new MixMaintColumn(MixMainIndicators.PER_MPC_COUNT, "% " + Keys.get("Cantidad_MPC"), DoublePer02.class));
			arePert.add(true);
		}
		if (mid.isMoSelected()) {
			columns.add(new MixMaintColumn(MixMainIndicators.PER_MO_COUNT, "% " + Keys.get("Cantidad_MO"), DoublePer02.class));
			arePert.add(true);
		}
		if (mid.isMgpSelected()) {
			columns.add(new MixMaintColumn(MixMainIndicators.PER_MGP_COUNT, "% " + Keys.get("Cantidad_MGP"), DoublePer02.class));
			arePert.add(true);
		}
		if (mid.isMcaSelected()) {
			columns.add(new MixMaintColumn(MixMainIndicators.PER_MCA_COUNT, "% " + Keys.get("Cantidad_MCA"), DoublePer02.class));
			arePert.add(true);
		}

		return columns;
	}

	/**
	 * Column i of the table is matched with flag i of arePert. Non-percentage columns get a
	 * right-aligned 2-decimal renderer, while percentage columns keep the class default.
	 */
	private void setColumnsRenderer(List<MixMaintColumn> columns) {
		for (int i = 0; i < columns.size(); i++) {
			if (!arePert.get(i)) {
				table.getColumnModel().getColumn(i).setCellRenderer(new LabelCellRenderer(new DoubleRmesConverter(2), SwingConstants.RIGHT));
			}
		}
		// Emptying the flags means each call must follow a fresh initCols. A second call on a
		// non-empty column list would fail on arePert.get(0).
		arePert.clear();
	}

	/**
	 * Removes the selected table rows from ssList and refreshes the view.
	 */
	private class RemoveAction extends AbstractAction {

		public RemoveAction() {
			putValue(NAME, Keys.get("Quitar"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// These are view indexes, which the row sorter may have reordered.
			int[] vrows = table.getSelectedRows();
			if (vrows.length == 0) {
				return;
			}
			// Subsystems are collected first and removed together, so model indexes do not shift
			// in the middle of the loop. For example, view rows 0 and 2 sorted descending might
			// map to model rows 3 and 1, and ssList items 3 and 1 are removed.
			List<Subsystem> ssToDelete = new ArrayList<>();
			for (int i = 0; i < vrows.length; i++) {
				int mrow = table.convertRowIndexToModel(vrows[i]);
				Subsystem ss = ssList.get(mrow);
				ssToDelete.add(ss);
			}
			// removeAll drops every element equal to a selected one, so duplicates in ssList all
			// go.
			ssList.removeAll(ssToDelete);
			updateForm();
			// Listeners are notified only after the panel has refreshed.
			firePropertyChange(REMOVE, null, ssToDelete);
		}

	}

	/**
	 * Builds a vertical split with the tabbed charts on top and the scrolled table below, and a
	 * south bar with the spinner and refresh button on the west and the combos and clear button on
	 * the east. Texts set here are placeholders that initI18NResources overwrites.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {

		split = new JSplitPane();
		tab = new JTabbedPane();
		panelHoursChartArea = new JPanel();
		panelCountChartArea = new JPanel();
		paneltTable = new JPanel();
		scroll = new JScrollPane();
		table = new JTable();
		panelSpinner = new JPanel();
		panelSouthWest = new JPanel();
		spinnerEbp = new JSpinner();
		buttonEbp = new JButton();
		panelSouthEast = new JPanel();
		labelPlotBy = new JLabel();
		comboNameNick = new JComboBox<>();
		// Fixed 10-pixel-wide spacers that separate the control groups in the south bar.
		filler1 = new Box.Filler(new Dimension(10, 0), new Dimension(10, 0), new Dimension(10, 32767));
		labelValueType = new JLabel();
		comboNumPert = new JComboBox<>();
		filler2 = new Box.Filler(new Dimension(10, 0), new Dimension(10, 0), new Dimension(10, 32767));
		labelValueSort = new JLabel();
		comboSort = new JComboBox<>();
		filler3 = new Box.Filler(new Dimension(10, 0), new Dimension(10, 0), new Dimension(10, 32767));
		buttonClear = new JButton();

		setMinimumSize(new Dimension(100, 100));
		setPreferredSize(new Dimension(550, 495));
		setLayout(new BorderLayout());

		// A divider at 400 pixels matches the 400-pixel minimum height of the chart areas.
		split.setDividerLocation(400);
		split.setOrientation(JSplitPane.VERTICAL_SPLIT);
		split.setOneTouchExpandable(true);

		tab.setMinimumSize(new Dimension(58, 100));

		panelHoursChartArea.setMinimumSize(new Dimension(0, 400));
		panelHoursChartArea.setLayout(new BoxLayout(panelHoursChartArea, BoxLayout.LINE_AXIS));
		tab.addTab("<Horas>", panelHoursChartArea);

		panelCountChartArea.setMinimumSize(new Dimension(0, 400));
		panelCountChartArea.setLayout(new BoxLayout(panelCountChartArea, BoxLayout.LINE_AXIS));
		tab.addTab("<Cantidad>", panelCountChartArea);

		split.setLeftComponent(tab);

		paneltTable.setLayout(new BoxLayout(paneltTable, BoxLayout.LINE_AXIS));

		// Placeholder model, replaced by MixMaintHoursTableModel in initValues.
		table.setModel(new DefaultTableModel(
				new Object[][] { { null, null, null, null }, { null, null, null, null },
						{ null, null, null, null }, { null, null, null, null } },
				new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
		scroll.setViewportView(table);

		paneltTable.add(scroll);

		split.setRightComponent(paneltTable);

		add(split, BorderLayout.CENTER);

		panelSpinner.setLayout(new BorderLayout());

		panelSouthWest.add(spinnerEbp);

		buttonEbp.setText("<>");
		buttonEbp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				buttonEbpActionPerformed(evt);
			}
		});
		panelSouthWest.add(buttonEbp);

		panelSpinner.add(panelSouthWest, BorderLayout.WEST);

		labelPlotBy.setText("<Graficar>");
		panelSouthEast.add(labelPlotBy);

		comboNameNick.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		comboNameNick.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				comboNameNickActionPerformed(evt);
			}
		});
		panelSouthEast.add(comboNameNick);
		panelSouthEast.add(filler1);

		labelValueType.setText("<Valor>");
		panelSouthEast.add(labelValueType);

		comboNumPert.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		comboNumPert.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				comboNumPertActionPerformed(evt);
			}
		});
		panelSouthEast.add(comboNumPert);
		panelSouthEast.add(filler2);

		labelValueSort.setText("<Orden>");
		panelSouthEast.add(labelValueSort);

		comboSort.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		comboSort.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				comboSortActionPerformed(evt);
			}
		});
		panelSouthEast.add(comboSort);
		panelSouthEast.add(filler3);

		buttonClear.setText("...");
		buttonClear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				buttonClearActionPerformed(evt);
			}
		});
		panelSouthEast.add(buttonClear);

		panelSpinner.add(panelSouthEast, BorderLayout.EAST);

		add(panelSpinner, BorderLayout.SOUTH);
	}

	/**
	 * The spinner value is read only here, so changing the spinner alone has no effect until this
	 * button is pressed.
	 */
	private void buttonEbpActionPerformed(ActionEvent evt) {
		ebp = (int) spinnerEbp.getValue();
		ebpChanged();
	}

	private void comboNameNickActionPerformed(ActionEvent evt) {
		// removeAllItems during setup fires these events with no selection. The index -1 check
		// skips those events and the empty-list check skips any refresh while nothing is loaded.
		if (comboNameNick.getSelectedIndex() == -1 || ssList.isEmpty()) {
			return;
		}
		elementKey = comboNameNick.getSelectedIndex();
		updateForm();
	}

	/**
	 * Chooses by comparing the selected text with the localized Numerico label, and any other text
	 * means percentage. The text is read before the guard but used only after it.
	 */
	private void comboNumPertActionPerformed(ActionEvent evt) {
		String typ = (String) comboNumPert.getSelectedItem();
		if (comboNumPert.getSelectedIndex() == -1 || ssList.isEmpty()) {
			return;
		}
		type = typ.equals(Keys.get("Numerico")) ? MixMaintType.NUM_HOURS : MixMaintType.PERT_HOURS;
		updateForm();
	}

	/**
	 * orderBy is stored before the guard. A choice made while the list is empty is still applied
	 * on the next updateForm.
	 */
	private void comboSortActionPerformed(ActionEvent evt) {
		orderBy = comboSort.getSelectedIndex();
		if (comboSort.getSelectedIndex() == -1 || ssList.isEmpty()) {
			return;
		}
		updateForm();
	}

	/**
	 * Looks for subsystems among the context's selected subsystems, not ssList, whose TOTAL_HOURS
	 * is exactly 0. Those are removed from ssList only after the user confirms.
	 */
	private void buttonClearActionPerformed(ActionEvent evt) {
		PluginCalculatorSimpleData pluginData = context.getPluginData();
		if (pluginData == null) {
			Utilities.showWarn(this, Keys.Sin_datos);
			return;
		}
		List<Subsystem> selectedSubsystems = context.getSelectedSubsystems();
		if (selectedSubsystems == null) {
			Utilities.showWarn(this, Keys.Seleccione_al_menos_un_subsistema);
			return;
		}
		List<Subsystem> ssToRemove = new ArrayList<>();
		for (Subsystem ss : selectedSubsystems) {
			double hours = pluginData.get(ss, MixMainIndicators.TOTAL_HOURS);
			if (hours == 0) {
				ssToRemove.add(ss);
			}
		}
		if (ssToRemove.isEmpty()) {
			Utilities.showInfo(this, Keys.get("No_existen_subsistemas_sin_datos"));
		} else {
			// The prompt shows how many subsystems will go. For example, with 5 selected and 2 at
			// zero hours, it reads the translated sentence followed by " (2)." and the translated
			// question.
			boolean response = Utilities.showOkCancel(this, Keys.get2("Se quitaran del reporte los subsistemas sin datos")
					+ " (" + ssToRemove.size() + ")" + "." + Keys.get("Continuar?"), Keys.get("Limpiar"));
			if (response) {
				ssList.removeAll(ssToRemove);
				updateForm();
				firePropertyChange(REMOVE, null, ssToRemove);
			}
		}
	}

	/**
	 * Widgets created in initComponents. They are null before the constructor calls it.
	 */
	private JButton buttonClear;
	private JButton buttonEbp;
	private JComboBox<String> comboNameNick;
	private JComboBox<String> comboNumPert;
	private JComboBox<String> comboSort;
	private Box.Filler filler1;
	private Box.Filler filler2;
	private Box.Filler filler3;
	private JLabel labelPlotBy;
	private JLabel labelValueSort;
	private JLabel labelValueType;
	private JPanel panelCountChartArea;
	private JPanel panelHoursChartArea;
	private JPanel panelSouthEast;
	private JPanel panelSouthWest;
	private JPanel panelSpinner;
	private JPanel paneltTable;
	private JScrollPane scroll;
	private JSpinner spinnerEbp;
	private JSplitPane split;
	private JTabbedPane tab;
	private JTable table;

}
