/*
 * Builds a Swing report panel for production and losses that stacks a plot area, a details table
 * and a three-row KPI table in one scrolled column. The constructor creates the generated layout,
 * then initValues builds the chart, both table models and a message panel. Each updateForm call
 * puts either the chart or that message into the plot area, depending on whether the selected
 * subsystem's productive capacity is above zero. With positive capacity it redraws the chart from
 * the context's calculated data, fills the details table with the plotted points and derives a
 * ratio KPI, real capacity per hour and effective production from the first and last points.
 * getExportableObjects applies the same capacity test.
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
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.table.TableUtilities;
import cl.cgs.rmes.utilities.table.action.TableExportCsvAction;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumn;

import org.jfree.chart.title.TextTitle;

/**
 * Panel de reporte de Produccion y Perdidas que incluye un plot, una tabla de
 * detalles y una tabla de indicadores.
 * <p>
 * Si el subsistema no tiene una capacidad productiva mayor que cero, en lugar
 * del plot se despliega un mensaje que pide configurarla.
 *
 */
public class OeePanelReportProduction extends javax.swing.JPanel {

    private final Window window;
    /**
     * Final and with no setter, so this panel always reads the context given at construction.
     */
    private final EffectivenessContext context;
    private OeeChartPanel panelChart;
    private OeeDetailsTableModel tableModelDetails;
    private OeeKpisTableModel tableModelKpis;
    /**
     * Message panel shown in the plot area instead of the chart when capacity is not above zero;
     * it is built once and re-added as needed.
     */
    private JPanel panelBlank;

    /**
     * Last values written by updateForm for the three KPI rows; they are reset to 0 when the
     * context has no calculated data.
     */
    private double kpi;
    private double realCapacity;
    private double realProduction;

    public OeePanelReportProduction(Window window, EffectivenessContext context) {
        this.window = window;
        this.context = context;

        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
    }

