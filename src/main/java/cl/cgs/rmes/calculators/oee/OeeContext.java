package cl.cgs.rmes.calculators.oee;

import cl.cgs.rmes.calculators.oee.refactor.EffectivenessReport;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessReportManager;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;

/**
 * Access to the chain, per-subsystem OEE settings and the current selection shared by the OEE
 * views.
 */
public interface OeeContext {

    /**
     * The OEE tuple types, in the order given here.
     */
    static final OeeTupleType[] TYPES = {
        OeeTupleType.DCE, OeeTupleType.PPP, OeeTupleType.MP, OeeTupleType.MC,
        OeeTupleType.DO, OeeTupleType.DONP, OeeTupleType.DDL, OeeTupleType.MPO,
        OeeTupleType.CP, OeeTupleType.OD, OeeTupleType.ODNP,
    };

    /**
     * Obtiene la estructura para guardar los datos OEE de un subsistema en
     * especifico
     * @param ss El subsistema.
     * @return La estructura, o los datos OEE del subsistema.
     */
    OeeSubsystemSettings getOeeSettings(Subsystem ss);

    /**
     * Obtiene la cadena.
     * @return La cadena.
     */
    Chain getChain();

    /**
     * Metodo para obtener el manejador de reportes
     * @return El manejador de reportes.
     */
    EffectivenessReportManager getReportManager();

    /**
     * Metodo para establecer el manejador de reportes.
     * @param manager El manejador de reportes.
     */
    void setReportManager(EffectivenessReportManager manager);

    /**
     * Metodo para obtener el subsistema seleccionado.
     * @return El subsistema seleccionado. Puede retornar null.
     */
    Subsystem getSelectedSubsystem();

    /**
     * Para establecer el subsistema seleccionado.
     * @param ss El subsistema seleccionado. Puede ser null.
     */
    void setSelectedSubsystem(Subsystem ss);

    /**
     * Para obtener el reporte seleccionado.
     * @return Reporte seleccionado. Puede ser null.
     */
    EffectivenessReport getSelectedReport();

    /**
     * Para establecer el reporte seleccionado.
     * @param report Reporte seleccionado. Puede ser null.
     */
    void setSelectedReport(EffectivenessReport report);
}
