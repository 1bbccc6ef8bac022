package cl.cgs.rmes.imported.tupleManagment.repository.gui.stateManager;

import cl.cgs.rmes.imported.tupleManagment.repository.gui.model.RepositoryWizardState;

/**
 * Drives the repository wizard: the dialog's back and next buttons move between source-selection
 * steps.
 */
public interface RepositoryWizardStateManagerI {

    public void backButton();

    public void nextButton();

    public RepositoryWizardState getState();

	/** Define si los caracteres deben ser filtrados o no. */
	public void filterCharacters(boolean filter);
}
