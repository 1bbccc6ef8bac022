package cl.cgs.rmesdata.transform.core;

import cl.cgs.rmes.common.Subsystem;

import javax.swing.Icon;

/**
 * Un subsistema como elemento de una lista con forma de arbol: el subsistema, su nivel (1 para la
 * raiz) y el icono con que se dibuja.
 */
public class RMDSubsystemLevel {

    private final Subsystem subsystem;
    private final int level;
    private final Icon icon;

    /**
     * All three values are fixed once built. Nothing here checks the level against the subsystem's
     * real depth.
     */
    public RMDSubsystemLevel(Subsystem subsystem, int level, Icon icon) {
        this.subsystem = subsystem;
        this.level = level;
        this.icon = icon;
    }

    public Subsystem getSubsystem() {
        return subsystem;
    }

    public int getLevel() {
        return level;
    }

    public Icon getIcon() {
        return icon;
    }
}
