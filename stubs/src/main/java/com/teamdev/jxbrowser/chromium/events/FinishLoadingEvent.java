/* Stand-in for the embedded Chromium browser component (com.teamdev.jxbrowser, not served): a plain
 * replacement that lets the Suite's window and its JavaScript connector run; see Browser. */
package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

import java.util.EventObject;

/**
 * A page (or one of its frames) has finished loading.
 */
public class FinishLoadingEvent extends EventObject {

    private final boolean mainFrame;

    public FinishLoadingEvent(Browser browser, boolean mainFrame) {
        super(browser);
        this.mainFrame = mainFrame;
    }

    public boolean isMainFrame() {
        return mainFrame;
    }
}
