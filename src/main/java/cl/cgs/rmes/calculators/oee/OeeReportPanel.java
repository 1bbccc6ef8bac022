/*
 * Edit form for an EffectivenessReport: a name field at the top, an OeeReportPanelTables editor on
 * the left of a split pane and, on the right, a KPI selector above an OeeChartPanel preview. The
 * panel edits the report it is given in place; name keystrokes, table events and combo selections
 * all write to it and refresh the preview. Every table event rebuilds the KPI combo and the
 * preview, and the combo's choice becomes the report's first KPI. Callers run updateComboKpis and
 * updateForm after construction to load the report into the tables.
 */
package cl.cgs.rmes.calculators.oee;

import cl.cgs.rmes.calculators.oee.refactor.EffectivenessElement;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessKpi;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessReport;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;

public class OeeReportPanel extends JPanel {

    private final Window window;
    private final EffectivenessReport report;
    private OeeReportPanelTables panelTables;
    private OeeChartPanel panelChart;
    private OeeUtils utils = new OeeUtils();
    /**
     * Creates new form OeeReportPanel
     */
    public OeeReportPanel(Window window, EffectivenessReport report) {
        this.window = window;
        this.report = report;
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
        labelReportKey.setText(Keys.get2("Reporte"));
        labelPlotFrom.setText(Keys.get2("Graficar desde"));
    }

    private void initValues() {
        textReportName.setText(report.getName());
        // Copies the text into the report on each key release, so the report name follows typing
        // without a separate commit step.
        textReportName.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                OeeReportPanel.this.report.setName(textReportName.getText());
            }
        });
        panelTables = new OeeReportPanelTables(window);
        panelTablesArea.add(panelTables);
        panelChart = new OeeChartPanel();
        // The value axis gets an empty number format and is hidden, and item labels come from
        // OeeCategoryItemLabelGeneratorEmpty.
        panelChart.getyAxis().setNumberFormatOverride(new DecimalFormat(""));
        panelChart.getyAxis().setVisible(false);
        panelChart.getRenderer().setBaseItemLabelGenerator(new OeeCategoryItemLabelGeneratorEmpty());

        panelRight.add(panelChart);

        // All four table events (report.changed, element.added, element.removed, element.edited)
        // run the same two steps: rebuild the KPI list, since elements may have come or gone, then
        // redraw the preview with the same 2000 and 100 arguments used elsewhere.
        panelTables.addPropertyChangeListener("report.changed", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                updateComboKpis();
                panelChart.updateFormPreview(report, 2000, 100);
            }
        });

        panelTables.addPropertyChangeListener("element.added", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                updateComboKpis();
                panelChart.updateFormPreview(report, 2000, 100);
            }
        });

        panelTables.addPropertyChangeListener("element.removed", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                updateComboKpis();
                panelChart.updateFormPreview(report, 2000, 100);
            }
        });

        panelTables.addPropertyChangeListener("element.edited", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                updateComboKpis();
                panelChart.updateFormPreview(report, 2000, 100);
            }
        });

        // The combo is filled before its item listener is attached.
        updateComboKpis();
        comboKpis.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Only SELECTED events act, so a change applies once rather than again for the
                // deselected item; updatingCombo suppresses events fired while updateComboKpis
                // rebuilds the list.
                if (!updatingCombo && e.getStateChange() == ItemEvent.SELECTED) {
                    report.setFirstKpi((EffectivenessKpi) comboKpis.getSelectedItem());
                    panelChart.updateFormPreview(report, 2000, 100);
                }
            }
        });
    }

    public void updateForm() {
        // Reloads the tables and preview from the report, then fixes the visible value range to 0
        // through 2100.
        panelTables.updateForm(report);
        panelChart.updateFormPreview(report, 2000, 100);
        panelChart.getyAxis().setRange(0, 2100);
    }
    /**
     * Guard read by the combo listener; it starts true and is cleared at the end of each
     * updateComboKpis.
     */
    private boolean updatingCombo = true;

    public void updateComboKpis() {
        // Raised before removeAllItems because clearing and refilling the combo fire selection
        // events that would otherwise overwrite the report's first KPI.
        updatingCombo = true;
        comboKpis.removeAllItems();
        List<EffectivenessElement> elements = report.getReportElements();
        for (EffectivenessElement element : elements) {
            // tipo 0: elemento KPI
            if (element.getType() == EffectivenessElement.KPI) {
                comboKpis.addItem((EffectivenessKpi) element);
            }
        }

        // If the stored first KPI is no longer among the report elements, the first KPI in the
        // combo replaces it; with no KPI elements, getItemAt(0) returns null on the empty model,
        // so the first KPI becomes null.
        if (!elements.contains(report.getFirstKpi())) {
            report.setFirstKpi((EffectivenessKpi) comboKpis.getItemAt(0));
        }
        // Selecting the stored KPI while the guard is still raised keeps the listener from writing
        // it back.
        comboKpis.setSelectedItem(report.getFirstKpi());
        comboKpis.updateUI();
        updatingCombo = false;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        panelNorth = new JPanel();
        labelReportKey = new JLabel();
        jLabel1 = new JLabel();
        textReportName = new JTextField();
        split = new JSplitPane();
        panelLeft = new JPanel();
        panelTablesArea = new JPanel();
        panelRight = new JPanel();
        panelPlotOptions = new JPanel();
        labelPlotFrom = new JLabel();
        comboKpis = new JComboBox<>();
        panelPlot = new JPanel();

        setLayout(new BorderLayout());

        labelReportKey.setText("<Reporte>");
        panelNorth.add(labelReportKey);

        jLabel1.setText(":");
        panelNorth.add(jLabel1);

        textReportName.setColumns(20);
        panelNorth.add(textReportName);

        add(panelNorth, BorderLayout.PAGE_START);

        split.setDividerLocation(350);

        panelLeft.setLayout(new BoxLayout(panelLeft, BoxLayout.Y_AXIS));

        panelTablesArea.setLayout(new BoxLayout(panelTablesArea, BoxLayout.LINE_AXIS));
        panelLeft.add(panelTablesArea);

        split.setLeftComponent(panelLeft);

        panelRight.setLayout(new BorderLayout());

        panelPlotOptions.setBackground(new Color(255, 255, 255));

        labelPlotFrom.setText("<Graficar_desde>");
        panelPlotOptions.add(labelPlotFrom);

        // Placeholder items; updateComboKpis clears and refills the combo from the report.
        comboKpis.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        comboKpis.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                comboKpisActionPerformed(evt);
            }
        });
        panelPlotOptions.add(comboKpis);

        panelRight.add(panelPlotOptions, BorderLayout.NORTH);

        panelPlot.setBackground(new Color(255, 255, 255));
        panelRight.add(panelPlot, BorderLayout.CENTER);

        split.setRightComponent(panelRight);

        add(split, BorderLayout.CENTER);
    }

    private void comboKpisActionPerformed(ActionEvent evt) {
    }


    private JComboBox comboKpis;
    private JLabel jLabel1;
    private JLabel labelPlotFrom;
    private JLabel labelReportKey;
    private JPanel panelLeft;
    private JPanel panelNorth;
    private JPanel panelPlot;
    private JPanel panelPlotOptions;
    private JPanel panelRight;
    private JPanel panelTablesArea;
    private JSplitPane split;
    private JTextField textReportName;
}
