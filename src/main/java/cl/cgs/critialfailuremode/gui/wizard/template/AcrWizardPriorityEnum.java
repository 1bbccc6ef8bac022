package cl.cgs.critialfailuremode.gui.wizard.template;

import cl.cgs.rmes.utilities.Keys;

/**
 * Prioridad de un registro ACR (y de una accion del plan).
 */
public enum AcrWizardPriorityEnum {

    HIGH("Alta"),
    MEDIUM("Media"),
    LOW("Baja");

    private final String key;

    private AcrWizardPriorityEnum(String key) {
        this.key = key;
    }

    /**
     * toString returns Keys.get(key) rather than name(); store or compare the constant, not its
     * display text.
     */
    @Override
    public String toString() {
        return Keys.get(key);
    }
}
