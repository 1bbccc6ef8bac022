/*
 * Builds the wizard's state manager for a dialog and chain. The switch on the configured flavor
 * has only a default branch, so every flavor gets a RepositoryWizardStateManagerImpl.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.stateManager;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog.RepositoryWizardDialog;
import cl.cgs.rmes.main.core.MainConfig;

public class RepositoryWizardStateManagerFactory {

    public static RepositoryWizardStateManagerI create(RepositoryWizardDialog dialog, Chain chain) {
        RepositoryWizardStateManagerI repositoryWizardStateManager = null;
        switch (MainConfig.getInstance().getActualFlavor()) {
            default:
                repositoryWizardStateManager = new RepositoryWizardStateManagerImpl(dialog, chain);
                break;
        }
        return repositoryWizardStateManager;
    }
}
