/*
 * Holds a reusable modal dialog for the chart's title, anti-aliasing, gridlines and plot
 * background colour. Each time it is shown, loadValues copies the chart's current state into the
 * controls. Only Accept calls apply, which writes them back to the JFreeChart. Closing by any
 * other route hides the dialog without applying, and the next showing reloads from the chart, so
 * unapplied edits are dropped. Only XYPlot and CategoryPlot get gridline handling.
 */
package cl.cgs.rmes.ide.chartThemes.chart;

import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Paint;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.XYPlot;

/**
 * Opciones de dibujo del grafico: titulo, suavizado, lineas de grilla y color de fondo
 * del area de dibujo. Los valores se leen del grafico al mostrarse y se aplican al aceptar.
 */
class ChartOptionsDialog extends JDialog {

    /**
     * The chart is read through mesChart each time, so the dialog always works on its current
     * JFreeChart.
     */
    private final MesChart mesChart;
    private JTextField textTitle;
    private JCheckBox checkAntiAlias;
    private JCheckBox checkGrid;
    private JButton buttonBackground;

    ChartOptionsDialog(Window parent, MesChart mesChart) {
        super(parent, Keys.get("Opciones"), Dialog.ModalityType.APPLICATION_MODAL);
        this.mesChart = mesChart;
        initComponents();
    }

    /**
     * Loading happens on every showing, not once, so the controls reflect changes made to the
     * chart since the dialog was last open.
     */
    @Override
    public void setVisible(boolean b) {
        if (b) {
            loadValues();
            setLocationRelativeTo(getOwner());
        }
        super.setVisible(b);
    }

    private void loadValues() {
        JFreeChart chart = mesChart.getChart();
        // A chart without a title shows an empty field.
        textTitle.setText(chart.getTitle() == null ? "" : chart.getTitle().getText());
        checkAntiAlias.setSelected(chart.getAntiAlias());
        Plot plot = chart.getPlot();
        // Only the range gridlines are read; for plot types other than XY and category the box
        // shows unchecked.
        boolean grid = false;
        if (plot instanceof XYPlot) {
            grid = ((XYPlot) plot).isRangeGridlinesVisible();
        } else if (plot instanceof CategoryPlot) {
            grid = ((CategoryPlot) plot).isRangeGridlinesVisible();
        }
        checkGrid.setSelected(grid);
        Paint paint = plot.getBackgroundPaint();
        // A background paint that is not a plain Color, such as a gradient, is shown as white.
        buttonBackground.setBackground(paint instanceof Color ? (Color) paint : Color.WHITE);
    }

    private void apply() {
        JFreeChart chart = mesChart.getChart();
        chart.setTitle(textTitle.getText());
        chart.setAntiAlias(checkAntiAlias.isSelected());
        Plot plot = chart.getPlot();
        boolean grid = checkGrid.isSelected();
        // On an XYPlot one checkbox drives both range and domain gridlines; on a CategoryPlot only
        // the range gridlines change.
        if (plot instanceof XYPlot) {
            ((XYPlot) plot).setRangeGridlinesVisible(grid);
            ((XYPlot) plot).setDomainGridlinesVisible(grid);
        } else if (plot instanceof CategoryPlot) {
            ((CategoryPlot) plot).setRangeGridlinesVisible(grid);
        }
        // The background is always written back, so a non-Color paint is replaced by the button
        // colour even if the user did not touch it.
        plot.setBackgroundPaint(buttonBackground.getBackground());
    }

    private void initComponents() {
        // Hiding rather than disposing lets the same dialog instance be shown again.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        textTitle = new JTextField(25);
        checkAntiAlias = new JCheckBox(Keys.get("Suavizado"));
        checkGrid = new JCheckBox(Keys.get("Grilla"));
        buttonBackground = new JButton();
        buttonBackground.setPreferredSize(new Dimension(40, 20));
        buttonBackground.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The chooser returns null on cancel, which leaves the previous colour on the
                // button.
                Color color = JColorChooser.showDialog(ChartOptionsDialog.this, Keys.get("Fondo"), buttonBackground.getBackground());
                if (color != null) {
                    buttonBackground.setBackground(color);
                }
            }
        });
        // Four rows of two cells each; the empty labels fill the second column beside each
        // checkbox so the grid stays aligned.
        JPanel panelCenter = new JPanel(new GridLayout(4, 2, 5, 5));
        panelCenter.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panelCenter.add(new JLabel(Keys.get("Titulo")));
        panelCenter.add(textTitle);
        panelCenter.add(new JLabel(Keys.get("Fondo")));
        JPanel panelBackground = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        panelBackground.add(buttonBackground);
        panelCenter.add(panelBackground);
        panelCenter.add(checkAntiAlias);
        panelCenter.add(new JLabel());
        panelCenter.add(checkGrid);
        panelCenter.add(new JLabel());

        JButton buttonOk = new JButton(Keys.Aceptar);
        buttonOk.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Changes are applied before hiding; hiding alone would discard them on the next
                // showing.
                apply();
                setVisible(false);
            }
        });
        JButton buttonClose = new JButton(Keys.Cerrar);
        buttonClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Closes without applying, so the chart is left unchanged.
                setVisible(false);
            }
        });
        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panelButtons.add(buttonOk);
        panelButtons.add(buttonClose);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(panelCenter, BorderLayout.CENTER);
        getContentPane().add(panelButtons, BorderLayout.SOUTH);
        // The dialog is sized once, at construction, from the preferred sizes of the controls.
        pack();
    }
}
