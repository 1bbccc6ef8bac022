/* Stand-in for the embedded Chromium browser component (com.teamdev.jxbrowser, not served): a plain
 * replacement that lets the Suite's window and its JavaScript connector run; see Browser. */
package com.teamdev.jxbrowser.chromium;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Level of the browser's own logging.
 */
public final class LoggerProvider {

    static final Logger LOGGER = Logger.getLogger("com.teamdev.jxbrowser");

    private LoggerProvider() {
    }

    public static void setLevel(Level level) {
        LOGGER.setLevel(level);
    }
}
