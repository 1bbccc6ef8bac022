/* Stand-in for the embedded Chromium browser component (com.teamdev.jxbrowser, not served): a plain
 * replacement that lets the Suite's window and its JavaScript connector run; see Browser. */
package com.teamdev.jxbrowser.chromium;

/**
 * A value of the page's script; the stand-in only holds objects.
 */
public class JSValue {

    private final JSObject object;

    JSValue(JSObject object) {
        this.object = object;
    }

    public JSObject asObject() {
        return object;
    }
}
