/*
 * Shows a two-tab Swing panel, one tab for hours and one for counts, each with a bar chart above a
 * table of subsystem values and a shared bottom bar of toggles. The constructor filters the
 * subsystem list, builds the widgets, sets localized texts, and then initValues cuts the list to
 * the limit, installs the table models and calls updateForm. updateForm reads the radio buttons,
 * writes the percentual choice into the shared MixInputData, and rebuilds every chart and the
 * extra tables from that state; each radio click runs it again. Clicking a bar drills down into a
 * failure-mode chart or a nested mix chart, and getReport and the getters hand out whatever the
 * latest updateForm built.
 */
package cl.cgs.mixmaintenance.ide.gui;

import cl.cgs.mixmaintenance.ide.chart.MixChartCreatorNoMes;
import cl.cgs.mixmaintenance.ide.chart.MixFailureModeChart;
import cl.cgs.rmes.calculators.mixmaint.ui.MixInputData;
import cl.cgs.mixmaintenance.ide.export.MixExportableItems;
import cl.cgs.mixmaintenance.ide.models.MixHoursTableModel;
import cl.cgs.mixmaintenance.ide.models.MixNumbersTableModel;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.MultipleMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.ExportableTableCreator;
import cl.cgs.rmes.exported.reportsexporter.ExportableImageCreator;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.chart.ui.UIChartDialog;
import cl.cgs.rmes.utilities.components.tools.Screen;
import cl.cgs.rmes.utilities.table.DefaultTableCellRenderer;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.data.category.CategoryDataset;

public class MixChartPanel extends JPanel {

    /**
     * Source data for every table model and chart built here; its interval also gives the report's
     * date range.
     */
    private PluginCalculatorSimpleData pluginData;
    /**
     * Subsystems after filtering and, when limit is set, cutting; a clicked bar's category index
     * is used directly as a position in this list.
     */
    private List<Subsystem> ssList;
    /**
     * One creator builds all six charts that each updateForm call produces.
     */
    private MixChartCreatorNoMes chartCreator = new MixChartCreatorNoMes();
    /**
     * Models behind the visible tables; they are created once in initValues, and later calls only
     * switch their labeling and refire them.
     */
    private MixHoursTableModel hoursModel;
    private MixNumbersTableModel countModel;
    /**
     * Charts currently shown in the two tabs; each updateForm replaces them with new ChartPanels.
     */
    private ChartPanel chartCount;
    private ChartPanel chartHours;
    private Window parent;
    /**
     * Shared settings object that the models, chart creator and drill-down dialogs all receive;
     * updateForm writes the percentual flag into it.
     */
    private MixInputData mid;
    /**
     * -1 means no cut; any other value caps the list in initValues and is also passed to the chart
     * creator and the failure-mode chart.
     */
    private int limit = -1;

    private List<Subsystem> limitedSSList;

    /**
     * Charts in both labelings, built on each updateForm for the getters and never added to this
     * panel.
     */
    private ChartPanel chartHoursNames,
            chartHoursNick,
            chartCountNames,
            chartCountNick;

    /**
     * Tables for each labeling, built apart from the visible ones on every updateForm.
     */
    private JTable
            tableHoursName,
            tableHoursNick,
            tableCountName,
            tableCountNick;

    /**
     * Bundles the visible charts and tables with the labeling flag; replaced on each updateForm.
     */
    private MixExportableItems exportableItems;

    private ButtonGroup buttonGroupValueTypes;
    /**
     * When selected, the table halves of both split panes collapse.
     */
    private JCheckBox checkTabla;
    private JLabel labelPlotBy;
    private JLabel labelValueType;
    private JPanel panelPlotCount;
    private JPanel panelPlotHours;
    private JPanel panelRadioButtons;
    private JPanel panelTableCount;
    private JPanel panelTableHours;
    private JRadioButton radioName;
    private JRadioButton radioNick;
    private JRadioButton radioValueNumber;
    private JRadioButton radioValuePercentual;
    private JScrollPane scrollCount;
    private JScrollPane scrollHours;
    private JSplitPane splitCount;
    private JSplitPane splitHours;
    private JTabbedPane tabbed;
    private JTable tableCount;
    private JTable tableHours;

