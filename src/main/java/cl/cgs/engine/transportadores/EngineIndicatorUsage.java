package cl.cgs.engine.transportadores;

import java.io.Serializable;

/**
 * Uso de un tipo de indicador: si se calcula y si se muestra en el nodo raíz, en la
 * configuración y en los equipos. Viaja entre cliente y servidor.
 */
public class EngineIndicatorUsage implements Serializable {

    private static final long serialVersionUID = 1L;
    private Integer id;
    private Integer indicatorId;
    /**
     * All four flags are primitive booleans and default to false, while indicatorId is an Integer
     * and may be null.
     */
    private boolean calculated;
    private boolean rootNode;
    private boolean configuration;
    private boolean equipment;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getIndicatorId() {
        return indicatorId;
    }

    public void setIndicatorId(Integer indicatorId) {
        this.indicatorId = indicatorId;
    }

    public boolean isCalculated() {
        return calculated;
    }

    public void setCalculated(boolean calculated) {
        this.calculated = calculated;
    }

    /**
     * These getters are named usedBy..., not is..., so JavaBeans introspection does not treat
     * rootNode, configuration or equipment as properties.
     */
    public boolean usedByRootNode() {
        return rootNode;
    }

    public void setRootNode(boolean rootNode) {
        this.rootNode = rootNode;
    }

    public boolean usedByConfiguration() {
        return configuration;
    }

    public void setConfiguration(boolean configuration) {
        this.configuration = configuration;
    }

    public boolean usedByEquipment() {
        return equipment;
    }

    public void setEquipment(boolean equipment) {
        this.equipment = equipment;
    }
}
