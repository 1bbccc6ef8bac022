package cl.cgs.critialfailuremode.gui.wizard.template;

/**
 * Pagina del asistente ACR: guarda sus datos en el contexto del asistente, tiene un numero y un
 * titulo, y puede quedar fuera del informe.
 */
public interface AcrWizardPanelPageInterface {

    /**
     * Copia lo ingresado en la pagina al contexto del asistente.
     */
    public void saveData();

    public String getTitulo();

    /**
     * @return true si la pagina se muestra (y entra al informe).
     */
    public boolean showPanel();

    public void setShowPanel(boolean show);

    /**
     * The page's number in the wizard; the abstract base returns it as decimal text through
     * getPanelNumberAsString.
     */
    public int getPanelNumber();

    public String getPanelNumberAsString();
}
