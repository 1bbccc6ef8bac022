/*
 * Holds the current user's name and profile code in static fields that the rest of the module
 * reads after init runs. init takes them from the login suite or from a plugin's credential
 * service, or otherwise grants the administrator profile to the operating-system user. The running
 * checks test for one exact code. The enabled checks treat codes 1 to 5 as a rising scale, and the
 * name lookups turn a code into a localized label.
 */
package cl.cgs.rmesdata.transform.core.login;

import cl.cgs.rmes.loginSuite.LoginSuite;
import cl.cgs.rmes.loginSuite.LoginSuiteManager;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.plugins.IPluginService;
import cl.cgs.rmes.plugins.Plugin;
import cl.cgs.rmes.plugins.PluginCentral;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RMDCredentialManager {

    /**
     * Stays 0 until init runs, so before then every running and enabled check returns false; it
     * becomes -1 when the credential plugin cannot be reached.
     */
    public static int PROFILE;
    public static String USERNAME;
    public static final int OPERADOR_PERFIL_CODE = 1;
    public static final int JEFE_TURNO_PERFIL_CODE = 2;
    public static final int ANALISTA_PERFIL_CODE = 3;
    public static final int ESPECTADOR_PERFIL_CODE = 4;
    public static final int ADMINISTRADOR_PERFIL_CODE = 5;
    public static final int PERFILES_COUNT = 5;

    public static void init() {

        // Login suite branch: the suite's own profile code goes through profileTransform because
        // its numbering differs from this class's constants.
        if(RMDDataManager.isSuite()||MainConfig.getInstance().isOnlyRmesdata()){
            LoginSuite loginRmes = LoginSuiteManager.getInstance().getLoginRmes();
            PROFILE = profileTransform(loginRmes.getUserPerfil());
            USERNAME = loginRmes.getUserName();

            // When the suite has no logged-in user name, the operating-system account is used with
            // the spectator profile, replacing the profile mapped just above.
            if (USERNAME == null) {
                USERNAME = System.getProperty("user.name");
                PROFILE = ESPECTADOR_PERFIL_CODE;
            }
        } else if (Utilities.isAuthorizationRequired()){
            PROFILE = getPerfil();
            USERNAME = getLogin();
        } else {
            // With no suite and no authorization required, the local operating-system user gets
            // full administrator rights.
            PROFILE = ADMINISTRADOR_PERFIL_CODE;
            USERNAME = System.getProperty("user.name");
        }
    }

    public static boolean runningOperator() {
        return PROFILE == OPERADOR_PERFIL_CODE;
    }

    public static boolean runningAnalista() {
        return PROFILE == ANALISTA_PERFIL_CODE;
    }
    
    public static boolean runningAdministrador() {
        return PROFILE == ADMINISTRADOR_PERFIL_CODE;
    }

    public static boolean runningJefeTurno() {
        return PROFILE == JEFE_TURNO_PERFIL_CODE;
    }
    
    public static boolean runningEspectador() {
        return PROFILE == ESPECTADOR_PERFIL_CODE;
    }
    
    /**
     * Threshold check on the numeric order of the codes. A spectator (4) passes enabledOperator,
     * enabledJefeTurno, enabledAnalista and enabledEspectador but fails enabledAdministrador, and
     * 0 or -1 passes none.
     */
    public static boolean enabledOperator() {
        return PROFILE >= OPERADOR_PERFIL_CODE;
    }

    public static boolean enabledAnalista() {
        return PROFILE >= ANALISTA_PERFIL_CODE;
        
    }

    public static boolean enabledJefeTurno() {
        return PROFILE >= JEFE_TURNO_PERFIL_CODE;
    }
    
    public static boolean enabledEspectador() {
        return PROFILE >= ESPECTADOR_PERFIL_CODE;
    }
    
    public static boolean enabledAdministrador() {
        return PROFILE >= ADMINISTRADOR_PERFIL_CODE;
    }
    
    private static int getPerfil() {
        Map<String, Object> credentialsMap = getCredentialsMap();
        if (credentialsMap != null) {
            // The plugin's profile value is stored as is, without profileTransform, unlike in the
            // login suite branch.
            int perfil = (Integer) credentialsMap.get("PARAM_USER_PERFIL");
            return perfil;
        } else {
            // -1 matches no profile constant, so every running and enabled check fails and
            // getProfile falls back to the operator label.
            return -1;
        }
    }

    private static String getLogin() {
        Map<String, Object> credentialsMap = getCredentialsMap();
        if (credentialsMap != null) {
            String login = (String) credentialsMap.get("PARAM_LOGIN");
            return login;
        } else {
            return "";
        }
    }

    /**
     * Asks the plugin registered as mes.login for its GET_CREDENTIALS service. A PluginException
     * is logged at SEVERE and becomes null, which getPerfil and getLogin turn into -1 and an empty
     * name. Each of those two callers makes its own request.
     */
    private static Map<String, Object> getCredentialsMap() {
        try {
            PluginCentral pc = PluginCentral.getInstance();
            Plugin pluginLoginRMES = pc.getPlugin("mes.login");
            IPluginService loginService = pluginLoginRMES.getInstance().getPluginService();
            Map<String, Object> credentialsMap = loginService.serve("GET_CREDENTIALS", null);
            return credentialsMap;
        } catch (PluginException ex) {
            Logger.getLogger(RMDCredentialManager.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    // Maps the login suite's profile code to this module's profile code
    private static int profileTransform(int login) {
        // Suite codes 2, 3 and 4 land on different constants. For example, suite code 2 becomes
        // ESPECTADOR_PERFIL_CODE (4) and suite code 3 becomes JEFE_TURNO_PERFIL_CODE (2). Any code
        // outside 1 to 5 falls through to the operator.
        switch (login) {
            case 1:
                return OPERADOR_PERFIL_CODE;
            case 2:
                return ESPECTADOR_PERFIL_CODE;
            case 3:
                return JEFE_TURNO_PERFIL_CODE;
            case 4:
                return ANALISTA_PERFIL_CODE;
            case 5:
                return ADMINISTRADOR_PERFIL_CODE;
        }
        return OPERADOR_PERFIL_CODE;
    }

    /**
     * Gives the localized label of the current PROFILE through Keys; unknown codes such as 0 or -1
     * show the Operador text.
     */
    public static String getProfile(){
        
        switch(PROFILE){
            
            case OPERADOR_PERFIL_CODE:
                return Keys.get("Operador");
            case JEFE_TURNO_PERFIL_CODE:
                return Keys.get("Jefe_de_Turno");
            case ANALISTA_PERFIL_CODE: 
                return Keys.get("Analista");
            case ESPECTADOR_PERFIL_CODE:
                return Keys.get("Espectador");
            case ADMINISTRADOR_PERFIL_CODE:
                return Keys.get("Administrador");
            default:
                return Keys.get("Operador");
        }
        
    }
    
    public static String getProfileName(int profile){
        
        switch(profile){
            
            case OPERADOR_PERFIL_CODE:
                return Keys.get("Operador");
            case JEFE_TURNO_PERFIL_CODE:
                return Keys.get("Jefe_de_Turno");
            case ANALISTA_PERFIL_CODE: 
                return Keys.get("Analista");
            case ESPECTADOR_PERFIL_CODE:
                return Keys.get("Espectador");
            case ADMINISTRADOR_PERFIL_CODE:
                return Keys.get("Administrador");
            default:
                return Keys.get("Operador");
        }

    }
}
