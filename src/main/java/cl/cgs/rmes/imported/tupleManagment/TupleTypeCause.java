/*
 * Lists the causes that refine non-programmed maintenance, each tied to the MesTupleType of the
 * matching maintenance TupleType. TupleType.get calls getTupleType to turn a cause into a
 * constant, and parse reads a cause back from its id string, as found in configuration values and
 * MesTupleType cause strings.
 */
package cl.cgs.rmes.imported.tupleManagment;

import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;
import cl.cgs.rmes.utilities.Keys;

public enum TupleTypeCause implements Cloneable, Comparable<TupleTypeCause> {
    M("M", "Mecanica", MesTupleType.MCM), 
    E("E", "Electrica", MesTupleType.MCE), 
    I("I", "Instrumentacion", MesTupleType.MCI), 
    CTRL("CTRL", "Control", MesTupleType.MCCTRL), 
    L("L", "Lubricacion", MesTupleType.MCL), 
    H("H", "Hidraulica", MesTupleType.MCH), 
    V("V", "Vulcanizacion", MesTupleType.MCV), 
    R("R", "Revestimiento", MesTupleType.MCR), 
    RF("RF", "Refractaria", MesTupleType.MCRF), 
    G("G", "General", MesTupleType.MCG);

    private final String id;
    private final String longName;
    private final MesTupleType mtt;

    private TupleTypeCause(String id, String longName, MesTupleType mtt) {
        this.id = id;
        this.longName = longName;
        this.mtt = mtt;
    }

    public String getId() {
        return this.id;
    }

    public String getLongName() {
        // The long name is used as a Keys.get lookup key. The id, by contrast, is returned raw by
        // getId and toString.
        return Keys.get(this.longName);
    }

    public boolean isMecanical() {
        return this == M;
    }

    public boolean isInstrumental() {
        return this == I;
    }

    public boolean isElectrical() {
        return this == E;
    }

    public TupleType getTupleType() {
        // Example: H holds MesTupleType.MCH, and the reference scan in TupleType.get returns
        // TupleType.MCH.
        return TupleType.get(mtt);
    }

    @Override
    public String toString() {
        return this.getId();
    }

    /**
     * This overloads Object.equals rather than overriding it. The id comparison applies only where
     * the argument's static type is TupleTypeCause; collections still use identity.
     */
    public boolean equals(TupleTypeCause tupleCause) {
        return this.getId().equals(tupleCause.getId());
    }

    public static TupleTypeCause parse(String str) {
        // Null or empty input, or an id that does not match exactly and case-sensitively, gives
        // null. For example, "rf" does not find RF.
        if (str != null && !str.isEmpty()) {
            TupleTypeCause[] values = values();
            for (TupleTypeCause cause : values) {
                if (cause.getId().equals(str)) {
                    return cause;
                }
            }
        }
        return null;
    }

}
