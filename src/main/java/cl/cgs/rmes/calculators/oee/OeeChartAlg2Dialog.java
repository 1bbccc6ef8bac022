/*
 * Shows a modal Pareto chart of the hours recorded for one failure-type name across the subsystems
 * that the effectiveness context's calculated data maps under a given subsystem. Clicking a bar
 * opens a second modal Pareto chart of that subsystem's hours by failure mode. The constructor
 * first builds the empty layout, then sets the localized text and icon, then fills panelCenter
 * with the chart; showMe sizes and shows the dialog. Both charts follow the same steps: collect
 * the hours, divide each by the total to get a share, sort by share from largest to smallest, then
 * add up a running share for the cumulative line.
 */
package cl.cgs.rmes.calculators.oee;

import cl.cgs.rmes.calculators.oee.refactor.EffectivenessCalculateDataTypes;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessContext;
import cl.cgs.rmes.calculators.pareto.sistemic.ParetoSystemicChartData;
import cl.cgs.rmes.calculators.pareto.sistemic.ParetoSystemicReportPanel;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.jfree.utils.ComparableString;
import cl.cgs.rmes.utilities.style.ColorsUtil;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.title.TextTitle;

@SuppressWarnings("serial")
public class OeeChartAlg2Dialog extends JDialog {

    /**
     * Title of the first chart and dialog; TITLE_FM titles the drill-down chart and its window.
     */
    private static final String TITLE = Keys.get("Analisis_de_Perdidas_por_Inoperatividad");
    private static final String TITLE_FM = Keys.get("Analisis_de_Perdidas_por_Modo_de_Detencion");
    private EffectivenessContext context;
    private Subsystem ss;
    private String ftname;

    /**
     * The given window owns the dialog, and the modality blocks the whole application until the
     * dialog closes; context, ss and ftname must be set before initValues, which reads them.
     */
    public OeeChartAlg2Dialog(Window window, EffectivenessContext context, Subsystem ss, String ftname) {
        super(window, TITLE, Dialog.ModalityType.APPLICATION_MODAL);
        this.context = context;
        this.ss = ss;
        this.ftname = ftname;
        // initComponents must run first, because initI18NResources and initValues use the
        // buttonClose and panelCenter it creates; the placeholder button text set there is then
        // replaced by the localized one.
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
        this.setIconImage(new ImageIcon(getClass().getResource("/icons/16x16/mes.png")).getImage());
        buttonClose.setText(Keys.Cerrar);
    }