    /**
     * Order matters: initI18NResources needs the tabs and labels from initComponents, and
     * initValues needs those widgets and their default selections because it ends by calling
     * updateForm.
     */
    public MixChartPanel(Window parent, PluginCalculatorSimpleData pluginData, List<Subsystem> ssList, MixInputData mid, int limit) {
        super();
        this.pluginData = pluginData;
        // The filtered list is kept, not the caller's list, so every later model and chart sees
        // only filtered subsystems.
        this.ssList = MixUtils.filterData(pluginData, ssList, mid);
        this.parent = parent;
        this.mid = mid;
        this.limit = limit;
        initComponents();
        initI18NResources();
        initValues();

    }

    private void initI18NResources() {

        // Indices 0 and 1 match the order in which initComponents adds the hours and count tabs.
        tabbed.setTitleAt(0, Keys.get("Horas"));
        tabbed.setTitleAt(1, Keys.get("Cantidad"));
        labelPlotBy.setText(Keys.get("Graficar_usando"));
        radioName.setText(Keys.get("Nombre"));
        radioNick.setText(Keys.get("Nickname"));
        checkTabla.setText(Utilities.getString("Ocultar_tabla"));
        labelValueType.setText(Keys.get("Tipo_de_valor"));
        radioValueNumber.setText(Keys.get("Numerico"));
        radioValuePercentual.setText(Keys.get("Porcentual"));

    }

    /**
     * Cuts the list before any model exists, so the tables, the charts and the click handler all
     * index the same cut list.
     */
    private void initValues() {
        // Makes Name and Nickname mutually exclusive; the value-type pair is grouped in
        // initComponents instead.
        ButtonGroup group = new ButtonGroup();
        group.add(radioName);
        group.add(radioNick);
        // For example, limit 5 with 8 subsystems keeps the first five; limit -1 leaves the list as
        // filtered.
        if (limit != -1)
            this.ssList = subsystemListCutter(this.getSsList(), limit);
        hoursModel = new MixHoursTableModel(pluginData, this.getSsList(), mid);
        // Replaces the placeholder model from initComponents; the renderer gets the same model it
        // draws.
        tableHours.setModel(hoursModel);
        tableHours.setDefaultRenderer(Object.class, new DefaultTableCellRenderer(hoursModel));
        tableHours.getTableHeader().setReorderingAllowed(false);
        // Widens the first column to 200 pixels; this needs at least one column in the model.
        tableHours.getColumnModel().getColumn(0).setPreferredWidth(200);

        countModel = new MixNumbersTableModel(pluginData, this.getSsList(), mid);
        tableCount.setModel(countModel);
        tableCount.setDefaultRenderer(Object.class, new DefaultTableCellRenderer(countModel));
        tableCount.getTableHeader().setReorderingAllowed(false);
        tableCount.getColumnModel().getColumn(0).setPreferredWidth(200);

        // Places both dividers at 59% of the screen's working height, e.g. 1000 px gives 590,
        // overriding the 440 set in initComponents.
        Double split75 = Screen.GetScreenWorkingHeight() * 0.59;
        splitHours.setDividerLocation(split75.intValue());
        splitCount.setDividerLocation(split75.intValue());

        // Builds the first charts, so the chart fields and exportableItems are set once
        // construction ends.
        updateForm();
    }

