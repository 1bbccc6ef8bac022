/*
 * Typed view over DefaultListModel for File entries; getElement casts each stored item back to
 * File, so items added through the inherited untyped methods must also be Files.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.model;

import java.io.File;
import java.util.Enumeration;

import javax.swing.DefaultListModel;

public class ListModelFile extends DefaultListModel {

    public File getElement(int i) {
        return (File) super.getElementAt(i);
    }

    public void addElement(File file) {
        super.addElement(file);
    }

    @Override    
    public Enumeration<File> elements() {
        return super.elements();
    }
    
}
