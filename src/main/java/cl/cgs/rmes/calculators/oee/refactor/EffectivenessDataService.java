package cl.cgs.rmes.calculators.oee.refactor;

/**
 * Un punto del reporte de efectividad que se entrega al servidor: el nombre del elemento (tipo,
 * variable o KPI) y su valor en horas.
 */
public class EffectivenessDataService {

    private String name;
    /**
     * Starts at 0.0 until set, and name starts as null.
     */
    private double value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
