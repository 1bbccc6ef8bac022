/*
 * Application-modal dialog that shows a tuple chart above a right-aligned close button. The
 * constructor stores the tuples, builds the empty layout in initComponents, and then initValues
 * adds a ChartPanel made by create2 to the center panel. Callers open it with showMe, which packs
 * again, centers the dialog and blocks until it is closed.
 */
package cl.cgs.rmes.ide.imported.plot;

import cl.cgs.rmes.imported.Tuple;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;

/**
 * Dialogo grafico de tuplas.
 * 
 */
public class TuplePlotDialog extends JDialog {

    private List<Tuple> tuples;

    private JButton buttonClose;
    private JPanel panelButtons;
    private JPanel panelCenter;



    /**
     * Constructor
     */
    public TuplePlotDialog(Window parent, List<Tuple> tuples) {
        // APPLICATION_MODAL blocks the application's other windows, so setVisible in showMe does
        // not return until the dialog is disposed.
        super(parent, "", Dialog.ModalityType.APPLICATION_MODAL);
        this.tuples = tuples;

        initComponents();
        // Must run after initComponents, because panelCenter is created there and is null before
        // that call.
        initValues();
    }
    
    private void initValues() {
		JFreeChart chart = TupleListChartCreator.create2("", tuples);
		ChartPanel chartPanel = new ChartPanel(chart);
        panelCenter.add(chartPanel);
    }

    public void showMe() {
        // Packs again so the chart panel's preferred size counts, since the pack in initComponents
        // ran before the chart was added.
        this.pack();
        // A null reference component centers the dialog on the screen.
        this.setLocationRelativeTo(null);
        this.setVisible(true);
    }    
    
    /**
     * Inicializa la interfaz grafica.
     */
    private void initComponents() {
        panelCenter = new JPanel();
        panelButtons = new JPanel();
        buttonClose = new JButton();

        // The window's close control and the "Cerrar" button both end in dispose.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        
        panelCenter.setLayout(new BoxLayout(panelCenter, BoxLayout.LINE_AXIS));
        getContentPane().add(panelCenter, BorderLayout.CENTER);

        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttonClose.setText("Cerrar");
        buttonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, BorderLayout.SOUTH);

        pack();
    }

    private void buttonCloseActionPerformed(ActionEvent evt) {                                           
        this.dispose();
    }                                          
}
