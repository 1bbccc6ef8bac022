/*
 * Modal dialog that lists one AxisPanel per chart axis inside a scroll pane, with the domain axes
 * of an XY chart first and then the range axes. Its Reset button returns every axis to its stored
 * original range and then resets each panel, and Close disposes the dialog. The panels are built
 * once in the constructor from the axis lists the chart returns at that time.
 */
package cl.cgs.rmes.ide.chartThemes.chart;

import cl.cgs.rmes.ide.chartThemes.axis.IMesAxis;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

class AxisManagerDialog extends JDialog {

    /*****Atributos**************/
    private MesChart mesChart;

    private JCheckBox checkAxisManager;

    private List<AxisPanel> axisPanelList;

    /***************************/

    AxisManagerDialog (Window parent, MesChart mesChart, JCheckBox checkAxisManager) {
        super(parent, Keys.get("Axis_Manager"), Dialog.ModalityType.APPLICATION_MODAL);
        // initComponents has to run first, because it creates panelCenter and the buttons that
        // initI18NResources and the code below use; all of them are null until then.
        initComponents();
        initI18NResources();
        this.mesChart = mesChart;
        this.checkAxisManager = checkAxisManager;

        List<IMesAxis> axisList = mesChart.getRangeAxisList();

        // Replaces the empty GroupLayout from initComponents, so the scroll pane can be added with
        // a plain add call.
        panelCenter.setLayout(new BoxLayout(panelCenter, BoxLayout.Y_AXIS));
        axisPanelList = new ArrayList<AxisPanel>();
        
        JPanel container = new JPanel();
        container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));

        AxisPanel panel;
// si es un MesXYPlot se debe agregar primero el dominio
        if (mesChart instanceof MesXYChart) {
            MesXYChart mesXYChart = (MesXYChart)mesChart;
            List<IMesAxis> domainAxisList = mesXYChart.getDomainAxisList();
            for (IMesAxis domainAxis : domainAxisList) {
                panel = new AxisPanel(domainAxis);
                axisPanelList.add(panel);
                container.add(panel);
            }
        }
        
        for (IMesAxis axis : axisList) {
            panel = new AxisPanel(axis);
            axisPanelList.add(panel);
            container.add(panel);
        }
        // Only the container scrolls, and every panel lives in it, so a long axis list does not
        // make the dialog grow.
        panelCenter.add(new JScrollPane(container));
        setLocationRelativeTo(null);
        setSize(400,400);

    }

    /**
     * Setting the size here overrides the 400 by 400 set in the constructor, and centring after
     * the resize keeps the narrower window centred. Because the dialog is application-modal,
     * setVisible(true) blocks until the dialog is closed.
     */
    public void showMe() {
        Dimension dimension = new Dimension(250,400);
        setSize(dimension);
        setLocationRelativeTo(null);
        setVisible(true);        
    }

    private void initI18NResources () {

        setIconImage(new ImageIcon(getClass().getResource("/icons/16x16/mes.png")).getImage());
        buttonClose.setText(Utilities.getString("Cerrar"));
        buttonReset.setText(Utilities.getString("Reset"));        
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        panelCenter = new JPanel();
        panelButtons = new JPanel();
        buttonReset = new JButton();
        buttonClose = new JButton();

        // Closing the window disposes it, which is the same effect as the Close button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        GroupLayout panelCenterLayout = new GroupLayout(panelCenter);
        panelCenter.setLayout(panelCenterLayout);
        panelCenterLayout.setHorizontalGroup(
            panelCenterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 635, Short.MAX_VALUE)
        );
        panelCenterLayout.setVerticalGroup(
            panelCenterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 327, Short.MAX_VALUE)
        );

        getContentPane().add(panelCenter, java.awt.BorderLayout.CENTER);

        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttonReset.setText("<Reset>");
        buttonReset.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonResetActionPerformed(evt);
            }
        });

        panelButtons.add(buttonReset);

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });

        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, java.awt.BorderLayout.SOUTH);

        pack();
    }

    private void buttonCloseActionPerformed(ActionEvent evt) {
        dispose();
    }

    /**
     * Axes are reset before the panels. The axis lists are fetched from the chart again here
     * instead of being taken from axisPanelList.
     */
    private void buttonResetActionPerformed(ActionEvent evt) {
        if (mesChart instanceof MesXYChart) {
            MesXYChart mesxyplot = (MesXYChart)mesChart;
            // Every domain axis listed in the dialog is reset.
            for (IMesAxis domainAxis : mesxyplot.getDomainAxisList()) {
                domainAxis.resetAxis();
            }
        }
        // Range axes follow the domain axes, which is the same order used to build the panels.
        for (IMesAxis axis : mesChart.getRangeAxisList()) {
            axis.resetAxis();
        }

        for (AxisPanel panel : axisPanelList) {
            panel.reset();
        }
        
    }

    private JButton buttonClose;

    private JButton buttonReset;

    private JPanel panelButtons;

    private JPanel panelCenter;

}
