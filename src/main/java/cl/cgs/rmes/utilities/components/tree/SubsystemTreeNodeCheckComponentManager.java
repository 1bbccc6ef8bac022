/*
 * Builds the Swing component for each subsystem tree row and reads the check states of the tree
 * under the given root. For subsystems the filter accepts, a row is an icon plus a checkbox whose
 * clicks write straight into the node. Other subsystems get an icon and a plain label. One manager
 * is given to both a tree's renderer and its editor, and the editor asks for components with
 * editing set. The editor must register through setEditor before an arrow key in a checkbox can
 * end editing. getSelectedSubsystem walks the tree from the root to collect the checked nodes.
 */
package cl.cgs.rmes.utilities.components.tree;

import cl.cgs.rmes.resources.Utilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellEditor;

public class SubsystemTreeNodeCheckComponentManager
{

    private SubsystemTreeNode root;
    private ISubsystemTreeCheckFilter filter;
    private TreeCellEditor editor;
    /**
     * Read once from the look and feel when the manager is built, so a later look-and-feel change
     * is not picked up.
     */
    private final Color selectionBackground = UIManager.getColor("Tree.selectionBackground");
    private Color editingColor = Color.PINK;

    public SubsystemTreeNodeCheckComponentManager(SubsystemTreeNode root)
    {
        this(root, new DefaultSubsystemTreeChekFilter());
    }

    /**
     * 
     * @param root la raiz del arbol de subsystemas
     * @param filter el filtro que determina si se muestra o no el checkBox
     */
    public SubsystemTreeNodeCheckComponentManager(SubsystemTreeNode root,
            ISubsystemTreeCheckFilter filter)
    {
        this.root = root;
        this.filter = filter;
    }

    /**
     * Non-editing form; delegates with editing false.
     */
    public Component getComponent(JTree tree, Object value, boolean isSelected,
            boolean expanded, boolean leaf, int row)
    {
        return getComponent(tree, value, isSelected, expanded, leaf, row, false);
    }

    /**
     * A new panel is built on every call, so the checkbox always shows the node's isChecked at
     * that moment and nothing is cached between rows. value must be a SubsystemTreeNode, or the
     * cast fails.
     */
    public Component getComponent(JTree tree, Object value, boolean isSelected,
            boolean expanded, boolean leaf, int row, boolean editing)
    {
        SubsystemTreeNode ssTreeNode = (SubsystemTreeNode) value;
        Icon icon = SubsystemTreeIconManager.getIcon(ssTreeNode.getSubsystem());

        JComponent panel;

        // The filter decides for each subsystem whether its row can be checked at all. Rejected
        // nodes get no checkbox, so this component cannot toggle them.
        if (filter.accept(ssTreeNode.getSubsystem()))
        {
            CheckPanel checkPanel = new CheckPanel(ssTreeNode);
            checkPanel.setIcon(icon);
            checkPanel.setText(ssTreeNode.getSubsystem().getName());
            checkPanel.setSelected(ssTreeNode.isChecked());
            panel = checkPanel;
        }
        else
        {
            LabelPanel labelPanel = new LabelPanel();
            labelPanel.setIcon(icon);
            labelPanel.setText(ssTreeNode.getSubsystem().getName());
            panel = labelPanel;
        }

        // The colour is pushed into every child because the icon label and checkbox are opaque and
        // would otherwise paint their own background over the panel's.
        if (editing)
        {
            Utilities.setRecursiveBackground(panel, editingColor);
        }
        else
        {
            // Selected rows use the look-and-feel selection colour and the others use the tree's
            // own background, so unselected rows blend into the tree.
            Color color = (isSelected ? selectionBackground : tree.getBackground());
            Utilities.setRecursiveBackground(panel, color);
        }


        return panel;
    }

    /**
     * Flips the check state only for subsystems the filter accepts, which is the same rule that
     * decides whether a checkbox is shown.
     */
    void setState(SubsystemTreeNode ssTreeNode)
    {
        if (filter.accept(ssTreeNode.getSubsystem()))
        {
            boolean state = ssTreeNode.isChecked();
            ssTreeNode.setChecked(!state);
        }
    }

