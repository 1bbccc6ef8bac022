/*
 * Holds the tuples that belong to one equipment nick, wrapping each matching Tuple in an
 * RmesUtilSapTuple. setTuples appends, so calling it twice keeps earlier matches and can add
 * repeats.
 */
package cl.cgs.rmes.utilities.transporters;

import cl.cgs.rmes.imported.Tuple;

import java.util.ArrayList;

public class RmesUtilSapTupleTransporter {

    private String nick;
    private ArrayList<RmesUtilSapTuple> stuples = new ArrayList<>();

    public RmesUtilSapTupleTransporter(String nickEquipo) {
        this.nick = nickEquipo;
    }

    public RmesUtilSapTupleTransporter(String nickEquipo, ArrayList<Tuple> tuples) {
        this.nick = nickEquipo;
        setTuples(tuples);
    }

    public void setTuples(ArrayList<Tuple> tuples) {
        for (Tuple tuple : tuples) {
            // Matches on exact equality with the tuple nick; getNickTuple must not return null,
            // and a null nick in this object matches nothing.
            if (tuple.getNickTuple().equals(nick)) {
                RmesUtilSapTuple stuple = new RmesUtilSapTuple(tuple);
                stuples.add(stuple);
            }
        }
    }

    public String getNick() {
        return nick;
    }

    public ArrayList<RmesUtilSapTuple> getStuples() {
        return stuples;
    }

}
