package cl.cgs.kpicluster.util;

/**
 * Llave de categoría de un gráfico que recuerda la posición del punto en la lista completa; dos
 * puntos con el mismo título y distinta posición son categorías distintas.
 */
public class KpiClusterDefaultPoint implements Comparable<KpiClusterDefaultPoint> {

    private final int index;
    private final String title;

    public KpiClusterDefaultPoint(int index, String title) {
        this.index = index;
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public int compareTo(KpiClusterDefaultPoint o) {
        return Integer.compare(index, o.index);
    }

    @Override
    public boolean equals(Object obj) {
        // Only index counts here. Two points with the same index are equal even when their titles
        // differ, which matches compareTo and hashCode.
        return obj instanceof KpiClusterDefaultPoint && ((KpiClusterDefaultPoint) obj).index == index;
    }

    @Override
    public int hashCode() {
        return index;
    }

    /**
     * Texto del eje de categorías.
     */
    @Override
    public String toString() {
        return title;
    }
}