    /**
     * Must run after initComponents, because it replaces the placeholder models created there.
     * Unlike the main report, the chart is not added to the plot area here.
     */
    private void initValues() {
        // area plot
        panelChart = new OeeChartPanel();
        // Clears the y-axis label; the chart title set in updateForm names the report instead.
        panelChart.getyAxis().setLabel("");
        // tabla general
        tableModelDetails = new OeeDetailsTableModel();
        tableDetails.setModel(tableModelDetails);
        tableDetails.setDefaultRenderer(Object.class, tableModelDetails);
        // inicio : configuracion de columnas
        TableColumn column = tableDetails.getColumnModel().getColumn(0);
        column.setPreferredWidth(300);
        JPopupMenu popup = TableUtilities.setDefaultActions(tableDetails);
        popup.add(new TableExportCsvAction(tableDetails));
        // fin : configuracion de columnas
        tableModelKpis = new OeeKpisTableModel();
        tableKpis.setDefaultRenderer(Object.class, tableModelKpis);
        tableKpis.setModel(tableModelKpis);
        JPopupMenu popup2 = TableUtilities.setDefaultActions(tableKpis);
        popup2.add(new TableExportCsvAction(tableKpis));        
		// cuerpo del panel en region plotarea
		panelBlank = new JPanel();
		//Borde vacio
		panelBlank.setBorder(new EmptyBorder(20, 4, 20, 5));
		//Tamaño componente
		panelBlank.setMaximumSize(new Dimension(2000, 50));
		//Color de fondo al panel
		panelBlank.setBackground(Color.WHITE);
		// Centered horizontally and pinned to the top of the plot area, which lays out its child
		// along a horizontal box.
		panelBlank.setAlignmentX(JPanel.CENTER_ALIGNMENT);
		panelBlank.setAlignmentY(JPanel.TOP_ALIGNMENT);
		// Configuracion del sizer
		panelBlank.setLayout(new BoxLayout(panelBlank, BoxLayout.PAGE_AXIS));
		// Mensaje 1 en etiqueta 1
		JLabel labelMsg01 = new JLabel(Keys.get2("Active este reporte configurando un valor de Capacidad distinto de cero"));
		// The first message uses a plain font and the second a bold one, which sets the warning
		// apart.
		labelMsg01.setFont(labelMsg01.getFont().deriveFont(Font.PLAIN));
		labelMsg01.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		labelMsg01.setAlignmentY(JLabel.TOP_ALIGNMENT);
		// Mensaje 2 en etiqueta 2
		JLabel labelMsg02 = new JLabel(Keys.get2("Aviso la modificacion de la Capacidad se vera reflejada en toda la aplicacion"));
		labelMsg02.setFont(labelMsg02.getFont().deriveFont(Font.BOLD));
		labelMsg02.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		labelMsg02.setAlignmentY(JLabel.TOP_ALIGNMENT);
        // Anadir etiquetas a panel en el area plot
        panelBlank.add(labelMsg01);
        panelBlank.add(labelMsg02);
        // Until the first updateForm call, the plot area shows this message rather than the chart.
        panelPlotArea.add(panelBlank);
        //Crear borde
		panelPlotArea.setBorder(new javax.swing.border.TitledBorder(
        		new EmptyBorder(10, 10, 20, 10),
        		cl.cgs.rmes.utilities.Keys.get("Grafico")));
		//Agregar color de fondo al panel
        panelPlotArea.setBackground(Color.WHITE);
		//Crear borde
		panelDetailsArea.setBorder(new javax.swing.border.TitledBorder(
        		new EmptyBorder(10, 10, 20, 10),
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

    /**
     * Needs a selected report and subsystem, since the capacity check and title use them. When
     * capacity is zero or below, only the plot area changes: the tables and KPI fields keep
     * whatever the last positive-capacity call left.
     */
    public void updateForm() {
        EffectivenessReport report = context.getSelectedReport();
        Subsystem ss = context.getSelectedSubsystem();
        IInterval interval = context.getSelectedInterval();
        // plot
        panelPlotArea.removeAll();
        // Si no hay capacidad productiva mostrar mensaje 
        if(ss.getCapacidadProductiva() > 0) {
            TextTitle tt = new TextTitle(report.getName() + "\n"
                    + Keys.get2("Produccion y Perdidas") + "\n" + ss.getName());
            tt.setMaximumLinesToDisplay(3);
            panelChart.getChart().setTitle(tt);
            // detalles
            EffectivenessCalculateData cdata = context.getCalculateData();
            if(cdata != null) {
                EffectivenessCalculateDataTypes ssData = cdata.getSsToData().get(ss);
                // Inside this branch capacity is already above zero, so the argument is always
                // true.
                panelChart.setProductionActive(ss.getCapacidadProductiva() > 0);
                panelChart.updateForm(report, ss, interval, ssData);
                // datos
                tableModelDetails.setPoints(panelChart.getDataset().getPoints());
                tableModelDetails.fireTableDataChanged();
            }
            // kpis
            List<OeeKpiRow> rows = new ArrayList<OeeKpiRow>();
            if(cdata != null) {
                List<OeePoint> points = panelChart.getDataset().getPoints();
                // An empty point list gives a KPI of 0, just as it does in the main report.
                double first = points.isEmpty() ? 0.0 : points.get(0).getEnd();
                double last = points.isEmpty() ? 0.0 : points.get(points.size() - 1).getEnd();
                // Requiring first > 0 avoids dividing by zero; for example, first = 400 and last =
                // 300 gives 0.75.
                kpi = first > 0 ? last / first : 0.0;
                // Divides the last point's end value by the interval length in hours; for example,
                // 1200 over a 24-hour interval gives 50, and a zero or negative duration gives 0.
                realCapacity = (interval.getDurInHours()) > 0 ? last / interval.getDurInHours() : 0;
                // Effective production is the last point's end value as it stands.
                realProduction = last;                            
            } else {
                kpi = 0; 
                realCapacity = 0;
                realProduction = 0;
            }
            // Rows appear in a fixed order: the ratio KPI named after the report, real capacity in
            // Tons/hr, then effective production in Tons; only the first gets true.
            rows.add(new OeeKpiRow(report.getName(), kpi, true));
            rows.add(new OeeKpiRow(Keys.get("Capacidad_Productiva_Real") + " [Tons/hr]", realCapacity, false));
            rows.add(new OeeKpiRow(Keys.get("Produccion_Efectiva") +" [Tons]", realProduction, false));
            tableModelKpis.setRows(rows);
            tableModelKpis.fireTableDataChanged();            
            // The chart is re-added only after the tables are refreshed, and the removeAll above
            // keeps it from being added twice.
            panelPlotArea.add(panelChart);
        } else {
            // Only the message goes back in; the chart, tables and KPI fields keep their earlier
            // state.
            panelPlotArea.add(panelBlank);
        }
        // updateUI reapplies the look-and-feel to the plot area, which also revalidates and
        // repaints it so the swapped child shows.
        panelPlotArea.updateUI();
    }

    /**
     * Returns an empty list when the selected subsystem's capacity is zero or below, just as the
     * plot area shows the message then. Otherwise it exports text, an 800 by 600 chart image, then
     * the details and KPI tables.
     */
    public List<IExportableObject> getExportableObjects() {
        List<IExportableObject> eos = new ArrayList<IExportableObject>();
        Subsystem ss = context.getSelectedSubsystem();
        if(ss.getCapacidadProductiva() > 0) {
            eos.add(new ExportableText(Keys.get("Produccion_y_Perdidas")));
            eos.add(ExportableImageCreator.create(panelChart.getChart(), 800, 600));
            eos.add(ExportableTableCreator.create(Keys.get("Detalles"), tableModelDetails, tableModelDetails));
            eos.add(ExportableTableCreator.create(Keys.get("Indicadores"), tableModelKpis, tableModelKpis));
        }
        return eos;
    }
    
    /**
     * Unlike the main panel's getChart, this returns the OeeChartPanel wrapper itself.
     */
    public OeeChartPanel getChart(){
    	return panelChart;
    }
    
    /**
     * true returns the details table and false the KPI table.
     */
    public JTable getTable(boolean isDetail){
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

        // The panel lays its single scroll pane along a horizontal box, while jPanel1 inside it
        // stacks the three areas top to bottom.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.PAGE_AXIS));

        // The plot area is capped at a height of 200 even though its preferred height is 450, so
        // in the vertical box it never grows past 200.
        panelPlotArea.setMaximumSize(new java.awt.Dimension(2000, 200));
        panelPlotArea.setPreferredSize(new java.awt.Dimension(600, 450));
        panelPlotArea.setLayout(new javax.swing.BoxLayout(panelPlotArea, javax.swing.BoxLayout.LINE_AXIS));
        jPanel1.add(panelPlotArea);

        // No maximum size is set for the details and KPI areas, so BoxLayout may stretch them to
        // fill extra height.
        panelDetailsArea.setPreferredSize(new java.awt.Dimension(400, 400));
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
