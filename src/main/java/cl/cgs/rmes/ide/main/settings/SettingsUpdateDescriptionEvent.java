/*
 * Immutable carrier of the description text that SettingsPanel shows in its description pane.
 */
package cl.cgs.rmes.ide.main.settings;

public class SettingsUpdateDescriptionEvent {

    private final String description;

    public SettingsUpdateDescriptionEvent(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
