/*
 * Node of the help tree, with title, target id, page url and children.
 */
package cl.cgs.rmes.help;

import java.util.List;

public interface IHelpNode {
    public List<IHelpNode> getChilds();
    public boolean isLeaf();
    public String getTarget();
    public String getTitle();
    public String getUrl();
}
