/* Stand-in for the embedded Chromium browser component (com.teamdev.jxbrowser, not served): a plain
 * replacement that lets the Suite's window and its JavaScript connector run; see Browser. */
package com.teamdev.jxbrowser.chromium;

/**
 * Cache of the browser; the stand-in keeps no cache, so there is nothing to clear.
 */
public class CacheStorage {

    /**
     * Does nothing here; JxBrowser clears Chromium's cache.
     */
    public void clearCache() {
    }
}
