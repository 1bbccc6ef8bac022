package cl.cgs.rmes.historicCore.propagationDisk;

import cl.cgs.rmes.historicCore.util.PropagationData;

/**
 * La implementacion a esta interfaz debe tener un constructor con la forma
 * EthdropagationDAO(PropagationContext context), con esto se le entrega
 * acceso a servicios como la configuracion o arvhivos.
 *
 *
 */
public interface PropagationDataDAO {

    /**
     * Entrega el campo data del objeto, este campo contiene un bloque de datos <i>PropagationData</i>.
     * 
     * @return la data asignada.
     */
    public PropagationData getData();

    /**
     * Sets the data block that later reads or writes operate on.
     */
    public void setData(PropagationData data);
}
