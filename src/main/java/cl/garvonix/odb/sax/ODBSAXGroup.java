/*
 * Read-only view of a group node. The constructor reads the classRef and fileRef attributes and,
 * when fileRef is empty or missing, records the first child's name, rejecting nodes that give
 * neither. getAttributes then converts each child's text to the requested type through the shared
 * converter.
 */
package cl.garvonix.odb.sax;

import cl.garvonix.odb.core.ODBConverter;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBGroup;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class ODBSAXGroup<T> implements ODBGroup<T> {
    private ODBSAXNode nodeGrp;
    private ODBConverter conv;
    private String classRef;
    private String fileRef;
    private String attName;

    public ODBSAXGroup(ODBSAXNode nodeGrp, ODBConverter conv) throws ODBException {
        this.nodeGrp = nodeGrp;
        this.conv = conv;
        // The group is accepted only with a non-empty fileRef or at least one child; a null node,
        // or a childless node without fileRef, throws.
        boolean valid = false;
        if (this.nodeGrp!=null) {
            this.classRef = this.nodeGrp.getAttValue("classRef");
            this.fileRef = this.nodeGrp.getAttValue("fileRef");
            if (this.fileRef!=null && !this.fileRef.equals("")) {
                valid = true;
            } else {
                List<ODBSAXNode> childs = nodeGrp.getChilds();
                for (ODBSAXNode child : childs) {
                    // Only the first child's name is recorded, since the loop breaks at once; when
                    // fileRef is present, attName stays null.
                    attName = child.getName();
                    valid = true;
                    break;
                }
            }
        }
        if (!valid)
            throw new ODBException("ODBXMLGroup with invalid firstchild");
    }

    public String getName() {
        return this.nodeGrp.getName();
    }

    public void addAttribute(T value) {
    }

    public String getAttName() {
        return attName;
    }

    public Collection<T> getAttributes(Class<?> type) {
        List<T> values = new LinkedList<T>();
        List<ODBSAXNode> childs = this.nodeGrp.getChilds();
        // Every child is converted whatever its name, in list order.
        for (ODBSAXNode child : childs) {
            String s = child.getValue();
            // The cast to T is unchecked, so a type that does not match T surfaces as
            // ClassCastException only where the caller uses the elements.
            T i = (T) conv.parse(type, s);
            values.add(i);
        }
        return values;
    }

    public String getClassRef() {
        return this.classRef;
    }

    public String getFileRef() {
        return this.fileRef;
    }
}
