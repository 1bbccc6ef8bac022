/*
 * Operations SettingsPanel calls on every tab, calling stopEditing before verify when saving.
 */
package cl.cgs.rmes.ide.main.settings;

import javax.swing.JComponent;

public interface SettingsPanelInterface {

    void stopEditing();

    void verify() throws SettingsException;

    void updateForm();

    JComponent toComponent();
}
