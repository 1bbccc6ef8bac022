/*
 * Builds a Configuration for a Flavor from the classpath file conf.xml in a folder named by the
 * flavor's enum name, falling back to built-in defaults when the file is absent.
 */
package cl.cgs.rmes.utilities.conf;

import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.properties.Configuration;

import java.io.InputStream;
import java.io.InputStreamReader;

public class ConfigurationLoader {
	
	public static Configuration load(Flavor flavor){
		InputStream is = ConfigurationLoader.class.getResourceAsStream("/cl/cgs/rmes/utilities/conf/"+flavor.name()+"/conf.xml");
		Configuration conf = new Configuration();
		// The reader decodes the file with the platform default charset, since no charset is
		// given.
		if(is != null)
			conf.load(new InputStreamReader(is));
		else{
			System.err.println("Configuraciones por defecto no encontradas para flavor " + flavor);
			System.err.println("Cargando valores por defecto");
			conf.reloadDefaults();
		}
		return conf;
	}
	
}
