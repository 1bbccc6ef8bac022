package cl.cgs.kpicluster.uicore.report.fm;

import java.text.DecimalFormat;

/**
 * Magnitud de los pareto de modos de falla: horas de detención o cantidad de eventos.
 */
public enum KpiClusterLosFmType {

    /**
     * TIME shows two decimals and COUNT none, so event counts are printed as whole numbers.
     */
    TIME(2), COUNT(0);

    /** Decimales con que se muestran los valores. */
    private final int decimals;

    KpiClusterLosFmType(final int decimals) {
        this.decimals = decimals;
    }

    public int getDecimals() {
        return decimals;
    }

    /**
     * Formato de los valores, con los decimales del tipo (ej. "#,##0.00" para horas).
     */
    public DecimalFormat getDecimalFormat() {
        StringBuilder pattern = new StringBuilder("#,##0");
        // With zero decimals no point is appended, so COUNT gives "#,##0" and never prints a
        // trailing ".".
        if (decimals > 0) {
            pattern.append('.');
            for (int i = 0; i < decimals; i++) {
                pattern.append('0');
            }
        }
        // Each call builds a new instance, so a caller may change the returned format without
        // affecting other callers.
        return new DecimalFormat(pattern.toString());
    }
}
