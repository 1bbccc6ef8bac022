/*
 * Posts the description given at construction on the event bus when the pointer enters a
 * component, and posts an empty description when it leaves, so the settings panel's description
 * pane is cleared.
 */
package cl.cgs.rmes.ide.main.settings;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class SettingsUpdateDescriptionMouseAdapter extends MouseAdapter {

    private final EventBus eventBus;
    private String description;

    public SettingsUpdateDescriptionMouseAdapter(EventBus eventBus, String description) {
        this.eventBus = eventBus;
        this.description = description;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        eventBus.post(new SettingsUpdateDescriptionEvent(description));
    }

    @Override
    public void mouseExited(MouseEvent e) {
        eventBus.post(new SettingsUpdateDescriptionEvent(""));
    }
}
