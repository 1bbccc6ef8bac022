package cl.cgs.rmes.calculators.jackknife;

import cl.cgs.rmes.ide.chartThemes.dataset.MesXYSeries;

/**
 * Serie de un grafico Jack Knife que guarda el objeto que representa (p.ej. el modo de falla).
 */
public class JackKnifeCustomXYSerie extends MesXYSeries {

    /**
     * Lets code holding the series get back the object the series was built for.
     */
    private final Object objectId;

    public JackKnifeCustomXYSerie(String name, Object objectId) {
        super(name);
        this.objectId = objectId;
    }

    public Object getObjectId() {
        return objectId;
    }
}
