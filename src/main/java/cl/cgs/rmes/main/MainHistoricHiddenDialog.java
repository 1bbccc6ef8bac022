/*
 * A debug dialog for the historic calculations: the user picks a subsystem in a tree and a date
 * range, and the dialog shows that subsystem's data, propagated failures and metric results in
 * tabbed tables and a plot. Pressing Calcular builds an interval from the two date choosers and
 * runs one propagator over the whole chain from its root subsystem. Selecting a tree node or
 * recalculating calls updateForm, which hands the subsystem to every table model and fires a full
 * data change on each. The dialog holds the interval and propagator, and the metric models read
 * both whenever they recalculate. initComponents must run before initValues, which replaces the
 * placeholder table models and adds the date choosers. Until the first successful Calcular, only
 * the information and stoppage tables are refreshed.
 */
package cl.cgs.rmes.main;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.indicator.AIndicator;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.indicator.McCount;
import cl.cgs.rmes.historicCore.indicator.McTime;
import cl.cgs.rmes.historicCore.indicator.manager.IndicatorsManager;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.historicCore.metricRf.MeanTimeCategory;
import cl.cgs.rmes.historicCore.propagationRf.IntervalFactory;
import cl.cgs.rmes.historicCore.util.PropagationData;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.ide.main.TreeSearchAction;
import cl.cgs.rmes.ide.main.settings.SettingsDialog;
import cl.cgs.rmes.imported.IHistoricData;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.components.tree.SubsystemTreeCellRenderer;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import com.toedter.calendar.JDateChooser;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultTreeModel;

/**
 * Opens as application-modal, so the rest of the application is blocked until the dialog is
 * disposed.
 */
public class MainHistoricHiddenDialog extends javax.swing.JDialog {

    /**
     * Used by every renderer in the dialog: up to three decimals with no trailing zeros, so 2.5
     * prints as 2,5 and 0.12345 as 0,123 once initValues sets the decimal separator to a comma.
     */
    private DecimalFormat             df                     = new DecimalFormat("0.###");

    /**
     * Its root subsystem is both the root of the tree model and the node from which propagation
     * starts.
     */
    private Chain                     chain;

    /**
     * The time window used for propagation and for every metric calculation; it is defaulted in
     * initValues when the constructor gets null, and replaced on each Calcular press.
     */
    private IInterval                 interval;

    private InfoTableModel            modelInfo;
    private TuplesTableModel          modelTuples;
    /**
     * Both failure tables use the same model class: modelRate holds the propagator's rate data and
     * modelMt its mean-time data.
     */
    private FailsTableModel            modelRate;
    private FailsTableModel            modelMt;
    private PerformanceKpiTableModel   modelKpi;
    private TypeKpiTableModel          modelTypeKpi;
    private MeanTimesKpiTableModel    modelMeanTimesKpi;
    private MainHiddenHistoricPropagationPlotPanel   panelPlot;

    /**
     * Stays null until Calcular has run; while it is null, updateForm skips the propagation,
     * metric and plot tabs.
     */
    private ISsPropagator propagator;

    /**
     * Passes a null interval, so initValues takes the window from the data range of the chain's
     * root subsystem.
     */
    public MainHistoricHiddenDialog(Window             root, Chain    chain) {
        this(root, chain, null);
    }

    /**
     * The call order matters: initComponents creates the tables, panels and buttons that
     * initValues then configures, and initValues also reads the interval field set just above.
     */
    public MainHistoricHiddenDialog(Window             root, Chain    chain, IInterval   interval) {
        super(root, "Historic Debug", Dialog.ModalityType.APPLICATION_MODAL);
        this.chain      = chain;
        this.interval   = interval; 

        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
    }

