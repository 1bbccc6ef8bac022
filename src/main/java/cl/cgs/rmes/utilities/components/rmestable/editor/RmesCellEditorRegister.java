/*
 * Keeps cell editors in a map under arbitrary keys. put stores a given editor, and get looks one
 * up. putText, putCheck and putCombo each create, store and return a new editor for further
 * configuration. The create methods build editors without storing them.
 */
package cl.cgs.rmes.utilities.components.rmestable.editor;

import java.util.HashMap;
import java.util.Map;

public class RmesCellEditorRegister {

    private Map<Object, RmesCellEditor> keyToRenderer;

    public RmesCellEditorRegister() {
        keyToRenderer = new HashMap<Object, RmesCellEditor>();
    }

    public RmesCellEditor put(Object key, RmesCellEditor editor) {
        // A key already present is overwritten, and get returns null for a key never stored.
        keyToRenderer.put(key, editor);
        return editor;
    }

    public RmesCellEditor get(Object key) {
        return keyToRenderer.get(key);
    }

    /**
     * Returned with its concrete type so editor-specific calls such as converter can be chained.
     */
    public RmesCellEditorText putText(Object key) {
        RmesCellEditorText editor = new RmesCellEditorText();
        keyToRenderer.put(key, editor);
        return editor;
    }

    public RmesCellEditorCheck putCheck(Object key) {
        RmesCellEditorCheck editor = new RmesCellEditorCheck();
        keyToRenderer.put(key, editor);
        return editor;
    }

    public RmesCellEditorCombo putCombo(Object key) {
        RmesCellEditorCombo editor = new RmesCellEditorCombo();
        keyToRenderer.put(key, editor);
        return editor;
    }
    
    // metodos sin registro, uso libre
    
    public RmesCellEditorText createText() {
        return new RmesCellEditorText();
    }

    public RmesCellEditorCheck createCheck() {
        return new RmesCellEditorCheck();
    }

    public RmesCellEditorCombo createCombo() {
        return new RmesCellEditorCombo();
    }
}
