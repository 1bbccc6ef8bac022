package cl.cgs.rmes.imported.tupleManagment.repository.gui.model;

/**
 * Paso del asistente de creaci&oacute;n de repositorios. Los pasos se comparan por referencia, de
 * modo que cada uno es una instancia compartida; el nombre sirve para mostrarlo.
 */
public class RepositoryWizardState {

    private final String name;

    /**
     * The name is only returned by toString; two instances with the same name are still different
     * states.
     */
    public RepositoryWizardState(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
