package cl.cgs.engine.constantes;

/**
 * Tipos de máquina de un subsistema; el id es la clave de la tabla subsystems_type.
 */
public enum EngineMachineTypes {

    /**
     * Ids start at 1, so ordinal() is one less, and reordering keeps the ids.
     */
    Equipment(1), LinearMachine(2), ParallelMachine(3), FractionMachine(4), RedundantMachine(5),
    StandByMachine(6), Stockpile(7);

    private final int id;

    EngineMachineTypes(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
