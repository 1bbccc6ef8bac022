package cl.cgs.rmes.calculators.nelsonaalen;

import cl.cgs.rmes.imported.Tuple;

import java.util.List;

/**
 * Datos de un diagrama de Nelson-Aalen: las tuplas del subsistema en el intervalo, en orden, y el
 * subtitulo del grafico.
 */
public class NelsonAalenModel {

    private final List<Tuple> data;
    private final String title;

    /**
     * Stores the list as given, so its order is the caller's, which is sorted by start in the
     * panel.
     */
    public NelsonAalenModel(List<Tuple> data, String title) {
        this.data = data;
        this.title = title;
    }

    public List<Tuple> getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }
}
