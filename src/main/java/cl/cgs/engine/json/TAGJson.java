package cl.cgs.engine.json;

/**
 * Lectura de un tag de PI: instante y valor.
 */
public class TAGJson {

    private String time;
    private Double value;

    /**
     * There are no setters, so time and value are fixed at construction; value may be null.
     */
    public TAGJson(String time, Double value) {
        this.time = time;
        this.value = value;
    }

    public String getTime() {
        return time;
    }

    public Double getValue() {
        return value;
    }
}