    /**
     * Replaces the placeholder models from initComponents with the real models and renderers,
     * seeds the date choosers from the interval, and connects tree clicks to updateForm.
     */
    private void initValues() {
        // getDecimalFormatSymbols returns a copy, so it has to be set back
        DecimalFormatSymbols symbols = df.getDecimalFormatSymbols();
        symbols.setDecimalSeparator(',');
        df.setDecimalFormatSymbols(symbols);
     
        // Runs when the two-argument constructor was used; it uses the data range of the whole
        // chain, taken from its root.
        if(interval == null) interval = Utilities.getDataInterval(chain.getRootSubsystem());

        //------------------------------------- DATE CHOOSERS
        fromChooser  = new JDateChooser("dd-MM-yyyy, HH:mm:ss", false);
        fromChooser.setPreferredSize(new Dimension(200, 23));
        fromChooser.setDate(interval.getFromAsDate());

        toChooser    = new JDateChooser("dd-MM-yyyy, HH:mm:ss", false);
        toChooser.setPreferredSize(new Dimension(200, 23));
        toChooser.setDate(interval.getToAsDate());

        panelCalendar.add(new JLabel("Desde "));
        panelCalendar.add(fromChooser);
        panelCalendar.add(new JLabel("   "));
        panelCalendar.add(new JLabel("Hasta "));
        panelCalendar.add(toChooser);

        //----------------------------------- ARBOL DE SUBSISTEMAS
        tree.setModel(new DefaultTreeModel(chain.getRootSubsystem()));
        tree.setCellRenderer(new SubsystemTreeCellRenderer());
        tree.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                // Only left clicks refresh the report; right clicks are left to the popup menu set
                // up below.
                if(!SwingUtilities.isLeftMouseButton(evt)) return;
                // Uses the tree's current selection, not the clicked point; with no selection
                // there is nothing to show.
                Object obj = tree.getLastSelectedPathComponent();
                if(obj == null) return;
                Subsystem ssSelected = (Subsystem)obj;
                updateForm(ssSelected);
            }
        });

        JPopupMenu popup = new JPopupMenu();
        // The right-click popup offers TreeSearchAction over this chain and tree.
        popup.add(new TreeSearchAction(this, chain, tree));
        tree.setComponentPopupMenu(popup);

        //------------------------------------- INFORMACION
        modelInfo = new InfoTableModel();
        tableInfo.setModel(modelInfo);
        tableInfo.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // The width array needs an entry for each column of the model just set: two here, for
        // property and value.
        configuraTableColWidths(tableInfo, new int[]{250, 550});

        //------------------------------------ DETENCIONES
        modelTuples = new TuplesTableModel();
        tableDetentions.setModel(modelTuples);
        tableDetentions.setDefaultRenderer(Object.class, new TupleTableRenderer());
        tableDetentions.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Four widths, one each for start, end, duration and type.
        configuraTableColWidths(tableDetentions, new int[]{150, 150, 80, 80});

        //------------------------------------ PROPAGATION RATE
        modelRate = new FailsTableModel();

        tableRate.setModel(modelRate);
        tableRate.setDefaultRenderer(Object.class, new FailTableRenderer());
        tableRate.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tableRate.setRowSelectionAllowed(true);
        tableRate.setColumnSelectionAllowed(true);
        // Nine widths, one for each FailsTableModel column; allowing both row and column selection
        // lets a single cell be selected.
        configuraTableColWidths(tableRate, new int[]{90, 170, 170, 100, 90 , 60, 100, 100, 170});

        //------------------------------------ PROPAGATION MT
        modelMt = new FailsTableModel();

        tableMt.setModel(modelMt);
        tableMt.setDefaultRenderer(Object.class, new FailTableRenderer());
        tableMt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tableMt.setRowSelectionAllowed(true);
        tableMt.setColumnSelectionAllowed(true);
        configuraTableColWidths(tableMt, new int[]{90, 170, 170, 100, 90 , 60, 100, 100, 170});

        //------------------------------------ METRIC PERFORMANCE KPIS
        modelKpi = new PerformanceKpiTableModel();
        tableKpi.setModel(modelKpi);
        tableKpi.setDefaultRenderer(Object.class, new PerformanceKpiTableRenderer());
        tableKpi.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tableKpi.setRowSelectionAllowed(true);
        tableKpi.setColumnSelectionAllowed(true);
        configuraTableColWidths(tableKpi, new int[]{250, 100});

        //------------------------------------ METRIC FAILURE TIPO KPIS
        modelTypeKpi = new TypeKpiTableModel();
        tableTypeKpi.setModel(modelTypeKpi);
        tableTypeKpi.setDefaultRenderer(Object.class, new TypeKpiTableRenderer());
        tableTypeKpi.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tableTypeKpi.setRowSelectionAllowed(true);
        tableTypeKpi.setColumnSelectionAllowed(true);
        // Three widths, for type, time and count.
        configuraTableColWidths(tableTypeKpi, new int[]{100, 100, 100});

        //------------------------------------ METRIC FAILURE TIEMPOS MEDIOS
        modelMeanTimesKpi = new MeanTimesKpiTableModel();
        tableMeanTimesKpi.setModel(modelMeanTimesKpi);
        tableMeanTimesKpi.setDefaultRenderer(Object.class, new MeanTimesKpiTableRenderer());
        tableMeanTimesKpi.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tableMeanTimesKpi.setRowSelectionAllowed(true);
        tableMeanTimesKpi.setColumnSelectionAllowed(true);
        // The mean-times model has only two columns, so only the first two widths are read and the
        // third is ignored.
        configuraTableColWidths(tableMeanTimesKpi, new int[]{100, 100, 100});

        //------------------------------------ PLOT
        panelPlot = new MainHiddenHistoricPropagationPlotPanel();
        tabPlot.add(panelPlot);
    }

    /**
     * Sets column i to width cw[i] for each column the current model has, so it must run after
     * setModel; an array shorter than the column count throws ArrayIndexOutOfBoundsException.
     * Column dragging is turned off, which keeps the renderers' view column index c the same as
     * the model column they switch on.
     */
    private void configuraTableColWidths(JTable table, int[] cw) {
        table.getTableHeader().setReorderingAllowed(false);
        TableColumnModel cm = table.getColumnModel();
        int n = cm.getColumnCount();
        for(int i = 0; i < n; i++) cm.getColumn(i).setPreferredWidth(cw[i]);
    }

    /**
     * The fixed 1200x700 size overrides the packed size, and null centres the dialog on the
     * screen; setVisible does not return until the modal dialog closes.
     */
    public void showMe() {
        setSize(new Dimension(1200, 700));
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * Sets the subsystem on each model, then fires a full data change so each JTable asks again
     * for row counts and cells. Each of the three metric models builds and calculates its own
     * metric, so one selection can run up to three metric calculations over the same propagator
     * and interval.
     */
    private void updateForm(Subsystem ss) {
        modelInfo.setSs(ss);
        modelInfo.fireTableDataChanged();

        // A null subsystem gives a null list, which the tuple model reports as zero rows.
        modelTuples.setTupleList(ss != null ? ss.getTuples() : null);
        modelTuples.fireTableDataChanged();

        if(propagator != null) {
            modelRate.setPd(propagator.getPropagationDataRate(ss));
            modelRate.fireTableDataChanged();

            modelMt.setPd(propagator.getPropagationDataMt(ss));
            modelMt.fireTableDataChanged();

            modelKpi.setSs(ss);
            modelKpi.fireTableDataChanged();

            modelTypeKpi.setSs(ss);
            modelTypeKpi.fireTableDataChanged();

            modelMeanTimesKpi.setSs(ss);
            modelMeanTimesKpi.fireTableDataChanged();

            // The subsystem and propagator are set before updateForm, so the plot redraws with the
            // current pair.
            panelPlot.setSubsystem(ss);
            panelPlot.setPropagator(propagator);
            panelPlot.updateForm();
        }
    }

    /**
     * Nine fixed rows: column 0 is the label from rowNames, and column 1 is computed on each call
     * from the subsystem, so the order of rowNames must match the cases in getValueAt.
     */
    private class InfoTableModel extends AbstractTableModel {

        private String[]     colNames = {"Propiedad",   "Valor"};
        private String[]     rowNames = {"Nombre",
                                         "Nick",
                                         "Impacto",
                                         "MinToWork",
                                         "Contiene Detenciones?",
                                         "Inicio Detenciones Propias",
                                         "Fin  Detenciones Propias",
                                         "Inicio Detenciones Descendientes",
                                         "Fin Detenciones Descendientes"
                                        };
        private Subsystem ss;

        InfoTableModel() {}


        public void setSs(Subsystem ss) {
            this.ss = ss;
        }

        @Override
        public int getRowCount() {
            return rowNames.length;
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
        public Object getValueAt(int rowIndex, int columnIndex) {
            if(columnIndex == 0) return rowNames[rowIndex];
            // With no subsystem selected, only the labels show and every value cell is blank.
            if(ss == null)return "";
            
            // All three lookups run for every value cell, including rows that do not use them; the
            // imported data is used without a null check.
            IHistoricData hd = ss.getImportedData();
            boolean hasTuples = (hd.getTuples() != null && !hd.getTuples().isEmpty());
            // Element 0 fills the start row and element 1 the end row for the subsystem's own
            // stoppages; a null range shows "-" in both rows.
            Date[] tuplesRange = hd.getTuplesRange();
            // Fills rows 7 and 8; a null interval shows "-".
            IInterval dataInterval = Utilities.getDataInterval(ss);

            switch(rowIndex) {
                case 0: return ss.getName();
                case 1: return ss.getNickname();
                case 2: return ss.getImpact();
                case 3: return ss.getMinToWork();
                case 4: return hasTuples ? "Si" : "No";
                case 5: return tuplesRange != null ? DateFormatRmes.getInstance().format(tuplesRange[0]) : "-";
                case 6: return tuplesRange != null ? DateFormatRmes.getInstance().format(tuplesRange[1]) : "-";
                case 7: return dataInterval != null ? DateFormatRmes.getInstance().format(dataInterval.getFromAsDate()) : "-";
                case 8: return dataInterval != null ? DateFormatRmes.getInstance().format(dataInterval.getToAsDate()) : "-";
                default: return "?";
            }
        }
    }

    /**
     * Each row is one element of the list passed to setTupleList; the model keeps that list by
     * reference, and the table only shows changes after a fire.
     */
    private class TuplesTableModel extends AbstractTableModel {

        private String[]      colNames = {"Inicio", "Fin", "Duracion", "Tipo"};
        private List<Tuple>   tupleList;

        TuplesTableModel() {}

        public void setTupleList(List<Tuple> tupleList) {
            this.tupleList = tupleList;
        }

        @Override
        public int getRowCount() {
            return tupleList != null ? tupleList.size() : 0;
        }

        @Override
        public int getColumnCount() {
            return colNames.length;
        }
        
        @Override
        public String getColumnName(int colum) {
            return colNames[colum];
        }

        @Override
        public Class<?> getColumnClass(int colum) {
            return Object.class;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            // Called only for rows below getRowCount, which is 0 for a null list, so a null list
            // is never indexed.
            Tuple tuple = tupleList.get(rowIndex);
            switch (columnIndex){
                case 0: return tuple.getFromAsDate();
                case 1: return tuple.getToAsDate();
                // The duration is a Double in hours, and the renderer casts column 2 to Double.
                case 2: return tuple.getDurInHours();
                case 3: return(tuple.getTupleType());
                default: throw new RuntimeException("columna no soportada: " + columnIndex);
            }
        }
    }
   

    /**
     * Formats each cell by column: dates through DateFormatRmes, the duration through df, and the
     * type by its enum name. The casts match the tuple model's column types, so this renderer fits
     * only that model.
     */
    private class TupleTableRenderer extends DefaultTableCellRenderer{

        public Component getTableCellRendererComponent(JTable t, Object val, boolean sel, boolean foc, int r, int c) {
            JLabel label = (JLabel)super.getTableCellRendererComponent(tableMt, val, sel, foc, r, c);
            String strVal = "";

            switch(c) {
               case 0: strVal = DateFormatRmes.getInstance().format((Date)val);
                       break;
               case 1: strVal = DateFormatRmes.getInstance().format((Date)val);
                       break;
               case 2: strVal = df.format((Double)val);
                       break;
               case 3: strVal = ((TupleType)val).name();
                       break;
               default: strVal = "?";
            }
            
            label.setText(strVal);
            return label;
        }
    }


    /**
     * Flattens a propagation result into rows, with each top-level failure followed at once by its
     * components. For example, a composite with 2 elements followed by one unitary failure gives 4
     * rows: composite, element, element, unitary.
     */
    private class FailsTableModel extends AbstractTableModel {

        String[]          colNames = {"Tipo",   Utilities.getString("Inicio"),
                                          Utilities.getString("Fin"),   Utilities.getString("Duracion_[HR]"),
                                          Utilities.getString("Impacto"),
                                          Utilities.getString("Tipo"),
                                          "Origen",
                                          "Clonacion",
                                          "Dur. Orig"};
        private List<IFailure> failList;
        /**
         * Holds the nested components, so column 0 can mark them; the contains check depends on
         * IFailure's equals and hashCode.
         */
        private HashSet<IFailure> inCompositeFail = new HashSet();

        FailsTableModel() {}

        /**
         * Always starts a new failList, so a null PropagationData gives an empty table and no old
         * rows are kept.
         */
        public void setPd(PropagationData pd) {
           failList = new ArrayList();
           if(pd == null) return;
           
           List<IFailure> list = pd.getFailList();
           for(IFailure fail : list) {
               failList.add(fail);

               // Expands only one level: each element is added, but an element's own elements are
               // not.
               if(fail.isComposite()) {
                  int n = fail.getElementCount();
                  for(int i = 0; i < n; i++) {
                      IFailure fc = fail.getElementAt(i);
                      failList.add(fc);
                      inCompositeFail.add(fc);
                  }
               }
           }
        }

        @Override
        public int getRowCount() {
            return failList != null ? failList.size() : 0;
        }

        @Override
        public int getColumnCount() {
            return colNames.length;
        }
        
        @Override
        public String getColumnName(int colum) {
            return colNames[colum];
        }

        @Override
        public Class<?> getColumnClass(int colum) {
            return Object.class;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            IFailure fail = failList.get(rowIndex);
            switch (columnIndex){
                // The nested check comes first, so a component shows as "... Unitaria" and not as
                // a top-level failure; top-level failures show as Compuesta or Unitaria.
                case 0: if(inCompositeFail.contains(fail)) return "... Unitaria";
                        return fail.isComposite() ? "Compuesta" : "Unitaria";
                case 1: return fail.getFromAsDate();
                case 2: return fail.getToAsDate();
                case 3: return fail.getDurInHours();
                case 4: return fail.getImpact();
                case 5: return fail.getType();
                // The origin and clone nodes may be null; an empty string is returned then, and
                // the renderer prints it as is.
                case 6: return fail.getNodeOrigin() != null ? fail.getNodeOrigin().getName() : "";
                case 7: return fail.getNodeClon() != null ? fail.getNodeClon().getName() : "";
                // May be null; the renderer prints <null> for this column in that case.
                case 8: return fail.getOriginalDateAsDate();
                default: throw new RuntimeException("Columna no soportada");
            }
        }

        public List<IFailure> getFailList() {
            return failList;
        }
    }

    /**
     * Finds the failure for each row through the table's own model, so it must only be set on
     * tables backed by FailsTableModel. Composite rows show only their column-0 label and blank
     * cells elsewhere; unitary rows format dates, hours and impact with df, and the type by its
     * enum name.
     */
    private class FailTableRenderer extends DefaultTableCellRenderer{

        public Component getTableCellRendererComponent(JTable t, Object val, boolean sel, boolean foc, int r, int c) {
            JLabel label = (JLabel)super.getTableCellRendererComponent(tableMt, val, sel, foc, r, c);
            String strVal = "";

            FailsTableModel model = (FailsTableModel)t.getModel();

            // Uses the view row r as a model index; the two match because neither failure table
            // has a row sorter.
            IFailure fail = model.getFailList().get(r);
            if(!fail.isComposite()) {
                switch(c) {
                   case 0: strVal = (String)val;
                           break;
                   case 1: strVal = DateFormatRmes.getInstance().format((Date)val);
                           break;
                   case 2: strVal = DateFormatRmes.getInstance().format((Date)val);
                           break;
                   case 3: strVal = df.format((Double)val);
                           break;
                   // The impact is cast to Double, so this column needs a boxed Double from
                   // getImpact.
                   case 4: strVal = df.format((Double)val);
                           break;
                   case 5: strVal = ((FailureType)val).name();
                           break;
                   case 6: strVal = val != null ? val.toString() : "";
                           break;
                   case 7: strVal = val != null ? val.toString() : "";
                           break;
                   case 8: strVal = val != null ?
                           DateFormatRmes.getInstance().format((Date)val) : "<null>";
                           break;
                   default: strVal = "?";
                }
            } else {
                 switch(c) {
                   case 0: 
                       strVal = (String)val;
                       break;
                   default:
                       strVal = "";
               }
            }

            label.setText(strVal);
            return label;
        }
    }

    /**
     * One indicator per type code from 0 to 10; the code chooses the name, the percent flag and
     * the metric value read, so all three switches must stay in line. Any other code throws
     * RuntimeException.
     */
    private class PerformanceKpiIndicator extends AIndicator {

        /**
         * The number of type codes: the table model creates one indicator for each code from 0 to
         * TOTAL-1, so raising it needs a new case in every switch.
         */
        private static final int TOTAL = 11;
        private int type;

        PerformanceKpiIndicator(int type) {
            this.type = type;
        }

        @Override
        public String getName() {
            switch(type) {
                case 0: return "Tiempo Calendario [h]";
                case 1: return "Tiempo Calendario Efectivo [h]";
                case 2: return "Tiempo Posible [h]";
                case 3: return "Tiempo Disponible [h]";
                case 4: return "Tiempo Utilizable [h]";
                case 5: return "Tiempo de Uso sin accidentes [h]";
                case 6: return "Tiempo de Uso sin trabajos [h]";
                case 7: return "Disponibilidad";
                case 8: return "Utilizacion";
                case 9: return "Utilizacion Efectiva";
                case 10: return "Failure Cost Performance";
                default: throw new RuntimeException("tipo no soportado: " + type);
            }
        }

        @Override 
        public boolean isPercentual() {
            switch(type) {
                case 0: return false;
                case 1: return false;
                case 2: return false;
                case 3: return false;
                case 4: return false;
                case 5: return false;
                case 6: return false;
                case 7: return true;
                case 8: return true;
                case 9: return true;
                case 10: return true;
                default: throw new RuntimeException("tipo no soportado: " + type);
            }
        } 

        @Override 
        public int getDecimals() {
            return 2;
        }

        @Override 
        public double getValue(IMetric metric) {
            switch(type) {
                // Codes 0 to 6 read hour totals from the metric's productive-support part; codes 7
                // to 10 read values from the metric itself.
                case 0: return metric.getMetricSupportProductive().getCalendarTime();
                case 1: return metric.getMetricSupportProductive().getEfectiveCalendarTime();
                case 2: return metric.getMetricSupportProductive().getPossibleTime();
                case 3: return metric.getMetricSupportProductive().getAvailTime();
                case 4: return metric.getMetricSupportProductive().getUsageTime();
                case 5: return metric.getMetricSupportProductive().getUsageNoAccidentsTime();
                case 6: return metric.getMetricSupportProductive().getUsageNoWorksTime();
                case 7: return metric.getAvailability();
                case 8: return metric.getUsage();
                case 9: return metric.getEffectiveUsage();
                case 10: return metric.getCoeficienteDeMarcha();
                default: throw new RuntimeException("tipo no soportado: " + type);
            }
        } 

        @Override 
        public int getIndex() {
            return -1;
        }
    }

    /**
     * Eleven fixed rows, one per PerformanceKpiIndicator in code order. Column 1 asks the current
     * metric for that row's indicator, or gives -1 while no metric exists, which the renderer
     * shows as a blank cell.
     */
    private class PerformanceKpiTableModel extends AbstractTableModel {

        List<IIndicator> indicators;
        String[]     colNames = {"Indicador",
                                 "Valor"};

        private ISsMetric  metric;

        PerformanceKpiTableModel() {
            int n = PerformanceKpiIndicator.TOTAL;
            indicators = new ArrayList(n);
            for(int i = 0; i < n; i++) indicators.add(new PerformanceKpiIndicator(i));
        }

        /**
         * Recalculates over the propagator and interval held by the dialog; a null subsystem
         * leaves any earlier metric unchanged.
         */
        public void setSs(Subsystem ss) {
            if(ss != null) {
               metric = MetricFactory.getMetric();
               metric.calculate(propagator, ss, interval);
            }
        }

        @Override
        public int getRowCount() {
            return indicators.size();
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
        public Class<?> getColumnClass(int colum) {
            return Object.class;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            if(columnIndex == 0) {
                String name = indicators.get(rowIndex).getName();
                return (name);
            }
            if(metric == null) return -1d;

            IIndicator indicator = indicators.get(rowIndex);
            return metric.get(indicator);
        }

        public List<IIndicator> getIndicators() {
           return indicators;
        } 
    }


    /**
     * Labels are left-aligned and values right-aligned. Negative values, including the -1
     * placeholder, show blank. Both the percentual branch and the other branch format with df, so
     * a value of 0.8567 prints as 0,857 either way.
     */
    private class PerformanceKpiTableRenderer extends DefaultTableCellRenderer{

        public Component getTableCellRendererComponent(JTable t, Object val, boolean sel, boolean foc, int r, int c) {
            JLabel label = (JLabel)super.getTableCellRendererComponent(tableMt, val, sel, foc, r, c);
            String strVal = "";
            int ha;

            if (c == 0) {
                strVal = (String)val;
                ha = JLabel.LEFT;
            } else {
                PerformanceKpiTableModel model = (PerformanceKpiTableModel)t.getModel();
                List<IIndicator> indicators = model.getIndicators();
                IIndicator indicator = indicators.get(r);               
                // Unboxing needs a Double from the model, which both the -1d placeholder and
                // metric.get provide.
                double dblValue = (Double)val;

                if(dblValue >= 0d) {
                  if(indicator.isPercentual())   strVal = df.format(dblValue);
                  else                           strVal = df.format(dblValue);
                  
                } else strVal = "";
                ha = JLabel.RIGHT;
            }

            label.setText(strVal);
            label.setHorizontalAlignment(ha);

            return label;
        }
    }

    /**
     * Row 0 holds the MC time and count indicators. One row then follows for each FailureType in
     * enum order, holding the indicator fetched with true under Tiempo and the one fetched with
     * false under Cantidad, so there are 1 + FailureType.values().length rows.
     */
    private class TypeKpiTableModel extends AbstractTableModel {
        
        List<Object[]>     rows;
        String[]         colNames = {"Tipo",
                                     "Tiempo",
                                     "Cantidad"};

        private ISsMetric  metric;

        TypeKpiTableModel() {
            rows = new ArrayList();

            Object[] row;

            row = new Object[3];
            row[0] = "MC";
            row[1] = McTime.getInstance();
            row[2] = McCount.getInstance();
            rows.add(row);

            FailureType[] values = FailureType.values();
            for(FailureType ft : values) {
                row = new Object[3];
                row[0] = ft.name();
                row[1] = IndicatorsManager.instance.getIndicator(ft, true);
                row[2] = IndicatorsManager.instance.getIndicator(ft, false);
                rows.add(row);
            }
        }

        /**
         * Has no null check: a new metric is built and calculated for whatever subsystem is passed
         * in.
         */
        public void setSs(Subsystem ss) {
            metric = MetricFactory.getMetric();
            metric.calculate(propagator, ss, interval);
        }

        @Override
        public int getRowCount() {
            return rows.size();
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
        public Class<?> getColumnClass(int colum) {
            return Object.class;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            Object row[] = rows.get(rowIndex);
            // The column index is also the array index: column 1 reads row[1] and column 2 reads
            // row[2], so the row layout must follow colNames.
            if(columnIndex == 0) return (String)row[0];

            if(metric != null) {
                IIndicator indicator = (IIndicator)row[columnIndex];
                return metric.get(indicator);
            }
            else return -1d;
        }

        public List<Object[]> getRows() {
            return rows;
        }
    }


    /**
     * Uses the same value rules as the performance renderer: negative values and the -1
     * placeholder show blank, and all others are formatted with df and right-aligned.
     */
    private class TypeKpiTableRenderer extends DefaultTableCellRenderer{

        public Component getTableCellRendererComponent(JTable t, Object val, boolean sel, boolean foc, int r, int c) {
            JLabel label = (JLabel)super.getTableCellRendererComponent(tableMt, val, sel, foc, r, c);
            String strVal = "";
            int ha;

            if (c == 0) {
                strVal = (String)val;
                ha = JLabel.LEFT;
            } else {
                TypeKpiTableModel model = (TypeKpiTableModel)t.getModel();
                List<Object[]> rows = model.getRows();
                Object[] row = rows.get(r);
                IIndicator indicator = (IIndicator)row[c];

                double dblValue = (Double)val;
                if(dblValue >= 0d) strVal = df.format(dblValue);
                else strVal = "";

                ha = JLabel.RIGHT;
            }

            label.setText(strVal);
            label.setHorizontalAlignment(ha);

            return label;
        }
    }

    /**
     * Option 0 selects the category's Mtt symbol and value; any other option selects its Mtb
     * symbol and value.
     */
    private class MeanTimesKpiIndicator extends AIndicator {

        private MeanTimeCategory  oc;
        private int               option;

        MeanTimesKpiIndicator(MeanTimeCategory   oc, int   n) {
            this.oc     = oc;
            this.option = n;
        }

        @Override
        public String getName() {
            if(option == 0) return oc.getMttSymbol();
            else            return oc.getMtbSymbol();
        }

        @Override 
        public boolean isPercentual() {
            return false;
        } 

        @Override 
        public int getDecimals() {
            return 2;
        }

        @Override 
        public double getValue(IMetric metric) {
            if(option == 0) return metric.getMtt(oc);
            else            return metric.getMtb(oc);
        } 
    
        public int getIndex() {
            return -1;
        }

    }

    /**
     * Two rows per MeanTimeCategory in enum order, Mtt first and then Mtb, so 3 categories would
     * give 6 rows. names and kpis are filled together, so names[i] labels kpis[i].
     */
    private class MeanTimesKpiTableModel extends AbstractTableModel {

        String[]     colNames = {"Indicador",
                                 "Valor"};
        List<String>       names;
        List<MeanTimesKpiIndicator> kpis;

        private ISsMetric  metric;

        MeanTimesKpiTableModel() {
            MeanTimeCategory[] values = MeanTimeCategory.values();
            int n = values.length;
            
            names = new ArrayList();
            kpis = new ArrayList();

            for(int i = 0; i < n; i++) {
                MeanTimeCategory oc = values[i];
                names.add(oc.getMttSymbol());
                names.add(oc.getMtbSymbol());

                kpis.add(new MeanTimesKpiIndicator(oc, 0));
                kpis.add(new MeanTimesKpiIndicator(oc, 1));
            }
        }

        public void setSs(Subsystem ss) {
            metric = MetricFactory.getMetric();
            metric.calculate(propagator, ss, interval);
        }

        @Override
        public int getRowCount() {
            return names.size();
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
        public Class<?> getColumnClass(int colum) {
            return Object.class;
        }

        /**
         * Reads the value straight from the indicator's getValue, where the other models go
         * through metric.get.
         */
        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            if(columnIndex == 0) return names.get(rowIndex);
            if(metric == null)   return -1d;
            // getValue returns a double, which is boxed to the Double that the renderer casts to.
            return kpis.get(rowIndex).getValue(metric);
        }
    }

    /**
     * Column 0 is a left-aligned label; other columns are right-aligned values, and negative
     * values show blank.
     */
    private class MeanTimesKpiTableRenderer extends DefaultTableCellRenderer{

        public Component getTableCellRendererComponent(JTable t, Object val, boolean sel, boolean foc, int r, int c) {
            JLabel label = (JLabel)super.getTableCellRendererComponent(tableMt, val, sel, foc, r, c);
            String strVal = "";
            int ha;

            if (c == 0) {
                strVal = (String)val;
                ha = JLabel.LEFT;
            } else {
                double dblValue = (Double)val;
                if(dblValue >= 0d) strVal = df.format(dblValue);
                else strVal = "";

                ha = JLabel.RIGHT;
            }

            label.setText(strVal);
            label.setHorizontalAlignment(ha);

            return label;
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Builds the widget tree only; models, renderers, date choosers and the plot panel are
        // added later in initValues.
        panelCenter = new javax.swing.JPanel();
        split = new javax.swing.JSplitPane();
        panelTree = new javax.swing.JPanel();
        scroll = new javax.swing.JScrollPane();
        tree = new javax.swing.JTree();
        panelReport = new javax.swing.JPanel();
        tabbed = new javax.swing.JTabbedPane();
        tabInfo = new javax.swing.JPanel();
        splitInfo = new javax.swing.JSplitPane();
        panelInfoArea = new javax.swing.JPanel();
        scrollInfo = new javax.swing.JScrollPane();
        tableInfo = new javax.swing.JTable();
        panelDetentionArea = new javax.swing.JPanel();
        scrollDetentions = new javax.swing.JScrollPane();
        tableDetentions = new javax.swing.JTable();
        tabPropagation = new javax.swing.JPanel();
        tabbedPropagation = new javax.swing.JTabbedPane();
        tabRate = new javax.swing.JPanel();
        scrollTableRate = new javax.swing.JScrollPane();
        tableRate = new javax.swing.JTable();
        tabMt = new javax.swing.JPanel();
        scrollTableMt = new javax.swing.JScrollPane();
        tableMt = new javax.swing.JTable();
        tabMetric = new javax.swing.JPanel();
        tabbedMetric = new javax.swing.JTabbedPane();
        tabPerformance = new javax.swing.JPanel();
        scrollKpi = new javax.swing.JScrollPane();
        tableKpi = new javax.swing.JTable();
        tabTypeKpi = new javax.swing.JPanel();
        scrollTypeKpi = new javax.swing.JScrollPane();
        tableTypeKpi = new javax.swing.JTable();
        tabMeanTimes = new javax.swing.JPanel();
        scrollMeanTimes = new javax.swing.JScrollPane();
        tableMeanTimesKpi = new javax.swing.JTable();
        tabPlot = new javax.swing.JPanel();
        panelCalendar = new javax.swing.JPanel();
        panelButtons = new javax.swing.JPanel();
        buttonSettings = new javax.swing.JButton();
        buttonCalculate = new javax.swing.JButton();
        buttonClose = new javax.swing.JButton();

        // Closing the window frame disposes the dialog, the same as the Cerrar button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        panelCenter.setLayout(new java.awt.BorderLayout());

        split.setDividerLocation(250);
        split.setDividerSize(5);

        panelTree.setLayout(new javax.swing.BoxLayout(panelTree, javax.swing.BoxLayout.LINE_AXIS));

        scroll.setViewportView(tree);

        panelTree.add(scroll);

        split.setLeftComponent(panelTree);

        panelReport.setLayout(new javax.swing.BoxLayout(panelReport, javax.swing.BoxLayout.LINE_AXIS));

        tabInfo.setLayout(new javax.swing.BoxLayout(tabInfo, javax.swing.BoxLayout.LINE_AXIS));

        splitInfo.setDividerLocation(240);
        splitInfo.setDividerSize(5);
        splitInfo.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        splitInfo.setToolTipText("");

        panelInfoArea.setBorder(javax.swing.BorderFactory.createTitledBorder("Detalles"));
        panelInfoArea.setLayout(new javax.swing.BoxLayout(panelInfoArea, javax.swing.BoxLayout.LINE_AXIS));

        // A four-column placeholder; initValues replaces it before applying column widths, so its
        // columns never reach configuraTableColWidths.
        tableInfo.setModel(new javax.swing.table.DefaultTableModel(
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
        scrollInfo.setViewportView(tableInfo);

        panelInfoArea.add(scrollInfo);

        splitInfo.setLeftComponent(panelInfoArea);

        panelDetentionArea.setBorder(javax.swing.BorderFactory.createTitledBorder("Detenciones"));
        panelDetentionArea.setLayout(new javax.swing.BoxLayout(panelDetentionArea, javax.swing.BoxLayout.LINE_AXIS));

        tableDetentions.setModel(new javax.swing.table.DefaultTableModel(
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
        scrollDetentions.setViewportView(tableDetentions);

        panelDetentionArea.add(scrollDetentions);

        splitInfo.setRightComponent(panelDetentionArea);

        tabInfo.add(splitInfo);

        tabbed.addTab("Informacion", tabInfo);

        tabPropagation.setLayout(new javax.swing.BoxLayout(tabPropagation, javax.swing.BoxLayout.LINE_AXIS));

        tabRate.setLayout(new java.awt.BorderLayout());

        tableRate.setModel(new javax.swing.table.DefaultTableModel(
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
        scrollTableRate.setViewportView(tableRate);

        tabRate.add(scrollTableRate, java.awt.BorderLayout.CENTER);

        tabbedPropagation.addTab("Fallas para Performance", tabRate);

        tabMt.setLayout(new javax.swing.BoxLayout(tabMt, javax.swing.BoxLayout.LINE_AXIS));

        tableMt.setModel(new javax.swing.table.DefaultTableModel(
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
        scrollTableMt.setViewportView(tableMt);

        tabMt.add(scrollTableMt);

        tabbedPropagation.addTab("Fallas para Tiempos Medios", tabMt);

        tabPropagation.add(tabbedPropagation);

        tabbed.addTab("Propagation", tabPropagation);

        tabMetric.setLayout(new javax.swing.BoxLayout(tabMetric, javax.swing.BoxLayout.LINE_AXIS));

        tabPerformance.setLayout(new javax.swing.BoxLayout(tabPerformance, javax.swing.BoxLayout.LINE_AXIS));

        tableKpi.setModel(new javax.swing.table.DefaultTableModel(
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
        scrollKpi.setViewportView(tableKpi);

        tabPerformance.add(scrollKpi);

        tabbedMetric.addTab("Performance", tabPerformance);

        tabTypeKpi.setLayout(new javax.swing.BoxLayout(tabTypeKpi, javax.swing.BoxLayout.LINE_AXIS));

        tableTypeKpi.setModel(new javax.swing.table.DefaultTableModel(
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
        scrollTypeKpi.setViewportView(tableTypeKpi);

        tabTypeKpi.add(scrollTypeKpi);

        tabbedMetric.addTab("Tiempos y Cantidades por tipo", tabTypeKpi);

        tabMeanTimes.setLayout(new javax.swing.BoxLayout(tabMeanTimes, javax.swing.BoxLayout.LINE_AXIS));

        tableMeanTimesKpi.setModel(new javax.swing.table.DefaultTableModel(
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
        scrollMeanTimes.setViewportView(tableMeanTimesKpi);

        tabMeanTimes.add(scrollMeanTimes);

        tabbedMetric.addTab("Tiempos medios", tabMeanTimes);

        tabMetric.add(tabbedMetric);

        tabbed.addTab("Metrica", tabMetric);

        // Empty at this point; initValues adds the plot panel.
        tabPlot.setLayout(new javax.swing.BoxLayout(tabPlot, javax.swing.BoxLayout.LINE_AXIS));
        tabbed.addTab("<Grafico>", tabPlot);

        panelReport.add(tabbed);

        split.setRightComponent(panelReport);

        // The split pane sits at the top of the centre panel and the date bar below it, while the
        // buttons take the content pane's south edge.
        panelCenter.add(split, java.awt.BorderLayout.PAGE_START);
        // Still empty here; initValues adds the labels and the two date choosers.
        panelCenter.add(panelCalendar, java.awt.BorderLayout.SOUTH);

        getContentPane().add(panelCenter, java.awt.BorderLayout.CENTER);

        panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonSettings.setText("Settings");
        buttonSettings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonSettingsActionPerformed(evt);
            }
        });
        panelButtons.add(buttonSettings);

        buttonCalculate.setText("Calcular");
        buttonCalculate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCalculateActionPerformed(evt);
            }
        });
        panelButtons.add(buttonCalculate);

        buttonClose.setText("Cerrar");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, java.awt.BorderLayout.SOUTH);

        // Packs to the preferred sizes, which showMe later replaces with its fixed size.
        pack();
    }

    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    /**
     * Builds a new interval from both choosers. Only when from is strictly earlier than to does it
     * propagate the whole chain from the root and refresh the selected subsystem; equal dates, for
     * example both at the same second, only show a warning.
     */
    private void buttonCalculateActionPerformed(java.awt.event.ActionEvent evt) {
        // The finally block restores the default cursor after success, a warning or an exception.
        setCursor(MainSystem.cursorWait);
        try {
            Date from = fromChooser.getDate();
            Date to   = toChooser.getDate();
            interval = IntervalFactory.create(from, to);
            if(from.getTime() < to.getTime()) {
               // A new propagator is made on each run, and updateForm hands it to the metric
               // models and the plot panel.
               propagator = PropagatorFactory.getPropagator();
               propagator.propagate(chain.getRootSubsystem(), interval);

               // Only the selected subsystem is refreshed now; other nodes show the new results
               // when they are clicked.
               Object obj = tree.getLastSelectedPathComponent();
               if(obj != null) {
                  Subsystem ssSelected = (Subsystem)obj;
                  updateForm(ssSelected);
               }
            } else Utilities.showWarn(this, "Intervalo incorrrecto");                    
        } catch(Exception e) {
            // Any exception from building the interval, propagating or refreshing is reported in a
            // dialog owned by this one.
            Utilities.showException(this, e);
            return;
        } finally {
            setCursor(MainSystem.cursorDefault);
        }
    }

    /**
     * Opens SettingsDialog with this dialog as owner; nothing here recalculates afterwards, so the
     * tables keep their last results until Calcular is pressed.
     */
    private void buttonSettingsActionPerformed(java.awt.event.ActionEvent evt) {
        SettingsDialog dialog = new SettingsDialog(this, 3);
        dialog.showMe();
    }

    private javax.swing.JButton buttonCalculate;
    private javax.swing.JButton buttonClose;
    private javax.swing.JButton buttonSettings;
    /**
     * Declared with the generated fields, but created in initValues and not in initComponents.
     */
    private com.toedter.calendar.JDateChooser fromChooser;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelCalendar;
    private javax.swing.JPanel panelCenter;
    private javax.swing.JPanel panelDetentionArea;
    private javax.swing.JPanel panelInfoArea;
    private javax.swing.JPanel panelReport;
    private javax.swing.JPanel panelTree;
    private javax.swing.JScrollPane scroll;
    private javax.swing.JScrollPane scrollDetentions;
    private javax.swing.JScrollPane scrollInfo;
    private javax.swing.JScrollPane scrollKpi;
    private javax.swing.JScrollPane scrollMeanTimes;
    private javax.swing.JScrollPane scrollTableMt;
    private javax.swing.JScrollPane scrollTableRate;
    private javax.swing.JScrollPane scrollTypeKpi;
    private javax.swing.JSplitPane split;
    private javax.swing.JSplitPane splitInfo;
    private javax.swing.JPanel tabInfo;
    private javax.swing.JPanel tabMeanTimes;
    private javax.swing.JPanel tabMetric;
    private javax.swing.JPanel tabMt;
    private javax.swing.JPanel tabPerformance;
    private javax.swing.JPanel tabPlot;
    private javax.swing.JPanel tabPropagation;
    private javax.swing.JPanel tabRate;
    private javax.swing.JPanel tabTypeKpi;
    private javax.swing.JTabbedPane tabbed;
    private javax.swing.JTabbedPane tabbedMetric;
    private javax.swing.JTabbedPane tabbedPropagation;
    private javax.swing.JTable tableDetentions;
    private javax.swing.JTable tableInfo;
    private javax.swing.JTable tableKpi;
    private javax.swing.JTable tableMeanTimesKpi;
    private javax.swing.JTable tableMt;
    private javax.swing.JTable tableRate;
    private javax.swing.JTable tableTypeKpi;
    private javax.swing.JTree tree;
    private com.toedter.calendar.JDateChooser toChooser;

}
