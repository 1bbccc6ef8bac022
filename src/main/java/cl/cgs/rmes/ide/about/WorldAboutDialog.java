/*
 * Builds the modal or non-modal "About" window, with the application name in large bold type, a
 * two-column table of labelled values, and a Close button. The version, serial number and client
 * come from BasicsFeatures, and the Java and operating system details come from system properties.
 * The layout is built once in the constructor.
 */
package cl.cgs.rmes.ide.about;

import cl.cgs.rmes.ide.main.AbstractAboutDialog;
import cl.cgs.rmes.main.core.BasicsFeatures;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Ventana "Acerca de": nombre de la aplicacion, version, numero de serie, cliente y el entorno
 * Java en que se ejecuta.
 */
public class WorldAboutDialog extends AbstractAboutDialog {

    public WorldAboutDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // pack must run first so the dialog has its final size when it is centred on the parent.
        pack();
        setLocationRelativeTo(parent);
    }

    private void initComponents() {
        // Closing the window disposes of it, so each showing needs a new instance.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle(Keys.get("Acerca_de"));
        setResizable(false);

        JLabel labelApp = new JLabel(BasicsFeatures.getAppName().toUpperCase(), SwingConstants.CENTER);
        labelApp.setFont(labelApp.getFont().deriveFont(Font.BOLD, 24f));

        // Five rows match the five addRow calls below, each adding a name and a value label. With
        // the row count fixed at 5, a sixth row would make GridLayout add columns instead (12
        // labels over 5 rows gives 3 columns).
        JPanel panelInfo = new JPanel(new GridLayout(5, 2, 10, 4));
        panelInfo.setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 15));
        addRow(panelInfo, Keys.get("Version"), BasicsFeatures.getVersion());
        addRow(panelInfo, Keys.get("Numero_de_serie"), BasicsFeatures.getSerialNumber());
        addRow(panelInfo, Keys.get("Cliente"), BasicsFeatures.getAppClientVersion());
        addRow(panelInfo, "Java", System.getProperty("java.version") + " (" + System.getProperty("java.vendor") + ")");
        addRow(panelInfo, Keys.get("Sistema_operativo"),
                System.getProperty("os.name") + " " + System.getProperty("os.version"));

        JButton buttonClose = new JButton(Keys.Cerrar);
        buttonClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panelButtons.add(buttonClose);

        JPanel panelNorth = new JPanel(new BorderLayout());
        panelNorth.setBorder(BorderFactory.createEmptyBorder(15, 15, 0, 15));
        panelNorth.add(labelApp, BorderLayout.CENTER);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(panelNorth, BorderLayout.NORTH);
        getContentPane().add(panelInfo, BorderLayout.CENTER);
        getContentPane().add(panelButtons, BorderLayout.SOUTH);
        // Pressing Enter anywhere in the dialog triggers Close.
        getRootPane().setDefaultButton(buttonClose);
    }

    private void addRow(JPanel panel, String name, String value) {
        JLabel labelName = new JLabel(name + ":");
        labelName.setFont(labelName.getFont().deriveFont(Font.BOLD));
        panel.add(labelName);
        // A missing value is shown as "-" so the row never appears blank.
        panel.add(new JLabel(value == null ? "-" : value));
    }
}
