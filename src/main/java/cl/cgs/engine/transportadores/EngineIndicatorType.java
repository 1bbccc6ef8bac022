/*
 * A serializable indicator type sent to the client: its id, name and description, plus the list of
 * its usage records.
 */
package cl.cgs.engine.transportadores;

import java.io.Serializable;
import java.util.List;

/**
 * Tipo de indicador con sus usos, tal como viaja al cliente.
 */
public class EngineIndicatorType implements Serializable {

    private static final long serialVersionUID = 1L;
    private Integer id;
    private String name;
    private String description;
    /**
     * Kept by reference. Java serialization writes the whole list, so the List implementation must
     * itself be serializable; each EngineIndicatorUsage element already is.
     */
    private List<EngineIndicatorUsage> usages;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<EngineIndicatorUsage> getUsages() {
        return usages;
    }

    public void setUsages(List<EngineIndicatorUsage> usages) {
        this.usages = usages;
    }
}
