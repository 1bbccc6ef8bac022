/*
 * Loads a flavor's Configuration from the same conf.xml resource path as ConfigurationLoader, and
 * also prints the flavor to standard output on success.
 */
package cl.cgs.rmes.utilities.conf;

import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.properties.Configuration;

import java.io.InputStream;
import java.io.InputStreamReader;

public class DefaultConfigurationLoader {
	public static Configuration load(Flavor flavor){
		InputStream is = DefaultConfigurationLoader.class.getResourceAsStream("/cl/cgs/rmes/utilities/conf/"+flavor.name()+"/conf.xml");
		Configuration conf = new Configuration();
		if(is != null) {
			System.out.println("flavor: " + flavor);
			conf.load(new InputStreamReader(is));
		}
		else{
			// When the resource is missing, it warns on standard error and then fills the
			// configuration through reloadDefaults instead.
			System.err.println("Configuraciones por defecto no encontradas para flavor " + flavor);
			System.err.println("Cargando valores por defecto");
			conf.reloadDefaults();
		}
		return conf;
	}
}
