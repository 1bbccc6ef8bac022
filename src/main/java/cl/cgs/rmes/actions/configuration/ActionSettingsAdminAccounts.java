/*
 * Opens an embedded Chromium browser window on the server's account administration web page, for
 * profile 5 only. actionPerformed rejects a missing login and any other profile, then builds a new
 * Browser, its BrowserView and a JFrame, shows the frame and only then loads the page.
 * getDefaultFrameSize gives the frame size and getValue supplies the tooltip and icons.
 */
package cl.cgs.rmes.actions.configuration;

import cl.cgs.rmes.actions.ControlledAction;
import cl.cgs.rmes.loginSuite.LoginSuite;
import cl.cgs.rmes.loginSuite.LoginSuiteManager;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;
import cl.cgs.rmes.server.ConfigServer;
import cl.cgs.rmes.utilities.Keys;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class ActionSettingsAdminAccounts extends ControlledAction {

	private static final String name = Utilities.getString("USERS");
	private static final Icon icon = IconManagerFactory.getIconManager().getIcon("configuracion_general.png");

	public ActionSettingsAdminAccounts() {
		super(name, icon);
	}

	@Override
	public String getName() {
		return "generalconfiguration";
	}

	/**
	 * Fixed 1366 by 720 size applied to each new frame, which is then centred on screen.
	 */
	public Dimension getDefaultFrameSize() {
		return new Dimension(1366, 720);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		LoginSuite login = LoginSuiteManager.getInstance().getLoginRmes();
		if (login == null) {
			ModalSuite.showWarn(null, Keys.get("Error_de_conexion"));
			return;
		}
		if (login.getUserPerfil() != 5) {
			ModalSuite.showWarn(null,
					Keys.get("Para_ingresar_a_esta_configuracion_Debe_tener_permisos_de_Administrador"));
			return;
		}

		// Each click creates a separate browser and frame; nothing is kept on this action between
		// calls.
		Browser browser = new Browser();
		BrowserView view = new BrowserView(browser);
		JFrame frame = new JFrame();
		frame.setTitle("Gestor de Usuarios");
		frame.setIconImage(new ImageIcon(getClass().getResource("/icons/iconos-rmes-suite/mes.png")).getImage());
		frame.add(view, BorderLayout.CENTER);
		frame.setSize(getDefaultFrameSize());
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);

		String dashboardURL = "http://" + ConfigServer.getServerURL().getHost() + ":"
				+ ConfigServer.getServerURL().getPort() + "/web-admin-suite";
		browser.loadURL(dashboardURL);

	}

	@Override
	public Object getValue(String key) {
		if (key.equals(Action.SHORT_DESCRIPTION)) {
			// When the looked-up text keeps the html prefix, Swing renders it as HTML with a line
			// break at the br tag.
			return Utilities.getString("<html>Configuración  <br>de cuentas");
		} else if (key.equals(Action.SMALL_ICON)) {
			return IconManagerFactory.getIconManager(1).getIcon(
					"users.png");
		} else if (key.equals("SwingLargeIconKey")) {
			return IconManagerFactory.getIconManager(1).getIcon(
					"users.png");
		} else {
			return super.getValue(key);
		}
	}

}
