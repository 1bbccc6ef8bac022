/*
 * Supplies the name, icon and i18n string for a plugin menu button.
 */
package cl.cgs.rmes.plugins;

import javax.swing.Icon;

public interface IPluginMenuButonProperty {
    
    String getName();
    Icon getIcon();
    String getI18N();
    
}
