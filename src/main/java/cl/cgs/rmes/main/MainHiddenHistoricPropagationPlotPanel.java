package cl.cgs.rmes.main;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Panel de grafos para analisis de propagacion
 */
public class MainHiddenHistoricPropagationPlotPanel extends JPanel{
    private Subsystem ss;
    private ISsPropagator propagator;
    private IInterval interval;

    /**
     * Crea el panel
     */
    public MainHiddenHistoricPropagationPlotPanel(){
        // The Swing components must exist before anything else touches panelContent, so
        // initComponents runs first.
        initComponents();
        initValues();
    }

    /**
     * Seteamos la MAQUINA raiz para analisis de propagacion
     * @param ss
     */
    public void setSubsystem(Subsystem ss) {
        // This only stores the subsystem. Nothing is redrawn until updateForm is called, as the
        // dialog does right after setting both values.
        this.ss = ss;
    }

    /**
     * Setea el propagador
     * @param propagator
     */
    public void setPropagator(ISsPropagator propagator) {
        this.propagator = propagator;
    }

    private void initValues() {
    }

    /**
     * Actualiza el formulario para la maquina, el propagador y el intervalo dados
     */
    public void updateForm(Subsystem ss, ISsPropagator propagator, IInterval interval) {
        this.ss = ss;
        this.propagator = propagator;
        this.interval = interval;
        // The three fields are replaced before the null checks in updateForm(). A null subsystem
        // or propagator is therefore still stored, and the rows from the previous call stay on
        // screen.
        updateForm();
    }

    /**
     * Actualiza el formulario
     */
    public void updateForm() {
        //si no hay maquina o propagador, retornamos
        if( ss == null ) return;
        // Without both a root subsystem and a propagator the panel keeps whatever content it
        // already showed.
        if( propagator == null ) return;
        //limpiamos todos los paneles
        panelContent.removeAll();
        //agregamos la maquina
        panelContent.add(new SubsystemFailurePlotPanel(ss));
        // The root row goes first, then one row per direct child in list order; grandchildren get
        // no row of their own.
        List<Subsystem> childs = ss.getChilds();
        for( Subsystem child: childs ){
            //por cada subsistema hijo agregamos
            panelContent.add(new SubsystemFailurePlotPanel(child));
        }
        //actualizamos panel
        panelContent.updateUI();
    }
    
    /**
     * Esta clase grafica una maquina
     */
    private class SubsystemFailurePlotPanel extends JPanel {
        private Subsystem ss;
        private JLabel labelName;
        /**
         * crea el panel con la maquina para graficar el grafo
         * @param ss
         */
        public SubsystemFailurePlotPanel( Subsystem ss ){
            this.ss = ss;
            this.setLayout(new BorderLayout());
            // The 100 pixel height cap stops the vertical BoxLayout from stretching a few rows to
            // fill the scroll area.
            this.setMaximumSize(new Dimension(2000,100));
            //primero el titulo
            labelName = new JLabel( ss.getName());
            // A fixed 150 pixel label width keeps every row's chart area starting at the same x
            // position.
            labelName.setPreferredSize(new Dimension(150, 19));
            // BorderLayout gives the label its preferred width on the west side and hands the
            // remaining width to the chart panel in the centre.
            this.add(labelName,BorderLayout.WEST);
            //ahora el grafo
            JPanel panelChart = new JPanel();

            this.add(panelChart,BorderLayout.CENTER);

        }

        public void updateForm() {
        }
    }

    private void initComponents() {

        panelNorth = new javax.swing.JPanel();
        panelCenter = new javax.swing.JPanel();
        scroll = new javax.swing.JScrollPane();
        panelContent = new javax.swing.JPanel();

        setLayout(new java.awt.BorderLayout());
        add(panelNorth, java.awt.BorderLayout.NORTH);

        // The scroll pane is the only child of this LINE_AXIS box, so it takes the whole centre
        // area.
        panelCenter.setLayout(new javax.swing.BoxLayout(panelCenter, javax.swing.BoxLayout.LINE_AXIS));

        // PAGE_AXIS stacks the subsystem rows top to bottom inside the scrolled viewport.
        panelContent.setLayout(new javax.swing.BoxLayout(panelContent, javax.swing.BoxLayout.PAGE_AXIS));
        // panelContent is the viewport view, so rows past the visible height are reached by
        // scrolling instead of being squeezed.
        scroll.setViewportView(panelContent);

        panelCenter.add(scroll);
        add(panelCenter, java.awt.BorderLayout.CENTER);

    }

    // Variables declaration - do not modify                     
    private javax.swing.JPanel panelCenter;
    private javax.swing.JPanel panelContent;
    private javax.swing.JPanel panelNorth;
    private javax.swing.JScrollPane scroll;
    // End of variables declaration                   

}
