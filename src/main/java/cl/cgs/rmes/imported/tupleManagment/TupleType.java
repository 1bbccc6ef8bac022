/*
 * Maps each time-classification constant to exactly one MesTupleType and exposes that type's
 * names, event, state and cause through this package's own enums. A constant's only state is its
 * MesTupleType, so names, the isMc test and priority all come from it. Event, state and cause are
 * parsed from its strings by TupleTypeEvent, TupleTypeState and TupleTypeCause. The static lookups
 * run the other way: from a MesTupleType, from a constant name (with "MC" accepted as an alias in
 * valueOfRmes), or from an event, state and cause combination. Each lookup returns null when
 * nothing matches.
 */
package cl.cgs.rmes.imported.tupleManagment;

import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;
import cl.cgs.rmes.imported.tupleManagment.decorators.tupletype.ITupleTypeDecorator;
import cl.cgs.rmes.imported.tupleManagment.decorators.tupletype.TupleTypeDecoratorFactory;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.exception.RmesRuntimeException;
import cl.garvonix.odb.serial.ODBSerializable;

/**
 * TupleType Type es una enumeracion que presenta todos los tipos de tuplas
 * (clasificacion de tiempos), usados por el MES. Las caracteristicas principales
 * de TupleType son: - Una TupleType es identificada por su nombre. - Una
 * TupleType se forma al mezclar un (TupleTypeEvent, TupleTypeState) con una
 * TupleTypeCause, caracteristica que solamente tienen las mantenciones no
 * programadas. NOTA: Agregar nuevo evento a la enumeracion no implica obligatoriamente
 * indicar la causal, debido a que solo son necesarios para aquellos eventos que sean
 * Mantenimiento (M) o Parada Por Mantenimiento (PM).
 */
public enum TupleType implements ODBSerializable {

	// Seccion de las tuplas de evento Mantenimiento ---------------------------
    MCM(
            MesTupleType.MCM
    ),
    MCE(
            MesTupleType.MCE
    ),
    MCI(
            MesTupleType.MCI
    ),
    MCCTRL(
            MesTupleType.MCCTRL
    ),
    MCL(
            MesTupleType.MCL
    ),
    MCH(
            MesTupleType.MCH
    ),
    MCV(
            MesTupleType.MCV
    ),
    MCR(
            MesTupleType.MCR
    ),
    MCRF(
            MesTupleType.MCRF
    ),
    MCG(
            MesTupleType.MCG
    ),
    MP(
            MesTupleType.MP
    ),
    MCA(
            MesTupleType.MCA
    ),

	// Seccion de las tuplas de evento Detencion
    DONP(
            MesTupleType.DONP
    ),
    DO(
            MesTupleType.DO
    ),

	// Seccion de las tuplas de evento Control de Procesos (CP)
    CP(
            MesTupleType.CP
    ),

	// Seccion de las tuplas de evento Mantenimiento Preventivo Oportunista (MPO)
    MPO(
            MesTupleType.MPO
    ),
    /**
     * Inspeccion de Mantenimiento
     */
    MI(
            MesTupleType.MI
    ),
    DAAB(
            MesTupleType.DAAB
    ),
    DAAR(
            MesTupleType.DAAR
    ),
    DDL(
            MesTupleType.DDL
    ),
    ODNP(
            MesTupleType.ODNP
    ),
    OD(
            MesTupleType.OD
    ),
    DCE(
            MesTupleType.DCE
    ),
    PPP(
            MesTupleType.PPP
    ),
    PPR(
            MesTupleType.PPR
    ),
    SBY(
            MesTupleType.SBY
    ),
    DNC(
            MesTupleType.DNC
    ),
    MO(
            MesTupleType.MO
    ),
    MPC(
            MesTupleType.MPC
    ),
    MGP(
            MesTupleType.MGP
    ),
    EFF(
            MesTupleType.EFF
    ),
    ONP(
            MesTupleType.ONP
    );

    static final long serialVersionUID = 1L;
    /**
     * The single value each constant carries. TupleTypeCause.getTupleType and the static
     * get(MesTupleType) find constants by comparing this reference with ==.
     */
    private MesTupleType mtt;

    TupleType(MesTupleType mesTupleType) {
        this.mtt = mesTupleType;
    }

    public MesTupleType getMesTupleType() {
        return this.mtt;
    }

    /**
     * EJ: MC, MP, etc.
     */
    public String getShortName() {
        // The MesTupleType short name is not returned directly; it is used as the key passed to
        // Keys.get, and getFullName does the same with the full name.
        return Keys.get(mtt.getShortName());
    }

    public String getFullName() {
        return Keys.get(mtt.getFullName());
    }

    public boolean isMc() {
        // Unlike the is* methods below, which test identity with one constant, this delegates to
        // MesTupleType, so the answer may cover several constants.
        return this.mtt.isMc();
    }

    public boolean isMce() {
        return this == MCE;
    }

    public boolean isMci() {
        return this == MCI;
    }

    public boolean isMcm() {
        return this == MCM;
    }

    public boolean isMp() {
        return this == MP;
    }

    public boolean isDo() {
        return this == DO;
    }

    public boolean isDonp() {
        return this == DONP;
    }

    public boolean isPPP() {
        return this == PPP;
    }

    public boolean isDCE() {
        return this == DCE;
    }

    public boolean isDDL() {
        return this == DDL;
    }

    public boolean isMPO() {
        return this == MPO;
    }

    public boolean isDNC() {
        return this == DNC;
    }

    public boolean isPPR() {
        return this == PPR;
    }

