/*
 * Gives named entry points that open the suite's windows: a login or user-info dialog,
 * embedded-browser frames for the dashboard, support, docs and two local web pages, and the
 * actions held by the SuiteActions passed to the constructor. openPortal is the single dispatcher
 * that maps an option name to one of those actions or to one of the window methods here. Several
 * entry points first check which client is running and the user's profile permission, and return
 * silently when the permission is missing. Each browser method that passes its checks builds a new
 * JFrame around its own Browser, so repeated calls open separate windows.
 */
package cl.cgs.suitermes.core;

import cl.cgs.lib.suitermes.util.SuiteUtils;
import cl.cgs.rmes.loginSuite.LoginSuite;
import cl.cgs.rmes.loginSuite.LoginSuiteManager;
import cl.cgs.rmes.loginSuite.gui.gui.LoginRmesDialog;
import cl.cgs.rmes.loginSuite.gui.gui.LoginRmesInfoDialog;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.server.ConfigServer;
import cl.cgs.rmes.server.ConfigServices;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

import org.openide.util.Exceptions;

/**
 * Conector desde Javascript a Java
 */
public class SuiteJavascriptConnector {

    /**
     * Source of the actions fired by openPortal; it is set once in the constructor and never
     * replaced.
     */
    private final SuiteActions ac;

    public SuiteJavascriptConnector(SuiteActions ac) {
        this.ac = ac;
    }

    /**
     * Muestra el dialogo de login si no se está logueado. Si está logueado
     * muestra el dialogo de info del usuario
     */
    public void login() {
        // si no está logueado mostrar login
        LoginSuiteManager loginManager = LoginSuiteManager.getInstance();
        LoginSuite login = loginManager.getLoginRmes();
        // A null login name counts as not logged in, so the login dialog is opened with the
        // configured server URL; otherwise the info dialog for the current user is shown.
        if (login.getLogin() == null) {
            LoginRmesDialog dialog = new LoginRmesDialog(ConfigServer.getServerURL());
            dialog.showMe();
        } else {
            LoginRmesInfoDialog dialog = new LoginRmesInfoDialog();
            dialog.showMe();
        }
    }

    /**
     * Muestra el dashboard; en algunos clientes exige permiso de perfil.
     */
    public void initDashboard() {
        // The first two branches apply the same profile check to different client sets, and any
        // other client reaches the dashboard with no permission check. With the list {4, 2, 5}, a
        // user who holds none of those profiles gets no window and no message.
        if (Utilities.runningCollahuasi() || Utilities.runningCodelco() || Utilities.runningCentinela_Muelle()) {
            if (!SuiteUtils.hasProfilePermission(new int[]{4, 2, 5})) {
                return;
            }
            // Any exception from opening the dashboard, such as a URISyntaxException from a
            // malformed dashboardURL, is dropped here, so the caller never sees a failure.
            try {
                showDashboardVideo();
            } catch (Exception ex) {
                // urlexception
            }
        } else  if (Utilities.runningAndina() || Utilities.runningCodelcoDMH() ) {
            if (!SuiteUtils.hasProfilePermission(new int[]{4, 2, 5})) {
                return;
            }
            try {
                showDashboardVideo();
            } catch (Exception ex) {
                // urlexception
            }
        }
        else {
          // Esto queda para utilidad de clientes no obligatorio
            try {
                showDashboardVideo();
            } catch (Exception ex) {
                // urlexception
            }
        }
    }

