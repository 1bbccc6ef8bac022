package cl.cgs.histrmesdata.main.pareto;

/**
 * Una fila del Pareto de detenciones: un equipo con sus horas y su numero de detenciones, su
 * porcentaje de las horas totales y el porcentaje acumulado hasta el.
 */
public class ParetoEqmtGroup {

    private final String name;
    /**
     * hours and count are fixed at construction; only the two shares change afterwards.
     */
    private final double hours;
    private final double count;
    /**
     * Both shares stay 0 until ParetoVisitor.updatePercentages sets them. They hold fractions, so
     * a quarter is 0.25.
     */
    private double percent;
    private double cumulativePercent;

    public ParetoEqmtGroup(String name, double hours, double count) {
        this.name = name;
        this.hours = hours;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public double getHours() {
        return hours;
    }

    public double getCount() {
        return count;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public double getCumulativePercent() {
        return cumulativePercent;
    }

    public void setCumulativePercent(double cumulativePercent) {
        this.cumulativePercent = cumulativePercent;
    }
}
