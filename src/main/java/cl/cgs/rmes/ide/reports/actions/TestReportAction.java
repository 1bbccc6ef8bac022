/*
 * Swing action whose label and icon come from resources and which shows a message dialog when
 * fired; main puts it on a button in a 400 by 400 frame for a manual check.
 */
package cl.cgs.rmes.ide.reports.actions;

import cl.cgs.rmes.resources.Utilities;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class TestReportAction extends AbstractAction implements ReportAction {

    /**
     * Static finals are set when the class loads, so the constructor can already pass them to
     * super.
     */
    private static final String name = Utilities.getString("Reporte_de_prueba");
    private static final Icon icon = new ImageIcon(TestReportAction.class.getResource("/icons/report_s.gif"));

    public TestReportAction() {
        super(name, icon);
    }

    public void actionPerformed(ActionEvent e) {
        // A null parent makes the dialog appear without an owner window, centred on the screen.
        JOptionPane.showMessageDialog(null,Utilities.getString("Reporte_de_prueba"));
    }

    public static void main(String[] args) {
        JButton button = new JButton();
        button.setAction(new TestReportAction());
        JFrame f = new JFrame("test");
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f.setSize(new Dimension(400, 400));
        f.getContentPane().setLayout(new FlowLayout());
        f.getContentPane().add(button);
        // show makes the frame visible; with EXIT_ON_CLOSE, closing it ends the program.
        f.show();
    }
}
