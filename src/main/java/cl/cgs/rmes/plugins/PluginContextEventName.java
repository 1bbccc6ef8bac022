package cl.cgs.rmes.plugins;

/**
 * Popular plugin event names if you plugin needs to interact with the rest of RMES
 */
public interface PluginContextEventName 
{
    /**
     * Let the plugin show a dialog
     */
    String SHOW_DIALOG = "show_dialog";
    /**
     * Let the plugin add an iframe
     */
    String ADD_IFRAME = "add_iframe";
    
    public class AUUE
    {
        
    }
}
