/*
 * Converts a BasicTuple into a Tuple by copying its date, duration, type, failure-mode fields,
 * order, impact and detention flag. The two-argument form assigns the copy to a given nick.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.basic;

import cl.cgs.rmes.imported.Tuple;

public class BasicTupleUtilities {

    public static Tuple createTuple(BasicTuple bt) {
        return createTuple(bt, bt.getNick());
    }

    public static Tuple createTuple(BasicTuple bt, String nick) {
        Tuple iit = new Tuple(bt.getDate(), bt.getDurInMills());
        iit.setTupleType(bt.getTupleType());
        // Cost is copied only when the target nick equals the tuple's own nick, so a copy made for
        // another nick gets no cost set here.
        if (bt.getNick().equals(nick)) {
            //solo cargo el costo si el nick es el original
            iit.setCost(bt.getCost());
        }
        iit.setNickTuple(nick);
        iit.parseFailureModeSymptom(bt.getSymptom());
        iit.parseFailureMode(bt.getModoFalla());
        iit.parseFailureModeCause(bt.getCausa());
        iit.setOrder(bt.getOrden());
        iit.setImpact(bt.getImpact());
        iit.setSystemDetention(bt.getDetention());
        return iit;
    }
}
