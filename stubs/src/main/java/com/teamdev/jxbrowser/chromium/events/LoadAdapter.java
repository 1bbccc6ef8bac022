/* Stand-in for the embedded Chromium browser component (com.teamdev.jxbrowser, not served): a plain
 * replacement that lets the Suite's window and its JavaScript connector run; see Browser. */
package com.teamdev.jxbrowser.chromium.events;

/**
 * Listener of page loads, with empty defaults.
 */
public class LoadAdapter {

    public void onFinishLoadingFrame(FinishLoadingEvent event) {
    }
}
