/*
 * Lets the user edit the suite server's host and port, prefilled from the given URLSuite. Saving
 * trims both fields and rejects blank ones. It then writes them, along with an http-remoting
 * provider URL built from them, back into the URLSuite and persists all three through
 * ConfigServer. Closing disposes the owning window, which is the parent passed in or, failing
 * that, the window containing the panel.
 */
package cl.cgs.rmes.storage;

import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.server.ConfigServer;
import cl.cgs.rmes.server.URLSuite;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Panel para configurar la dirección (host y puerto) del servidor RMES Suite.
 */
public class StorageSuiteServerPanel extends JPanel {

    private final Window parent;
    private final URLSuite url;
    private JTextField textHost;
    private JTextField textPort;
    private JButton buttonSave;
    private JButton buttonClose;

    public StorageSuiteServerPanel(Window parent, URLSuite url) {
        this.parent = parent;
        this.url = url;
        initComponents();
        // The fields can only be filled after initComponents, because that method creates the text
        // fields.
        textHost.setText(url.getHost());
        textPort.setText(url.getPort());
    }

    public JButton getButtonClose() {
        return buttonClose;
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // Two rows of label and field pairs, for host and then port.
        JPanel panelFields = new JPanel(new GridLayout(2, 2, 5, 5));
        textHost = new JTextField(20);
        textPort = new JTextField(6);
        panelFields.add(new JLabel(Utilities.getString("Host")));
        panelFields.add(textHost);
        panelFields.add(new JLabel(Utilities.getString("Puerto")));
        panelFields.add(textPort);
        add(panelFields, BorderLayout.CENTER);

        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonSave = new JButton(Keys.get("Guardar"));
        buttonSave.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                save();
            }
        });
        panelButtons.add(buttonSave);
        buttonClose = new JButton(Keys.Cerrar);
        buttonClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                close();
            }
        });
        panelButtons.add(buttonClose);
        add(panelButtons, BorderLayout.SOUTH);
    }

    /**
     * Guarda host, puerto y la URL del proveedor de nombres que se forma con ellos.
     */
    private void save() {
        String host = textHost.getText().trim();
        String port = textPort.getText().trim();
        // The check runs after trimming, so text made only of spaces counts as empty. Any
        // non-blank text is accepted as a port.
        if (host.isEmpty() || port.isEmpty()) {
            ModalSuite.showWarn(this, "Debe especificar una dirección IP y un puerto");
            return;
        }
        url.setHost(host);
        url.setPort(port);
        url.setProviderURL("http-remoting://" + host + ":" + port);
        ConfigServer.saveProperties(url.getHost(), url.getPort(), url.getProviderURL());
        ModalSuite.showInfo(this, Keys.get("Datos_guardados_correctamente"));
    }

    private void close() {
        // With no parent and no enclosing window, closing does nothing.
        Window window = parent != null ? parent : SwingUtilities.getWindowAncestor(this);
        if (window != null) {
            window.dispose();
        }
    }
}
