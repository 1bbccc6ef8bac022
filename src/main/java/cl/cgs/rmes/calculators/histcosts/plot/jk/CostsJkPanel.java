/*
 * Top-level jack knife view, with the interval bar in the north and the tabbed plot area in the
 * center. It registers the listener that links them. When the interval-changed event fires, it
 * reads the interval back from the plot context and the checked subsystems from the tree, and
 * every tab of the plot area recomputes.
 */
package cl.cgs.rmes.calculators.histcosts.plot.jk;

import cl.cgs.rmes.calculators.histcosts.CostsContext;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.listeners.model.RmesListener;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class CostsJkPanel extends JPanel {

    private final CostsContext context;
    private CostsJkKpisPanel panelJkKpis;
    private CostsJkContainerPanel panelJkArea;

    private JPanel panelCenter;
    private JPanel panelNorth;

    public CostsJkPanel(CostsContext context) {
        this.context = context;
        initComponents();
        initValues();
    }

    private void initValues() {

        // Passes this panel in for the export action that the bar creates.
        panelJkKpis = new CostsJkKpisPanel(this,context);
        panelNorth.add(panelJkKpis);

        panelJkArea = new CostsJkContainerPanel(context);
        panelCenter.add(panelJkArea);

        context.addPlotJackKnifeIntervalChangedListener(new RmesListener() {
            @Override
            public void action( Object source, String eventName, Object data) {
                 IInterval interval = context.getPlotJkContext().getInterval();
                // Copies the checked subsystems into a new list, so the plots work on a snapshot
                // of the tree's selection.
                java.util.List<Subsystem> nodes = new ArrayList<>(context.getSrcMain().getCheckedSubsystemsOnTree());
                panelJkArea.update(interval,nodes);
            }
        });

    }

    public CostsJkKpisPanel getPanelJkKpis() {
        return panelJkKpis;
    }

    public CostsJkContainerPanel getPanelJkArea() {
        return panelJkArea;
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        panelNorth = new JPanel();
        panelCenter = new JPanel();

        setLayout(new BorderLayout());
        add(panelNorth, BorderLayout.NORTH);

        panelCenter.setLayout(new BoxLayout(panelCenter, BoxLayout.LINE_AXIS));
        add(panelCenter, BorderLayout.CENTER);
    }//GEN-END:initComponents

}