    /**
     * The cell editor calls this each time it hands out a component, so stop() acts on the editor
     * that is currently in use.
     */
    void setEditor(TreeCellEditor editor)
    {
        this.editor = editor;
    }

    private class LabelPanel extends JPanel
    {

        JLabel icon;
        JLabel label;

        LabelPanel()
        {
            // Opaque panels and labels are needed for the background set in getComponent to be
            // painted.
            setOpaque(true);
            icon = new JLabel();
            icon.setOpaque(true);
            label = new JLabel();
            label.setOpaque(true);

            this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
            add(icon);
            add(label);
        }

        public void setIcon(Icon icon)
        {
            this.icon.setIcon(icon);
        }

        public void setText(String text)
        {
            label.setText(text);
        }
    }

    private class CheckPanel extends JPanel
    {

        JLabel icon;
        JCheckBox check;
        SubsystemTreeNode stnSelected;

        CheckPanel(SubsystemTreeNode stn)
        {
            this.stnSelected = stn;

            this.setOpaque(true);
            icon = new JLabel();
            icon.setOpaque(true);
            check = new JCheckBox();
            check.setOpaque(true);
            check.addActionListener(new ActionListener()
            {

                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // Copies the checkbox state to the node. The click that starts editing reaches
                    // the checkbox, and the editor does not toggle too, so one click toggles once.
                    stnSelected.setChecked(check.isSelected());
                }
            });
            // A click on the icon, the one that starts editing included, toggles the checkbox.
            icon.addMouseListener(new MouseAdapter()
            {

                @Override
                public void mousePressed(MouseEvent e)
                {
                    // doClick toggles the checkbox and fires its action listener, which writes the
                    // new state to the node. A zero delay skips the pressed-look pause.
                    check.doClick(0);
                }
            });

            // Arrow keys end editing so the tree takes back keyboard navigation; the checkbox
            // keeps all other keys.
            check.addKeyListener(new KeyAdapter()
            {

                @Override
                public void keyReleased(KeyEvent e)
                {
                    int[] codes =
                    {
                        KeyEvent.VK_UP, KeyEvent.VK_DOWN,
                        KeyEvent.VK_LEFT, KeyEvent.VK_RIGHT
                    };

                    boolean found = false;
                    for (int i = 0; i < codes.length; i++)
                    {
                        if (e.getKeyCode() == codes[i])
                        {
                            found = true;
                            break;
                        }
                    }

                    if (found)
                    {
                        stop();
                    }
                }
            });

            this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
            add(icon);
            add(check);
        }

        public void setIcon(Icon icon)
        {
            this.icon.setIcon(icon);
        }

        public void setText(String text)
        {
            check.setText(text);
        }

        public void setSelected(boolean selected)
        {
            check.setSelected(selected);
        }
    }

    /**
     * Needs setEditor to have been called first. The editor calls it before handing out any
     * editing component, and so before any of these key listeners exists.
     */
    private void stop()
    {
        editor.stopCellEditing();
    }

    /**
     * @param editingColor the editingColor to set
     */
    public void setEditingColor(Color editingColor)
    {
        this.editingColor = editingColor;
    }

    /**
     * Obtiene la lista de subsystemas seleccionados
     * @return lista o vacio (no null)
     */
    public List<SubsystemTreeNode> getSelectedSubsystem()
    {
        List<SubsystemTreeNode> ssList = new ArrayList<SubsystemTreeNode>();
        recursive(ssList, root);
        return ssList;
    }

    /**
     * Depth-first, adding each checked node before its descendants. For a checked root with
     * checked children A then B, the order is root, A, A's subtree, then B. Every node is visited,
     * because a checked child may sit under an unchecked parent.
     */
    private void recursive(List<SubsystemTreeNode> ssList, SubsystemTreeNode ssTreeNode)
    {
        if (ssTreeNode.isChecked())
        {
            ssList.add(ssTreeNode);
        }

        List<SubsystemTreeNode> childs = ssTreeNode.getChilds();
        for (SubsystemTreeNode child : childs)
        {
            recursive(ssList, child);
        }
    }
}
