/*
 * Nine categories, each holding a Keys key for its name, four symbol/key pairs for its mtt, mtb,
 * count and time measures, an mc flag and two FailureType arrays, basic and optional. The
 * constructor splits every pair into a raw symbol and a key. The name getters resolve keys through
 * Keys.get when called, while the symbol getters return text as stored. The static get maps an
 * event index and a planification index, each 0 to 2, onto a three by three grid of these
 * constants.
 */
package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.utilities.Keys;

public enum MeanTimeCategory {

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
    /**
     * Basic types combine those of OPERATIONAL_ACCIDENTS (DONP) and OPERATIONAL_WORKS (DO), and CP
     * is listed as optional though neither of those two has it.
     */
    OPERATIONAL_STOPS("Paradas_Operacionales",
    new String[]{"MTTOS", "Tiempo_Medio_por_Detencion_Operacional"},
    new String[]{"MTBOS", "Tiempo_Medio_entre_Detenciones_Operacionales"},
    new String[]{"#OS", "Cantidad_Detenciones_Operacionales"},
    new String[]{"TOS", "Tiempo_Detenciones_Operacionales"},
    false,
    new FailureType[]{FailureType.DONP, FailureType.DO},
    new FailureType[]{FailureType.CP}),
    /**
     * The only constant with both FailureType arrays empty; mc is true here, as it is for
     * INTERVENTIONS, ACCIDENTS and DETENTIONS.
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
    /**
     * Carries the same basic and optional FailureType lists as PLANIFICATIONS; the two differ in
     * names, symbols and the mc flag.
     */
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
     * Basic types unite those of ACCIDENTS (DONP) and WORKS (MP, DO); its optional list is the
     * longest, with ten types.
     */
    DETENTIONS("Detenciones",
    new String[]{"MTTS", "Tiempo_Medio_por_Detencion"},
    new String[]{"MTBS", "Tiempo_Medio_entre_Detenciones"},
    new String[]{"#S", "Cantidad_Detenciones"},
    new String[]{"TS", "Tiempo_Detenciones"},
    true,
    new FailureType[]{FailureType.MP, FailureType.DONP, FailureType.DO},
    new FailureType[]{FailureType.CP, FailureType.MPO, FailureType.MI, FailureType.DDL, FailureType.DCE,
    FailureType.OD, FailureType.ODNP, FailureType.PPP, FailureType.DAAB, FailureType.DAAR});

    private final String name;
    private final String mttSymbol;
    private final String mttName;
    private final String mtbSymbol;
    private final String mtbName;
    private final String countSymbol;
    private final String countName;
    private final String timeSymbol;
    private final String timeName;
    private final boolean mc;
    private final FailureType[] basicTypes;
    private final FailureType[] optTypes;

    /**
     * Each String[] must hold at least two entries: index 0 becomes the symbol and index 1 the
     * key, so a shorter array throws ArrayIndexOutOfBoundsException and fails class
     * initialization. The FailureType arrays are stored as passed, not copied.
     */
    private MeanTimeCategory(String name,
            String[] mtt,
            String[] mtb,
            String[] countS,
            String[] timeS,
            boolean mc,
            FailureType[] basicTypes,
            FailureType[] optTypes) {
        this.name = name;
        mttSymbol = mtt[0];
        mttName = mtt[1];
        mtbSymbol = mtb[0];
        mtbName = mtb[1];
        countSymbol = countS[0];
        countName = countS[1];
        timeSymbol = timeS[0];
        timeName = timeS[1];
        this.mc = mc;
        this.basicTypes = basicTypes;
        this.optTypes = optTypes;
    }

    /**
     * Resolves the key through Keys.get on every call rather than caching the text.
     */
    public String getName() {
        return Keys.get(name);
    }

    public String getMttSymbol() {
        return mttSymbol;
    }

    public String getMtbSymbol() {
        return mtbSymbol;
    }

    public String getCountSymbol() {
        return countSymbol;
    }

    public String getTimeSymbol() {
        return timeSymbol;
    }

    public String getMttName() {
        return Keys.get(mttName);
    }

    public String getMtbName() {
        return Keys.get(mtbName);
    }

    public String getCountName() {
        return Keys.get(countName);
    }

    /**
     * Returns timeName as stored, without the Keys.get lookup the other name getters apply.
     */
    public String getTimeName() {
        return timeName;
    }

    public boolean isMc() {
        return mc;
    }

    /**
     * Returns the enum's own array, so a caller that writes into it alters the list for every user
     * of this constant; getOptTypes behaves the same way.
     */
    public FailureType[] getBasicTypes() {
        return basicTypes;
    }

    public FailureType[] getOptTypes() {
        return optTypes;
    }

    /**
     * Categoria segun el tipo de evento (0, 1, 2) y de planificacion (0, 1, 2);
     * null para cualquier otra combinacion.
     */
    public static MeanTimeCategory get(int event, int planification) {
        switch (event) {
            case 0:
                switch (planification) {
                    case 0:
                        return MeanTimeCategory.OPERATIONAL_ACCIDENTS;
                    case 1:
                        return MeanTimeCategory.OPERATIONAL_WORKS;
                    case 2:
                        return MeanTimeCategory.OPERATIONAL_STOPS;
                }
                break;
            case 1:
                switch (planification) {
                    case 0:
                        return MeanTimeCategory.FAILURES;
                    case 1:
                        return MeanTimeCategory.PLANIFICATIONS;
                    case 2:
                        return MeanTimeCategory.INTERVENTIONS;
                }
                break;
            case 2:
                switch (planification) {
                    case 0:
                        return MeanTimeCategory.ACCIDENTS;
                    case 1:
                        return MeanTimeCategory.WORKS;
                    case 2:
                        return MeanTimeCategory.DETENTIONS;
                }
                break;
            default:
                return null;
        }
        return null;
    }
}