    private void initValues() {
        // Looks up the data calculated for this dialog's subsystem, then the per-subsystem entries
        // recorded under the failure-type name ftname.
        EffectivenessCalculateDataTypes ecdt = context.getCalculateData().getSsToData().get(ss);
        final Map<Subsystem, EffectivenessCalculateDataTypes.SubsystemData> ssToData = ecdt.getTypeToData().get(ftname);

        // Maps each bar's nickname back to its subsystem so the click handler can find the
        // subsystem that was clicked; if two subsystems share a nickname, the later one wins.
        final Map<String, Subsystem> nickToSubsystem = new HashMap<String, Subsystem>();
        double bigtotal = 0;
        List<ParetoSystemicChartData> dataList = new ArrayList<ParetoSystemicChartData>();
        Set<Map.Entry<Subsystem, EffectivenessCalculateDataTypes.SubsystemData>> entrySet = ssToData.entrySet();
        for (Map.Entry<Subsystem, EffectivenessCalculateDataTypes.SubsystemData> e : entrySet) {
            // This local ss shadows the field; after the loop, ss again means the dialog's own
            // subsystem, which the subtitle below shows.
            Subsystem ss = e.getKey();
            nickToSubsystem.put(ss.getNickname(), ss);
            EffectivenessCalculateDataTypes.SubsystemData ssData = e.getValue();
            ParetoSystemicChartData data = new ParetoSystemicChartData(ss.getNickname(), ss.getName());
            data.setTotal(ssData.getTime());
            bigtotal += ssData.getTime();
            dataList.add(data);
        }

        // Shares are fractions of the grand total: for example, hours of 6, 3 and 1 give a total
        // of 10 and shares of 0.6, 0.3 and 0.1.
        for (ParetoSystemicChartData pdata : dataList) {
            pdata.setPer(pdata.getTotal() / bigtotal);
        }

        // Negating Double.compare sorts by share from largest to smallest, the order a Pareto
        // chart needs before the shares are accumulated.
        Collections.sort(dataList, new Comparator<ParetoSystemicChartData>() {

            @Override
            public int compare(ParetoSystemicChartData o1, ParetoSystemicChartData o2) {
                return -Double.compare(o1.getPer(), o2.getPer());
            }

        });

        // The running sum follows the sorted order: shares of 0.6, 0.3 and 0.1 give cumulative
        // values of 0.6, 0.9 and 1.0.
        double perAccum = 0;

        for (ParetoSystemicChartData pdata : dataList) {
            perAccum += pdata.getPer();
            pdata.setPerAccum(perAccum);
        }

        // Builds the chart with the localized name, nickname and hours headings, adds the
        // subsystem name as a subtitle, hides the legend, then loads the sorted list.
        final ParetoSystemicReportPanel panel = new ParetoSystemicReportPanel(TITLE, Keys.Nombre, Keys.Nickname, Keys.Horas);
        panel.getParetoChart().getChart().addSubtitle(new TextTitle(ss.getName()));
        panel.getParetoChart().getChart().getLegend().setVisible(false);
        panel.updateForm(dataList);
        // A click on a bar opens the failure-mode breakdown, and moving the mouse over a bar shows
        // a hand cursor so the user can see which items are clickable.
        panel.getParetoChart().getChartPanel().addChartMouseListener(new ChartMouseListener() {

            @Override public void chartMouseClicked(ChartMouseEvent cme) {
                // Clicks outside a bar item, such as on an axis or the background, do nothing.
                if (!(cme.getEntity() instanceof CategoryItemEntity)) {
                    return;
                }

                CategoryItemEntity cie = (CategoryItemEntity) cme.getEntity();
                System.out.println(cie.getColumnKey().getClass());
                // The column key carries the subsystem nickname set when the bars were built; its
                // key is looked up in nickToSubsystem to recover the subsystem.
                ComparableString cs = (ComparableString) cie.getColumnKey();
                String nick = cs.getKey();
                Subsystem ss = nickToSubsystem.get(nick);

                double bigtotal = 0;
                List<ParetoSystemicChartData> dataList = new ArrayList<ParetoSystemicChartData>();
                // The clicked subsystem's data holds hours per failure mode. These bars are keyed
                // by failure-mode code, named by the failure mode's name, and go through the same
                // share, sort and cumulative steps as the first chart.
                Map<FailureModeRf, Double> ftmap = ssToData.get(ss).getFtToTime();
                Set<Map.Entry<FailureModeRf, Double>> entrySet = ftmap.entrySet();
                for (Map.Entry<FailureModeRf, Double> e : entrySet) {
                    FailureModeRf fm = e.getKey();
                    Double fmHours = e.getValue();
                    ParetoSystemicChartData data = new ParetoSystemicChartData(fm.getCode(), fm.getName());
                    data.setTotal(fmHours);
                    dataList.add(data);
                    bigtotal += fmHours;
                }
                
                for (ParetoSystemicChartData pdata : dataList) {
                    pdata.setPer(pdata.getTotal() / bigtotal);
                }

                Collections.sort(dataList, new Comparator<ParetoSystemicChartData>() {

                    @Override
                    public int compare(ParetoSystemicChartData o1, ParetoSystemicChartData o2) {
                        return -Double.compare(o1.getPer(), o2.getPer());
                    }

                });

                double perAccum = 0;

                for (ParetoSystemicChartData pdata : dataList) {
                    perAccum += pdata.getPer();
                    pdata.setPerAccum(perAccum);
                }

                // The drill-down chart uses the failure-mode heading, shows the clicked
                // subsystem's name as its subtitle and gives series 0 a distinct bar color.
                final ParetoSystemicReportPanel panel = new ParetoSystemicReportPanel(TITLE_FM, Keys.Nombre, Keys.Modo_de_Falla, Keys.Horas);
                panel.getParetoChart().getChart().addSubtitle(new TextTitle(ss.getName()));
                panel.getParetoChart().getChart().getLegend().setVisible(false);
                panel.getParetoChart().getChart().getCategoryPlot().getRenderer(0).setSeriesPaint(0, ColorsUtil.PARETOFMBARYELLOW);
                panel.updateForm(dataList);

                // The drill-down window has no owner and is application modal, so setVisible
                // blocks here until its close button or the window's close control disposes it.
                final JDialog dialog = new JDialog((Window)null, TITLE_FM, Dialog.ModalityType.APPLICATION_MODAL);
                dialog.setIconImage(new ImageIcon(getClass().getResource("/icons/16x16/mes.png")).getImage());
                dialog.getContentPane().setLayout(new BorderLayout());
                dialog.getContentPane().add(panel, BorderLayout.CENTER);
                JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
                JButton buttonClose = new JButton(Keys.Cerrar);
                buttonClose.addMouseListener(new MouseAdapter() {

                    @Override public void mouseClicked(MouseEvent e) {
                        dialog.dispose();
                    }

                });
                panelButtons.add(buttonClose);
                dialog.getContentPane().add(panelButtons, BorderLayout.SOUTH);

                dialog.setSize(800, 600);
                dialog.setLocationRelativeTo(null);
                dialog.setVisible(true);
            }

            // Uses the default cursor away from bars and a hand cursor over them.
            @Override public void chartMouseMoved(ChartMouseEvent cme) {
                if (!(cme.getEntity() instanceof CategoryItemEntity)) {
                    panel.getParetoChart().getChartPanel().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    return;
                }
                panel.getParetoChart().getChartPanel().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            }

        });
        panelCenter.add(panel);
    }

    /**
     * Replaces the size computed by pack in initComponents and centers the dialog on screen before
     * showing it modally.
     */
    public void showMe() {

        setSize(800, 700);
        setLocationRelativeTo(null);
        setVisible(true);
    }
    private javax.swing.JButton buttonClose;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelCenter;

    private void initComponents() {
        panelCenter = new javax.swing.JPanel();
        panelButtons = new javax.swing.JPanel();
        buttonClose = new javax.swing.JButton();

        // Closing the window disposes the dialog, the same as the close button does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Lays out the center area horizontally; initValues adds one chart panel here.
        panelCenter.setLayout(new javax.swing.BoxLayout(panelCenter, javax.swing.BoxLayout.LINE_AXIS));
        getContentPane().add(panelCenter, java.awt.BorderLayout.CENTER);

        panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, java.awt.BorderLayout.SOUTH);

        pack();
    }

    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }
}
