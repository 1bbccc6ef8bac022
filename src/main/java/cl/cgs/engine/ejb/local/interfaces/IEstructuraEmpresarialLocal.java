/*
 * Local EJB contract for the enterprise structure tree of EngineNode objects. It reads the tree
 * from a privileged node, adds, removes and renames nodes, checks production mode and switches a
 * configuration state. Every operation may throw EngineRuntimeException, and the changing ones
 * report their outcome as a boolean.
 */
package cl.cgs.engine.ejb.local.interfaces;

import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.transportadores.EngineNode;

import java.util.List;

import javax.ejb.Local;

@Local
public interface IEstructuraEmpresarialLocal {

    public boolean inProduction() throws EngineRuntimeException;

    public List<EngineNode> getEstructuraEmpresarial(int priviledgedNode)
            throws EngineRuntimeException;

    public boolean addEstructuraEmpresarial(int firstChildren, String secondChildren)
            throws EngineRuntimeException;

    public boolean removeEstructuraEmpresarial(int rootSelected, boolean onBackEnd)
            throws EngineRuntimeException;

    boolean modNombreEstructura(int nodeId, String newName)
            throws EngineRuntimeException;

    boolean changeConfiguration(boolean state)
            throws EngineRuntimeException;
}
