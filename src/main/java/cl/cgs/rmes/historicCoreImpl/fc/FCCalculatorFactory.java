package cl.cgs.rmes.historicCoreImpl.fc;

/**
 * Single place where callers get the calculator, so changing the implementation touches only
 * create().
 */
public class FCCalculatorFactory {

    /**
     * Si se modifica el Costo de la falta, entonces retornar una instancia
     * adecuada en esta función.
     */
    public static FCCalculatorInterface create() {
        // Returns the shared instance; repeated calls give the same object.
        return FCCalculator.getInstance();
    }
}
