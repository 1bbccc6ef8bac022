/*
 * Creates a plugin menu-button property object from a class name.
 */
package cl.cgs.rmes.ide.reports.toolbarManager;

import cl.cgs.rmes.plugins.IPluginMenuButonProperty;

public interface IMenuButtonPropertyGetter
{
    IPluginMenuButonProperty getPluginMenuButtonProperty(String clazz);
}
