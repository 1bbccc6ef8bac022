/*
 * Implements ODBPersistent for the sample graph. persist maps each field onto an element named by
 * getDescriptorName, and restore reads the same keys back, so a key renamed in one method must be
 * renamed in the other. The parent and children are handled as references through the context,
 * which lets a cycle come back as shared restored instances.
 */
package cl.garvonix.odb.core;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Object graph used by the ODB tests: attributes of each type, a reference (which may close a
 * cycle), a group of references, a group of plain values and a map.
 */
public class OdbSampleNode implements ODBPersistent {

    public String name;
    public int count;
    public double value;
    public boolean flag;
    public Date date;
    public OdbSampleNode parent;
    public List<OdbSampleNode> children = new ArrayList<OdbSampleNode>();
    public List<String> tags = new ArrayList<String>();
    public Map<String, Integer> scores = new HashMap<String, Integer>();

    public OdbSampleNode() {
    }

    public OdbSampleNode(String name, int count, double value) {
        this.name = name;
        this.count = count;
        this.value = value;
    }

    @Override
    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement e = ctx.createElement(getDescriptorName());
        e.setAttribute("name", name);
        e.setAttribute("count", count);
        e.setAttribute("value", value);
        e.setAttribute("flag", flag);
        e.setAttribute("date", date);
        e.setReference("parent", parent, ctx);
        e.addReferencesGroup("children", "child", children, ctx);
        e.addGroup("tags", "tag", tags, ctx);
        e.addMap("scores", scores, ctx);
        return e;
    }

    @Override
    public String getDescriptorName() {
        return "OdbSampleNode";
    }

    @Override
    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        // Each read has a fallback for a missing attribute: null name, count -1, value NaN, flag
        // false, and null date.
        name = e.getAttribute("name", null);
        count = e.getAttributeAsInt("count", -1);
        value = e.getAttributeAsDouble("value", Double.NaN);
        flag = e.getAttributeAsBoolean("flag", false);
        date = e.getAttributeAsDate("date", null);
        parent = (OdbSampleNode) e.getReference("parent", ctx, true);
        // Collections are replaced rather than appended to, so restoring into a used node does not
        // mix old and restored entries. Each get call fills the list or map it is handed.
        children = new ArrayList<OdbSampleNode>();
        e.getReferencesGroup("children", children, ctx);
        tags = new ArrayList<String>();
        e.getGroup("tags", tags, String.class);
        scores = new HashMap<String, Integer>();
        e.getMap("scores", scores, String.class, Integer.class);
    }
}
