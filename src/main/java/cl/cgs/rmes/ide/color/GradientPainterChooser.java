/*
 * Dialog for tuning the three parameters of a GradientBarPainter on a fixed sample bar chart. The
 * constructor builds the Swing layout first and then initValues, which needs the sliders and
 * panels to already exist. Each slider runs from 0 to 100. Any change rebuilds the painter from
 * all three slider values, each mapped to 0 to 1, and writes them with two decimals into the
 * labels beside the sliders. The renderer is kept in a field so the listener can swap its painter
 * after construction.
 */
package cl.cgs.rmes.ide.color;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.awt.Color;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.GradientBarPainter;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Diálogo para ajustar los tres parámetros de un {@link GradientBarPainter} sobre un gráfico de barras de ejemplo
 */
public class GradientPainterChooser extends javax.swing.JDialog {
    
    /**
     * Target range for painter parameters; translate maps the slider range MIN_INT..MAX_INT onto
     * it.
     */
    static int MIN_DBL = 0;
    static int MAX_DBL = 1;
    
    /**
     * Slider range; must match the minimum and maximum set on the sliders in initValues, or
     * translate will produce values outside 0 to 1.
     */
    static int MIN_INT = 0;
    static int MAX_INT = 100;
    
    /**
     * Kept so the chart and renderer built in initValues stay reachable; the listeners replace the
     * renderer's painter.
     */
    JFreeChart chart;
    BarRenderer renderer;
    
    /**
     * Creates new form GradientPainterChooser
     */
    public GradientPainterChooser(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        initValues();
    }
    
    private void initValues(){
     
        // Datos eje
        CategoryAxis domainAxis = new CategoryAxis(Keys.Tiempo_Medio_entre_Fallas + " [H]");
        ValueAxis rangeAxis = new NumberAxis(Keys.Frecuencia_Relativa);
        
        // Datos dataset
        CategoryDataset dataset = createDataset();
        
        // Datos renderer
        renderer = new BarRenderer();
        // Painter shown until a slider change replaces it with one built from the slider values.
        renderer.setBarPainter(new GradientBarPainter(0.2, 0.3, 0.4));
        Color color = new Color(90,	140, 255);
        // Series 0 is the only series in createDataset, so this colors every bar.
        renderer.setSeriesPaint(0, color);
        
        CategoryPlot plot = new CategoryPlot(dataset, domainAxis, rangeAxis, renderer);
        this.chart = new JFreeChart(plot);

        // Contenedor para adjuntar al panel
        ChartPanel chartPanel = new ChartPanel(this.chart);

        // Adjuntar
        this.panelCenter.add(chartPanel);
        
        // Rangos y listeners de los sliders
        this.sliderG1.setMinimum(0);
        // These bounds are hard-coded to 0 and 100 rather than read from MIN_INT and MAX_INT, so
        // both must be changed together.
        this.sliderG1.setMaximum(100);
        // Each slider gets its own listener instance, but every instance reads all three sliders,
        // so moving any one rebuilds the whole painter.
        this.sliderG1.addChangeListener(new StateListener());
        this.sliderG2.setMinimum(0);
        this.sliderG2.setMaximum(100);
        this.sliderG2.addChangeListener(new StateListener());
        this.sliderG3.setMinimum(0);
        this.sliderG3.setMaximum(100);
        this.sliderG3.addChangeListener(new StateListener());
        
        // A value of 50 maps through translate to 0.5 for each parameter.
        this.sliderG1.setValue(50);
        this.sliderG2.setValue(50);
        this.sliderG3.setValue(50);
        
    }
    
    private class StateListener implements ChangeListener{

        @Override
        public void stateChanged(ChangeEvent e) {
            // Example: sliders at 20, 50 and 100 give g1 0.2, g2 0.5 and g3 1.0.
            double g1 = translate(sliderG1.getValue());
            double g2 = translate(sliderG2.getValue());
            double g3 = translate(sliderG3.getValue());
            GradientBarPainter barPainter = new GradientBarPainter(g1, g2, g3);
            // Setting a new painter makes the renderer notify the plot, so the chart repaints
            // without an explicit refresh.
            renderer.setBarPainter(barPainter);
            
            // Labels are refreshed after the painter so they show the values now in use.
            lables();
        }
    }
    
