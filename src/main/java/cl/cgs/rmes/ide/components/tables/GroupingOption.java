package cl.cgs.rmes.ide.components.tables;

/**
 * Cantidad de filas por pagina que se puede elegir en una tabla agrupada.
 */
public enum GroupingOption {

    /**
     * Sizes run in ascending order.
     */
    GROUP_100(100),
    GROUP_500(500),
    GROUP_1000(1000),
    GROUP_5000(5000),
    GROUP_10000(10000);

    private final int value;

    private GroupingOption(int value) {
        this.value = value;
    }

    /**
     * @return cantidad de filas de cada pagina
     */
    public int getValue() {
        return value;
    }

    /**
     * El combo muestra la cantidad de filas.
     */
    @Override
    public String toString() {
        // Shows the bare number; for example, GROUP_500 appears as 500.
        return Integer.toString(value);
    }
}
