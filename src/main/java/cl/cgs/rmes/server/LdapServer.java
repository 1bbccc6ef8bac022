package cl.cgs.rmes.server;

import cl.cgs.rmes.main.core.MainConfig;

import java.io.File;
import java.util.Properties;

/**
 * Configuración de la autenticación LDAP / Active Directory, guardada en el archivo
 * ldap.properties del directorio de configuración (claves ldap_enabled, ldap_server y
 * ldap_domain).
 */
public class LdapServer {

    private static final String FILENAME = "ldap.properties";

    /**
     * @return las propiedades LDAP; sin archivo, propiedades vacías (LDAP deshabilitado).
     */
    public static Properties getServerProperties() {
        // Always non-null: a missing or unreadable file gives empty properties, so no key is set
        // and callers must supply their own defaults.
        Properties prop = ConfigServer.load(new File(MainConfig.getInstance().getConfPath() + FILENAME));
        return prop != null ? prop : new Properties();
    }
}
