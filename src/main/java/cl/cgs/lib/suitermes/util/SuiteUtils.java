package cl.cgs.lib.suitermes.util;

import cl.cgs.rmes.loginSuite.LoginSuite;
import cl.cgs.rmes.loginSuite.LoginSuiteManager;
import cl.cgs.rmes.resources.Utilities;

import java.awt.Dimension;

/**
 * Utilidades de la suite.
 */
public final class SuiteUtils {

    private SuiteUtils() {
    }

    /**
     * Tamaño por defecto de las ventanas de la suite.
     *
     * @return {@link Dimension}
     */
    public static Dimension getDefaultFrameSize() {
        return Utilities.getLargeSizeForPluginDialog();
    }

    /**
     * Tamaño estándar de las ventanas de la suite.
     *
     * @return {@link Dimension}
     */
    public static Dimension getStandardFrameDimension() {
        return Utilities.getStandardSizeForPlugin();
    }

    /**
     * Indica si el perfil del usuario conectado está entre los perfiles dados.
     *
     * @param profiles perfiles permitidos
     * @return T/F
     */
    public static boolean hasProfilePermission(int[] profiles) {
        // Requires a logged-in user from LoginSuiteManager. An empty profiles array always returns
        // false.
        LoginSuite login = LoginSuiteManager.getInstance().getLoginRmes();
        int profile = login.getUserPerfil();
        // Linear scan; a duplicate profile in the array changes nothing.
        for (int p : profiles) {
            if (p == profile) {
                return true;
            }
        }
        return false;
    }
}
