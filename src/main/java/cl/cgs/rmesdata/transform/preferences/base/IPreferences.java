package cl.cgs.rmesdata.transform.preferences.base;

/**
 * Un panel de las preferencias de RMESData: muestra los datos de una configuracion, guarda los
 * cambios del usuario y limpia lo que muestra.
 */
public interface IPreferences {

    /**
     * Muestra en el panel los datos de la configuracion.
     */
    public void showData(RMDConfiguration configuration);

    /**
     * Guarda lo que el usuario cambio en el panel.
     *
     * @return si se pudo guardar
     */
    public boolean saveData();

    /**
     * Limpia lo que muestra el panel.
     */
    public void clearData();
}
