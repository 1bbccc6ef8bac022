/*
 * Holds one failure mode entry for a container: the FailureModeRf object, its code and an include
 * flag. Only code and include go through ODB persist and restore. The mode reference survives only
 * in memory, so after restore the mode is null until setMode is called. duplicate copies all three
 * fields and shares the mode reference.
 */
package cl.cgs.rmes.ide.utilities.configurator.reliability;

import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

public class HRConfigModeData implements HRPersistent {

    /**
     * Not written by persist, so an instance rebuilt through restore has no mode.
     */
    private FailureModeRf mode;
    private String code;
    private boolean include;

    public HRConfigModeData() {
    }

    public HRConfigModeData(FailureModeRf mode, String code, boolean include) {
        this.mode = mode;
        this.code = code;
        this.include = include;
    }

    public FailureModeRf getMode() {
        return mode;
    }

    public void setMode(FailureModeRf mode) {
        this.mode = mode;
    }

    public String getCode() {
        return code;
    }

    public boolean isInclude() {
        return include;
    }

    public void setInclude(boolean include) {
        this.include = include;
    }

    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement e = ctx.createElement(getDescriptorName());
        e.setAttribute("code", code);
        e.setAttribute("include", include);
        return e;
    }

    public HRConfigModeData duplicate() {
        HRConfigModeData clone = new HRConfigModeData();
        // Shallow copy: both objects refer to the same FailureModeRf.
        clone.mode = mode;
        clone.code = code;
        clone.include = include;
        return clone;
    }

    public String getDescriptorName() {
        return HRConfigModeData.class.getName();
    }

    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        code = e.getAttribute("code", "");
        // A missing attribute falls back to false, so an element without "include" restores as
        // excluded.
        include = e.getAttributeAsBoolean("include", false);
    }
}
