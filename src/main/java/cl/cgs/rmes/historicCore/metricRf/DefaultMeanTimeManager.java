package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.rmes.properties.ConfigurationMetric;

public class DefaultMeanTimeManager {

    /**
     * Este objeto manager provee de distintos tipos de calculos
     * para M.T.B. y M.T.T. en base a la configuracion,
     * y los diferentes grupos definidos previamente.
     *
     * Cada MTB o MTT se vuelve a calcular cada vez que se obtiene.
     */
    private DefaultMeanTime[] mts;

    /**
     * Constructor
     * @param cm
     */
    public DefaultMeanTimeManager(ConfigurationMetric cm) {
        MeanTimesCategory[] values =
                MeanTimesCategory.values();
        this.mts =
                new DefaultMeanTime[values.length];
        for(int i = 0; i < values.length; i++) {
            // All instances share the same configuration object given here.
            this.mts[i] =
                    new SimpleDefaultMeanTime(values[i]);
            this.mts[i].setOptions(cm);
        }
    }

    /**
     * Seteo del support actual.
     * @param support
     */
    public void setDefaultMetricSupport(DefaultMetricSupport support) {
        MeanTimesCategory[] values =
                MeanTimesCategory.values();
        for(int i = 0; i < values.length; i++) {
            this.mts[i].setDefaultMetricSupport(support);
        }
    }

    /**
     * Entrega la implementacion default.
     * @param type
     * @return
     */
    public IMeanTime get(MeanTimesCategory type) {
        return mts[type.ordinal()];
    }

    /**
     * Implementacion simple pero con reuse de la anterior
     */
    private class SimpleDefaultMeanTime extends DefaultMeanTime {

        /**
         * Categoria dada
         */
        private MeanTimesCategory category;

        /**
         * Constructor simple
         * @param category
         */
         public SimpleDefaultMeanTime(MeanTimesCategory category) {
            this.category = category;
        }

        @Override
        public double getMtt() {
            return this.calculateMtt(this.category);
        }

        @Override
        public double getMtb() {
            return this.calculateMtb(this.category);
        }

        @Override
        public double getTime() {
            return this.calculateTime(this.category);
        }

        @Override
        public double getCount() {
            return this.calculateCount(this.category);
        }
    }
}
