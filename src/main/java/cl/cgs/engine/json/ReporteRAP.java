/*
 * Carries one report's message, status flag, two failure-mode lists, a Pareto list, a custom KPI
 * object and an OEE indicator. Each value is exposed through a plain getter and setter, with no
 * logic of its own.
 */
package cl.cgs.engine.json;

import java.util.List;

public class ReporteRAP {

    String message;
    /**
     * Unlike the status in ReportTagJson, this Boolean has no initial value. isStatus returns null
     * until setStatus is called, and unboxing that null to boolean would throw.
     */
    Boolean status;
    /**
     * Both failure-mode lists share an element type; the lists are kept as passed, not copied.
     */
    List<FailureModeIndicator> failureMode;
    List<FailureModeIndicator> paretoFailureMode;
    List<ParetoIndicators> pareto;
    CkpiCustomRAP ckpi;
    OeeIndicator oee;

    public CkpiCustomRAP getCkpi() {
        return ckpi;
    }

    public void setCkpi(CkpiCustomRAP ckpi) {
        this.ckpi = ckpi;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Boolean isStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<ParetoIndicators> getPareto() {
        return pareto;
    }

    public void setPareto(List<ParetoIndicators> pareto) {
        this.pareto = pareto;
    }

    public List<FailureModeIndicator> getParetoFailureMode() {
        return paretoFailureMode;
    }

    public void setParetoFailureMode(List<FailureModeIndicator> paretoFailureMode) {
        this.paretoFailureMode = paretoFailureMode;
    }

    public List<FailureModeIndicator> getFailureMode() {
        return failureMode;
    }

    public void setFailureMode(List<FailureModeIndicator> failureMode) {
        this.failureMode = failureMode;
    }

    public OeeIndicator getOee() {
        return oee;
    }

    public void setOee(OeeIndicator oee) {
        this.oee = oee;
    }

}
