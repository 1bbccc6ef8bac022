/*
 * Builds the main risk view as a vertical split, with the plot panel on top and a subsystem table
 * below; both read the same risk context. The constructor lays out the empty split first and then
 * fills it. The plot is created before the table because several table columns are handed the plot
 * panel. updateForm refreshes the plot and retitles the axis and the failure-rate and impact
 * columns from the context options. It then reloads the table and reapplies the fixed column
 * widths.
 */
package cl.cgs.rmes.calculators.criticalanalysis.views;

import cl.cgs.rmes.calculators.criticalanalysis.CAPColorColumn;
import cl.cgs.rmes.calculators.criticalanalysis.CAPColumn;
import cl.cgs.rmes.calculators.criticalanalysis.CAPPlotItemLabelVisibleColumn;
import cl.cgs.rmes.calculators.criticalanalysis.CAPPlotPanel;
import cl.cgs.rmes.calculators.criticalanalysis.CAPPlotVisibleColumn;
import cl.cgs.rmes.calculators.criticalanalysis.CAPSubsystemTablePanel;
import cl.cgs.rmes.calculators.criticalanalysis.context.CAPContextRisk;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.critical.TypeComparator;
import cl.cgs.rmes.utilities.components.rmestable.column.RmesTableColumn;
import cl.cgs.rmes.utilities.components.rmestable.column.common.SubsystemColumn;
import cl.cgs.rmes.utilities.notifier.NotifierListener;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * Panel principal de Analisis de Criticidad, contiene el grafico y tabla.
 *
 */
public class CAPViewRiskPanel extends JPanel {
	/**
	 * Pixel widths for the seven columns made by createColumns, in that order: color, plot
	 * visibility, label visibility, subsystem, failure rate, impact and risk.
	 */
	private static final int[] COL_WIDTHS = { 25, 60, 60, 190, 190, 140, 140 };
	private CAPContextRisk context;
	private CAPPlotPanel panelPlot;
	private CAPSubsystemTablePanel panelTable;
	/**
	 * Kept as fields so updateForm can rename these two columns when the context options change.
	 */
	private CAPColumn colMcByHours;
	private CAPColumn columnImpact;

	// Variables de Form
	private JPanel panelPlotArea;
	private JPanel panelTableArea;
	private JSplitPane split;

	public CAPViewRiskPanel(CAPContextRisk context) {
		this.context = context;

		// Crea los componentes
		initComponents();
		// Must follow initComponents, which creates the plot and table area panels that initValues
		// adds into.
		initValues();
	}

	/**
	 * The plot is created before the table because createColumns passes panelPlot to the
	 * visibility columns; created the other way round they would receive null.
	 */
	private void initValues() {
		// Panel de Grafico
		panelPlot = new CAPPlotPanel(context);
		panelPlotArea.add(panelPlot);

		// Panel de Tabla
		panelTable = new CAPSubsystemTablePanel(context);
		panelTable.getTableModel().setColumns(createColumns());
		panelTable.reload();
		panelTableArea.add(panelTable);

		// Ressetea anchura de columnas (pueden existir valores por defecto).
		TableUtilities.widths(panelTable.getTable(), COL_WIDTHS);
	}

	public CAPPlotPanel getPanelPlot() {
		return panelPlot;
	}

	public CAPSubsystemTablePanel getPanelTable() {
		return panelTable;
	}

	public JSplitPane getSplit() {
		return split;
	}

	private List<RmesTableColumn<Subsystem>> createColumns() {
		List<RmesTableColumn<Subsystem>> columns = new ArrayList<>();
		CAPColorColumn colorColumn = new CAPColorColumn("", context);
		// When a subsystem's color changes in the table, this listener pushes it to the plot using
		// the "ss" and "color" entries of the event parameters.
		colorColumn.getNotifier().addListener(new NotifierListener() {
			@Override
			public void listen(Object source, String eventName, Map<String, Object> params) {
				panelPlot.setColor((Subsystem) params.get("ss"), (Color) params.get("color"));
			}
		});
		columns.add(colorColumn);
		columns.add(new CAPPlotVisibleColumn(context, panelPlot));
		columns.add(new CAPPlotItemLabelVisibleColumn(context, panelPlot));
		columns.add(new SubsystemColumn());
		// Each value column asks the context for the subsystem's value when a cell is read;
		// failure rate and risk use getDblConverter, impact uses getPerConverter.
		colMcByHours = new CAPColumn(Keys.get2("Fallas_por_Horas"), context.getDblConverter()) {
			@Override
			public Object getValue(Subsystem ss, int rowIndex, int colIndex) {
				return context.getFailureRate(ss);
			}
		};
		columns.add(colMcByHours);
		columnImpact = new CAPColumn(Keys.get("Impacto"), context.getPerConverter()) {
			@Override
			public Object getValue(Subsystem ss, int rowIndex, int colIndex) {
				return context.getImpact(ss);
			}
		};
		columns.add(columnImpact);
		columns.add(new CAPColumn(Keys.get("Riesgo"), context.getDblConverter()) {
			@Override
			public Object getValue(Subsystem ss, int rowIndex, int colIndex) {
				return context.getRisk(ss);
			}
		});
		return columns;
	}

	public CAPColumn getColumnMcByHours() {
		return colMcByHours;
	}

	public CAPColumn getColumnImpact() {
		return columnImpact;
	}

	public void updateForm() {
		panelPlot.setIsocurveLabelVisibles(false); // TODO recargar etiquetas no movidas.
		panelPlot.updateForm();

		// The types are copied before sorting so the context's collection is not reordered; for
		// types B and A, if the comparator puts A first, the label ends in " [A, B]".
		List<String> typeList = new ArrayList<>(context.getOptions().getOperativeTypes());
		Collections.sort(typeList, new TypeComparator());
		panelPlot.getDomainAxis().setLabel(Keys.get("Inoperatividad") + " " + typeList.toString());

		// Impact option 0 selects the topological title and any other value the statistical one;
		// failure-rate option 0 likewise selects the historical title.
		String titleImp = context.getImpactOption() == 0 ? Keys.get("Impacto_Topologico") : Keys.get("Impacto_Estadistico");
		getColumnImpact().setName(titleImp);

		String titleFr = context.getFailureRateOption() == 0 ? Keys.get2("Fallas_por_Horas_Hist") : Keys.get2("Fallas_por_Horas_Prob");
		getColumnMcByHours().setName(titleFr);

		// Reloading picks up the new names and values; the widths are reapplied afterwards, as in
		// initValues.
		panelTable.reload();
		TableUtilities.widths(panelTable.getTable(), COL_WIDTHS);
	}

	private void initComponents() {

		split = new JSplitPane();
		panelPlotArea = new JPanel();
		panelTableArea = new JPanel();

		setLayout(new java.awt.BorderLayout());

		// The plot area starts 310 pixels tall above the table; the one-touch arrows let the user
		// collapse either side.
		split.setDividerLocation(310);
		split.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
		split.setOneTouchExpandable(true);

		panelPlotArea.setLayout(new BoxLayout(panelPlotArea, BoxLayout.LINE_AXIS));
		split.setTopComponent(panelPlotArea);

		panelTableArea.setLayout(new BoxLayout(panelTableArea, BoxLayout.LINE_AXIS));
		split.setBottomComponent(panelTableArea);

		add(split, java.awt.BorderLayout.CENTER);
	}
}
