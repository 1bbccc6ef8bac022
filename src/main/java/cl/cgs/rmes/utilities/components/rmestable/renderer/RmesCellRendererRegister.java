/*
 * Keeps a map from arbitrary keys to cell renderers. Each put variant stores a renderer under a
 * key and returns it, so the caller can chain its configuration. The create variants build a
 * renderer without storing it.
 */
package cl.cgs.rmes.utilities.components.rmestable.renderer;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * componente para renderizar una celda
 *
 */
public class RmesCellRendererRegister {

    /**
     * Keys match by equals and hashCode. Putting again under an existing key replaces the earlier
     * renderer, and get returns null for a key never put.
     */
    private Map<Object, RmesCellRenderer> keyToRenderer = new HashMap<Object, RmesCellRenderer>();
    
    /**
     * Returns the renderer just stored, not the one it replaced, so calls can be chained.
     */
    public RmesCellRenderer put(Object key, RmesCellRenderer render) {
        keyToRenderer.put(key, render);
    
        return render;
    }
    
    public RmesCellRenderer get(Object key) {
        return keyToRenderer.get(key);
    }
    
    public RmesCellRendererLabel putLabel(Object key) {
        RmesCellRendererLabel render = new RmesCellRendererLabel();
        keyToRenderer.put(key, render);
        return render;
    }
    
    public RmesCellRendererCheck putCheck(Object key) {
        RmesCellRendererCheck render = new RmesCellRendererCheck();
        keyToRenderer.put(key, render);
        return render;
    }
    
    public RmesCellRendererCombo putCombo(Object key) {
        RmesCellRendererCombo render = new RmesCellRendererCombo();
        keyToRenderer.put(key, render);
        return render;
    }
    
    /**
     * The renderer is not registered, so get will not find it unless it is later passed to put.
     */
    public RmesCellRendererLabel createLabel() {
        return new RmesCellRendererLabel();
    }
    
    public RmesCellRendererCheck createCheck() {
        return new RmesCellRendererCheck();
    }
    
    public RmesCellRendererCombo createCombo() {
        return new RmesCellRendererCombo();
    }
}
