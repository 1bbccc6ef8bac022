/*
 * Two-tab view of the TEPP Pareto: the chart tab holds a ParetoTeppChartPanel and the data tab
 * holds a table built from that panel's sorted entry list. updateForm sets the page size, lets the
 * chart panel recompute its entries and then rebuilds the table model on the same list, so table
 * rows follow the chart's order. elementKeyChanged pushes a new key to the chart, reloads its
 * current page and refreshes the table. initComponents must run before initValues, which renames
 * the tabs and adds the chart panel.
 */
package cl.cgs.rmes.calculators.pareto;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.reportsexporter.objects.IExportableObject;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;

public class ParetoTeppPanel extends JPanel {
	
	private ParetoTeppChartPanel teppChartPanel;
	private ParetoReportPanelInput input;
	private Window window;
	
    private Map<Subsystem, ParetoChartData> teppData;
    List<ParetoChartData> pcdList;
	private ParetoDataTableModel tableModel;
    
	private int elementKey = 0;
	
	public ParetoTeppPanel(Window window, ParetoReportPanelInput input) {
		this.window = window;
		this.input = input;
		this.teppData = input.getTeppData();
		initComponents();
		initValues();
	}
	
	private void initValues() {
		// Indexes 0 and 1 are the chart and data tabs added in initComponents, and these titles
		// replace their placeholders.
		tabbed.setTitleAt(0, Keys.get("Grafico"));
		tabbed.setTitleAt(1, Keys.get("Datos"));
		teppChartPanel = new ParetoTeppChartPanel(this.input);
		panelChartArea.add(teppChartPanel);
	}
	
	public void updateForm(int ebp) {
		// The chart is emptied first, so missing TEPP data leaves a blank chart and an unchanged
		// table.
		teppChartPanel.clear();
		if(input.getTeppData() == null) {
			return;
		}
		teppChartPanel.setEbp(ebp);
		teppChartPanel.updateForm();
		List<RowSorter.SortKey> sortKeys = new ArrayList<>();
		sortKeys.add(new RowSorter.SortKey(1, SortOrder.DESCENDING)); 
		updateTable();
	}
	
	private void updateTable() {
		if(teppChartPanel.getPcdList() != null){
			// A new model is built on every update, over the chart panel's live list.
			tableModel = new ParetoDataTableModel(teppChartPanel.getPcdList(), input.getPftToSelected());
			tableTepp.setModel(tableModel);
		}
		// tableModel is set just above whenever the list is non-null, and the list is non-null
		// once the chart panel has been built.
		TableUtilities.configure(tableTepp, tableModel.columnWidths);
		tableModel.fireTableDataChanged();
	}
	
	public Subsystem getSubsystemAt(int mrow) {
		// mrow indexes the chart panel's sorted, zero-filtered list; an index out of range throws
		// IndexOutOfBoundsException.
		return teppChartPanel.getPcdList().get(mrow).getSubsystem();
	}
	
	public void elementKeyChanged(int key) {
		elementKey = key;
		teppChartPanel.setElementKey(key);
		teppChartPanel.updateActualPage();  // Cargamos la pagina actual al cambiar tipo de filtro
		// No model exists before the first updateForm.
		if (tableModel != null) {
			tableModel.fireTableDataChanged();
		}
	}
	
	public List<BufferedImage> getcharts(){
		return teppChartPanel.getCharts();
	}
	 
	public JTable getTable() {
		return tableTepp;
	}
	
	public List<IExportableObject> getExportableCharts(){
		return teppChartPanel.getExportableCharts();
	}
	
	/**
     * Este metodo es llamado desde el constructor para inicializar el formulario.
     */
    private void initComponents() {

        tabbed = new JTabbedPane();
        panelChartArea = new JPanel();
        panelDataArea = new JPanel();
        jScrollPane1 = new JScrollPane();
        tableTepp = new JTable();

        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        tabbed.setTabPlacement(javax.swing.JTabbedPane.BOTTOM);

        panelChartArea.setLayout(new javax.swing.BoxLayout(panelChartArea, javax.swing.BoxLayout.LINE_AXIS));
        tabbed.addTab("<grafico>", panelChartArea);

        panelDataArea.setLayout(new javax.swing.BoxLayout(panelDataArea, javax.swing.BoxLayout.LINE_AXIS));

        // Placeholder model, replaced by updateTable.
        tableTepp.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPane1.setViewportView(tableTepp);

        panelDataArea.add(jScrollPane1);

        tabbed.addTab("<datos>", panelDataArea);

        add(tabbed);
    }
    
    private JScrollPane jScrollPane1;
    private JPanel panelChartArea;
    private JPanel panelDataArea;
    private JTabbedPane tabbed;
    private JTable tableTepp;
}
