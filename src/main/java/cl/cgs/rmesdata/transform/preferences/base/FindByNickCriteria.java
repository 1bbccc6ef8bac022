/*
 * Search criterion that matches a Subsystem whose nickname exactly equals the nick given to
 * setNick, which must be called before isFound.
 */
package cl.cgs.rmesdata.transform.preferences.base;

import cl.cgs.rmes.common.ISearchCriteria;
import cl.cgs.rmes.common.Subsystem;

public class FindByNickCriteria implements ISearchCriteria {

    private String nick;

    @Override
    public boolean isFound(Subsystem ss) {
        return ss.getNickname().compareTo(nick) == 0;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
