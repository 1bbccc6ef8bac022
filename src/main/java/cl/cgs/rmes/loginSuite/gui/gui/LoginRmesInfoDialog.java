/*
 * Shows the account data of the session held by LoginSuiteManager and lets the user change the
 * password. The labels are filled once in initComponents from the shared LoginSuite, so they do
 * not follow later logins. changePassword checks the new password, runs a PasswordTask through
 * Utilities.runIndeterminateTask, and clears both fields only when the task reports success.
 */
package cl.cgs.rmes.loginSuite.gui.gui;

import cl.cgs.rmes.loginSuite.LoginSuite;
import cl.cgs.rmes.loginSuite.LoginSuiteManager;
import cl.cgs.rmes.loginSuite.utils.PasswordTask;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * Información de la cuenta del usuario autenticado en la suite, con el cambio de contraseña.
 */
public class LoginRmesInfoDialog extends JDialog {

    /**
     * This is the same LoginSuite instance the rest of the system uses, so it shows the session
     * opened elsewhere.
     */
    private final LoginSuite loginRmes = LoginSuiteManager.getInstance().getLoginRmes();
    private JPasswordField fieldActual;
    private JPasswordField fieldNew;

    public LoginRmesInfoDialog() {
        // The dialog has no owner window and is modal, so showMe returns only after it is closed.
        super((JDialog) null, "RMES SUITE", true);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        initComponents();
    }

    /**
     * Muestra un mensaje en una ventana de información.
     */
    public static void infoBox(String message, String title) {
        JOptionPane.showMessageDialog(null, message, title, JOptionPane.INFORMATION_MESSAGE);
    }

    private void initComponents() {
        // Zero rows and two columns: each row is filled by adding a label and then its value, and
        // the grid grows as pairs are added.
        JPanel panelInfo = new JPanel(new GridLayout(0, 2, 5, 5));
        panelInfo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelInfo.add(new JLabel(Utilities.getString("Usuario")));
        panelInfo.add(new JLabel(loginRmes.getLogin()));
        panelInfo.add(new JLabel(Utilities.getString("Nombre")));
        panelInfo.add(new JLabel(loginRmes.getUserName()));
        panelInfo.add(new JLabel(Utilities.getString("Perfil")));
        // Shows 0 when no user is authenticated, which is what getUserPerfil returns in that case.
        panelInfo.add(new JLabel(String.valueOf(loginRmes.getUserPerfil())));
        panelInfo.add(new JLabel(Utilities.getString("Host")));
        // If no connection was ever made, both parts are null and the label reads "null:null".
        panelInfo.add(new JLabel(loginRmes.getHost() + ":" + loginRmes.getPort()));
        fieldActual = new JPasswordField(15);
        fieldNew = new JPasswordField(15);
        panelInfo.add(new JLabel(Utilities.getString("Contraseña_actual")));
        panelInfo.add(fieldActual);
        panelInfo.add(new JLabel(Utilities.getString("Contraseña_nueva")));
        panelInfo.add(fieldNew);
        getContentPane().add(panelInfo, BorderLayout.CENTER);

        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton buttonChange = new JButton(Utilities.getString("Cambiar_contraseña"));
        buttonChange.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                changePassword();
            }
        });
        panelButtons.add(buttonChange);
        JButton buttonClose = new JButton(Keys.Cerrar);
        buttonClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        panelButtons.add(buttonClose);
        getContentPane().add(panelButtons, BorderLayout.SOUTH);
        pack();
    }

    private void changePassword() {
        String actual = new String(fieldActual.getPassword());
        String newPass = new String(fieldNew.getPassword());
        // Only the new password is required here, and an empty current password still goes to the
        // task.
        if (newPass.isEmpty()) {
            infoBox(Utilities.getString("Ingrese_la_contraseña_nueva"), "Error");
            return;
        }
        // The new password is passed first and the current one second.
        PasswordTask task = new PasswordTask(newPass, actual);
        Utilities.runIndeterminateTask(this, task);
        // The fields are cleared only on success, so after a failure the user can correct them and
        // retry.
        if (task.getAuth()) {
            fieldActual.setText("");
            fieldNew.setText("");
        }
    }

    public void showMe() {
        setLocationRelativeTo(null);
        setVisible(true);
    }
}