    /**
     * The visible models keep their data and only switch labels, but every chart is rebuilt from
     * scratch, so each call makes six charts and four new tables.
     */
    public void updateForm() {
        boolean useNames = radioName.isSelected();
        // Must run before any chart or model below is built, since they read the percentual
        // setting from mid.
        mid.setUsePercentual(radioValuePercentual.isSelected());
        hoursModel.setUseNames(useNames);
        // Redraws the visible hours table with the new labels.
        hoursModel.fireTableDataChanged();
        // The fourth argument picks the measure: true builds the hours chart, false the count
        // chart.
        chartHours = chartCreator.createChart(pluginData, this.getSsList(), useNames, true, limit, mid, parent);

        // These four tables always use a fixed labeling, name or nickname, whatever the radio
        // selection.
        MixHoursTableModel nickHoursTableModel = new MixHoursTableModel(pluginData, this.getSsList(), mid);
        nickHoursTableModel.setUseNames(false);
        tableHoursNick = new JTable(nickHoursTableModel);
        tableHoursNick.setDefaultRenderer(Object.class, new DefaultTableCellRenderer(nickHoursTableModel));

        MixHoursTableModel nameHoursTableModel = new MixHoursTableModel(pluginData, this.getSsList(), mid);
        nameHoursTableModel.setUseNames(true);
        tableHoursName = new JTable(nameHoursTableModel);
        tableHoursName.setDefaultRenderer(Object.class, new DefaultTableCellRenderer(nameHoursTableModel));

        MixNumbersTableModel nickCountTableModel = new MixNumbersTableModel(pluginData, this.getSsList(), mid);
        nickCountTableModel.setUseNames(false);
        tableCountNick = new JTable(nickCountTableModel);
        tableCountNick.setDefaultRenderer(Object.class, new DefaultTableCellRenderer(nickCountTableModel));

        MixNumbersTableModel nameCountTableModel = new MixNumbersTableModel(pluginData, this.getSsList(), mid);
        nameCountTableModel.setUseNames(true);
        tableCountName = new JTable(nameCountTableModel);
        tableCountName.setDefaultRenderer(Object.class, new DefaultTableCellRenderer(nameCountTableModel));

        // Clearing first keeps the old chart from staying beside the new one in the line-axis box;
        // updateUI makes the swap show at once.
        panelPlotHours.removeAll();
        panelPlotHours.add(chartHours);
        // Each new ChartPanel gets its own listener, since the replaced one took its listener with
        // it.
        addClickListener(parent, chartHours);
        panelPlotHours.updateUI();
        countModel.setUseNames(useNames);
        countModel.fireTableDataChanged();
        chartCount = chartCreator.createChart(pluginData, this.getSsList(), useNames, false, limit, mid, parent);
        panelPlotCount.removeAll();
        panelPlotCount.add(chartCount);
        addClickListener(parent, chartCount);
        panelPlotCount.updateUI();
        // Built after both visible charts exist, so it always wraps the charts of this call.
        exportableItems = new MixExportableItems(
                chartHours,
                tableHours,
                chartCount,
                tableCount,
                useNames
        );

        // Fixed-labeling charts for the getters: names/nicknames crossed with count (false) and
        // hours (true).
        chartCountNames = chartCreator.createChart(pluginData, this.getSsList(), true, false, limit, mid, parent);
        chartCountNick = chartCreator.createChart(pluginData, this.getSsList(), false, false, limit, mid, parent);
        chartHoursNames = chartCreator.createChart(pluginData, this.getSsList(), true, true, limit, mid, parent);
        chartHoursNick = chartCreator.createChart(pluginData, this.getSsList(), false, true, limit, mid, parent);
    }

    public JSplitPane getSplitCount() {
        return splitCount;
    }

    public JSplitPane getSplitHours() {
        return splitHours;
    }

    public MixExportableItems getExportableItems() {
        return exportableItems;
    }

    /**
     * Uses the charts and models of the latest updateForm, so the report follows the current
     * labeling and value type; the parts go in the order hours image, hours table, count image,
     * count table, each image 800x600.
     */
    public ExportableReport getReport() {
        ExportableReport eReport = new ExportableReport();
        eReport.setHeader(Utilities.getString("Grafico_de_Mix_MC_v/s_MP"));
        eReport.setTitle(Utilities.getString("Grafico_de_Mix_MC_v/s_MP"));
        eReport.setSubtitle(Utilities.getString("Grafico_de_Mix_MC_v/s_MP"));
        eReport.setFrom(pluginData.getInterval().getFromAsDate());
        eReport.setTo(pluginData.getInterval().getToAsDate());
        eReport.addExportableObject(ExportableImageCreator.create(chartHours.getChart(), 800, 600));

        eReport.addExportableObject(ExportableTableCreator.create(Keys.get("Horas"), hoursModel));
        eReport.addExportableObject(ExportableImageCreator.create(chartCount.getChart(), 800, 600));
        eReport.addExportableObject(ExportableTableCreator.create(Keys.get("Cantidad"), countModel));
        return eReport;
    }

