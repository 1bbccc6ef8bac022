/*
 * Maps a subsystem's node type to one of seven tree icons, and also supplies a blank icon. Each
 * icon is loaded once, when the class initialises, from classpath resources looked up through
 * SubsystemTreeCellRenderer. The same shared instances are returned on every call. Both getIcon
 * overloads apply the same mapping, one for a Subsystem and one for any IMesNode.
 */
package cl.cgs.rmes.utilities.components.tree;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class SubsystemTreeIconManager
{

    /**
     * Absolute resource folder: the leading slash makes getResource search from the classpath
     * root, not from the renderer's package.
     */
    private static final String icon_path = "/icons/tree";
    private static ImageIcon line = new ImageIcon(SubsystemTreeCellRenderer.class.getResource(icon_path + "/line.png"));
    private static ImageIcon fraction = new ImageIcon(SubsystemTreeCellRenderer.class.getResource(icon_path + "/fraction.png"));
    private static ImageIcon redundant = new ImageIcon(SubsystemTreeCellRenderer.class.getResource(icon_path + "/redundant.png"));
    private static ImageIcon standby = new ImageIcon(SubsystemTreeCellRenderer.class.getResource(icon_path + "/standby.png"));
    private static ImageIcon parallel = new ImageIcon(SubsystemTreeCellRenderer.class.getResource(icon_path + "/parallel.png"));
    private static ImageIcon equip = new ImageIcon(SubsystemTreeCellRenderer.class.getResource(icon_path + "/equip.png"));
    private static ImageIcon stockpile = new ImageIcon(SubsystemTreeCellRenderer.class.getResource(icon_path + "/stockpile.png"));
    /**
     * The blank icon comes from a different folder and is not tied to any node type.
     */
    private static ImageIcon blank = new ImageIcon(SubsystemTreeCellRenderer.class.getResource("/icons/treeTableIcons/blank.gif"));

    /**
     * The same icon instance goes to every caller, so changing one would change every row that
     * shows it.
     */
    public static Icon getIcon(Subsystem ss)
    {
        MesNodeType type = ss.getMesNodeType();
        if (type.equals(MesNodeType.EQUIPMENT)) {
            return equip;
        }
        if (type.equals(MesNodeType.LINEAR)) {
            return line;
        }
        if (type.equals(MesNodeType.FRACTION)) {
            return fraction;
        }
        if (type.equals(MesNodeType.PARALLEL)) {
            return parallel;
        }
        if (type.equals(MesNodeType.REDUNDANT)) {
            return redundant;
        }
        if (type.equals(MesNodeType.STANDBY)) {
            return standby;
        }
        if (type.equals(MesNodeType.STOCKPILE)) {
            return stockpile;
        }
        // Any type not listed above ends in an unchecked exception, not a default icon, so a new
        // node type needs a branch here and in the IMesNode overload.
        throw new RuntimeException("Tipo de subsistema desconocido: " + type);
    }

    /**
     * Same mapping as the Subsystem overload; the two lists must be kept in step.
     */
    public static Icon getIcon(IMesNode node)
    {
        MesNodeType type = node.getMesNodeType();
        if (type.equals(MesNodeType.EQUIPMENT)) {
            return equip;
        }
        if (type.equals(MesNodeType.LINEAR)) {
            return line;
        }
        if (type.equals(MesNodeType.FRACTION)) {
            return fraction;
        }
        if (type.equals(MesNodeType.PARALLEL)) {
            return parallel;
        }
        if (type.equals(MesNodeType.REDUNDANT)) {
            return redundant;
        }
        if (type.equals(MesNodeType.STANDBY)) {
            return standby;
        }
        if (type.equals(MesNodeType.STOCKPILE)) {
            return stockpile;
        }
        throw new RuntimeException("Tipo de subsistema desconocido: " + type);
    }

    public static Icon getBlankIcon()
    {
        return blank;
    }
}
