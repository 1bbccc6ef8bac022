/*
 * Throws a PluginException with the given message when the condition is true.
 */
package cl.cgs.rmes.plugins;

public final class PluginUtils 
{
    private PluginUtils(){}
    public static void throwPE (boolean con, String msg) throws PluginException
    {
        if (con)
            throw new PluginException(msg);
    }
}
