/*
 * Contract whose single operation returns a list of Usuario.
 */
package cl.cgs.security.validator.lib.jpa;

import cl.cgs.security.validator.jpa.Usuario;

import java.util.List;

public interface IUsuarioControllerRemote {

    public List<Usuario> findAll();

}
