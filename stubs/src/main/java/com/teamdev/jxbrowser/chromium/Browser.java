/* Stand-in for the embedded Chromium browser component (com.teamdev.jxbrowser, not served): a plain
 * replacement that lets the Suite's window and its JavaScript connector run. It shows pages with
 * Swing's HTML view (no script engine). The page's window object holds the Java objects that the
 * program sets on it; a link "javascript:name.method('a', ...)" calls that public method of the
 * object set under name, with string arguments. */
package com.teamdev.jxbrowser.chromium;

import com.teamdev.jxbrowser.chromium.events.FinishLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.LoadAdapter;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;

/**
 * A browser: loads a URL into its pane and tells its load listeners when done.
 */
public class Browser {

    private static final Pattern CALL = Pattern.compile("^javascript:\\s*(\\w+)\\.(\\w+)\\((.*)\\)\\s*;?\\s*$");
    private static final Pattern ARG = Pattern.compile("'([^']*)'|\"([^\"]*)\"");

    private final JEditorPane pane = new JEditorPane();
    private final CacheStorage cacheStorage = new CacheStorage();
    private final List<LoadAdapter> loadListeners = new ArrayList<>();
    private JSObject window = new JSObject();

    public Browser() {
        this(BrowserType.HEAVYWEIGHT);
    }

    /**
     * The type is ignored: the page is always drawn by a Swing JEditorPane, while JxBrowser
     * renders it with Chromium.
     */
    public Browser(BrowserType type) {
        pane.setEditable(false);
        pane.addHyperlinkListener(e -> {
            if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                follow(e);
            }
        });
    }

    public JEditorPane getPane() {
        return pane;
    }

    public CacheStorage getCacheStorage() {
        return cacheStorage;
    }

    public void addLoadListener(LoadAdapter listener) {
        loadListeners.add(listener);
    }

    /**
     * Loads the page; every load gets a new window object, then the listeners are told.
     */
    public void loadURL(String url) {
        window = new JSObject();
        try {
            pane.setPage(new URL(url));
        } catch (IOException ex) {
            LoggerProvider.LOGGER.log(Level.WARNING, "No se pudo cargar " + url, ex);
            pane.setContentType("text/plain");
            pane.setText("No se pudo cargar " + url + "\n" + ex);
        }
        // One event per load, always for the main frame and even after a failed load; JxBrowser
        // reports each frame, and failed loads, separately.
        FinishLoadingEvent event = new FinishLoadingEvent(this, true);
        for (LoadAdapter listener : new ArrayList<>(loadListeners)) {
            listener.onFinishLoadingFrame(event);
        }
    }

    /**
     * Lets go of the page, its window object and its listeners.
     */
    public void dispose() {
        loadListeners.clear();
        window = new JSObject();
        pane.setDocument(pane.getEditorKit().createDefaultDocument());
    }

    /**
     * Only "window" is known to this stand-in.
     */
    public JSValue executeJavaScriptAndReturnValue(String script) {
        // Any script but "window" throws here, while JxBrowser runs the script in the page and
        // returns its result.
        if ("window".equals(script.trim())) {
            return new JSValue(window);
        }
        throw new UnsupportedOperationException("Script no soportado: " + script);
    }

    private void follow(HyperlinkEvent e) {
        String link = e.getDescription();
        Matcher m = link == null ? null : CALL.matcher(link);
        if (m != null && m.matches()) {
            call(m.group(1), m.group(2), m.group(3));
        } else if (e.getURL() != null) {
            loadURL(e.getURL().toString());
        }
    }

    private void call(String objectName, String methodName, String argsText) {
        Object target = window.getProperty(objectName);
        if (target == null) {
            LoggerProvider.LOGGER.warning("Objeto no definido en la página: " + objectName);
            return;
        }
        List<String> args = new ArrayList<>();
        Matcher a = ARG.matcher(argsText);
        while (a.find()) {
            args.add(a.group(1) != null ? a.group(1) : a.group(2));
        }
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterCount() == args.size()) {
                try {
                    method.invoke(target, args.toArray());
                } catch (IllegalAccessException | IllegalArgumentException ex) {
                    LoggerProvider.LOGGER.log(Level.WARNING, "No se pudo llamar " + methodName, ex);
                } catch (InvocationTargetException ex) {
                    LoggerProvider.LOGGER.log(Level.WARNING, "Error en " + methodName, ex.getCause());
                }
                return;
            }
        }
        LoggerProvider.LOGGER.warning("Método no encontrado: " + objectName + "." + methodName);
    }
}
