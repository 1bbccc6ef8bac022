/*
 * Modal dialog that charts free and total memory over time as two lines, using the samples held by
 * a MemoryMonitorRunnable. The constructor first builds the Swing layout in initComponents.
 * initValues then creates the series, dataset, axes and chart, adds the chart panel into
 * panelCenter and loads the first snapshot. updateChart empties both series and refills them from
 * the runnable's current data. The chart changes only when the "Actualizar" button calls
 * updateChart again. main starts a monitor thread and shows the dialog on its own, with a listener
 * that exits the JVM on close.
 */
package cl.cgs.rmes.main.hidden;

import cl.cgs.rmes.utilities.memory.MemoryMonitorRunnable;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class MainHiddenMemoryMonitorDialog extends JDialog {
    /**
     * Source of the samples; this dialog only reads it through getData.
     */
    private final MemoryMonitorRunnable memoryMonitorRunnable;
    private XYSeries serieFree;
    private XYSeries serieTotal;
    private XYSeriesCollection dataset;
    private XYPlot plot;
    private JFreeChart chart;
    
    private JButton buttonClose;
    private JButton buttonUpdate;
    private JPanel panelButtons;
    private JPanel panelCenter;

    public MainHiddenMemoryMonitorDialog(
            Window window, MemoryMonitorRunnable memoryMonitorRunnable) {
        super(window, "Monitor de Memoria", Dialog.ModalityType.APPLICATION_MODAL);
        this.memoryMonitorRunnable = memoryMonitorRunnable;
        // Order matters: initValues adds the chart into panelCenter, which initComponents creates.
        initComponents();
        initValues();
    }
    
    private void initValues() {
        serieFree = new XYSeries("Memoria Libre");
        serieTotal = new XYSeries("Memoria Total");
        dataset = new XYSeriesCollection();
        dataset.addSeries(serieFree);
        dataset.addSeries(serieTotal);
        DateAxis domainAxis = new DateAxis("Fecha");
        NumberAxis rangeAxis = new NumberAxis("[Mb]");
        // true for lines and false for shapes: each series is drawn as a plain line with no point
        // markers.
        XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer(true, false);
        // The DateAxis reads each x value as a millisecond timestamp and shows it as a date, so
        // the long from getTime lands on the time axis.
        plot = new XYPlot(dataset, domainAxis, rangeAxis, renderer);
        chart = new JFreeChart(plot);
        panelCenter.add(new ChartPanel(chart));
        // Fills the chart with the samples that exist when the dialog is built.
        updateChart();
    }
    
    private void updateChart() {
        // Clearing first makes each refresh show exactly the current contents of getData, not old
        // points plus new ones.
        serieFree.clear();
        serieTotal.clear();
        Iterator<MemoryMonitorRunnable.MemoryMonitorData> iterator = 
                memoryMonitorRunnable.getData().iterator();
        MemoryMonitorRunnable.MemoryMonitorData data;
        while (iterator.hasNext()) {
            data = iterator.next();
            long x = data.getTime();
            // The divisor is 1024 × 1024 and the cast truncates, so 157286400 gives 150 and
            // 1048575 gives 0.
            int y = (int) (data.getFree() / 1048576.0); //Para revisar bien si son MB's o no
            int z = (int) (data.getTotal() / 1048576.0);
            // Both series use the same x, so every sample adds one point to each line at the same
            // instant.
            serieFree.add(x, y);
            serieTotal.add(x, z);
        }
    }
    
    public void showMe() {
        // This size replaces the one computed by pack in initComponents.
        setSize(800, 600);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    private void initComponents() {
        panelCenter = new JPanel();
        panelButtons = new JPanel();
        buttonUpdate = new JButton();
        buttonClose = new JButton();

        // Closing the window disposes it, the same as the Cerrar button.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        panelCenter.setLayout(new BoxLayout(panelCenter, BoxLayout.LINE_AXIS));
        getContentPane().add(panelCenter, BorderLayout.CENTER);

        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttonUpdate.setText("Actualizar");
        buttonUpdate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonUpdateActionPerformed(evt);
            }
        });
        panelButtons.add(buttonUpdate);

        buttonClose.setText("Cerrar");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, BorderLayout.SOUTH);

        // pack runs before initValues adds the chart, and showMe later sets 800x600 anyway.
        pack();
    }

    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    private void buttonUpdateActionPerformed(java.awt.event.ActionEvent evt) {
        updateChart();
    }

    public static void main(String args[]) {
        try {
            // Nimbus is used only if installed. Any failure is logged and the default look and
            // feel stays.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(MainHiddenMemoryMonitorDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(MainHiddenMemoryMonitorDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(MainHiddenMemoryMonitorDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(MainHiddenMemoryMonitorDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The dialog is built on the event dispatch thread, while the monitor collects samples on
        // its own thread.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                MemoryMonitorRunnable mmr = new MemoryMonitorRunnable();
                Thread threadMem = new Thread(mmr);
                threadMem.start();
                MainHiddenMemoryMonitorDialog dialog = 
                    new MainHiddenMemoryMonitorDialog(new JFrame(), mmr);
                dialog.showMe();
                dialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }

                    @Override
                    public void windowClosed(WindowEvent e) {
                        System.exit(0);
                    }
                });
            }
        });
    }
}
