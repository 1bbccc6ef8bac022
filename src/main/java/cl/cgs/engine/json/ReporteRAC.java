/*
 * Bundles a status string, a message and eight result objects into one mutable holder. Each value
 * has a getter and a setter that store and return the reference as given. Nothing is computed or
 * checked, and every field stays null until its setter runs. The package-private fields can also
 * be read directly from the same package.
 */
package cl.cgs.engine.json;

public class ReporteRAC {

    /**
     * Status is a String here, not a Boolean flag as in the other report holders in this package,
     * so callers compare text.
     */
    String status;
    String message;

    /**
     * The field name starts with an uppercase letter while the accessors use lowercase
     * systemicAvail. Code that reads the field directly must use this exact spelling.
     */
    DisponibilidadSistemica SystemicAvail;
    MixMaintRAC mixMaint;
    JackKnifeRAC jackKnifeEquipments;

    MeanTimesRAC meanTimesTOP3;
    CriticalAnalysisRAC criticalAnalysisEquipments;

    FailureModeRAC failureModeTOP3;
    ConfiabilidadRAC confiabilidadTOP3;
    JackKnifeFailureModeRAC JackKnifeFailureModeTOP3;

    public String getStatus() { return status; }

    public void setStatus(String status) { this.status = status; }

    public String getMessage() { return message; }

    public void setMessage(String message) { this.message = message; }

    public DisponibilidadSistemica getSystemicAvail() { return SystemicAvail; }

    /**
     * No this qualifier is needed because the parameter differs from the field only in the case of
     * its first letter.
     */
    public void setSystemicAvail(DisponibilidadSistemica systemicAvail) { SystemicAvail = systemicAvail; }

    public MixMaintRAC getMixMaint() { return mixMaint; }

    public void setMixMaint(MixMaintRAC mixMaint) { this.mixMaint = mixMaint; }

    public JackKnifeRAC getJackKnifeEquipments() { return jackKnifeEquipments; }

    public void setJackKnifeEquipments(JackKnifeRAC jackKnifeEquipments) { this.jackKnifeEquipments = jackKnifeEquipments; }

    public MeanTimesRAC getMeanTimesTOP3() { return meanTimesTOP3; }

    public void setMeanTimesTOP3(MeanTimesRAC meanTimesTOP3) { this.meanTimesTOP3 = meanTimesTOP3; }

    public CriticalAnalysisRAC getCriticalAnalysisEquipments() { return criticalAnalysisEquipments; }

    public void setCriticalAnalysisEquipments(CriticalAnalysisRAC criticalAnalysisEquipments) { this.criticalAnalysisEquipments = criticalAnalysisEquipments; }

    public FailureModeRAC getFailureModeTOP3() { return failureModeTOP3; }

    public void setFailureModeTOP3(FailureModeRAC failureModeTOP3) { this.failureModeTOP3 = failureModeTOP3; }

    public ConfiabilidadRAC getConfiabilidadTOP3() { return confiabilidadTOP3; }

    public void setConfiabilidadTOP3(ConfiabilidadRAC confiabilidadTOP3) { this.confiabilidadTOP3 = confiabilidadTOP3; }

    public JackKnifeFailureModeRAC getJackKnifeFailureModeTOP3() { return JackKnifeFailureModeTOP3; }

    /**
     * Relies on the same case difference as setSystemicAvail, so the assignment targets the
     * capitalised field.
     */
    public void setJackKnifeFailureModeTOP3(JackKnifeFailureModeRAC jackKnifeFailureModeTOP3) { JackKnifeFailureModeTOP3 = jackKnifeFailureModeTOP3; }
}
