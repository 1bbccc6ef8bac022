/*
 * Builds the per-row components for a tree of Subsystem nodes, with a checkbox beside each
 * selectable one, and keeps the check state for the whole tree. At construction it walks every
 * subsystem under the root in preorder and records it as unchecked. After that, a checkbox click
 * or a click on its icon toggles that subsystem's entry, but only when the filter accepts it. The
 * same getComponent serves rendering and, through SubsystemTreeCheckCellEditor, editing;
 * getSelectedSubsystem reads the checked entries back.
 */
package cl.cgs.rmes.utilities.components.tree;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.IMesNodeVisitor;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellEditor;

public class SubsystemTreeCheckComponentManager {

    private Subsystem ssRoot;
    private ISubsystemTreeCheckFilter filter;
    /**
     * One entry per subsystem reachable from ssRoot at construction; subsystems outside that set
     * have no entry, and reading one here would unbox a null.
     */
    private Map<Subsystem, Boolean> map;

    /**
     * Read from the look and feel once, at construction, and used for selected rows that are not
     * being edited.
     */
    private Color selectionBackground;

    private TreeCellEditor editor;
    private Color editingColor = Color.PINK;

    public SubsystemTreeCheckComponentManager( Subsystem ssRoot)
    {
       this(ssRoot, new DefaultSubsystemTreeChekFilter());
    }

    public SubsystemTreeCheckComponentManager(Subsystem ssRoot, ISubsystemTreeCheckFilter filter) {

        selectionBackground = UIManager.getColor("Tree.selectionBackground");

        this.ssRoot = ssRoot;
        this.filter = filter;
        map = new HashMap<Subsystem, Boolean>();

        this.ssRoot.preOrden(new IMesNodeVisitor<Subsystem>() {

            public void visit(Subsystem ss) {
                map.put(ss, false);
            }
        });
    }

    public Component getComponent(JTree tree, Object value,
                                  boolean isSelected, boolean expanded, boolean leaf, int row) {
        return getComponent(tree, value, isSelected, expanded, leaf, row, false);
    }

    /**
     * value must be a Subsystem present in the map. A new panel is built on every call, so nothing
     * is shared between rows or between renders.
     */
    public Component getComponent(JTree tree, Object value,
                                  boolean isSelected, boolean expanded, boolean leaf, int row, boolean editing) {

        Subsystem ss = (Subsystem) value;
        Icon icon = SubsystemTreeIconManager.getIcon(ss);

        JComponent panel = null;

        // Subsystems the filter refuses get a plain label and no checkbox; since setState also
        // refuses them, their entry stays false.
        if (filter.accept(ss)) {

            CheckPanel checkPanel = new CheckPanel(ss);
            checkPanel.setIcon(icon);
            checkPanel.setText(ss.getName());
            checkPanel.setSelected(map.get(ss));
            panel = checkPanel;
        } else {
            LabelPanel labelPanel = new LabelPanel();
            labelPanel.setIcon(icon);
            labelPanel.setText(ss.getName());
            panel = labelPanel;
        }

        // An editing cell is painted in editingColor whatever its selection; otherwise selected
        // rows use the selection color and the rest use the tree background.
        if (editing) {
            Utilities.setRecursiveBackground(panel, editingColor);
        } else {

            Color color = isSelected ? selectionBackground : tree.getBackground();
            Utilities.setRecursiveBackground(panel, color);
        }

        return panel;
    }

    /**
     * Uso interno
     */
    void setState(Subsystem ss) {
        // Flips the stored state: an entry at false becomes true, and a second call restores
        // false. Refused subsystems are left unchanged.
        if (filter.accept(ss)) {

            boolean state = map.get(ss);
            map.put(ss, !state);
        }
    }

    void setEditor(TreeCellEditor editor) {
        this.editor = editor;
    }

    public void setEditingColor(Color editingColor) {
        this.editingColor = editingColor;
    }

    private void stop() {
        // Needs setEditor to have been called; SubsystemTreeCheckCellEditor does this before
        // building each editing panel.
        editor.stopCellEditing();
    }

    /**
     * The order follows HashMap iteration, not tree order; an empty list means nothing is checked.
     */
    public List<Subsystem> getSelectedSubsystem() {
        List<Subsystem> ssList = new ArrayList<Subsystem>();
        Set<Map.Entry<Subsystem, Boolean>> entrySet = map.entrySet();
        for (Map.Entry<Subsystem, Boolean> e : entrySet) {
            Subsystem ss = e.getKey();
            boolean selected = e.getValue();
            if (selected) {
                ssList.add(ss);
            }
        }
        return ssList;
    }

    private class CheckPanel extends JPanel {

        JLabel icon;
        JCheckBox check;

        /**
         * The subsystem this panel toggles, captured so the listener updates the right map entry.
         */
        Subsystem ssSelected;

        CheckPanel(Subsystem ss) {

            this.ssSelected = ss;
            // The panel and its children are opaque, so the recursive background color shows on
            // every part of the row.
            setOpaque(true);

            icon = new JLabel();
            icon.setOpaque(true);

            check = new JCheckBox();
            check.setOpaque(true);

            check.addActionListener( new ActionListener() {

                public void actionPerformed(ActionEvent e) {

                    // Toggles the map entry; the click that starts editing reaches the checkbox,
                    // and the cell editor does not toggle too.
                    setState(ssSelected);
                }
            });
            // A click on the icon, the one that starts editing included, toggles the checkbox.
            icon.addMouseListener(new MouseAdapter() {

                @Override
                public void mousePressed(MouseEvent e) {
                    check.doClick(0);
                }
            });

            /*
            * Al soltar cualquiera de las flechas del teclado se detiene
            * la edicion de la celda.
            * */
            check.addKeyListener(new KeyAdapter() {

                @Override
                public void keyReleased(KeyEvent e) {

                    // Only the four arrow keys end editing; other keys, such as space on the
                    // checkbox, leave the edit open.
                    int[] codes = {KeyEvent.VK_UP,
                            KeyEvent.VK_DOWN,
                            KeyEvent.VK_LEFT,
                            KeyEvent.VK_RIGHT};

                    boolean found = false;
                    for (int i = 0; i < codes.length; i++) {
                        if (e.getKeyCode() == codes[i]) {
                            found = true;
                            break;
                        }
                    }
                    
                    if (found) {
                        stop();
                    }
                }
            });

            setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

            add(icon);

            add(check);
        }

        public void setIcon(Icon icon) {
            this.icon.setIcon(icon);
        }

        public void setText(String text) {
            check.setText(text);
        }

        public void setSelected(boolean selected) {
            check.setSelected(selected);
        }
    }

    private class LabelPanel extends JPanel {

        JLabel icon;
        JLabel label;

        LabelPanel() {

            setOpaque(true);

            icon = new JLabel();
            icon.setOpaque(true);

            label = new JLabel();
            label.setOpaque(true);

            setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

            add(icon);
            add(label);
        }

        public void setIcon(Icon icon) {
            this.icon.setIcon(icon);
        }

        public void setText(String text) {
            label.setText(text);
        }
    }
}
