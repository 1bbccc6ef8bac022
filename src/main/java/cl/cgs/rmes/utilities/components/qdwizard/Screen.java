package cl.cgs.rmes.utilities.components.qdwizard;

import java.util.HashMap;

import javax.swing.JPanel;

/**
 * Una pantalla de un {@link Wizard}. El wizard llama a initUI cada vez que la muestra; la pantalla
 * avisa con setProblem si falta algo para seguir y con setCanFinish si desde ella se puede
 * terminar.
 */
public abstract class Screen extends JPanel {

    /**
     * Set by the Wizard when the screen is displayed. Until then it is null: setProblem and
     * setCanFinish skip the button update, and getData throws NullPointerException.
     */
    private Wizard wizard;
    private String problem;
    /**
     * False by default, so Finish stays disabled until the screen allows it.
     */
    private boolean canFinish = false;

    /**
     * Titulo de la pantalla
     */
    @Override
    public abstract String getName();

    /**
     * Descripcion de lo que se hace en la pantalla
     */
    public abstract String getDescription();

    /**
     * Arma los componentes de la pantalla
     */
    public abstract void initUI();

    /**
     * Llamado al pasar a la siguiente pantalla o al terminar; false impide avanzar
     */
    public boolean onNext() {
        return true;
    }

    /**
     * Los datos compartidos por las pantallas y quien usa el wizard
     */
    public HashMap<String, Object> getData() {
        return wizard.getController().getData();
    }

    /**
     * El problema que impide avanzar, o null si no hay
     */
    public String getProblem() {
        return problem;
    }

    /**
     * null clears the problem. Any other text is shown in red and disables Next and Finish.
     */
    public void setProblem(String problem) {
        this.problem = problem;
        if (wizard != null) {
            wizard.updateButtons();
        }
    }

    public boolean isCanFinish() {
        return canFinish;
    }

    public void setCanFinish(boolean canFinish) {
        this.canFinish = canFinish;
        if (wizard != null) {
            wizard.updateButtons();
        }
    }

    /**
     * Package-private so that only the Wizard assigns itself.
     */
    void setWizard(Wizard wizard) {
        this.wizard = wizard;
    }
}
