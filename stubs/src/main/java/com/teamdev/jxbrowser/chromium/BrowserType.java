/* Stand-in for the embedded Chromium browser component (com.teamdev.jxbrowser, not served): a plain
 * replacement that lets the Suite's window and its JavaScript connector run; see Browser. */
package com.teamdev.jxbrowser.chromium;

/**
 * Kind of browser; the stand-in draws both the same way.
 */
public enum BrowserType {
    HEAVYWEIGHT,
    LIGHTWEIGHT
}
