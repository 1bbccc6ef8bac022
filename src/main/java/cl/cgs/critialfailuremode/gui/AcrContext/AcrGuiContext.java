package cl.cgs.critialfailuremode.gui.AcrContext;

import cl.cgs.critialfailuremode.main.manager.CriticalFailureManager;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Workspace;

import java.awt.Window;

/**
 * Contexto de las pantallas del modulo de modos de falla criticos: el manager de la cadena, la
 * ventana que las contiene, el orden del ranking de equipos y el aviso de datos modificados.
 */
public class AcrGuiContext {

    /**
     * Ordenes del ranking de equipos: por consecuencia, inoperatividad o indisponibilidad.
     */
    public static final int ORDER_CONSECUENCE = 0;
    /**
     * These are plain ints. setOrderBy accepts any value without checking it.
     */
    public static final int ORDER_INOPERATIVITY = 1;
    public static final int ORDER_UNAVAILABILITY = 2;

    private final CriticalFailureManager cfmManager;
    private final Workspace workspace;
    /**
     * This stays null until setDirectParent is called.
     */
    private Window directParent;
    /**
     * The ranking starts ordered by consequence.
     */
    private int orderBy = ORDER_CONSECUENCE;
    private boolean updated = false;

    public AcrGuiContext(CriticalFailureManager cfmManager, Workspace workspace) {
        this.cfmManager = cfmManager;
        this.workspace = workspace;
    }

    public CriticalFailureManager getCfmManager() {
        return cfmManager;
    }

    public Chain getChain() {
        // This delegates to the manager, so the manager must not be null.
        return cfmManager.getChain();
    }

    public Window getDirectParent() {
        return directParent;
    }

    public void setDirectParent(Window directParent) {
        this.directParent = directParent;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public boolean isUpdated() {
        return updated;
    }

    /**
     * Marca los datos como modificados; el espacio de trabajo queda por guardar.
     */
    public void setUpdated(boolean updated) {
        this.updated = updated;
        // Setting false never clears the workspace flag. With a null workspace only the local flag
        // changes.
        if (updated && workspace != null) {
            workspace.raiseModifiedFlag();
        }
    }
}