    /**
     * Abre el dashboard en el navegador del sistema o muestra el video local.
     *
     * @throws URISyntaxException
     */
    private void showDashboardVideo() throws URISyntaxException {
        // ventana que muestra un video con un contador de planta
        final Browser browser = new Browser();
        BrowserView view = new BrowserView(browser);
        JFrame frame = new JFrame();
        frame.setTitle("RMES DASHBOARD");
        frame.setIconImage(new ImageIcon(getClass().getResource("/icons/iconos-rmes-suite/mes.png")).getImage());

        frame.add(view, BorderLayout.CENTER);

        frame.setSize(SuiteUtils.getDefaultFrameSize());
        frame.setLocationRelativeTo(null);
        // The frame is shown before deciding what to load; on the external-browser path below it
        // is hidden again.
        frame.setVisible(true);

        // Clearing the cache makes the page load from its source rather than from the browser
        // cache.
        browser.getCacheStorage().clearCache();
        
        // For this client set the dashboard is an external web page. After a second profile check,
        // the frame is hidden and dashboardURL from the services properties opens in the system
        // browser when the desktop API is available. This path always returns before the local
        // video is touched.
        if (Utilities.runningCollahuasi() || Utilities.runningCentinela() || Utilities.runningCentinela_Muelle() || Utilities.runningCodelcoDMH()) {
            if(!SuiteUtils.hasProfilePermission(new int[]{4, 2, 5})) {
                return;
            }
            if (java.awt.Desktop.isDesktopSupported()) {
                try {
                    frame.setVisible(false);
                    java.awt.Desktop.getDesktop().browse(new URI(ConfigServices.getServicesProperties().getProperty("dashboardURL")));
                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
            return;
        }

        try {
            File dirImg;
            File fvideo;
            // 'img' is a relative path, so it resolves against the process working directory; a
            // process started in /opt/rmes looks for /opt/rmes/img/dashboard-video.html.
            dirImg = new File("img");
            if (!dirImg.exists()) {
                ModalSuite.showWarn(null, "Directorio 'img' no encontrado");
                return;
            }
            fvideo = new File(dirImg, "dashboard-video.html");
            if (fvideo.exists()) {
                System.out.println("video: " + fvideo.toURI().toString());
                // Using the file URI form lets the embedded browser load the local HTML page
                // directly.
                browser.loadURL(fvideo.toURI().toString());
            } else {
                ModalSuite.showWarn(null, "Archivo de video no encontrado");
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void initSupport() {
        // Only this one client is gated here, with the list {4, 5, 3, 2}; for every other client
        // the support window opens for any user.
        if (Utilities.runningAndina() && !SuiteUtils.hasProfilePermission(new int[]{4, 5, 3, 2})) {
            return;
        }
        final Browser browser = new Browser();
        BrowserView view = new BrowserView(browser);
        JFrame frame = new JFrame();
        frame.setTitle("RMES SUPPORT");
        frame.setIconImage(new ImageIcon(getClass().getResource("/icons/iconos-rmes-suite/mes.png")).getImage());

        frame.add(view, BorderLayout.CENTER);

        frame.setSize(SuiteUtils.getDefaultFrameSize());
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);

        // The URL comes from the 'support' key of the services properties, and the window is
        // already showing when loading starts.
        browser.loadURL(ConfigServices.getServicesProperties().getProperty("support"));

    }

    public void initDocs() {
        if (Utilities.runningAndina() && !SuiteUtils.hasProfilePermission(new int[]{4, 5, 3, 2})) {
            return;
        }
        final Browser browser = new Browser();
        BrowserView view = new BrowserView(browser);
        JFrame frame = new JFrame();
        frame.setTitle("RMES DOCS");
        frame.setIconImage(new ImageIcon(getClass().getResource("/icons/iconos-rmes-suite/mes.png")).getImage());

        frame.add(view, BorderLayout.CENTER);

        frame.setSize(SuiteUtils.getDefaultFrameSize());
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);

        // Same flow as initSupport, but it reads the 'docs' key instead.
        browser.loadURL(ConfigServices.getServicesProperties().getProperty("docs"));

    }

    public void initSpi() {
        final Browser browser = new Browser();
        BrowserView view = new BrowserView(browser);
        JFrame frame = new JFrame();
        frame.setTitle("RMES SPRisk");
        frame.setIconImage(new ImageIcon(getClass().getResource("/icons/iconos-rmes-suite/mes.png")).getImage());

        frame.add(view, BorderLayout.CENTER);

        frame.setSize(SuiteUtils.getDefaultFrameSize());
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);

        // The address is fixed to localhost, so the page loads only where a local web server
        // serves the rmes_suite path.
        browser.loadURL("http://localhost/rmes_suite/rmes-sprisk");

    }
    
    public void initMServices() {
        final Browser browser = new Browser();
        BrowserView view = new BrowserView(browser);
        JFrame frame = new JFrame();
        frame.setTitle("RMES MServices");
        frame.setIconImage(new ImageIcon(getClass().getResource("/icons/iconos-rmes-suite/mes.png")).getImage());

        frame.add(view, BorderLayout.CENTER);

        frame.setSize(SuiteUtils.getDefaultFrameSize());
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);

        // Fixed localhost address as in initSpi, with no permission check for any client.
        browser.loadURL("http://localhost/rmes_suite/rmes-mservices");

    }

    /**
     * Ejecuta la acción del portal correspondiente al nombre recibido.
     *
     * @param plugin nombre de la opción del portal
     */
    public void openPortal(String plugin) {
        // A switch on a String throws NullPointerException when plugin is null, and a name with no
        // matching case does nothing.
        switch (plugin) {
            case "open":
                // Every action here is fired with a null event, so each action reached through
                // this switch has to work without one.
                ac.getActionOpen().actionPerformed(null);
                break;
            case "dashboard":
                // The dashboard, support, docs, sprisk and mservices options go to this class's
                // own window methods rather than to actions from ac.
                initDashboard();
                break;
            case "channel":
                ac.getActionOee().actionPerformed(null);
                break;
            case "kpi":
                ac.getActionCluster().actionPerformed(null);
                break;
            case "historic":
                ac.getActionReportsHistoric().actionPerformed(null);
                break;
            case "custom":
                ac.getActionReportsCustom().actionPerformed(null);
                break;
            case "probabilistic":
                ac.getActionReportsProbabilistic().actionPerformed(null);
                break;
            case "rca":
                ac.getActionRCA().actionPerformed(null);
                break;
            case "rbd":
                ac.getActionRBD().actionPerformed(null);
                break;
            case "support":
                initSupport();
                break;
            case "docs":
                initDocs();
                break;
            case "settings":
                ac.getActionAdmin().actionPerformed(null);
                break;
            case "rbm":
                ac.getActionRBM().actionPerformed(null);
                break;
            case "psim":
                ac.getActionPSIM().actionPerformed(null);
                break;
            case "lcc":
                ac.getActionLCC().actionPerformed(null);
                break;
            case "mpo":
                ac.getActionMPO().actionPerformed(null);
                break;
            case "data":
                 ac.getActionData().actionPerformed(null);
                 break;
            case "sprisk":
                initSpi();
                break;
            case "mservices":
                initMServices();
                break;
            case "project":
                ac.getActionPos().actionPerformed(null);
                break;
                
        }
    }

    public void fullScreen() {
        // It only writes a message to standard output; the window size is not changed here.
        System.out.println("Maximizando Ventana");
    }

}
