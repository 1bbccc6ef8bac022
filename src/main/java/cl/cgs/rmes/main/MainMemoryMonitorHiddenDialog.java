/*
 * Shows a modal dialog that charts free and total memory over time in megabytes, read from the
 * samples a MemoryMonitorRunnable has collected. The constructor builds the Swing layout first and
 * then the chart, because the chart panel goes into panelCenter. Both series are refilled from the
 * runnable only when the dialog is built and when the update button is pressed, so the chart never
 * changes on its own. The main method starts a sampling thread, opens the dialog and ends the JVM
 * once the dialog closes.
 */
package cl.cgs.rmes.main;

import cl.cgs.rmes.utilities.memory.MemoryMonitorRunnable;

import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

@SuppressWarnings("serial")
public class MainMemoryMonitorHiddenDialog extends JDialog {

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
    /**
     * Creates an instance of <code>MainMemoryMonitorHiddenDialog</code>.
     * @param window The parent window.
     * @param memoryMonitorRunnable The {@link MemoryMonitorRunnable}.
     */
    public MainMemoryMonitorHiddenDialog(Window window, MemoryMonitorRunnable memoryMonitorRunnable) {
        // APPLICATION_MODAL makes setVisible(true) in showMe block the caller until the dialog is
        // disposed.
        super(window, "Monitor de Memoria", Dialog.ModalityType.APPLICATION_MODAL);

        this.memoryMonitorRunnable = memoryMonitorRunnable;

        // initComponents must run before initValues, since initValues adds the chart to
        // panelCenter, which would otherwise still be null.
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

        // The two flags turn on lines and turn off the point markers for every series.
        XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer(true, false);

        // The date axis reads each x value as a time in milliseconds.
        plot = new XYPlot(dataset, domainAxis, rangeAxis, renderer);
        chart = new JFreeChart(plot);

        panelCenter.add(new ChartPanel(chart));

        updateChart();
    }

    private void updateChart() {
        // Both series are emptied first so that each refresh replaces the samples; otherwise every
        // press would add a second copy of each point.
        serieFree.clear();
        serieTotal.clear();

        // An empty sample list leaves both series empty and the chart blank.
        for (MemoryMonitorRunnable.MemoryMonitorData data : memoryMonitorRunnable.getData()) {
            long x = data.getTime();
            // Dividing by 1048576 (1024×1024) turns bytes into megabytes, and the int cast
            // truncates, e.g. 5,000,000 bytes gives 4.77, plotted as 4.
            int y = (int)(data.getFree() / 1048576.0);
            int z = (int)(data.getTotal() / 1048576.0);

            serieFree.add(x, y);
            serieTotal.add(x, z);
        }
    }

    public void showMe() {
        // This fixed size replaces the size that pack() computed, and a null location centres the
        // dialog on the screen.
        setSize(800, 600);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        panelCenter = new JPanel();
        panelButtons = new JPanel();
        buttonUpdate = new JButton();
        buttonClose = new JButton();

        // DISPOSE_ON_CLOSE makes the title-bar close also dispose the dialog, which fires
        // windowClosed.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // A line-axis box lets the single chart panel stretch across the whole centre area.
        panelCenter.setLayout(new BoxLayout(panelCenter, BoxLayout.LINE_AXIS));
        getContentPane().add(panelCenter, java.awt.BorderLayout.CENTER);

        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttonUpdate.setText("Actualizar");
        buttonUpdate.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonUpdateActionPerformed(evt);
            }
        });
        panelButtons.add(buttonUpdate);

        buttonClose.setText("Cerrar");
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
        // Disposing fires only windowClosed, not windowClosing, so the listener in main needs both
        // handlers to end the program from either close path.
        dispose();
    }

    private void buttonUpdateActionPerformed(java.awt.event.ActionEvent evt) {
        updateChart();
    }

    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        try {
            // If Nimbus is not installed, the loop ends without a match and the default look and
            // feel stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Each look-and-feel failure is only logged; the dialog is still shown with the
            // current look.
            java.util.logging.Logger.getLogger(MainMemoryMonitorHiddenDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(MainMemoryMonitorHiddenDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(MainMemoryMonitorHiddenDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(MainMemoryMonitorHiddenDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // The sampling thread starts before the dialog is built, so pressing update later
                // shows samples gathered in the meantime.
                MemoryMonitorRunnable mmr = new MemoryMonitorRunnable();
                Thread threadMem = new Thread(mmr);
                threadMem.start();

                // A new, never-shown JFrame serves only as the dialog's owner window.
                MainMemoryMonitorHiddenDialog dialog = new MainMemoryMonitorHiddenDialog(new JFrame(), mmr);
                // The dialog is modal, so the listener must be in place before showing it
                dialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        // Closing from the title bar reaches this handler first and ends the JVM.
                        System.exit(0);
                    }

                    @Override
                    public void windowClosed(WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.showMe();
            }
        });
    }

}