    /**
     * Builds the fixed layout: the two tabs with chart-over-table splits in the center and the
     * toggle bar in the south; the tables get 4x4 placeholder models until initValues.
     */
    private void initComponents() {
        buttonGroupValueTypes = new ButtonGroup();
        tabbed = new JTabbedPane();
        splitHours = new JSplitPane();
        panelPlotHours = new JPanel();
        panelTableHours = new JPanel();
        scrollHours = new JScrollPane();
        tableHours = new JTable();
        splitCount = new JSplitPane();
        panelPlotCount = new JPanel();
        panelTableCount = new JPanel();
        scrollCount = new JScrollPane();
        tableCount = new JTable();
        panelRadioButtons = new JPanel();
        checkTabla = new JCheckBox();
        labelPlotBy = new JLabel();
        radioName = new JRadioButton();
        radioNick = new JRadioButton();
        labelValueType = new JLabel();
        radioValueNumber = new JRadioButton();
        radioValuePercentual = new JRadioButton();

        //======== this ========
        setLayout(new BorderLayout());

        //======== splitHours ========
        {
            // Vertical split with the chart on top; the divider position is replaced in
            // initValues.
            splitHours.setDividerLocation(440);
            splitHours.setOrientation(JSplitPane.VERTICAL_SPLIT);
            splitHours.setOneTouchExpandable(true);

            //======== panelPlotHours ========
            {
                // Line-axis box so the single chart added later fills the panel.
                panelPlotHours.setLayout(new BoxLayout(panelPlotHours, BoxLayout.LINE_AXIS));
            }
            splitHours.setLeftComponent(panelPlotHours);

            //======== panelTableHours ========
            {
                panelTableHours.setPreferredSize(new Dimension(453, 170));
                panelTableHours.setLayout(new BoxLayout(panelTableHours, BoxLayout.LINE_AXIS));

                //======== scrollHours ========
                {

                    //---- tableHours ----
                    tableHours.setModel(new DefaultTableModel(
                            new Object[][]{
                                    {null, null, null, null},
                                    {null, null, null, null},
                                    {null, null, null, null},
                                    {null, null, null, null},
                            },
                            new String[]{
                                    "Title 1", "Title 2", "Title 3", "Title 4"
                            }
                    ));
                    // The placeholder model set just above is swapped for hoursModel in
                    // initValues.
                    scrollHours.setViewportView(tableHours);
                }
                panelTableHours.add(scrollHours);
            }
            splitHours.setRightComponent(panelTableHours);
        }
        // Placeholder titles; initI18NResources replaces them by tab index.
        tabbed.addTab("<Horas>", splitHours);

        //======== splitCount ========
        {
            splitCount.setDividerLocation(440);
            splitCount.setOrientation(JSplitPane.VERTICAL_SPLIT);
            splitCount.setToolTipText("");
            splitCount.setOneTouchExpandable(true);

            //======== panelPlotCount ========
            {
                panelPlotCount.setLayout(new BoxLayout(panelPlotCount, BoxLayout.LINE_AXIS));
            }
            splitCount.setLeftComponent(panelPlotCount);

            //======== panelTableCount ========
            {
                panelTableCount.setPreferredSize(new Dimension(453, 170));
                panelTableCount.setLayout(new BoxLayout(panelTableCount, BoxLayout.LINE_AXIS));

                //======== scrollCount ========
                {

                    //---- tableCount ----
                    tableCount.setModel(new DefaultTableModel(
                            new Object[][]{
                                    {null, null, null, null},
                                    {null, null, null, null},
                                    {null, null, null, null},
                                    {null, null, null, null},
                            },
                            new String[]{
                                    "Title 1", "Title 2", "Title 3", "Title 4"
                            }
                    ));
                    scrollCount.setViewportView(tableCount);
                }
                panelTableCount.add(scrollCount);
            }
            splitCount.setRightComponent(panelTableCount);
        }
        // Count tab at index 1, mirroring the hours tab's structure.
        tabbed.addTab("<Cantidad>", splitCount);

        add(tabbed, BorderLayout.CENTER);

        //======== panelRadioButtons ========
        {
            // Right-aligned row holding the table toggle and both radio groups.
            panelRadioButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

            //---- checkTabla ----
            checkTabla.setText("<Ocultar Tabla>");
            checkTabla.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    checkTablaActionPerformed(e);
                }
            });
            panelRadioButtons.add(checkTabla);

            //---- labelPlotBy ----
            labelPlotBy.setText("<Graficar_usando>");
            panelRadioButtons.add(labelPlotBy);

            //---- radioName ----
            radioName.setSelected(true);
            radioName.setText("<Nombre>");
            radioName.setName("radioName");
            // radioName starts selected, so the first updateForm labels by name.
            radioName.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    radioNameActionPerformed(e);
                }
            });
            panelRadioButtons.add(radioName);

            //---- radioNick ----
            radioNick.setText("<Nickname>");
            radioNick.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    radioNickActionPerformed(e);
                }
            });
            panelRadioButtons.add(radioNick);

            //---- labelValueType ----
            labelValueType.setText("<Tipo de Valor>");
            panelRadioButtons.add(labelValueType);

            //---- radioValueNumber ----
            buttonGroupValueTypes.add(radioValueNumber);
            radioValueNumber.setText("<Numerico>");
            radioValueNumber.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    radioValueNumberActionPerformed(e);
                }
            });
            panelRadioButtons.add(radioValueNumber);

            //---- radioValuePercentual ----
            buttonGroupValueTypes.add(radioValuePercentual);
            // Percent is the default value type, so the first updateForm writes percentual into
            // mid.
            radioValuePercentual.setSelected(true);
            radioValuePercentual.setText("<Porcentual>");
            radioValuePercentual.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    radioValuePercentualActionPerformed(e);
                }
            });
            panelRadioButtons.add(radioValuePercentual);
        }
        add(panelRadioButtons, BorderLayout.SOUTH);
    }

    /**
     * All four radio handlers just call updateForm, which reads the new state from the buttons
     * themselves.
     */
    private void radioNickActionPerformed(ActionEvent e) {
        updateForm();
    }

    private void radioNameActionPerformed(ActionEvent e) {
        updateForm();
    }

    private void radioValueNumberActionPerformed(ActionEvent e) {
        updateForm();
    }

    private void radioValuePercentualActionPerformed(ActionEvent e) {
        updateForm();
    }

    /**
     * Location 1.0 pushes the divider to the bottom and hides the table; 0.8 gives the chart 80%
     * of the height.
     */
    private void checkTablaActionPerformed(ActionEvent e) {
        if (checkTabla.isSelected()) {
            splitCount.setDividerLocation(1.0);
            splitHours.setDividerLocation(1.0);
        } else {
            splitCount.setDividerLocation(0.8);
            splitHours.setDividerLocation(0.8);
        }
    }

    /**
     * Makes chart bars clickable: a bar of the plot's first dataset is mapped by category index to
     * a subsystem and opens a drill-down dialog.
     */
    private void addClickListener(Window parent, ChartPanel chartPanel) {
        chartPanel.addChartMouseListener(new ChartMouseListener() {
            // Last clicked subsystem, kept by this listener only.
            private Subsystem ssSelected;

            public void chartMouseClicked(ChartMouseEvent event) {
                ChartEntity entity = event.getEntity();
                if ((entity != null) && (entity instanceof CategoryItemEntity)) {
                    CategoryItemEntity categoryEntity = (CategoryItemEntity) event.getEntity();
                    final CategoryDataset dataset = categoryEntity.getDataset();
                    final CategoryPlot plot = (CategoryPlot) event.getChart().getPlot();
                    int datasetIndex = plot.indexOf(dataset);
                    int chartBarIndex = categoryEntity.getCategoryIndex();

                    // Bars of any dataset other than index 0 are ignored.
                    if (datasetIndex == 0) {
                        ssSelected = getSsList().get(chartBarIndex);
                        System.out.println(ssSelected.getName());
                        // Equipment yields a list of itself; any other subsystem yields its
                        // children.
                        List<Subsystem> ssSelectedList = checkSS(ssSelected);

                        // Equipment opens the failure mode chart, multiple machines drill down into a new mix chart
                        if (ssSelected instanceof Equipment) {
                            // Opens the failure-mode chart for the same limit and mid's interval.
                            UIChartDialog dialogFM = MixFailureModeChart.getReport(limit, ssSelectedList, mid.getInterval(), parent);
                            dialogFM.showUpdateControls();
                            dialogFM.showMe();
                        }

                        // Opens a nested mix chart over the machine's children; a subsystem that
                        // is neither type opens nothing.
                        if (ssSelected instanceof MultipleMachine) {
                            MixChartDialog mixChartDialog = new MixChartDialog(parent, pluginData, ssSelectedList, mid);
                            mixChartDialog.showMe();
                        }


                    }

                }
            }

            // Shows a hand over any category bar, including bars of datasets that a click ignores.
            public void chartMouseMoved(ChartMouseEvent event) {
                final ChartEntity entity = event.getEntity();
                if (entity != null && entity instanceof CategoryItemEntity) {
                    chartPanel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    chartPanel.setCursor(Cursor.getDefaultCursor());
                }
            }

            // Copies into a new list, so the drill-down dialogs never get the subsystem's own
            // child list.
            private List<Subsystem> checkSS(Subsystem ss) {
                List<Subsystem> ssList = new ArrayList<Subsystem>();
                if (ss instanceof Equipment)
                    ssList.add(ss);
                else {
                    List<Subsystem> childList = ss.getChilds();
                    for (int i = 0; i < childList.size(); i++) {
                        Subsystem subsystem = childList.get(i);
                        ssList.add(subsystem);
                    }
                }
                return ssList;
            }
        });
    }

    // Keeps only the first "limit" subsystems of the list
    private List<Subsystem> subsystemListCutter(List<Subsystem> ssList, int limit) {
        // Stops at the shorter of limit and list size, so a limit past the end copies everything;
        // the input list is left as it is.
        List<Subsystem> newList = new ArrayList<Subsystem>();
        for (int i = 0; i < limit && i < ssList.size(); i++) {
            Subsystem ss = ssList.get(i);
            newList.add(ss);
        }
        return newList;
    }

    /**
     * Return the off-screen charts of the latest updateForm; each call replaces them, so an old
     * reference keeps showing old data.
     */
    public ChartPanel getChartNamesHours() {
        return chartHoursNames;
    }

    public ChartPanel getChartNickHours() {
        return chartHoursNick;
    }

    public ChartPanel getChartNamesCount() {
        return chartCountNames;
    }

    public ChartPanel getChartNickCount() {
        return chartCountNick;
    }

    public JTable getTableHoursName() {
        return tableHoursName;
    }

    /**
     * Alias that returns the hours nickname table, not the count one.
     */
    public JTable getTableNick() {
        return getTableHoursNick();
    }

    public JTable getTableHoursNick() {
        return tableHoursNick;
    }

    public JTable getTableCountName() {
        return tableCountName;
    }

    public JTable getTableCountNick() {
        return tableCountNick;
    }

    public JCheckBox getCheckTabla() {
        return checkTabla;
    }

    /**
     * Returns the live filtered and cut list, the same one the click handler indexes.
     */
    public List<Subsystem> getSsList() {
        return ssList;
    }
}
