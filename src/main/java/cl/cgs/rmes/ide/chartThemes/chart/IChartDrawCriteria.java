package cl.cgs.rmes.ide.chartThemes.chart;

/**
 * Tamaño con que se dibuja y exporta un grafico; un valor nulo deja el tamaño del panel.
 */
public interface IChartDrawCriteria {

    /**
     * @return ancho en pixeles, o null
     */
    public Integer getWidth();

    /**
     * @return alto en pixeles, o null
     */
    public Integer getHeight();
}
