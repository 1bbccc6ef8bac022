/*
 * Binds one table column to a bean property by reflection. The attribute name becomes getter and
 * setter method names, and getValue and setValue invoke those methods on a row object.
 * Builder-style calls set the header name, renderer, editor and editability, and each returns the
 * same column so the calls can be chained. RmesTableModelDynamic calls these methods to read,
 * write, render and edit cells. A small main reads a property on a nested bean, writes it, and
 * reads it again.
 */
package cl.cgs.rmes.utilities.components.rmestable;

import cl.cgs.rmes.utilities.components.rmestable.editor.RmesCellEditor;
import cl.cgs.rmes.utilities.components.rmestable.renderer.RmesCellRenderer;
import cl.cgs.rmes.utilities.components.rmestable.renderer.RmesCellRendererLabel;

import java.lang.reflect.InvocationTargetException;
import java.util.EventObject;

public class RmesTableCol<ROW> {

    private String name;
    /**
     * The setter is looked up with exactly this parameter type, so a primitive property needs the
     * primitive class, such as int.class.
     */
    private final Class<?> attClass;
    private final String methodGet;
    private final String methodSet;
    private boolean editable;
    private RmesCellRenderer renderer;
    private RmesCellEditor editor;

    public RmesTableCol(String attribute, Class<?> attClass) {
        this.attClass = attClass;
        // The attribute's first letter is upper-cased, so "name" yields getName and setName; an
        // empty attribute makes substring throw.
        this.methodGet = "get" + attribute.substring(0, 1).toUpperCase() + attribute.substring(1);
        this.methodSet = "set" + attribute.substring(0, 1).toUpperCase() + attribute.substring(1);
        this.editable = false;
        // A new column renders as a label and has no editor until renderer or editor is called.
        this.renderer = new RmesCellRendererLabel();
        this.editor = null;
    }

    public RmesTableCol name(String name) {
        this.name = name;
        return this;
    }

    public RmesTableCol renderer(RmesCellRenderer renderer) {
        this.renderer = renderer;
        return this;
    }

    public RmesTableCol editor(RmesCellEditor editor) {
        this.editor = editor;
        return this;
    }

    public RmesTableCol editable() {
        this.editable = true;
        return this;
    }

    /**
     * Editability is one flag for the whole column; the row index and row object are not
     * consulted.
     */
    public boolean isEditableOnRow(int rowIndex,ROW rowObject) {
        return this.editable;
    }

    public boolean isEditableOnEvent(EventObject e) {
        return this.editable;
    }

    public String getName() {
        return name;
    }

    public RmesCellRenderer getRenderer() {
        return renderer;
    }

    public RmesCellEditor getEditor() {
        return editor;
    }

    public Object getValue(ROW rowObject) {
        try {
            // getDeclaredMethod searches only the row's runtime class, so a getter declared only
            // on a superclass is not found and ends in a RuntimeException.
            return rowObject.getClass().getDeclaredMethod(methodGet).invoke(rowObject);
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        } catch (InvocationTargetException ex) {
            throw new RuntimeException(ex);
        } catch (NoSuchMethodException ex) {
            throw new RuntimeException(ex);
        } catch (SecurityException ex) {
            throw new RuntimeException(ex);
        } catch (IllegalArgumentException ex) {
            throw new RuntimeException(ex);
        }
    }

    public void setValue(ROW rowObject, Object value) {
        try {
            // Every reflection failure, including a value of the wrong type for the setter, is
            // rethrown unchecked with the cause attached.
            rowObject.getClass().getDeclaredMethod(methodSet, attClass).invoke(rowObject,value);
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        } catch (InvocationTargetException ex) {
            throw new RuntimeException(ex);
        } catch (NoSuchMethodException ex) {
            throw new RuntimeException(ex);
        } catch (SecurityException ex) {
            throw new RuntimeException(ex);
        } catch (IllegalArgumentException ex) {
            throw new RuntimeException(ex);
        }
    }

    private static class User {

        private String name;

        public User(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Prints the property, sets it to a new string, and prints it again to show the write.
     */
    public static void main(String[] args) {

        User user = new User("pene");
        RmesTableCol<User> col = new RmesTableCol<User>("name", String.class).name("Nombre");
        System.out.println(col.getValue(user));
        col.setValue(user,"manguaco");
        System.out.println(col.getValue(user));
    }


}