    private void lables(){
        double g1 = translate(sliderG1.getValue());
        double g2 = translate(sliderG2.getValue());
        double g3 = translate(sliderG3.getValue());

        labelG1.setText(RmesNumberFormat.format(2, g1));
        labelG2.setText(RmesNumberFormat.format(2, g2));
        labelG3.setText(RmesNumberFormat.format(2, g3));
    }
    
    // Convierte linealmente un valor del rango entero del slider al rango [MIN_DBL, MAX_DBL]
    private double translate(int value){
        // The cast happens before the division; integer division of 1 by 100 would give 0 and
        // every parameter would collapse to 0. With the current constants m is 0.01.
        double m = (double)(MAX_DBL - MIN_DBL)/(MAX_INT - MIN_INT);
        // MIN_DBL is not added back, so the result starts at 0 whatever MIN_DBL holds. For
        // example, 37 gives 0.37.
        return m*(value - MIN_INT);
    }

    private CategoryDataset createDataset() {
        // One series keyed by an empty string, with six categories A to F, giving six bars of
        // fixed heights.
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        dataset.addValue(2, "", "A");
        dataset.addValue(8, "", "B");
        dataset.addValue(1, "", "C");
        dataset.addValue(5, "", "D");
        dataset.addValue(4, "", "E");
        dataset.addValue(9, "", "F");
        
        return dataset;
    }

    /**
     * Encapsula la muestra del diálogo
     */
    private void showMe() {
        // Empaquetar
        pack();
        // Centrar
        setLocationRelativeTo(null);
        // Visibilidad
        setVisible(true);
    }
    
    /**
     * Layout: the chart panel fills the centre, the right edge stacks three rows of name, slider
     * and value label, and the close button sits at the bottom.
     */
    private void initComponents() {

        panelCenter = new javax.swing.JPanel();
        panelEast = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        sliderG1 = new javax.swing.JSlider();
        labelG1 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        sliderG2 = new javax.swing.JSlider();
        labelG2 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        sliderG3 = new javax.swing.JSlider();
        labelG3 = new javax.swing.JLabel();
        panelButtons = new javax.swing.JPanel();
        buttonClose = new javax.swing.JButton();

        // Closing disposes the dialog rather than hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // The chart panel added later in initValues is stacked vertically inside this panel.
        panelCenter.setLayout(new javax.swing.BoxLayout(panelCenter, javax.swing.BoxLayout.Y_AXIS));
        getContentPane().add(panelCenter, java.awt.BorderLayout.CENTER);

        panelEast.setLayout(new javax.swing.BoxLayout(panelEast, javax.swing.BoxLayout.Y_AXIS));

        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel1.setText("g1");
        jPanel1.add(jLabel1);

        sliderG1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                sliderG1StateChanged(evt);
            }
        });
        jPanel1.add(sliderG1);

        // Placeholder text; lables replaces it with the formatted value after a slider change.
        labelG1.setText("<g1>");
        jPanel1.add(labelG1);

        panelEast.add(jPanel1);

        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel2.setText("g2");
        jPanel2.add(jLabel2);
        jPanel2.add(sliderG2);

        labelG2.setText("<g2>");
        jPanel2.add(labelG2);

        panelEast.add(jPanel2);

        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel3.setText("g3");
        jPanel3.add(jLabel3);
        jPanel3.add(sliderG3);

        labelG3.setText("<g3>");
        jPanel3.add(labelG3);

        panelEast.add(jPanel3);

        getContentPane().add(panelEast, java.awt.BorderLayout.LINE_END);

        panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonClose.setText("Cerrar");
        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, java.awt.BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void sliderG1StateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_sliderG1StateChanged
        
    }//GEN-LAST:event_sliderG1StateChanged

    public static void main(String args[]) {
        
        // Built on the event dispatch thread as Swing requires; the owner frame is never shown and
        // only serves as the dialog's parent.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                GradientPainterChooser dialog = new GradientPainterChooser(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Exits the whole program when this sample dialog is closed from its
                        // window controls.
                        System.exit(0);
                    }
                });
                // The dialog is modal, so setVisible inside showMe blocks here until it closes.
                dialog.showMe();
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonClose;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JLabel labelG1;
    private javax.swing.JLabel labelG2;
    private javax.swing.JLabel labelG3;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelCenter;
    private javax.swing.JPanel panelEast;
    private javax.swing.JSlider sliderG1;
    private javax.swing.JSlider sliderG2;
    private javax.swing.JSlider sliderG3;
    // End of variables declaration//GEN-END:variables
}
