/*
 * Storage implementation that stores and restores nothing: each store and restore call shows a
 * not-available message over the parent frame and the restores return null, while the workspace
 * and parent are only held for later use. getFileName returns null and setFileName throws
 * UnsupportedOperationException.
 */
package cl.cgs.rmes.main;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.resources.Utilities;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * It's a dummy implementation for the Storage interface.
 */
public class NullStorage implements Storage {

    /**
     * May be null until setParent is called; JOptionPane then places the message on its default
     * frame.
     */
    private JFrame parent;
    private Workspace ws;

    @Override
    public void setParent(JFrame parent) {
        this.parent = parent;
    }

    @Override
    public void store() {
        JOptionPane.showMessageDialog(parent, Utilities.getString("Opcion_no_disponible"));
    }

    @Override
    public void store(boolean force) {
        JOptionPane.showMessageDialog(parent, Utilities.getString("Opcion_no_disponible"));
    }

    @Override
    public void setWorkspace(Workspace ws) {
        this.ws = ws;
    }

    @Override
    public Workspace getWorkspace() {
        return ws;
    }

    @Override
    public Workspace restoreWorkspace() {
        JOptionPane.showMessageDialog(parent, Utilities.getString("Opcion_no_disponible"));
        // Callers must handle null here, since no workspace is ever restored.
        return null;
    }

    @Override
    public Workspace restoreWorkspace(String filename) {
        JOptionPane.showMessageDialog(parent, Utilities.getString("Opcion_no_disponible"));
        return null;
    }

    @Override
    public Workspace restoreWorkspace(File file) {
        JOptionPane.showMessageDialog(parent, Utilities.getString("Opcion_no_disponible"));
        return null;
    }

    @Override
    public String getFileName() {
        // No file is ever associated, so callers get null.
        return null;
    }

    @Override
    public void setFileName(String file) {
        // Unlike the other methods, this one throws instead of showing a message.
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
