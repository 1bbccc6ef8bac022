/*
 * Builds a checkbox list, one row per series in the dataset it is given, that lets the user show
 * or hide each series of the parent failure-rate chart. The constructor reads each series' stored
 * paint and visible flag, so the parent must set both before creating this dialog. Ticking or
 * clearing a box writes the series' visible flag and calls the parent's update(), which rebuilds
 * what the chart plots. The dataset here stays the full collection, so hidden series keep their
 * rows.
 */
package cl.cgs.rmes.ide.reports.failure;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.RefineryUtilities;

public class FailureRateSelectDialog extends JDialog {

  private static transient PluginLogger logger = PluginServices
      .getLogger(FailureRateSelectDialog.class.getName());

  private transient XYSeriesCollection dataset;

  private transient FailureRateSummaryDialog parent;

  private JPanel[] arrayPanelsCheck;
  private JCheckBox[] arrayCheck;
  private JLabel[] arrayLine;
  private JLabel[] arrayTitle;

  public FailureRateSelectDialog(
      FailureRateSummaryDialog parent,
      boolean modal,
      XYSeriesCollection dataset) {
    super(parent, Utilities.getString("Seleccionar"), modal);
    // initComponents must run before the loop below, since it creates panelCenter, which the loop
    // fills.
    initComponents();
    this.parent = parent;
    this.dataset = dataset;
    int n = dataset.getSeriesCount();
    // With n rows set, GridLayout works out the column count from the number of components, so the
    // n row panels stack one per row; this replaces the one-row grid set in initComponents.
    panelCenter.setLayout(new GridLayout(n, 2));
    arrayPanelsCheck = new JPanel[n];
    arrayCheck = new JCheckBox[n];
    arrayLine = new JLabel[n];
    arrayTitle = new JLabel[n];


    for (int i = 0; i < n; i++) {
      FailureXYSerie serie = (FailureXYSerie) dataset.getSeries(i);
      arrayPanelsCheck[i] = new JPanel();
      arrayPanelsCheck[i].setLayout(new FlowLayout(FlowLayout.LEFT));
      arrayCheck[i] = new JCheckBox();
      arrayCheck[i].setSelected(serie.getVisible());
      arrayCheck[i].addActionListener(new CheckActionListener(serie));
      // The cast assumes the parent stored a Color as the series paint; the checkbox and the drawn
      // line both take the series colour so the row acts as a legend key.
      arrayCheck[i].setForeground((Color) serie.getPaint());
      // Label that draws a horizontal line in the series colour
      arrayLine[i] = new JLabel("linea") {
        @Override
        public void paint(Graphics g) {
          Rectangle bounds = getBounds();
          Insets insets = getInsets();

          int x = insets.left;
          // The line spans the label's inner width less 2 pixels, at half its inner height; for
          // example a 40 by 16 label with no insets gets a line from x 0 to 38 at y 8.
          int w = bounds.width - insets.left - insets.right - 2;
          int h = bounds.height - insets.top - insets.bottom;

          g.drawLine(x, h/2, x+w, h/2);
        }
      };
      arrayLine[i].setForeground((Color) serie.getPaint());
      arrayTitle[i] = new JLabel(serie.getName());
      arrayPanelsCheck[i].add(arrayCheck[i]);
      arrayPanelsCheck[i].add(arrayLine[i]);
      arrayPanelsCheck[i].add(arrayTitle[i]);
      panelCenter.add(arrayPanelsCheck[i]);
    }
    pack();
    Dimension dim = this.getSize();
    // After pack, the height is capped at 480 pixels so a long series list scrolls inside
    // scrollCenter instead of growing the window.
    if (dim.height > 480) {
      this.setSize(new Dimension(dim.width, 480));
    }
    RefineryUtilities.centerFrameOnScreen(this);

  }

  /**
   * Toggles the visibility of a series and refreshes the parent chart.
   */
  private class CheckActionListener implements ActionListener {
    private FailureXYSerie serie;

    public CheckActionListener(FailureXYSerie serie) {
      this.serie = serie;
    }

    /**
     * The series object is the same one the parent's dataset holds, so the flag set here is what
     * update() filters on.
     */
    public void actionPerformed(ActionEvent e) {
      JCheckBox check = (JCheckBox) e.getSource();
      if (check.isSelected()) {
        serie.setVisible(true);
      } else {
        serie.setVisible(false);
      }
      parent.update();
    }
  }

  // / <editor-fold defaultstate="collapsed" desc="Generated Code">
  // //GEN-BEGIN:initComponents
  private void initComponents() {
      scrollCenter = new javax.swing.JScrollPane();
      panelCenter = new javax.swing.JPanel();

      // Closing disposes the window, but the parent keeps this instance and shows it again from
      // its select button.
      setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
      addWindowListener(new java.awt.event.WindowAdapter() {
          public void windowClosed(java.awt.event.WindowEvent evt) {
              formWindowClosed(evt);
          }
      });

      scrollCenter.setMaximumSize(new java.awt.Dimension(150, 600));
      scrollCenter.setPreferredSize(null);

      panelCenter.setLayout(new java.awt.GridLayout());
      scrollCenter.setViewportView(panelCenter);

      getContentPane().add(scrollCenter, java.awt.BorderLayout.CENTER);

      pack();
  }//GEN-END:initComponents

    private void formWindowClosed(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosed
        this.setVisible(false);
    }//GEN-LAST:event_formWindowClosed
    
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JPanel panelCenter;
  private javax.swing.JScrollPane scrollCenter;
  // End of variables declaration//GEN-END:variables
  // /</editor-fold>
}
