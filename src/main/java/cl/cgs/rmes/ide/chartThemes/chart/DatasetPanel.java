/*
 * Builds a titled vertical panel with one row per series of a dataset: a color button, a checkbox
 * named after the series for showing it, and a checkbox for its labels. Each control writes its
 * new value straight into the shared series object and then calls mesChart.updateRenderer with the
 * dataset and that series. The series is never copied, so the panel and the chart read the same
 * object.
 */
package cl.cgs.rmes.ide.chartThemes.chart;

import cl.cgs.rmes.ide.chartThemes.dataset.MesDatasetI;
import cl.cgs.rmes.ide.chartThemes.dataset.MesSeriesI;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Paint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JPanel;

/**
 * Panel con las series de un dataset del grafico: para cada serie se puede mostrar u ocultar la
 * serie y sus etiquetas, y cambiar su color. Cada cambio se aplica al grafico.
 */
class DatasetPanel extends JPanel {

    /**
     * Every listener in this panel calls updateRenderer on this chart.
     */
    private final MesChart mesChart;
    /**
     * Passed along with each changed series in every updateRenderer call.
     */
    private final MesDatasetI dataset;

    DatasetPanel(MesChart mesChart, MesDatasetI dataset) {
        this.mesChart = mesChart;
        this.dataset = dataset;
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        String name = dataset.getName();
        // A dataset with a null name gets a border with an empty title.
        setBorder(BorderFactory.createTitledBorder(name == null ? "" : name));
        // Rows follow the order of getSeries; an empty dataset leaves only the titled border.
        for (MesSeriesI serie : dataset.getSeries()) {
            add(createSeriePanel(serie));
        }
    }

    private JPanel createSeriePanel(final MesSeriesI serie) {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        final JButton buttonColor = new JButton();
        buttonColor.setPreferredSize(new Dimension(20, 20));
        Paint paint = serie.getColor();
        // The button can show only a Color. A gradient or other Paint, or null, shows gray, and
        // the series keeps its own paint until a color is chosen.
        buttonColor.setBackground(paint instanceof Color ? (Color) paint : Color.GRAY);
        buttonColor.setToolTipText(Keys.get("Color"));
        buttonColor.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The chooser starts from the button's background, so it starts from gray when the
                // series paint is not a Color; it returns null on cancel.
                Color color = JColorChooser.showDialog(DatasetPanel.this, serie.getName(), buttonColor.getBackground());
                if (color != null) {
                    buttonColor.setBackground(color);
                    // In all three listeners the series is changed before updateRenderer is
                    // called, so the chart is refreshed only after the series holds the new value.
                    serie.setColor(color);
                    mesChart.updateRenderer(dataset, serie);
                }
            }
        });
        final JCheckBox checkVisible = new JCheckBox(serie.getName(), serie.isVisible());
        checkVisible.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Swing has already toggled the box by the time actionPerformed runs, so
                // isSelected gives the new state.
                serie.setVisible(checkVisible.isSelected());
                mesChart.updateRenderer(dataset, serie);
            }
        });
        final JCheckBox checkLabel = new JCheckBox(Keys.get("Etiquetas"), serie.isLabelVisible());
        checkLabel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                serie.setLabelVisible(checkLabel.isSelected());
                mesChart.updateRenderer(dataset, serie);
            }
        });
        panel.add(buttonColor);
        panel.add(checkVisible);
        panel.add(checkLabel);
        return panel;
    }
}