    public TupleTypeEvent getEvent() {
        // The event id string stored in the MesTupleType is matched exactly against TupleTypeEvent
        // ids. An id with no match throws RmesRuntimeException, so callers never receive null from
        // here.
        TupleTypeEvent tte = TupleTypeEvent.parse(mtt.getEventStr());
        if (tte != null) {
            return tte;
        } else {
            throw new RmesRuntimeException(
                    "Error inesperado, el evento de un tipo debe existir");
        }
    }

    public TupleTypeState getState() {
        TupleTypeState tts = TupleTypeState.parse(mtt.getStateStr());
        if (tts != null) {
            return tts;
        } else {
            throw new RmesRuntimeException(
                    "Error inesperado, el estado de un tipo debe existir");
        }
    }

    /**
     * Unlike getEvent and getState, this does not throw. TupleTypeCause.parse returns null for a
     * null, empty or unknown cause string, so most non-maintenance constants can yield null here.
     */
    public TupleTypeCause getCause() {
        return TupleTypeCause.parse(mtt.getCauseStr());
    }

    /**
     * Scans the constants in declaration order and returns the first whose MesTupleType is the
     * same reference. Returns null when none matches, including for a null argument.
     */
    public static TupleType get(MesTupleType mtt) {
        TupleType[] values = TupleType.values();
        for (TupleType tt : values) {
            if (tt.getMesTupleType() == mtt) {
                return tt;
            }
        }
        return null;
    }

    /**
     * Exact, case-sensitive match on the constant name. Unlike valueOf, an unknown or null name
     * gives null instead of an exception, and "MC" is not accepted here.
     */
    public static TupleType parse(String ttName) {
        TupleType[] values = TupleType.values();
        for (TupleType tt : values) {
            if (tt.name().equals(ttName)) {
                return tt;
            }
        }
        return null;
    }

    public String getName() {
        return this.name();
    }

    @Override
    public String toString() {
        // The decorator receives the constant found by reference-matching mtt, not this directly,
        // and it decides the text shown on screen.
        ITupleTypeDecorator decorator = TupleTypeDecoratorFactory.getDecorator();
        return decorator.getScreenString(get(mtt));
    }

    /**
     * ATENCIÓN: solo para tiempos que no tipos mantención.
     */
    public static TupleType get(TupleTypeEvent e, TupleTypeState s) {
        // The cause defaults to E. So if this is called with MAINTENANCE and NON_PROGRAMED, the
        // result is MCE, because E maps to MesTupleType.MCE.
        return get(e, s, TupleTypeCause.E);
    }

    /**
     * The cause is read only for MAINTENANCE with NON_PROGRAMED. For example, cause H gives
     * MesTupleType.MCH and so MCH, while MAINTENANCE with PROGRAMED gives MP whatever the cause
     * is.
     */
    public static TupleType get(TupleTypeEvent e, TupleTypeState s, TupleTypeCause c) {
        switch (e) {
            case MAINTENANCE: {
                if (s.isProgramed()) {
                    return TupleType.MP;
                } else if (s.isNonProgramed()) {
                    return c.getTupleType();
                } else {
                    return null;
                }
            }
            case DETENTION: {
                if (s.isProgramed()) {
                    return TupleType.DO;
                } else if (s.isNonProgramed()) {
                    return TupleType.DONP;
                } else {
                    return null;
                }
            }
            case OPERATIONAL_DELAY: {
                if (s.isProgramed()) {
                    return TupleType.OD;
                } else if (s.isNonProgramed()) {
                    return TupleType.ODNP;
                } else {
                    return null;
                }
            }
            // From here on, each event maps to a single constant and both the state and the cause
            // are ignored.
            case LINE_DETENTION:
                return TupleType.DDL;
            case DETENTION_EXOGENOUS:
                return TupleType.DCE;
            case MAINTENANCE_OPPORTINUSTIC:
                return TupleType.MPO;
            case MAINTENANCE_INSPECTION:
                return TupleType.MI;
            case PARADA_PLANIFICADA_PRODUCCION:
                return TupleType.PPP;
            case PERDIDAS_POR_RENDIMIENTO:
                return TupleType.PPR;
            case CONTROL_DE_PROCESOS:
                return TupleType.CP;
            case STANDBY:
                return TupleType.SBY;
            case NO_CLASIFICATION:
                return TupleType.DNC;
            case AGUAS_ABAJO:
                return TupleType.DAAB;
            case AGUAS_ARRIBA:
                return TupleType.DAAR;
            case MANTENIMIENTO_OVERHAUL:
                return TupleType.MO;
            case MANTENIMIENTO_PROGRAMADO_CORRECTIVO:
                return TupleType.MPC;
            case MANTENCION_GENERAL_DE_PLANTA:
                return TupleType.MGP;
            case EQUIPO_FUERA_DE_FLOTA:
                return TupleType.EFF;
            case OPERATIVO_NO_PRODUCTIVO:
                return TupleType.ONP;
            case MANTENCION_CORRECTIVA_ACCIDENTE:
                return TupleType.MCA;
        }
        // Reached for events the switch does not list, such as UNKNOWN, so the caller gets null.
        return null;
    }

    public static TupleType valueOfRmes(String name) {
        // "MC" is an alias for MCM. Any other text must equal a constant name exactly. A null name
        // skips the alias test and reaches valueOf, which throws NullPointerException; that
        // exception is not caught here.
        if ("MC".equals(name)) {
            return MCM;
        } else {
            try {
                return TupleType.valueOf(name);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
    }
}
