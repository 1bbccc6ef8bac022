/*
 * Holds a unit's id and name. toString returns the name when useNames is set and the id otherwise,
 * so any widget that renders units through toString shows whichever one was chosen.
 */
package cl.cgs.rmes.ide.main.simoca;

public class GenericSimocaUnit {

    private String id = "";
    private String name = "";
    private boolean useNames = false;

    public GenericSimocaUnit(String id, String name, boolean useNames) {
        this.id = id;
        this.name = name;
        this.useNames = useNames;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return useNames ? getName() : getId();
    }

}
