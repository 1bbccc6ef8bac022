/*
 * Builds a Swing report panel that stacks an OEE chart, a table of the chart's points and a
 * one-row KPI table inside one scroll pane. The constructor runs initComponents to create the
 * generated layout and then initValues to add the chart and swap in the custom table models, so
 * both are done before updateForm can run. Each updateForm call reads the selected report,
 * subsystem, interval and calculated data from the shared EffectivenessContext, redraws the chart,
 * copies its points into the details model and derives the KPI from the first and last points.
 * getExportableObjects, getChart and getTablePanel hand out the same chart and table areas, so
 * they show whatever the last updateForm computed.
 */
package cl.cgs.oee.ui;

import cl.cgs.rmes.calculators.oee.OeeChartPanel;
import cl.cgs.rmes.calculators.oee.OeePoint;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessCalculateData;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessCalculateDataTypes;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessContext;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessReport;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.ExportableTableCreator;
import cl.cgs.rmes.exported.reportsexporter.ExportableImageCreator;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableText;
import cl.cgs.rmes.exported.reportsexporter.objects.IExportableObject;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.table.TableUtilities;
import cl.cgs.rmes.utilities.table.action.TableExportCsvAction;

import java.awt.Color;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumn;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.title.TextTitle;

/**
 * Panel de Reporte Principal que incluye datos, tabla de detalles, una tabla de
 * indicadores y un plot del OEE.
 * <p>
 * La tabla de indicadores despliega el valor del OEE en el periodo, calculado
 * como la razon entre el ultimo y el primer punto de la curva.
 *
 */
public class OeePanelReportMain extends javax.swing.JPanel {

    private final static PluginLogger LOG = PluginServices.getLogger(OeePanelReportMain.class);

    private final Window window;
    /**
     * Shared selection state read on every updateForm call; it is not final because setContext can
     * replace it.
     */
    private EffectivenessContext context;
    private OeeChartPanel panelChart;
    private OeeDetailsTableModel tableModelDetails;
    private OeeKpisTableModel tableModelKpis;
    /**
     * Last KPI value computed by updateForm, set to 0 when the context has no calculated data.
     */
    private double kpi;

    public OeePanelReportMain(Window window, EffectivenessContext context) {
        this.window = window;
        this.context = context;

        initComponents();
        initI18NResources();
        initValues();
    }

    /**
     * Only swaps the reference; nothing on screen changes until the next updateForm call reads the
     * new context.
     */
    public void setContext(EffectivenessContext context) {
        this.context = context;
    }

    private void initI18NResources() {
    }

    /**
     * Must run after initComponents, because it replaces the placeholder DefaultTableModels
     * created there and adds the chart into panelPlotArea.
     */
    private void initValues() {
        // area plot
        panelChart = new OeeChartPanel();
        panelChart.getyAxis().setLabel("");
        panelPlotArea.add(panelChart);

        // tabla general
        tableModelDetails = new OeeDetailsTableModel();
        tableDetails.setModel(tableModelDetails);
        // The same model object also renders every cell, so its data and its look are set in one
        // place.
        tableDetails.setDefaultRenderer(Object.class, tableModelDetails);

        // inicio : configuracion de columnas
        TableColumn column = tableDetails.getColumnModel().getColumn(0);
        // Column 0 is fetched only after setModel, since JTable rebuilds its columns from the new
        // model and a width set on the placeholder column would be lost.
        column.setPreferredWidth(300);
        // fin : configuracion de columnas
        
        JPopupMenu popup = TableUtilities.setDefaultActions(tableDetails);
        // TableUtilities hands back the table's popup menu, and a CSV export entry is appended to
        // it.
        popup.add(new TableExportCsvAction(tableDetails));
        
        tableModelKpis = new OeeKpisTableModel();
        tableKpis.setDefaultRenderer(Object.class, tableModelKpis);
        tableKpis.setModel(tableModelKpis);        
        
        JPopupMenu popup2 = TableUtilities.setDefaultActions(tableKpis);
        popup2.add(new TableExportCsvAction(tableKpis));        

        //Crear borde
		panelPlotArea.setBorder(new javax.swing.border.TitledBorder(
        		new EmptyBorder(10, 10, 10, 10),
        		cl.cgs.rmes.utilities.Keys.get("Grafico")));
		//Agregar color de fondo al panel
		panelPlotArea.setBackground(Color.WHITE);
        //Crear borde
		panelDetailsArea.setBorder(new javax.swing.border.TitledBorder(
        		new EmptyBorder(10, 10, 10, 10),
        		cl.cgs.rmes.utilities.Keys.get("Datos")));
		//Agregar color de fondo al panel
		panelDetailsArea.setBackground(Color.WHITE);
        //Crear borde
		panelKpisArea.setBorder(new javax.swing.border.TitledBorder(
        		new EmptyBorder(10, 10, 10, 10),
        		Keys.get("Indicadores")));
		//Agregar color de fondo al panel
		panelKpisArea.setBackground(Color.WHITE);
    }

