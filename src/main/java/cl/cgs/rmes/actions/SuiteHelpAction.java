/*
 * Shows the help page in a new window with an embedded Chromium browser, loading the URL stored
 * under the "help" key of the services properties. Each click creates a new browser and frame.
 * Closing the frame disposes the frame and then the browser tied to it.
 */
package cl.cgs.rmes.actions;

import cl.cgs.rmes.server.ConfigServices;
import cl.cgs.rmes.utilities.Keys;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class SuiteHelpAction extends AbstractAction {

    public SuiteHelpAction() {
        super(Keys.get("Ayuda"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {        
        Browser browser = new Browser();
        BrowserView view = new BrowserView(browser);
        JFrame frame = new JFrame();
        frame.setTitle("Ayuda");
        frame.setIconImage(
            new ImageIcon(getClass().getResource("/icons/iconos-rmes-suite/mes.png")).getImage()
        );
        frame.add(view, BorderLayout.CENTER);
        // Fixed 1280x720 size, centred on screen because the location is set relative to null.
        frame.setSize(new Dimension(1280, 720));        
        frame.setLocationRelativeTo(null);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent we) {
                // Each click creates its own browser, so each one is released here once its frame
                // is disposed.
                browser.dispose();
            }
        });
        // The frame becomes visible before the cache is cleared and the page requested, so the
        // window appears while the page loads.
        frame.setVisible(true);
        
        // borro el cache
        browser.getCacheStorage().clearCache();
        // Load a web page into the browser instance
        browser.loadURL(ConfigServices.getServicesProperties().getProperty("help"));        
    }
}
