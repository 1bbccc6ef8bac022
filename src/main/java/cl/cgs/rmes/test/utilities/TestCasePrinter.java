package cl.cgs.rmes.test.utilities;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.utilities.historic.TupleFactory;

import java.util.List;

/**
 * Imprime en consola un caso de prueba: el &aacute;rbol de la planta con el tipo, nombre, nick e
 * impacto de cada bloque y, bajo cada uno, sus tuplas que tocan el intervalo.
 */
public class TestCasePrinter {

    private final Chain chain;
    private final IInterval interval;

    public TestCasePrinter(Chain chain, IInterval interval) {
        this.chain = chain;
        this.interval = interval;
    }

    public void print() {
        System.out.println("======================================");
        System.out.println("Intervalo: " + interval);
        print(chain.getRootSubsystem(), "");
        System.out.println("======================================");
    }

    private void print(Subsystem ss, String indent) {
        // Every subsystem needs a node type, or the line below fails.
        MesNodeType type = ss.getMesNodeType();
        System.out.println(indent + type.getNick() + " " + ss.getName() + " (" + ss.getNickname()
                + ") " + ss.getImpact());
        List<Tuple> tuples = ss.getTuples();
        // A null tuple list prints no tuples, but the children are still printed.
        if (tuples != null) {
            for (Tuple tuple : tuples) {
                // Tuples that only touch an edge of the interval are left out.
                if (tuple.getFrom() < interval.getTo() && tuple.getTo() > interval.getFrom()) {
                    TupleFactory.printTuple(tuple, indent + "  ");
                }
            }
        }
        // Each level of children is indented four more spaces; tuples sit two spaces under their
        // block.
        for (Subsystem child : ss.getChilds()) {
            print(child, indent + "    ");
        }
    }
}
