package cl.cgs.rmes.main.core;

import org.apache.log4j.Logger;

/**
 * Selecciona el Flavor de una aplicación a través del código brindado como
 * parámetro.
 */
public final class FlavorSelector {

    private static Logger logger = Logger.getLogger(FlavorSelector.class);

    /**
     * Selecciona el Flavor de acuerdo al código entregado y reemplaza el
     * MainConfigData por uno con todos los permisos habilitados.
     *
     * @param code
     */
    public static void select(String code) {
        //Extrae el FLAVOR de acuerdo al CODIGO:
        Flavor selFlavor = getFlavorFromArgs(code);

        //---------------------------------------------
        // Test SI hay un FLAVOR (El CODIGO SI existe).
        //---------------------------------------------
        if (selFlavor != null) {

            // FLAVOR SELECCIONADO
            MainConfig mc = MainConfig.getInstance();

            logger.info("Flavor encontrado");

            // Keeps the current run mode; every other field is replaced, with placeholder "x"
            // versions and all permissions granted.
            MainConfigData mcData = new MainConfigData(mc.getRunMode());

            // Simulación de todo el MainConfigData:
            mcData.setActualFlavor(selFlavor); // POR ACA ENTRA EL FLAVOR
            mcData.setUpperVersion("x");
            mcData.setLowerVersion("x");
            mcData.setNumber("x");
            mcData.setCopyPermit(true);
            mcData.setSavePermit(true);
            mcData.setDiagramPermit(true);

            // Seteo del nuevo MainConfigData:
            mc.setMainConfigData(mcData);

        }
    }

    /**
     * Obtiene el FLAVOR DE ACUERDO AL CODIGO.
     *
     * @param code
     * @return
     */
    static Flavor getFlavorFromArgs(String code) {
        Flavor flavor = null;
        logger.info("Flavor Parametro: " + code);

        Flavor[] values = Flavor.values();
        for (Flavor f : values) {
            if (f.getShortName().compareTo(code) == 0) {
                flavor = f;
                break;
            }
        }
        return flavor;
    }
}
