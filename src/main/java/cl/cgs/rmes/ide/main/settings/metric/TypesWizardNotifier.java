package cl.cgs.rmes.ide.main.settings.metric;

import cl.cgs.rmes.ide.main.settings.SettingsException;

/**
 * A step of the types wizard: the dialog asks it to save its edits and to check them before
 * moving to another step or finishing.
 */
public interface TypesWizardNotifier
{
	/**
	 * Commits any edit still in progress into the wizard's buffer.
	 */
	void stopAndSave();

	/**
	 * Throws with a user message when the step's values are not valid.
	 */
	void check() throws SettingsException;
}
