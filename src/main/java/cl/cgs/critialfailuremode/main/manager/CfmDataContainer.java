package cl.cgs.critialfailuremode.main.manager;

import cl.cgs.critialfailuremode.gui.risk.CfmObjectI;
import cl.sytenix.ishikawa.to.IshikawaNodo;

/**
 * Cambios de un modo de falla hechos en la vista Jack Knife y aun no guardados: su valoracion
 * (GLD017 o riesgo), su diagrama de Ishikawa y su vulnerabilidad (null si no se ha marcado).
 */
public class CfmDataContainer {

    /**
     * A null value means no pending change; applyDataContainers skips it and keeps the mode's
     * current value.
     */
    private CfmObjectI cfmObject;
    private IshikawaNodo ishikawaNodo;
    /**
     * Boolean rather than boolean, so null can mean "not marked". applyDataContainers leaves the
     * mode's vulnerability untouched when this is null.
     */
    private Boolean isVulnerable;

    public CfmObjectI getCfmObject() {
        return cfmObject;
    }

    public void setCfmObject(CfmObjectI cfmObject) {
        this.cfmObject = cfmObject;
    }

    public IshikawaNodo getIshikawaNodo() {
        return ishikawaNodo;
    }

    public void setIshikawaNodo(IshikawaNodo ishikawaNodo) {
        this.ishikawaNodo = ishikawaNodo;
    }

    public Boolean isIsVulnerable() {
        return isVulnerable;
    }

    public void setIsVulnerable(Boolean isVulnerable) {
        this.isVulnerable = isVulnerable;
    }
}
