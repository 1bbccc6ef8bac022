package cl.cgs.rmes.calculators.oee;

/**
 * Interfaz que declara los metodos que debe tener el objeto guardado como
 * dato de plugin del subsistema.
 */
public interface OeeData {

    /**
     * Obtiene el modelo para obtener los datos relacionados con el calculo de OEE
     * @return El modelo.
     */
    OeeSubsystemSettings getModel();
}
