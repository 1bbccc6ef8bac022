package cl.cgs.rmes.imported.tupleManagment.repository;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.ChainHelper;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.filter.IITDateComparator;
import cl.cgs.rmes.imported.tupleIO.OverlapFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Almacenador de tuplas
 */
public class RepositoryExtended extends Repository {

    /**
     * Constructor usado para recrear un objeto de RepositorioAEDB
     */
    public RepositoryExtended() {
        super();
    }

    /**
     * Constructor usado para crear un objeto de RepositorioAEDB
     *
     * @param repoName El nombre del repositorio, obligatorio.
     */
    public RepositoryExtended(String repoName) {
        super(repoName);
    }

    /**
     * Agrega una Iit a la lista del nick
     *
     * @param nick
     * @param tuple
     */
    public void add(String nick, Tuple tuple) {

        // nicks must stay sorted for this search; dataBase holds each nick's list at the same
        // index.
        int indice = Collections.binarySearch(nicks, nick);
        if (indice >= 0) {
            List<Tuple> tuples = dataBase.get(indice);
            tuples.add(tuple);
        } else {
            // Convert to the insertion point: with nicks [A, C], adding B returns -2, giving 1, so
            // both lists stay sorted and aligned.
            indice = (-indice) - 1;
            nicks.add(indice, nick);
            List<Tuple> tuples = new ArrayList<Tuple>();
            tuples.add(tuple);
            dataBase.add(indice, tuples);
        }

    }

    /**
     * Complete a list with mapped array of tuples.
     *
     * @param map
     * @param chain
     */
    public void fillAndReprocess(Map<String, List<Tuple>> map, Chain chain) {
        List<String> keys = new ArrayList<String>(map.keySet());

        System.out.println("Equipo: " + keys.size());
        Collections.sort(keys);
        Map<String, List<Subsystem>> nickAliasMap = ChainHelper.getInstance().getNickAliasMap(chain);

        for (int i = 0, n = keys.size(); i < n; i++) {
            String nick = keys.get(i);
            System.out.println("Analizando " + i + " - " + nick);
            List<Tuple> tuples = map.get(nick);

            // Sorts the caller's list in place, so tuples reach OverlapFilter in IITDateComparator
            // order.
            Collections.sort(tuples, IITDateComparator.getInstance());
            // Pareo de equipos
            List<Subsystem> ssList = nickAliasMap.get(nick);
            for (Subsystem ss : ssList) {
                String nickToAdd = ss.getNickname();
                // Tuples already stored under the alias are kept, and the new ones are merged into
                // them before put stores the list back.
                List<Tuple> ftuples = containsNick(nickToAdd) ? getTuples(nickToAdd) : new ArrayList<Tuple>();
                for (Tuple tuple : tuples) {
                    OverlapFilter.addTuple(tuple, ftuples);
                }
                put(nickToAdd, ftuples);
            }

        }
    }
}
