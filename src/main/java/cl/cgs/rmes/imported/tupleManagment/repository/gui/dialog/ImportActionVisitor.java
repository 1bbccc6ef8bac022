/*
 * Attaches a repository to each visited subsystem. Its historic data is pointed at the repository
 * and reprocessed, the repository gets an entry and an in-use mark for the subsystem's nickname,
 * and equipment is flagged as data-driven.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.EquipmentDataSourceType;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNodeSafeVisitor;
import cl.cgs.rmes.imported.IHistoricData;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepository;

import java.util.ArrayList;
import java.util.List;

public class ImportActionVisitor implements IMesNodeSafeVisitor<Subsystem> {

    IRepository repository;

    public ImportActionVisitor(IRepository repository) {
        this.repository = repository;
    }

    @Override
    public void visit(Subsystem ss) {
        visitSubsystem(ss);
    }

    private void visitSubsystem(Subsystem ss) {
        IHistoricData hd = ss.getImportedData();
        // Agregar nuevo repositorio a los datos historicos.
        hd.setRepository(repository);
        // Procesar tuplas
        hd.processTuples();
        // Distribution is recomputed after processTuples, so it reflects the newly processed
        // tuples.
        hd.setDistribution();
        // Agregar a la lista del repositorio
        String nick = ss.getNickname();
        List<Tuple> tuples = repository.getTuples(nick);
        // A nickname with no tuple list gets an empty one, so every visited subsystem has an entry
        // even when it has no imported rows.
        if (tuples == null) {
            repository.put(nick, new ArrayList<>());
        }
        repository.addNickInUse(nick);

        if (ss instanceof Equipment) {
            Equipment equipment = (Equipment) ss;
            equipment.setDataSourceType(EquipmentDataSourceType.DATA);
        }
    }
}
