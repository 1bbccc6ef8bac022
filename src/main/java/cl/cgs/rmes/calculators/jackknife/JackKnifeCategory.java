package cl.cgs.rmes.calculators.jackknife;

/**
 * Cuadrantes del analisis Jack Knife: agudo (tiempo medio de reparacion sobre el limite), cronico
 * (numero de fallas sobre el limite), agudo y cronico, o bajo control. La prioridad ordena de mas a
 * menos critico.
 */
public enum JackKnifeCategory {

    AGUDO_CRONICO(1, "AG_CR"), AGUDO(2, "AG"), CRONICO(3, "CR"), BAJO_CONTROL(4, "BC");

    private final int priority;
    private final String key;

    JackKnifeCategory(int priority, String key) {
        this.priority = priority;
        this.key = key;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Abreviatura del cuadrante (AG, CR, AG/CR, BC).
     */
    public String getSymbol() {
        return cl.cgs.rmes.utilities.Keys.get(key);
    }

    /**
     * Cuadrante de un punto segun los limites: y sobre el limite es agudo, x sobre el limite es
     * cronico; un punto sobre un limite cuenta como bajo el.
     */
    public static JackKnifeCategory get(double x, double y, double xLimit, double yLimit) {
        if (y > yLimit) {
            return x > xLimit ? AGUDO_CRONICO : AGUDO;
        }
        return x > xLimit ? CRONICO : BAJO_CONTROL;
    }
}
