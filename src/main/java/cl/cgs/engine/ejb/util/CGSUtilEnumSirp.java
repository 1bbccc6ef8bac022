package cl.cgs.engine.ejb.util;

/**
 * Procesadores del reporte de impacto sistémico: por tipo de detención (DT) y por modo de falla
 * (FM); el id es el de la tabla sistemic_impact_report_processor.
 */
public enum CGSUtilEnumSirp {

    DT(1), FM(2);

    private final int id;

    CGSUtilEnumSirp(int id) {
        this.id = id;
    }

    /**
     * Ids start at 1 while ordinal() starts at 0, so use getId() for the table.
     */
    public int getId() {
        return id;
    }
}