    public ChartPanel getChart() {
        // Returns the JFreeChart ChartPanel held inside the OEE chart wrapper, not the wrapper
        // itself.
        return panelChart.getChartPanel();
    }

    /**
     * Needs a selected report and subsystem, since their names build the title before any null
     * check. When getCalculateData returns null, the chart and details table keep their previous
     * contents and the KPI row shows 0.
     */
    public void updateForm() {
        EffectivenessReport report = context.getSelectedReport();
        Subsystem ss = context.getSelectedSubsystem();
        IInterval interval = context.getSelectedInterval();
        // plot
        TextTitle tt = new TextTitle(report.getName() + "\n"
                + Keys.get2("Reporte Principal") + "\n" + ss.getName());
        // The title has exactly three lines: the report name, the localized report label and the
        // subsystem name.
        tt.setMaximumLinesToDisplay(3);
        panelChart.getChart().setTitle(tt);
        // detalles
        EffectivenessCalculateData cdata = context.getCalculateData();
        if(cdata != null) {
            // Picks the selected subsystem's entry out of the per-subsystem map of calculated
            // data.
            EffectivenessCalculateDataTypes ssData = cdata.getSsToData().get(ss);
            panelChart.updateForm(report, ss, interval, ssData);
            // datos
            tableModelDetails.setPoints(panelChart.getDataset().getPoints());
            tableModelDetails.fireTableDataChanged();
        }
        // kpis
        List<OeeKpiRow> rows = new ArrayList<OeeKpiRow>();
        if(cdata != null) {
            List<OeePoint> points = panelChart.getDataset().getPoints();
            // Reads the first and last points; an empty dataset gives a KPI of 0. For
            // example, with first = 200 and last = 150 the KPI is 0.75.
            double first = points.isEmpty() ? 0.0 : points.get(0).getEnd();
            double last = points.isEmpty() ? 0.0 : points.get(points.size() - 1).getEnd();
            // Requiring first > 0 avoids dividing by zero; a zero or negative first value gives a
            // KPI of 0.
            kpi = first > 0 ? last / first : 0.0;
        } else {
            kpi = 0;            
        }
        // The KPI table always gets exactly one row, named after the report.
        rows.add(new OeeKpiRow(report.getName(), kpi, true));
        tableModelKpis.setRows(rows);
        tableModelKpis.fireTableDataChanged();
    }

    public List<IExportableObject> getExportableObjects() {
        // Exported items come in a fixed order: title text, chart image at 800 by 600 pixels,
        // details table, then KPI table.
        List<IExportableObject> eos = new ArrayList<IExportableObject>();
        eos.add(new ExportableText(Keys.get2("Reporte Principal")));
        eos.add(ExportableImageCreator.create(panelChart.getChart(), 800, 600));
        eos.add(ExportableTableCreator.create(Keys.get("Detalles"), tableModelDetails, tableModelDetails));
        eos.add(ExportableTableCreator.create(Keys.get("Indicadores"), tableModelKpis, tableModelKpis));
        return eos;
    }

