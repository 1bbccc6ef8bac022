package cl.cgs.rmes.plugins.keys;

/**
 * Parameter names of the plugin services, as ordered arrays: IN lists the input keys and OUT the
 * output keys, and each service reads and writes them by position.
 */
public class PluginKeys {

    /**
     * Services of the probabilistic reliability plugin ("mes.prob.reliability").
     */
    public static class PARAMS_PROB_RELIABILITY {

        /**
         * Service "calculate": in a PCalculator; out the reliability, availability and failure
         * cost maps per subsystem, and the error message (null on success).
         */
        public static class CALCULATE {

            /**
             * Services look up values by array position, so reordering or inserting a name shifts
             * every later parameter.
             */
            public static final String[] IN = {"in_pcalculator"};
            public static final String[] OUT = {"out_reliability", "out_availability", "out_failurecost", "out_errormsg"};
        }

        /**
         * Service "plot": in a PCalculator and the Subsystem to chart; out the chart and the error
         * message (null on success). The names match ProbRelPlotInput and ProbRelPlotOutput.
         */
        public static class PLOT {

            /**
             * The calculator stays at index 0, as in CALCULATE, and the subsystem follows at index
             * 1.
             */
            public static final String[] IN = {"in_pcalculator", "in_subsystem"};
            public static final String[] OUT = {"out_chart", "out_errormsg"};
        }
    }
}
