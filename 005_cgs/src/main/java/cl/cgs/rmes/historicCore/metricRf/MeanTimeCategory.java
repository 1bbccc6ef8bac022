/*
 * Defines nine fixed categories of mean-time metrics. Each holds a name key, a symbol and name key
 * for its mean time to, mean time between, count and total time measures, an mc flag and two
 * arrays of FailureType. The getters for the category name and for the mean time to, mean time
 * between and count names pass the stored keys through Keys.get; getTimeName and all symbols are
 * returned as stored. The static get maps an event index and a planification index, each from 0 to
 * 2, onto one category, so a caller picks a category from two selector values and then reads its
 * labels and failure types.
 */
package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.utilities.Keys;

public enum MeanTimeCategory {
    /**
     * Each entry passes, in order: the name key, then symbol and key pairs for mean time to, mean
     * time between, count and total time, then the mc flag, the basic failure types and the
     * optional failure types.
     */
    OPERATIONAL_ACCIDENTS("Imprevistos_Operacionales",
            new String[]{"MTTOA", "Tiempo_Medio_por_Imprevisto_Operacional"},
            new String[]{"MTBOA", "Tiempo_Medio_Entre_Imprevistos_Operacionales"},
            new String[]{"#OI", "Cantidad_Imprevistos_Operacionales"},
            new String[]{"TOI", "Tiempo_Imprevistos_Operacionales"},
            false,
            new FailureType[]{FailureType.DONP},
            new FailureType[]{}),

    OPERATIONAL_WORKS("Trabajos_Operacionales",
            new String[]{"MTTOW", "Tiempo_Medio_por_Trabajo_Operacional"},
            new String[]{"MTBOW", "Tiempo_Medio_entre_Trabajos_Operacionales"},
            new String[]{"#OW", "Cantidad_Trabajos_Operacionales"},
            new String[]{"TOW", "Tiempo_Trabajos_Operacionales"},
            false,
            new FailureType[]{FailureType.DO},
            new FailureType[]{}),

    OPERATIONAL_STOPS("Paradas_Operacionales",
            new String[]{"MTTOS", "Tiempo_Medio_por_Detencion_Operacional"},
            new String[]{"MTBOS", "Tiempo_Medio_entre_Detenciones_Operacionales"},
            new String[]{"#OS", "Cantidad_Detenciones_Operacionales"},
            new String[]{"TOS", "Tiempo_Detenciones_Operacionales"},
            false,
            new FailureType[]{FailureType.DONP, FailureType.DO},
            new FailureType[]{FailureType.CP}),

    /**
     * This is the only entry with both type arrays empty; its mc flag is true.
     */
    FAILURES("Fallas",
            new String[]{"MTTR", "Tiempo_Medio_para_Reparar"},
            new String[]{"MTBF", "Tiempo_Medio_entre_Fallas"},
            new String[]{"#MC", "Cantidad_Fallas"},
            new String[]{"TMC", "Tiempo_Fallas"},
            true,
            new FailureType[]{},
            new FailureType[]{}),

    PLANIFICATIONS("Mantenciones_Programadas",
            new String[]{"MTTM", "Tiempo_Medio_para_Mantener"},
            new String[]{"MTBM", "Tiempo_Medio_entre_Mantenciones_Programadas"},
            new String[]{"#MP", "Cantidad_Mantenciones_Programadas"},
            new String[]{"TMP", "Tiempo_Mantenciones_Programadas"},
            false,
            new FailureType[]{FailureType.MP},
            new FailureType[]{FailureType.MPO, FailureType.MI}),

    INTERVENTIONS("Intervenciones",
            new String[]{"MTTI", "Tiempo_Medio_para_Intervenir"},
            new String[]{"MTBI", "Tiempo_Medio_entre_Intervenciones"},
            new String[]{"#M", "Cantidad_Intervenciones"},
            new String[]{"TM", "Tiempo_Intervenciones"},
            true,
            new FailureType[]{FailureType.MP},
            new FailureType[]{FailureType.MPO, FailureType.MI}),

    ACCIDENTS("Imprevistos",
            new String[]{"MTTA", "Tiempo_Medio_para_Arreglar"},
            new String[]{"MTBA", "Tiempo_Medio_entre_Imprevistos"},
            new String[]{"#A", "Cantidad_Imprevistos"},
            new String[]{"TA", "Tiempo_Imprevistos"},
            true,
            new FailureType[]{FailureType.DONP},
            new FailureType[]{FailureType.CP}),

    WORKS("Trabajos",
            new String[]{"MTTW", "Tiempo_Medio_para_Trabajar"},
            new String[]{"MTBW", "Tiempo_Medio_entre_Trabajos"},
            new String[]{"#W", "Cantidad_Trabajos"},
            new String[]{"TW", "Tiempo_Trabajos"},
            false,
            new FailureType[]{FailureType.MP, FailureType.DO},
            new FailureType[]{FailureType.MPO, FailureType.MI}),

