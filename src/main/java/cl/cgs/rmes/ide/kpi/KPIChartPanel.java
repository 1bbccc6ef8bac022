/*
 * Shows a subsystem's production time breakdown as a stacked bar chart and a table of ratios, in
 * two tabs. The subsystem's date range and production figures feed a propagation run over the
 * active workspace's chain and an availability metric. From these the panel derives calendar,
 * planned, available, net and effective times, each one the previous minus a loss, then a planning
 * factor, availability, performance, quality and their product. The loading constructor and
 * setIndicators run nearly the same sequence: setTpt, setPdt, the loss terms, computeTimes,
 * computeIndicators, updateLabels and updateSizes, in that order, since each step reads fields set
 * by the one before. Bar widths scale to the current width of the top bar and are recomputed
 * whenever that bar is resized.
 */
package cl.cgs.rmes.ide.kpi;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;

import java.awt.Dimension;
import java.text.DecimalFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import org.apache.log4j.Logger;

/**
 *
 * Component qui montre les KPI dans un diagramme.
 *
 */
public class KPIChartPanel extends javax.swing.JPanel {
    
    /** Logger. */
    private static transient Logger logger = Logger.getLogger(KPIChartPanel.class.getName());

    /** Format des nombres. */
    private DecimalFormat doubleFormat = new DecimalFormat("#0.00");
    
    /**
     * Subsystem whose figures were last loaded by the constructor or setIndicators.
     */
    private Subsystem subsystem;
    // Tiempo Calendario
    private double tpt;
    // Tiempo Planeado de Producción
    private double ppt;
    // Disponibilidad
    private double got;
    // Tasa de Utilizacion
    private double not;
    // Tiempo Efectivo
    private double vot;
    // Reserva
    private double pdt;
    // Mantencion
    private double dtm;
    /**
     * Loss drawn as the DO bar, taken from the loaders' totalDOs count and subtracted together
     * with sl from got to give not.
     */
    private double osl;
    /**
     * Loss drawn as the PV bar, in hours; it is 0 whenever the production rate or totalDOs is
     * zero, otherwise a production shortfall divided by the rate to turn units into time.
     */
    private double sl;
    // Producto No conforme
    private double ql;
    // Efectividad Global
    private double oee;
    // Planning Factor
    private double pf;
    // Disponibilidad
    private double historicAvailability;
    // Rendimiento
    private double p;
    // Calidad del proceso
    private double q;
    
    /**
     * Widgets created by initComponents: the bar panels in the chart tab get fixed widths from
     * updateSizes, the labels inside the bars carry raw values and the value labels in the
     * indicators tab show formatted numbers.
     */
    private JPanel aIndicatorPanel;
    private JLabel aTitleLabel;
    private JLabel aValueLabel;
    private JPanel chartPanel;
    private JLabel dtmLabel;
    private JPanel dtmPanel;
    /**
     * Spacer panels take the width of a loss already removed in an upper row, so that every row
     * lines up with the calendar-time bar.
     */
    private JPanel dtmSpace1;
    private JPanel dtmSpace2;
    private JPanel gotIndicatorPanel;
    private JLabel gotLabel;
    private JPanel gotPanel;
    private JPanel gotSlot;
    private JLabel gotTitleLabel;
    private JLabel gotValueLabel;
    private JPanel indicatorsPanel;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JTabbedPane jTabbedPane1;
    private JPanel notIndicatorPanel;
    private JLabel notLabel;
    private JPanel notPanel;
    private JPanel notSlot;
    private JLabel notTitleLabel;
    private JLabel notValueLabel;
    private JPanel oeeIndicatorPanel;
    private JLabel oeeTitleLabel;
    private JLabel oeeValueLabel;
    private JLabel oslLabel;
    private JPanel oslPanel;
    private JPanel oslSpace;
    private JPanel pIndicatorPanel;
    private JLabel pTitleLabel;
    private JLabel pValueLabel;
    private JLabel pdtLabel;
    private JPanel pdtPanel;
    private JPanel pdtSpace1;
    private JPanel pdtSpace2;
    private JPanel pdtSpace3;
    private JPanel pfIndicatorPanel;
    private JLabel pfTitleLabel;
    private JLabel pfValueLabel;
    private JPanel pptIndicatorPanel;
    private JLabel pptLabel;
    private JPanel pptPanel;
    private JPanel pptSlot;
    private JLabel pptTitleLabel;
    private JLabel pptValueLabel;
    private JPanel qIndicatorPanel;
    private JLabel qTitleLabel;
    private JLabel qValueLabel;
    private JLabel qlLabel;
    private JPanel qlPanel;
    private JLabel slLabel;
    private JPanel slPanel;
    private JPanel slSpace;
    private JPanel tptIndicatorPanel;
    private JLabel tptLabel;
    private JPanel tptPanel;
    private JPanel tptSlot;
    private JLabel tptTitleLabel;
    private JLabel tptValueLabel;
    private JPanel votIndicatorPanel;
    private JLabel votLabel;
    private JPanel votPanel;
    private JPanel votSlot;
    private JLabel votTitleLabel;
    private JLabel votValueLabel;
    
