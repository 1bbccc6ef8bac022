/*
 * Attribute names under which DataBaseType.persist stores its connection settings; changing a
 * value changes the keys written.
 */
package cl.cgs.rmes.imported.tupleManagment;

public interface IAttributesDataBaseType {

    public static final String DATA_BASE = "database";
    public static final String HOST = "host";
    public static final String LOGIN = "login";
    public static final String PASSWORD = "password";
    public static final String STRING_CONNECTION = "stringConnection";
}
