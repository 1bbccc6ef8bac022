/*
 * Visits subsystems to detach one repository from them. Any subsystem whose imported historic data
 * references that repository is switched off it, equipment falls back to manual entry, and its
 * tuples and distribution are recomputed.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.EquipmentDataSourceType;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.imported.IHistoricData;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepository;

public class DeleteRepositoryVisitor implements ISubsystemVisitor {
    
    /**
     * The repository being removed, compared with equals against each subsystem's current
     * repository.
     */
    IRepository aedb;

    public DeleteRepositoryVisitor(IRepository repository) {
        this.aedb = repository;
    }

    // Desvincula el repositorio eliminado de los datos históricos del subsistema
    @Override
    public void visit(Subsystem ss) {
        IHistoricData hd = ss.getImportedData();
        IRepository repoInHd = hd.getRepository();
        if ((repoInHd != null) && (repoInHd.equals(aedb))) {
            if (ss instanceof Equipment) {
                Equipment equipment = (Equipment) ss;
                equipment.setDataSourceType(EquipmentDataSourceType.MANUAL);
            }
            // Clearing the reference before processTuples lets the recomputation run without the
            // removed repository's data.
            hd.setRepository(null);
            hd.processTuples();
            hd.setDistribution();
        }
    }
}
