/*
 * Immutable holder pairing a name and a nick with an arbitrary value, all set once in the
 * constructor and read through the IUINameNickRow getters.
 */
package cl.cgs.rmes.utilities.chart.ui;

import cl.cgs.rmes.utilities.chart.interfaces.IUINameNickRow;

public class UINameNickRow implements IUINameNickRow {

    private String name;
    private String nick;
    private Object value;

    public UINameNickRow(String name, String nick, Object value) {
        this.name = name;
        this.nick = nick;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getNick() {
        return nick;
    }

    public Object getValue() {
        return value;
    }
}
