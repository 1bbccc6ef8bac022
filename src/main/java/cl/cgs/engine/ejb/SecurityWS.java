package cl.cgs.engine.ejb;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * Bean de seguridad de los servicios web; se inyecta en los beans que atienden al portal.
 */
@Stateless
@LocalBean
public class SecurityWS {
}
