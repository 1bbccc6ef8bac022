/* Stand-in for the embedded Chromium browser component (com.teamdev.jxbrowser, not served): a plain
 * replacement that lets the Suite's window and its JavaScript connector run; see Browser. */
package com.teamdev.jxbrowser.chromium.swing;

import com.teamdev.jxbrowser.chromium.Browser;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Swing view of a browser: its one child is the scroll pane that shows the page.
 */
public class BrowserView extends JPanel {

    public BrowserView(Browser browser) {
        super(new BorderLayout());
        add(new JScrollPane(browser.getPane()), BorderLayout.CENTER);
    }
}
