/*
 * Holds three index-aligned arrays of eight entries each for the basic time categories: localized
 * full names, short codes and localized row labels, so entry i in each array refers to the same
 * category.
 */
package cl.cgs.rmes.ide.main.settings.metric;

import cl.cgs.rmes.utilities.Keys;

public interface TypesWizardBasicTimesConstants {
    
    public final static String[]
            timesFullNames = new String[]{
                Keys.get("Tiempo_Calendario_Efectivo"),
                Keys.get("Tiempo_Posible"),
                Keys.get("Tiempo_Disponible_Mecanica"),
                Keys.get("Tiempo_Disponible_Fisica"),
                Keys.get("Tiempo_Disponible"),
                Keys.get("Tiempo_Operatio"),
                Keys.get("Tiempo_Utilizable"),
                Keys.get("Tiempo_Performance")
            },
            timesShortNames = new String[]{
                "EC", // Effective Calendar
                "P",  // Possible
                "AM", // Available Mechanic
                "AF", // Available Physical
                "A",  // Available
                "O",  // Operative
                "U",  // Utilizable
                "P"   // Performance
            },
            rowNames = new String[]{
                Keys.get("Calendario_Efectivo"),
                Keys.get("Posible"),
                Keys.get("Disponible_Mecanica"),
                Keys.get("Disponible_Fisica"),
                Keys.get("Disponible"),
                Keys.get("Operativo"),
                Keys.get("Utilizable"),
                Keys.get("Performance")
            };
    
}
