/*
 * Lists the failure types shown in Pareto charts. Each constant pairs a FailureType with a display
 * label, a chart color and two indicators that read its downtime hours and event counts from a
 * metric. Declaration order matters, because ordinal() is the slot index in ParetoData's arrays
 * and in the masks from ParetoDetentionCalculatorUtils, so inserting or reordering constants
 * shifts every slot. get maps a TupleType back to its constant.
 */
package cl.cgs.rmes.calculators.pareto;

import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.indicator.manager.MicroEventCountIndicator;
import cl.cgs.rmes.historicCore.indicator.manager.TimeIndicator;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.ide.chartThemes.color.MesColorFactory;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.resources.Utilities;

import java.awt.Color;

/**
 * Esta clase encapsula las familias de tupla, <code>TupleType<code> en un tipo
 * de pareto de detenciones.  Asi se refactorizan los TT solo para calculos de pareto.
 */
public enum ParetoFailureType {

    /**
     * Labels passed through Utilities.getString come from the resource lookup, so the shown text
     * can differ from the constant identifier.
     */
    MCI(FailureType.MCI, Utilities.getString("MCI"), MesColorFactory.getBrownColor()),
    MCM(FailureType.MCM, Utilities.getString("MCM"), MesColorFactory.getPurpleColor()),
    MCE(FailureType.MCE, Utilities.getString("MCE"), MesColorFactory.getOrangeColor()),
    MCCTRL(FailureType.MCCTRL, Utilities.getString("MCCTRL"), MesColorFactory.getAzurite()),
    MCL(FailureType.MCL, Utilities.getString("MCL"), MesColorFactory.CHARCOAL),
    MCH(FailureType.MCH, Utilities.getString("MCH"), MesColorFactory.getGold()),
    MCV(FailureType.MCV, Utilities.getString("MCV"), MesColorFactory.getPumice()),
    MCR(FailureType.MCR, Utilities.getString("MCR"), MesColorFactory.getSandstone()),
    MCRF(FailureType.MCRF, Utilities.getString("MCRF"), MesColorFactory.getLightGreenColor()),
    MCG(FailureType.MCG, Utilities.getString("MCG"), MesColorFactory.getGreencopperTint60()),
    MP(FailureType.MP, Utilities.getString("MP"), MesColorFactory.getBlueColor()),
    
    
    MCA(FailureType.MCA, Utilities.getString("MCA"), new Color(200, 0, 200)),
    DONP(FailureType.DONP, Utilities.getString("DONP"), MesColorFactory.RED),
    DO(FailureType.DO, Utilities.getString("DO"), MesColorFactory.GRAY),
    /**
     * A literal label like this one is shown exactly as written.
     */
    CP(FailureType.CP, "CP", MesColorFactory.NAVY),
    DCE(FailureType.DCE, "DCE", MesColorFactory.getCyanColor()),
    DDL(FailureType.DDL, Utilities.getString("DDL"), MesColorFactory.getTerracotaTint60()),
    PPP(FailureType.PPP, "PPP", MesColorFactory.getAzuriteTint60()),
    MPO(FailureType.MPO, "MPO", MesColorFactory.getCharcoalTint60()),
    MI(FailureType.MI, "MI", MesColorFactory.AQUA),
    PPR(FailureType.PPR, "PPR", new Color(0, 204, 0)),
    OD(FailureType.OD, "OD", new Color(255, 153, 204)),
    ODNP(FailureType.ODNP, "ODNP", new Color(153, 204, 255)),
    DNC(FailureType.DNC, "DNC", new Color(255, 178, 102)),

    MO(FailureType.MO, "MO", new Color(0, 0, 200)), // AZUL FUERTE
    MPC(FailureType.MPC, "MPC", new Color(0, 100, 200)), // AZUL MEDIO
    MGP(FailureType.MGP, "MGP", new Color(200, 0, 0)), // ROJO
    EFF(FailureType.EFF, "EFF", new Color(200, 100, 0)), // NARANJO
    ONP(FailureType.ONP, "ONP", new Color(100, 100, 100)); // GRIS

    private FailureType type;
    private String name;
    private Color color;
    private IIndicator time;
    private IIndicator count;

    /**
     * Builds both indicators from the wrapped type, once per constant, when the enum class
     * initialises.
     */
    private ParetoFailureType(FailureType type, String name, Color color) {
        this.type = type;
        this.name = name;
        this.color = color;
        this.time = new TimeIndicator(type);
        this.count = new MicroEventCountIndicator(type);
    }

    /**
     * Returns the label given to the constructor, which can differ from name(), the constant
     * identifier.
     */
    public String getPlotSymbol() {
        return this.name;
    }

    public FailureType getFailureType() {
        return this.type;
    }

    public Color getColor() {
        return this.color;
    }

    public IIndicator getHourIndicator() {
        return time;
    }

    public IIndicator getCountIndicator() {
        return count;
    }

    /**
     * Searches the constants in declaration order, comparing each wrapped type's tuple type with
     * equals. It returns the first match, or null when no constant matches, so callers must handle
     * null.
     */
    public static ParetoFailureType get(TupleType mtt) {
        for (ParetoFailureType pft : ParetoFailureType.values()) {
            if (pft.getFailureType().getTupleType().equals(mtt)) {
                return pft;
            }
        }
        return null;
    }

    /**
     * Both checks delegate to the wrapped FailureType's own classification.
     */
    public boolean isMc() {
        return type.isMc();
    }

    public boolean isMp() {
        return type.isMp();
    }
}
