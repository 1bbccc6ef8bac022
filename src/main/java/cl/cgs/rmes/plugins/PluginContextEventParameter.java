/*
 * Defines the key name used for iframe event parameters.
 */
package cl.cgs.rmes.plugins;

public interface PluginContextEventParameter 
{
    String IFRAME = "iframe";
    
    public class AUUE
    {}
}
