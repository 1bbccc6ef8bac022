package cl.cgs.critialfailuremode.main.manager;

import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.main.core.MainConfig;

/**
 * Decide como se valora un modo de falla critico: con el riesgo de la matriz de SimOCA, o con el
 * indice GLD017 (el estandar de clasificacion de consecuencias de las divisiones que lo usan).
 */
public class AcrRiskManager {

    /**
     * The single shared instance. The flavor is read on every call, so useRisk follows the current
     * configuration.
     */
    public static final AcrRiskManager instance = new AcrRiskManager();

    private AcrRiskManager() {
    }

    /**
     * @return true si se usa el riesgo de SimOCA; false si se usa el GLD017 (Andina y Chuqui).
     */
    public boolean useRisk() {
        Flavor flavor = MainConfig.getInstance().getActualFlavor();
        // When no flavor is configured, the risk valuation is used.
        if (flavor == null) {
            return true;
        }
        return !(flavor.isAndina() || flavor.isChuqui() || flavor.isEnterpriseChuqui());
    }
}
