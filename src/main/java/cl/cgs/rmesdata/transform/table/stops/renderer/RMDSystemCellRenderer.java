/*
 * Renders each entry of the subsystem selector's combo box as one reused button holding optional
 * indentation labels and a name label. The text is looked up in the map given through setMap, so
 * setMap must be called before any rendering. Tree levels are looked up by their subsystem
 * nickname and other values by their string. The icon of the last rendered level is kept and
 * returned by getIcon.
 */
package cl.cgs.rmesdata.transform.table.stops.renderer;

import cl.cgs.rmes.utilities.tree.SubsystemTreeIconManager;
import cl.cgs.rmesdata.transform.core.RMDSubsystemLevel;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Renderizador del combobox para el selector de subsistemas. 
 */
public class RMDSystemCellRenderer extends JButton implements ListCellRenderer {
 
    /**
     * Reused for every cell; this button, not this object, is the component handed back to the
     * list.
     */
    private JButton button = new JButton();
    private JLabel label = new JLabel();
    private Map<String, String> map;
    private Icon icon;

    public RMDSystemCellRenderer()
    {
        label.setOpaque(true);
        button.setOpaque(true);
        button.setLayout(new FlowLayout(FlowLayout.LEFT));
    }
 
    public void setMap(Map<String, String>map) {
        this.map = map;
    }
    
    @Override
    public Component getListCellRendererComponent
             ( JList list,
                Object value,
                int index,
                boolean isSelected,
                boolean cellHasFocus
             )
    {
        // Clears the labels added for the previous cell; without this, indentation and name labels
        // would pile up on the shared button.
        button.removeAll();
        String str = "";

        if(value instanceof RMDSubsystemLevel) {
            RMDSubsystemLevel ssLevel = (RMDSubsystemLevel)value;
            str = ssLevel.getSubsystem().getNickname();
        }
        else {
            // A JComboBox can pass a null value for an empty selection; it renders as blank.
            str = value != null ? value.toString() : "";
        }
        // A key missing from the map gives null, which the label shows as empty text.
        String text = map.get(str);
                
        Color color = isSelected ? list.getSelectionBackground() : list.getBackground();
        if(value instanceof RMDSubsystemLevel) {
            // tree level
            RMDSubsystemLevel subsystemLevel = (RMDSubsystemLevel)value;
            icon = subsystemLevel.getIcon();
            label.setIcon(icon);
            int level = subsystemLevel.getLevel();
            // One blank icon per level above the first indents the entry: level 3 adds two blank
            // labels before the name, and level 1 adds none.
            for(int i=1; i<level; i++) {
                JLabel blankLabel = new JLabel();
                blankLabel.setOpaque(true);
                Icon blankIcon = SubsystemTreeIconManager.getBlankIcon();
                blankLabel.setIcon(blankIcon);
                blankLabel.setBackground(list.getBackground()); // define el fondo del panel
                button.add(blankLabel);
            }
        }
        // Only the name label takes the selection color; the indentation labels keep the list
        // background.
        label.setBackground(color); // define el fondo del JLabel para el subsistema
        label.setText(text);
        button.add(label);

        return button;
    }
    
    @Override
    public Icon getIcon() {
        return this.icon;
    }
}
