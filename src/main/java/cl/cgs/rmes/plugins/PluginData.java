package cl.cgs.rmes.plugins;

import cl.cgs.rmes.common.Subsystem;

/**
 * Interface to persist data associated with any plugin
 * implementation of this interface needs to be ODBPersistent
 * For example:
 * <pre>
 *      <exp>@ODBClass(uid="USR001")</exp>
 *      public class PluginUser implements PluginData, ODBPersistent
 *      {
 *          @ODBTransient
 *          private Object nonPersistentObject;
 *          @ODBPersistentProperty
 *          private String persistentProperty;
 *          // other code
 *      }
 * </pre>
 * @see Subsystem
 */
public interface PluginData {

    /**
     * All three methods are deprecated; the class comment points to ODB annotations for persisting
     * plugin data instead.
     */
    @Deprecated
    public PluginData clone(Subsystem s);

    @Deprecated
    public String serialize();

    @Deprecated
    public void deserialize(String base64Serialization);
}