    /**
     * The basic types here, MP, DONP and DO, are every basic type used by the other entries, and
     * this entry lists the most optional types, eight of them.
     */
    DETENTIONS("Detenciones",
            new String[]{"MTTS", "Tiempo_Medio_por_Detencion"},
            new String[]{"MTBS", "Tiempo_Medio_entre_Detenciones"},
            new String[]{"#S", "Cantidad_Detenciones"},
            new String[]{"TS", "Tiempo_Detenciones"},
            true,
            new FailureType[]{FailureType.MP, FailureType.DONP, FailureType.DO},
            new FailureType[]{FailureType.CP, FailureType.MPO, FailureType.MI, FailureType.DDL, 
            FailureType.DCE, FailureType.OD, FailureType.ODNP, FailureType.PPP });

    /**
     * Key that getName passes to Keys.get.
     */
    private final String name;

    private final String mttSymbol, mttName;
    private final String mtbSymbol, mtbName;
    private final String countSymbol, countName;
    private final String timeSymbol, timeName;
    /**
     * True only for FAILURES, INTERVENTIONS, ACCIDENTS and DETENTIONS; read through isMc.
     */
    private final boolean mc;
    /**
     * getBasicTypes and getOptTypes hand out these arrays directly, so a caller that writes into
     * one changes the data of the shared enum constant.
     */
    private final FailureType[] basicTypes;
    private final FailureType[] optTypes;

    /**
     * Each String[] argument must hold at least two elements, with the symbol at index 0 and the
     * name key at index 1; a shorter array throws ArrayIndexOutOfBoundsException while the enum is
     * initialised.
     */
    private MeanTimeCategory(String name,
            String[] mttStrs,
            String[] mtbStrs,
            String[] countStrs,
            String[] timeStrs,
            boolean mc,
            FailureType[] basicTypes,
            FailureType[] optTypes
    ) {
        this.name = name;
        this.mttSymbol = mttStrs[0];
        this.mttName = mttStrs[1];
        this.mtbSymbol = mtbStrs[0];
        this.mtbName = mtbStrs[1];
        this.countSymbol = countStrs[0];
        this.countName = countStrs[1];
        this.timeSymbol = timeStrs[0];
        this.timeName = timeStrs[1];
        this.mc = mc;
        this.basicTypes = basicTypes;
        this.optTypes = optTypes;
    }

    public String getName() {
        return Keys.get(name);
    }

    public String getMttSymbol() {
        return this.mttSymbol;
    }

    public String getMtbSymbol() {
        return this.mtbSymbol;
    }

    public String getCountSymbol() {
        return this.countSymbol;
    }

    public String getTimeSymbol() {
        return this.timeSymbol;
    }

    /**
     * The name is resolved through Keys.get on every call, not cached.
     */
    public String getMttName() {
        return Keys.get(this.mttName);
    }

    public String getMtbName() {
        return Keys.get(this.mtbName);
    }

    public String getCountName() {
        return Keys.get(this.countName);
    }

    public String getTimeName() {
        return this.timeName;
    }

    public boolean isMc() {
        return mc;
    }

    public FailureType[] getBasicTypes() {
        return basicTypes;
    }

    public FailureType[] getOptTypes() {
        return optTypes;
    }

    /**
     * The event value picks the row and the planification value the column: event 0 gives the
     * three operational categories, 1 gives failures, planned maintenance and interventions, and 2
     * gives accidents, works and detentions, with planification 0, 1 and 2 choosing in that order.
     * For example get(2, 1) returns WORKS. Any other combination returns null.
     */
    static public MeanTimeCategory get(int event, int planification) {
        switch (event) {
            case 0:
                switch (planification) {
                    case 0:
                        return OPERATIONAL_ACCIDENTS;
                    case 1:
                        return OPERATIONAL_WORKS;
                    case 2:
                        return OPERATIONAL_STOPS;
                }
                break;
            case 1:
                switch (planification) {
                    case 0:
                        return FAILURES;
                    case 1:
                        return PLANIFICATIONS;
                    case 2:
                        return INTERVENTIONS;
                }
                //no break
            case 2:
                // Event 1 with a planification outside 0 to 2 falls through to here, where the
                // same three values are tested again, so it still ends at the null return.
                switch (planification) {
                    case 0:
                        return ACCIDENTS;
                    case 1:
                        return WORKS;
                    case 2:
                        return DETENTIONS;
                }
        }
        // Reached for an event outside 0 to 2, or for a planification outside 0 to 2 under any
        // event.
        return null;
    }
}