    public OeeChartPanel getChartPanelOee() {
        return this.panelChart;
    }
    
    /**
     * Adding the details and KPI areas to the new panel takes them out of this panel's scrolled
     * column, because a Swing component has only one parent.
     */
    public JPanel getTablePanel(){
    	JPanel pane = new JPanel();    	
    	pane.setLayout(new BoxLayout(pane, BoxLayout.PAGE_AXIS));
    	pane.add(panelDetailsArea);
    	pane.add(panelKpisArea);    	
    	
    	return pane;
    }
    
    public JTable getTable(boolean isDetail){
    	// true returns the details table and false the KPI table.
    	return isDetail?tableDetails:tableKpis;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        jPanel1 = new javax.swing.JPanel();
        panelPlotArea = new javax.swing.JPanel();
        panelDetailsArea = new javax.swing.JPanel();
        scrollDetails = new javax.swing.JScrollPane();
        tableDetails = new javax.swing.JTable();
        panelKpisArea = new javax.swing.JPanel();
        scrollKpis = new javax.swing.JScrollPane();
        tableKpis = new javax.swing.JTable();

        // The panel holds one scroll pane whose view, jPanel1, stacks the plot, details and KPI
        // areas top to bottom.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.PAGE_AXIS));

        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.PAGE_AXIS));

        // The plot area may grow up to 2000 by 2000, while the details and KPI areas are capped at
        // heights of 400 and 80, so extra height goes mostly to the chart.
        panelPlotArea.setMaximumSize(new java.awt.Dimension(2000, 2000));
        panelPlotArea.setPreferredSize(new java.awt.Dimension(600, 450));
        panelPlotArea.setLayout(new javax.swing.BoxLayout(panelPlotArea, javax.swing.BoxLayout.LINE_AXIS));
        jPanel1.add(panelPlotArea);

        panelDetailsArea.setMaximumSize(new java.awt.Dimension(32767, 400));
        panelDetailsArea.setPreferredSize(new java.awt.Dimension(400, 210));
        panelDetailsArea.setLayout(new javax.swing.BoxLayout(panelDetailsArea, javax.swing.BoxLayout.LINE_AXIS));

        // Placeholder model that initValues replaces with OeeDetailsTableModel.
        tableDetails.setModel(new javax.swing.table.DefaultTableModel(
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
        scrollDetails.setViewportView(tableDetails);

        panelDetailsArea.add(scrollDetails);

        jPanel1.add(panelDetailsArea);

        panelKpisArea.setMaximumSize(new java.awt.Dimension(32767, 80));
        panelKpisArea.setPreferredSize(new java.awt.Dimension(400, 120));
        panelKpisArea.setLayout(new javax.swing.BoxLayout(panelKpisArea, javax.swing.BoxLayout.LINE_AXIS));

        // Placeholder model that initValues replaces with OeeKpisTableModel.
        tableKpis.setModel(new javax.swing.table.DefaultTableModel(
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
        scrollKpis.setViewportView(tableKpis);

        panelKpisArea.add(scrollKpis);

        jPanel1.add(panelKpisArea);

        jScrollPane1.setViewportView(jPanel1);

        add(jScrollPane1);
    }// </editor-fold>                        


    // Variables declaration - do not modify                     
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel panelDetailsArea;
    private javax.swing.JPanel panelKpisArea;
    private javax.swing.JPanel panelPlotArea;
    private javax.swing.JScrollPane scrollDetails;
    private javax.swing.JScrollPane scrollKpis;
    private javax.swing.JTable tableDetails;
    private javax.swing.JTable tableKpis;
    // End of variables declaration                   
}
