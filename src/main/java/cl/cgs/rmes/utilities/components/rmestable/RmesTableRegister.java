/*
 * Holds one renderer register and one editor register, both created empty here, from which column
 * classes fetch renderers and editors by a shared string key.
 */
package cl.cgs.rmes.utilities.components.rmestable;

import cl.cgs.rmes.utilities.components.rmestable.editor.RmesCellEditorRegister;
import cl.cgs.rmes.utilities.components.rmestable.renderer.RmesCellRendererRegister;

public class RmesTableRegister {

    private RmesCellRendererRegister regRender;
    private RmesCellEditorRegister regEditor;

    public RmesTableRegister() {
        regRender = new RmesCellRendererRegister();
        regEditor = new RmesCellEditorRegister();
    }

    public RmesCellRendererRegister getRegRender() {
        return regRender;
    }

    public RmesCellEditorRegister getRegEditor() {
        return regEditor;
    }
}
