package cl.cgs.rmesdata.transform.table.stops.visitor;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.IMesNodeVisitor;

/**
 * Busca en un arbol de subsistemas el subsistema con un nickname dado; el primero visitado que
 * coincide queda en getFound().
 */
public class SearchVisitor implements IMesNodeVisitor<Subsystem> {

    private final String nickname;
    /**
     * Stays null until a match is visited. There is no reset, so each search needs a new visitor.
     */
    private Subsystem found = null;

    public SearchVisitor(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public void visit(Subsystem node) {
        // Checking found == null keeps the first match, so later nodes with the same nickname
        // never replace it. A null nickname never matches.
        if (found == null && nickname != null && nickname.equals(node.getNickname())) {
            found = node;
        }
    }

    /**
     * @return the subsystem with the nickname, or null when none was visited
     */
    public Subsystem getFound() {
        return found;
    }
}
