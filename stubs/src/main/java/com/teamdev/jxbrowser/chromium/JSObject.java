/* Stand-in for the embedded Chromium browser component (com.teamdev.jxbrowser, not served): a plain
 * replacement that lets the Suite's window and its JavaScript connector run; see Browser. */
package com.teamdev.jxbrowser.chromium;

import java.util.HashMap;
import java.util.Map;

/**
 * A script object of the page (its window): named properties, which may be Java objects that the
 * page calls.
 */
public class JSObject {

    private final Map<String, Object> properties = new HashMap<>();

    public boolean setProperty(String name, Object value) {
        properties.put(name, value);
        return true;
    }

    Object getProperty(String name) {
        return properties.get(name);
    }
}
