package cl.cgs.rmes.utilities.chart.ui.failuremode;

import cl.cgs.rmes.calculators.pareto.FmParetoData;

import java.util.Date;
import java.util.List;

/**
 * Datos de un grafico de modos de falla: la lista de modos con sus horas y frecuencias, el periodo
 * y el subtitulo. La lista se entrega viva, asi que quien la ordena o filtra cambia estos datos.
 */
public class FailureModeChartData {

    private final List<FmParetoData> list;
    private final Date from;
    private final Date to;
    private final String subtitle;

    /**
     * Nothing is checked or copied here. The Date objects are kept as given, so changing them
     * later changes the period these data report.
     */
    public FailureModeChartData(List<FmParetoData> list, Date from, Date to, String subtitle) {
        this.list = list;
        this.from = from;
        this.to = to;
        this.subtitle = subtitle;
    }

    public List<FmParetoData> getList() {
        return list;
    }

    public Date getFrom() {
        return from;
    }

    public Date getTo() {
        return to;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
