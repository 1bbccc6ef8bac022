/*
 * Matches a subsystem whose nickname equals nick exactly, case-sensitive. setNick must run first,
 * since compareTo rejects a null nick.
 */
package cl.cgs.rmes.common;

/**
 * Criterio de busqueda por nick.
 */
public class FindByNickCriteria implements ISearchCriteria {

    private String nick;

    public FindByNickCriteria() {
    }

    @Override
    public boolean isFound(Subsystem ss) {
        return ss.getNickname().compareTo(nick) == 0;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