    /**
     * Builds the widgets only; every time and ratio stays 0 and the value labels keep their
     * initial "0" until setIndicators is called.
     */
    public KPIChartPanel() {
        initComponents();
    }
    
    /**
     * Builds the widgets and loads ss in one step. A PropagationException thrown inside the try is
     * printed and swallowed, leaving fields computed so far in place and the labels as
     * initComponents set them. Here updateSizes runs before the panel has been laid out, while the
     * calendar bar still has zero width, so the bars get their real widths only when the resize
     * listener fires.
     */
    public KPIChartPanel(Subsystem ss) {
        try {
            initComponents();
            setSubsystem(ss);
    
            // A null quality data object or date makes these calls throw NullPointerException,
            // which the catch below does not handle.
            Date from = ss.getQualityData().getDateFrom();
            Date to = ss.getQualityData().getDateTo();
            // Both totals are set to zero here and passed on unchanged as pdt and osl.
            double totalDOs = 0.0;
            double totalDRs;
            totalDRs = 0.0;
            // Long integer division truncates to whole days before the result is widened to
            // double, e.g. a 36-hour range gives 1.0.
            double hourPeriod = (to.getTime() - from.getTime())/1000/60/60/24;
            double rate = ss.getProductionRate();
            double totalRealProduction = ss.getQualityData().getTotalRealProduction();
            double totalConformProduction = ss.getQualityData().getTotalConformProduction();
            // Propagation starts from the chain's root subsystem rather than from ss, so the whole
            // chain is processed over the range before ss's availability is read.
            Chain chain = MainSystem.getInstance().getActiveWorkspace().
                    getChain();

            // The propagator is run first because the metric below is calculated from this same
            // propagator over the same range.
            ISsPropagator historicManager = PropagatorFactory.getPropagator();
            historicManager.propagate(chain.getRootSubsystem(), 
                                      from, 
                                      to);

            // setTpt must run before dtm is derived, since dtm scales tpt - pdt.
            setTpt(from, to);
            setPdt(totalDRs);
            // The availability of ss comes from the propagated stops of the same range.
            ISsMetric metric = MetricFactory.getMetric();
            metric.calculate(historicManager, ss, IntervalFactory.create(from, to));
            // computeIndicators later replaces this value with got / ppt, which equals it whenever
            // ppt is non-zero.
            historicAvailability = metric.getAvailability();
            // Downtime is the share of planned time lost to unavailability: with tpt 720, pdt 0
            // and availability 0.9, dtm = 720 times 0.1 = 72 hours.
            dtm = (tpt - pdt) * (1.0 - historicAvailability);
            osl = totalDOs;
            // Both loss terms divide by the rate, so a zero rate zeroes them instead of producing
            // infinity or NaN.
            if (rate != 0.0) {
                // Non-conforming units divided by the rate give the time spent making them, e.g.
                // 1000 real, 900 conform and a rate of 50 give 2.0 hours.
                ql = (totalRealProduction - totalConformProduction) / rate;
                if (totalDOs != 0.0) {
                    sl = (((hourPeriod * rate) / totalDOs) - totalRealProduction) / rate;
                } else {
                    sl = 0.0;
                }
            } else {
                sl = 0.0;
                ql = 0.0;
            }
            // Ratios need the times, labels need both, and widths need the times, so this order is
            // fixed.
            computeTimes();
            computeIndicators();
            updateLabels();
            updateSizes();
        } catch (PropagationException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reloads the panel for ss without rebuilding widgets, following the loading constructor's
     * steps; unlike it, hourPeriod is counted in whole hours and the sl formula does not divide by
     * totalDOs. Errors are handled the same way.
     */
    public void setIndicators(Subsystem ss) {
        try {
            setSubsystem(ss);
    
            Date from = ss.getQualityData().getDateFrom();
            Date to = ss.getQualityData().getDateTo();
            double totalDOs = 0.0;
            double totalDRs;
            totalDRs = 0.0;
            // Truncated to whole hours by long division, e.g. a 90-minute range gives 1.0.
            double hourPeriod = (to.getTime() - from.getTime())/1000/60/60;
            double rate = ss.getProductionRate();
            double totalRealProduction = ss.getQualityData().getTotalRealProduction();
            double totalConformProduction = ss.getQualityData().getTotalConformProduction();
            Chain chain = MainSystem.getInstance().getActiveWorkspace().
                    getChain();

            ISsPropagator historicManager = PropagatorFactory.getPropagator();
            historicManager.propagate(chain.getRootSubsystem(), 
                                      from, 
                                      to);

            setTpt(from, to);
            setPdt(totalDRs);
            // Same availability metric as the constructor, over the range just propagated.
            ISsMetric metric = MetricFactory.getMetric();
            metric.calculate(historicManager, ss, IntervalFactory.create(from, to));
            historicAvailability = metric.getAvailability();
            dtm = (tpt - pdt) * (1.0 - historicAvailability);
            osl = totalDOs;
            if (rate != 0.0) {
                ql = (totalRealProduction - totalConformProduction) / rate;
                if (totalDOs != 0.0) {
                    sl = ((hourPeriod * rate) - totalRealProduction) / rate;
                } else {
                    sl = 0.0;
                }
            } else {
                sl = 0.0;
                ql = 0.0;
            }
            computeTimes();
            computeIndicators();
            updateLabels();
            updateSizes();
        } catch (PropagationException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Being final, it cannot be overridden, so the call made from the constructor always runs this
     * body.
     */
    public final void setSubsystem(Subsystem ss) {
        this.subsystem = ss;
    }
    
    /**
     * Calendar time in hours: whole days in the range times the configured annual operating hours
     * spread evenly over 365 days. With a 30-day range and 8760 annual hours, labourHours is 24.0
     * and tpt is 720.0. A range under one day yields zero, which zeroes every bar width and the
     * planning factor.
     */
    public final void setTpt(Date from, Date to) {
        double daysOfAnalysis = 
                (to.getTime() - from.getTime()) / 1000 / 60 / 60 / 24;
        double labourHours = 
                Configuration.getInstance().getAnnualOpHours() / 365.0;
        tpt = daysOfAnalysis * labourHours;
    }
    
    public double getTpt() {
        return tpt;
    }

    /**
     * Planned downtime in hours; both loaders pass zero.
     */
    public final void setPdt(double value) {
        this.pdt = value;
    }
    
    public double getPdt() {
        return pdt;
    }

    /**
     * Holds a value only after computeTimes has run.
     */
    public double getPpt() {
        return ppt;
    }

    /**
     * Each time is the one above minus its losses, so with non-negative losses none exceeds tpt;
     * e.g. tpt 720, pdt 0, dtm 72, sl 0, osl 0 and ql 2 give ppt 720, got 648, not 648 and vot
     * 646.
     */
    private void computeTimes() {
        ppt = tpt - pdt;
        got = ppt - dtm;
        not = got - (sl + osl);
        vot = not - ql;
    }

    /**
     * Each ratio divides a time by the one above it and falls back to 0 when that divisor is zero,
     * keeping NaN and infinity out of the labels.
     */
    private void computeIndicators() {
        if (tpt != 0.0) {
            pf = ppt / tpt;
        } else {
            pf = 0.0;
        }

        if (ppt != 0.0) {
            // When ppt is non-zero this is (ppt - dtm) / ppt, which equals the metric's
            // availability since dtm = ppt times (1 - availability); when ppt is zero it becomes
            // 0.
            historicAvailability = got / ppt;
        } else {
            historicAvailability = 0.0;
        }

        if (got != 0.0) {
            p = not / got;
        } else {
            p = 0.0;
        }
        
        if (not != 0.0) {
            q = vot / not;
        } else {
            q = 0.0;
        }
        
        // Because the ratios chain, oee reduces to vot / ppt when no divisor is zero; with the
        // example figures it is 0.9 times 1.0 times 646/648, about 0.897, which is 646 / 720.
        oee = historicAvailability * p * q;
    }
    
    /**
     * Bar labels get the raw double through string concatenation, e.g. "GOT (648.0 hrs)", while
     * the indicator values go through doubleFormat; only the calendar-bar prefix is looked up
     * through Utilities.getString.
     */
    private void updateLabels() {
        String hrs = " hrs)";
        tptLabel.setText(Utilities.getString("Tiempo_Nominal_(") + tpt + hrs);
        pptLabel.setText("PPT (" + ppt + hrs);
        gotLabel.setText("GOT (" + got + hrs);
        notLabel.setText("NOT (" + not + hrs);
        votLabel.setText("VOT (" + vot + hrs);
        pdtLabel.setText("PDT (" + pdt + hrs);
        pdtLabel.setToolTipText("PDT (" + pdt + hrs);
        dtmLabel.setText("DTM (" + dtm + hrs);
        slLabel.setText("SL (" + sl + hrs);
        oslLabel.setText("OSL (" + osl + hrs);
        qlLabel.setText("QL (" + ql + hrs);
        
        // The "#0.00" pattern always shows two decimals and at least one integer digit, e.g. 0.5
        // becomes "0.50" and 647.999 becomes "648.00".
        tptValueLabel.setText(doubleFormat.format(tpt));
        pptValueLabel.setText(doubleFormat.format(ppt));
        gotValueLabel.setText(doubleFormat.format(got));
        notValueLabel.setText(doubleFormat.format(not));
        votValueLabel.setText(doubleFormat.format(vot));

        pfValueLabel.setText(doubleFormat.format(pf));
        aValueLabel.setText(doubleFormat.format(historicAvailability));
        pValueLabel.setText(doubleFormat.format(p));
        qValueLabel.setText(doubleFormat.format(q));
        
        oeeValueLabel.setText(doubleFormat.format(oee));
    }
    
    /**
     * Turns every time into a width relative to the calendar bar. Each row's pieces add back up to
     * tpt: ppt + pdt, got + dtm + pdt, not + osl + sl + dtm + pdt and vot + ql + osl + sl + dtm +
     * pdt, so the rows end at the same edge. Each width is rounded on its own, so rows can differ
     * by a few pixels.
     */
    private void updateSizes() {
        
        int px_ppt = time2Pixels(ppt);
        int px_got = time2Pixels(got);
        int px_not = time2Pixels(not);
        int px_vot = time2Pixels(vot);

        fixSize(pptPanel, px_ppt);
        fixSize(gotPanel, px_got);
        fixSize(notPanel, px_not);
        fixSize(votPanel, px_vot);

        // The pdt width is reused for the reserve bar and for the spacer in each lower row; dtm,
        // sl and osl below are handled the same way.
        int px_pdt = time2Pixels(pdt);
        fixSize(pdtPanel, px_pdt);
        fixSize(pdtSpace1, px_pdt);
        fixSize(pdtSpace2, px_pdt);
        fixSize(pdtSpace3, px_pdt);

        int px_dtm = time2Pixels(dtm);
        fixSize(dtmPanel, px_dtm);
        fixSize(dtmSpace1, px_dtm);
        fixSize(dtmSpace2, px_dtm);

        int px_sl = time2Pixels(sl);
        fixSize(slPanel, px_sl);
        fixSize(slSpace, px_sl);
        
        int px_osl = time2Pixels(osl);
        fixSize(oslPanel, px_osl);
        fixSize(oslSpace, px_osl);

        int px_ql = time2Pixels(ql);
        fixSize(qlPanel, px_ql);

        // updateUI reinstalls the look-and-feel delegate, which revalidates and repaints the panel
        // so the layout picks up the new maximum and preferred sizes.
        updateUI();
    }
    
    /**
     * Scales a time linearly to the current width of the calendar bar: with a 400-pixel bar and
     * tpt 720, a time of 648 gives round(648 times 400 / 720) = 360. Before the bar has been laid
     * out its width is 0, so every result is 0; a zero tpt also returns 0.
     */
    private int time2Pixels(double time) {
        int px_total = tptPanel.getSize().width;
        int px_return = 0;
        if (tpt != 0.0) {
            px_return = (int)Math.round(time * px_total / tpt);
        }
        return px_return;
    }
    
    /**
     * Setting both maximum and preferred widths pins the bar in its LINE_AXIS BoxLayout row, where
     * a panel with a larger maximum could stretch into spare room; the height of 50 is applied to
     * both sizes.
     */
    private void fixSize(JPanel panel, int width) {
        Dimension d = new Dimension(width, 50);
        panel.setMaximumSize(d);
        panel.setPreferredSize(d);
    }
    
    /**
     * Builds two tabs: "Grafico" holds five rows of bar panels and spacers, each row a horizontal
     * BoxLayout, and "Indicadores" holds two columns of title and value rows inside a scroll pane.
     */
    private void initComponents() {
        //<editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
        jTabbedPane1 = new javax.swing.JTabbedPane();
        chartPanel = new javax.swing.JPanel();
        tptSlot = new javax.swing.JPanel();
        tptPanel = new javax.swing.JPanel();
        tptLabel = new javax.swing.JLabel();
        pptSlot = new javax.swing.JPanel();
        pptPanel = new javax.swing.JPanel();
        pptLabel = new javax.swing.JLabel();
        pdtPanel = new javax.swing.JPanel();
        pdtLabel = new javax.swing.JLabel();
        gotSlot = new javax.swing.JPanel();
        gotPanel = new javax.swing.JPanel();
        gotLabel = new javax.swing.JLabel();
        dtmPanel = new javax.swing.JPanel();
        dtmLabel = new javax.swing.JLabel();
        pdtSpace1 = new javax.swing.JPanel();
        notSlot = new javax.swing.JPanel();
        notPanel = new javax.swing.JPanel();
        notLabel = new javax.swing.JLabel();
        oslPanel = new javax.swing.JPanel();
        oslLabel = new javax.swing.JLabel();
        slPanel = new javax.swing.JPanel();
        slLabel = new javax.swing.JLabel();
        dtmSpace1 = new javax.swing.JPanel();
        pdtSpace2 = new javax.swing.JPanel();
        votSlot = new javax.swing.JPanel();
        votPanel = new javax.swing.JPanel();
        votLabel = new javax.swing.JLabel();
        qlPanel = new javax.swing.JPanel();
        qlLabel = new javax.swing.JLabel();
        oslSpace = new javax.swing.JPanel();
        slSpace = new javax.swing.JPanel();
        dtmSpace2 = new javax.swing.JPanel();
        pdtSpace3 = new javax.swing.JPanel();
        indicatorsPanel = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        tptIndicatorPanel = new javax.swing.JPanel();
        tptTitleLabel = new javax.swing.JLabel();
        tptValueLabel = new javax.swing.JLabel();
        pptIndicatorPanel = new javax.swing.JPanel();
        pptTitleLabel = new javax.swing.JLabel();
        pptValueLabel = new javax.swing.JLabel();
        gotIndicatorPanel = new javax.swing.JPanel();
        gotTitleLabel = new javax.swing.JLabel();
        gotValueLabel = new javax.swing.JLabel();
        notIndicatorPanel = new javax.swing.JPanel();
        notTitleLabel = new javax.swing.JLabel();
        notValueLabel = new javax.swing.JLabel();
        votIndicatorPanel = new javax.swing.JPanel();
        votTitleLabel = new javax.swing.JLabel();
        votValueLabel = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        oeeIndicatorPanel = new javax.swing.JPanel();
        oeeTitleLabel = new javax.swing.JLabel();
        oeeValueLabel = new javax.swing.JLabel();
        pfIndicatorPanel = new javax.swing.JPanel();
        pfTitleLabel = new javax.swing.JLabel();
        pfValueLabel = new javax.swing.JLabel();
        aIndicatorPanel = new javax.swing.JPanel();
        aTitleLabel = new javax.swing.JLabel();
        aValueLabel = new javax.swing.JLabel();
        pIndicatorPanel = new javax.swing.JPanel();
        pTitleLabel = new javax.swing.JLabel();
        pValueLabel = new javax.swing.JLabel();
        qIndicatorPanel = new javax.swing.JPanel();
        qTitleLabel = new javax.swing.JLabel();
        qValueLabel = new javax.swing.JLabel();

        setBackground(new java.awt.Color(255, 255, 255));
        setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setForeground(new java.awt.Color(255, 255, 255));
        setToolTipText("");
        setName("Normativa Asarco");
        setLayout(new java.awt.BorderLayout());

        // Five equal-height rows: calendar, planned, available, net and effective time, with each
        // row's losses shown to the right of its time bar.
        chartPanel.setLayout(new java.awt.GridLayout(5, 1, 5, 5));

        tptSlot.setMaximumSize(new java.awt.Dimension(300, 32767));
        tptSlot.setPreferredSize(new java.awt.Dimension(300, 30));
        tptSlot.setLayout(new javax.swing.BoxLayout(tptSlot, javax.swing.BoxLayout.LINE_AXIS));

        tptPanel.setBackground(new java.awt.Color(153, 204, 255));
        tptPanel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // tptPanel is never passed to fixSize and has no maximum size set, so it takes its row's
        // width and is the full-scale reference for time2Pixels.
        tptPanel.setPreferredSize(new java.awt.Dimension(200, 30));
        // This listener is what gives the bars real widths once the calendar bar is first sized,
        // and again on every later resize.
        tptPanel.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                tptPanelComponentResized(evt);
            }
        });
        tptPanel.setLayout(new java.awt.GridLayout(1, 1));

        tptLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        tptLabel.setText(Utilities.getString("Tiempo_Calendario"));
        tptLabel.setMaximumSize(new java.awt.Dimension(88, 10));
        tptLabel.setMinimumSize(new java.awt.Dimension(88, 10));
        tptLabel.setPreferredSize(new java.awt.Dimension(88, 10));
        tptPanel.add(tptLabel);
        tptLabel.getAccessibleContext().setAccessibleName(Utilities.getString("Tiempo_Calendario"));

        tptSlot.add(tptPanel);

        chartPanel.add(tptSlot);

        pptSlot.setLayout(new javax.swing.BoxLayout(pptSlot, javax.swing.BoxLayout.LINE_AXIS));

        pptPanel.setBackground(new java.awt.Color(153, 204, 255));
        pptPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true));
        // This preferred width is only a starting value; updateSizes replaces it and adds a
        // matching maximum.
        pptPanel.setPreferredSize(new java.awt.Dimension(250, 30));
        pptPanel.setLayout(new java.awt.GridLayout(1, 1));

        pptLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        pptLabel.setText("Tiempo Planeado de Produccion");
        pptPanel.add(pptLabel);

        pptSlot.add(pptPanel);

        pdtPanel.setBackground(new java.awt.Color(153, 204, 255));
        pdtPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true));
        pdtPanel.setMaximumSize(new java.awt.Dimension(100, 32767));
        pdtPanel.setPreferredSize(new java.awt.Dimension(100, 30));
        pdtPanel.setLayout(new java.awt.GridLayout(1, 1));

        pdtLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        pdtLabel.setText(Utilities.getString("Reserva"));
        pdtPanel.add(pdtLabel);

        pptSlot.add(pdtPanel);

        chartPanel.add(pptSlot);

        gotSlot.setLayout(new javax.swing.BoxLayout(gotSlot, javax.swing.BoxLayout.LINE_AXIS));

        gotPanel.setBackground(new java.awt.Color(153, 204, 255));
        gotPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true));
        gotPanel.setPreferredSize(new java.awt.Dimension(200, 30));
        gotPanel.setLayout(new java.awt.GridLayout(1, 1));

        gotLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        gotLabel.setText(Utilities.getString("Disponibilidad"));
        gotPanel.add(gotLabel);
        gotLabel.getAccessibleContext().setAccessibleName(Utilities.getString("Disponibilidad"));

        gotSlot.add(gotPanel);

        dtmPanel.setBackground(new java.awt.Color(153, 204, 255));
        dtmPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true));
        dtmPanel.setMaximumSize(new java.awt.Dimension(100, 32767));
        dtmPanel.setPreferredSize(new java.awt.Dimension(100, 30));
        dtmPanel.setLayout(new java.awt.GridLayout(1, 1));

        dtmLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        dtmLabel.setText("Mantencion");
        dtmPanel.add(dtmLabel);
        dtmLabel.getAccessibleContext().setAccessibleName("");

        gotSlot.add(dtmPanel);

        pdtSpace1.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true));
        pdtSpace1.setMaximumSize(new java.awt.Dimension(100, 32767));
        pdtSpace1.setPreferredSize(new java.awt.Dimension(100, 30));
        pdtSpace1.setLayout(new java.awt.GridLayout(1, 1));
        gotSlot.add(pdtSpace1);

        chartPanel.add(gotSlot);

        notSlot.setLayout(new javax.swing.BoxLayout(notSlot, javax.swing.BoxLayout.LINE_AXIS));

        notPanel.setBackground(new java.awt.Color(153, 204, 255));
        notPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true));
        notPanel.setPreferredSize(new java.awt.Dimension(100, 30));
        notPanel.setLayout(new java.awt.GridLayout(1, 1));

        notLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        notLabel.setText("Tasa de utilización");
        notLabel.setToolTipText(Utilities.getString("Tasa_de_Utilizacion_(NOT)"));
        notPanel.add(notLabel);
        notLabel.getAccessibleContext().setAccessibleName(Utilities.getString("Tasa_de_Utilizacion_(NOT)"));

        notSlot.add(notPanel);

        oslPanel.setBackground(new java.awt.Color(153, 204, 255));
        oslPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true));
        oslPanel.setMaximumSize(new java.awt.Dimension(50, 32767));
        oslPanel.setPreferredSize(new java.awt.Dimension(50, 30));
        oslPanel.setLayout(new java.awt.GridLayout(1, 1));

        oslLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        oslLabel.setText("DO");
        oslPanel.add(oslLabel);

        notSlot.add(oslPanel);

        slPanel.setBackground(new java.awt.Color(153, 204, 255));
        slPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true));
        slPanel.setMaximumSize(new java.awt.Dimension(50, 32767));
        slPanel.setPreferredSize(new java.awt.Dimension(50, 30));
        slPanel.setLayout(new java.awt.GridLayout(1, 1));

        slLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        slLabel.setText("PV");
        slPanel.add(slLabel);

        notSlot.add(slPanel);

        dtmSpace1.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true));
        dtmSpace1.setMaximumSize(new java.awt.Dimension(100, 32767));
        dtmSpace1.setPreferredSize(new java.awt.Dimension(100, 30));
        dtmSpace1.setLayout(new java.awt.GridLayout(1, 1));
        notSlot.add(dtmSpace1);

        pdtSpace2.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true));
        pdtSpace2.setMaximumSize(new java.awt.Dimension(100, 32767));
        pdtSpace2.setPreferredSize(new java.awt.Dimension(100, 30));
        pdtSpace2.setLayout(new java.awt.GridLayout(1, 1));
        notSlot.add(pdtSpace2);

        chartPanel.add(notSlot);

        votSlot.setLayout(new javax.swing.BoxLayout(votSlot, javax.swing.BoxLayout.LINE_AXIS));

        votPanel.setBackground(new java.awt.Color(153, 204, 255));
        votPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true));
        votPanel.setPreferredSize(new java.awt.Dimension(50, 30));
        votPanel.setLayout(new java.awt.GridLayout(1, 1));

        votLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        votLabel.setText(Utilities.getString("Tiempo_Efectivo"));
        votPanel.add(votLabel);

        votSlot.add(votPanel);

        qlPanel.setBackground(new java.awt.Color(153, 204, 255));
        qlPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true));
        qlPanel.setMaximumSize(new java.awt.Dimension(50, 32767));
        qlPanel.setPreferredSize(new java.awt.Dimension(50, 30));
        qlPanel.setLayout(new java.awt.GridLayout(1, 1));

        qlLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        qlLabel.setText("PQ");
        qlPanel.add(qlLabel);

        votSlot.add(qlPanel);

        oslSpace.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true));
        oslSpace.setMaximumSize(new java.awt.Dimension(50, 32767));
        oslSpace.setPreferredSize(new java.awt.Dimension(50, 30));
        oslSpace.setLayout(new java.awt.GridLayout(1, 1));
        votSlot.add(oslSpace);

        slSpace.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true));
        slSpace.setMaximumSize(new java.awt.Dimension(50, 32767));
        slSpace.setPreferredSize(new java.awt.Dimension(50, 30));
        slSpace.setLayout(new java.awt.GridLayout(1, 1));
        votSlot.add(slSpace);

        dtmSpace2.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true));
        dtmSpace2.setMaximumSize(new java.awt.Dimension(100, 32767));
        dtmSpace2.setPreferredSize(new java.awt.Dimension(100, 30));
        dtmSpace2.setLayout(new java.awt.GridLayout(1, 1));
        votSlot.add(dtmSpace2);

        pdtSpace3.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true));
        pdtSpace3.setMaximumSize(new java.awt.Dimension(100, 32767));
        pdtSpace3.setPreferredSize(new java.awt.Dimension(100, 30));
        pdtSpace3.setLayout(new java.awt.GridLayout(1, 1));
        votSlot.add(pdtSpace3);

        chartPanel.add(votSlot);

        jTabbedPane1.addTab("Grafico", chartPanel);

        indicatorsPanel.setLayout(new java.awt.BorderLayout());

        // Two equal columns: the times on the left, the ratios on the right.
        jPanel1.setLayout(new java.awt.GridLayout(1, 2));

        jPanel2.setLayout(new javax.swing.BoxLayout(jPanel2, javax.swing.BoxLayout.Y_AXIS));

        tptIndicatorPanel.setMaximumSize(new java.awt.Dimension(32767, 30));
        tptIndicatorPanel.setMinimumSize(new java.awt.Dimension(250, 24));
        tptIndicatorPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        tptTitleLabel.setText(Utilities.getString("Tiempo_Calendario_(TPT)"));
        tptTitleLabel.setPreferredSize(new java.awt.Dimension(220, 14));
        tptIndicatorPanel.add(tptTitleLabel);

        tptValueLabel.setForeground(new java.awt.Color(204, 0, 0));
        tptValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // Every value label starts at "0" and is replaced by updateLabels.
        tptValueLabel.setText("0");
        tptValueLabel.setPreferredSize(new java.awt.Dimension(50, 14));
        tptIndicatorPanel.add(tptValueLabel);

        jPanel2.add(tptIndicatorPanel);

        pptIndicatorPanel.setMaximumSize(new java.awt.Dimension(32767, 30));
        pptIndicatorPanel.setMinimumSize(new java.awt.Dimension(250, 24));
        pptIndicatorPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        pptTitleLabel.setText(Utilities.getString("Tiempo_Planeado_de_Produccion_(PPT)"));
        pptTitleLabel.setPreferredSize(new java.awt.Dimension(220, 14));
        pptIndicatorPanel.add(pptTitleLabel);

        pptValueLabel.setForeground(new java.awt.Color(204, 0, 0));
        pptValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        pptValueLabel.setText("0");
        pptValueLabel.setPreferredSize(new java.awt.Dimension(50, 14));
        pptIndicatorPanel.add(pptValueLabel);

        jPanel2.add(pptIndicatorPanel);

        gotIndicatorPanel.setMaximumSize(new java.awt.Dimension(32767, 30));
        gotIndicatorPanel.setMinimumSize(new java.awt.Dimension(250, 24));
        gotIndicatorPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        gotTitleLabel.setText(Utilities.getString("Tiempo_Disponible_(GOT)"));
        gotTitleLabel.setPreferredSize(new java.awt.Dimension(220, 14));
        gotIndicatorPanel.add(gotTitleLabel);

        gotValueLabel.setForeground(new java.awt.Color(204, 0, 0));
        gotValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        gotValueLabel.setText("0");
        gotValueLabel.setPreferredSize(new java.awt.Dimension(50, 14));
        gotIndicatorPanel.add(gotValueLabel);

        jPanel2.add(gotIndicatorPanel);

        notIndicatorPanel.setMaximumSize(new java.awt.Dimension(32767, 30));
        notIndicatorPanel.setMinimumSize(new java.awt.Dimension(250, 24));
        notIndicatorPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        notTitleLabel.setText(Utilities.getString("Tasa_de_Utilizacion_(NOT)"));
        notTitleLabel.setPreferredSize(new java.awt.Dimension(220, 14));
        notIndicatorPanel.add(notTitleLabel);

        notValueLabel.setForeground(new java.awt.Color(204, 0, 0));
        notValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        notValueLabel.setText("0");
        notValueLabel.setPreferredSize(new java.awt.Dimension(50, 14));
        notIndicatorPanel.add(notValueLabel);

        jPanel2.add(notIndicatorPanel);

        votIndicatorPanel.setMaximumSize(new java.awt.Dimension(32767, 30));
        votIndicatorPanel.setMinimumSize(new java.awt.Dimension(250, 24));
        votIndicatorPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        votTitleLabel.setText(Utilities.getString("Tiempo_Efectivo_(VOT)"));
        votTitleLabel.setPreferredSize(new java.awt.Dimension(220, 14));
        votIndicatorPanel.add(votTitleLabel);

        votValueLabel.setForeground(new java.awt.Color(204, 0, 0));
        votValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        votValueLabel.setText("0");
        votValueLabel.setPreferredSize(new java.awt.Dimension(50, 14));
        votIndicatorPanel.add(votValueLabel);

        jPanel2.add(votIndicatorPanel);

        jPanel1.add(jPanel2);

        jPanel3.setLayout(new javax.swing.BoxLayout(jPanel3, javax.swing.BoxLayout.Y_AXIS));

        oeeIndicatorPanel.setMaximumSize(new java.awt.Dimension(32767, 30));
        oeeIndicatorPanel.setMinimumSize(new java.awt.Dimension(250, 24));
        oeeIndicatorPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        oeeTitleLabel.setText(Utilities.getString("Efectividad_Global_(OEE)"));
        oeeTitleLabel.setOpaque(true);
        oeeTitleLabel.setPreferredSize(new java.awt.Dimension(220, 14));
        oeeIndicatorPanel.add(oeeTitleLabel);

        oeeValueLabel.setForeground(new java.awt.Color(204, 0, 0));
        oeeValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        oeeValueLabel.setText("0");
        oeeValueLabel.setPreferredSize(new java.awt.Dimension(50, 14));
        oeeIndicatorPanel.add(oeeValueLabel);

        jPanel3.add(oeeIndicatorPanel);

        pfIndicatorPanel.setMaximumSize(new java.awt.Dimension(32767, 30));
        pfIndicatorPanel.setMinimumSize(new java.awt.Dimension(250, 24));
        pfIndicatorPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        pfTitleLabel.setText(Utilities.getString("Planning_Factor_(Pf)"));
        pfTitleLabel.setPreferredSize(new java.awt.Dimension(220, 14));
        pfIndicatorPanel.add(pfTitleLabel);

        pfValueLabel.setForeground(new java.awt.Color(204, 0, 0));
        pfValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        pfValueLabel.setText("0");
        pfValueLabel.setPreferredSize(new java.awt.Dimension(50, 14));
        pfIndicatorPanel.add(pfValueLabel);

        jPanel3.add(pfIndicatorPanel);

        aIndicatorPanel.setMaximumSize(new java.awt.Dimension(32767, 30));
        aIndicatorPanel.setMinimumSize(new java.awt.Dimension(250, 24));
        aIndicatorPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        aTitleLabel.setText(Utilities.getString("Disponibilidad_(A)"));
        aTitleLabel.setPreferredSize(new java.awt.Dimension(220, 14));
        aIndicatorPanel.add(aTitleLabel);

        aValueLabel.setForeground(new java.awt.Color(204, 0, 0));
        aValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        aValueLabel.setText("0");
        aValueLabel.setPreferredSize(new java.awt.Dimension(50, 14));
        aIndicatorPanel.add(aValueLabel);

        jPanel3.add(aIndicatorPanel);

        pIndicatorPanel.setMaximumSize(new java.awt.Dimension(32767, 30));
        pIndicatorPanel.setMinimumSize(new java.awt.Dimension(250, 24));
        pIndicatorPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        pTitleLabel.setText(Utilities.getString("Rendimiento_(P)"));
        pTitleLabel.setPreferredSize(new java.awt.Dimension(220, 14));
        pIndicatorPanel.add(pTitleLabel);

        pValueLabel.setForeground(new java.awt.Color(204, 0, 0));
        pValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        pValueLabel.setText("0");
        pValueLabel.setPreferredSize(new java.awt.Dimension(50, 14));
        pIndicatorPanel.add(pValueLabel);

        jPanel3.add(pIndicatorPanel);

        qIndicatorPanel.setMaximumSize(new java.awt.Dimension(32767, 30));
        qIndicatorPanel.setMinimumSize(new java.awt.Dimension(250, 24));
        qIndicatorPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        qTitleLabel.setText(Utilities.getString("Calidad_del_proceso_(Q)"));
        qTitleLabel.setPreferredSize(new java.awt.Dimension(220, 14));
        qIndicatorPanel.add(qTitleLabel);

        qValueLabel.setForeground(new java.awt.Color(204, 0, 0));
        qValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        qValueLabel.setText("0");
        qValueLabel.setPreferredSize(new java.awt.Dimension(50, 14));
        qIndicatorPanel.add(qValueLabel);

        jPanel3.add(qIndicatorPanel);

        jPanel1.add(jPanel3);

        // The scroll pane keeps the five rows per column reachable when the tab is shorter than
        // they are.
        jScrollPane1.setViewportView(jPanel1);

        indicatorsPanel.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Indicadores", indicatorsPanel);

        add(jTabbedPane1, java.awt.BorderLayout.CENTER);
        jTabbedPane1.getAccessibleContext().setAccessibleName(Utilities.getString("Grafico"));

        getAccessibleContext().setAccessibleName("");
    }//</editor-fold>//GEN-END:initComponents

    /**
     * Every bar width is a fraction of this bar's width, so each resize reruns updateSizes.
     */
    private void tptPanelComponentResized(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_tptPanelComponentResized
        updateSizes();
    }//GEN-LAST:event_tptPanelComponentResized
    
}
