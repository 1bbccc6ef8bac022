/*
 * Local EJB contract for reading all indicator usages and uploading a list of them, with the
 * upload answering as a boolean.
 */
package cl.cgs.engine.ejb.local.interfaces;

import cl.cgs.engine.transportadores.EngineIndicatorUsage;

import java.util.List;

import javax.ejb.Local;

@Local
public interface IRmsIndicatorUsage {

    public List<EngineIndicatorUsage> getIndicatorsUsage();

    public boolean uploadIndicatorUsage(
            List<EngineIndicatorUsage> indicatorsUsage);
}
