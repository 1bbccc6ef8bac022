/*
 * Empty layout skeleton for a report selection area: a north options panel, a centre panel laid
 * out horizontally, and a south strip holding left and right button panels; nothing is added to
 * any of them here.
 */
package cl.cgs.rmes.utilities.components.report;

import java.awt.BorderLayout;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class SubsystemReportSelectionPanel extends JPanel {
    private JPanel panelButtonLeft;
    private JPanel panelButtonRight;
    private JPanel panelCenter;
    private JPanel panelOptionsNorth;
    private JPanel panelOptionsSouth;

    public SubsystemReportSelectionPanel() {
        initComponents();
    }

    private void initComponents() {
        panelOptionsNorth = new JPanel();
        panelCenter = new JPanel();
        panelOptionsSouth = new JPanel();
        panelButtonLeft = new JPanel();
        panelButtonRight = new JPanel();

        setLayout(new BorderLayout());
        add(panelOptionsNorth, BorderLayout.NORTH);


        panelCenter.setLayout(new BoxLayout(panelCenter, BoxLayout.LINE_AXIS));
        add(panelCenter, BorderLayout.CENTER);

        // BorderLayout in the south strip pins the two button panels to its opposite edges and
        // leaves the middle empty.
        panelOptionsSouth.setLayout(new BorderLayout());
        panelOptionsSouth.add(panelButtonLeft, BorderLayout.WEST);
        panelOptionsSouth.add(panelButtonRight, BorderLayout.EAST);



        add(panelOptionsSouth, BorderLayout.SOUTH);
    }
}
