/*
 * Cell editor contract: chained set calls configure it, edit loads a cell value, getComponent is
 * shown, and getValue reads the result back.
 */
package cl.cgs.rmes.utilities.components.rmestable.editor;

import java.awt.Component;

import javax.swing.JTable;

public interface RmesCellEditor {

    RmesCellEditor set(String property, Object value);

    RmesCellEditor edit(JTable table, Object value, boolean isSelected);

    Component getComponent();

    Object getValue();
}
