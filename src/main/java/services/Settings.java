/*
 * Exposes one GET endpoint, settings/hello, that returns the fixed text Hello, declared as UTF-8
 * JSON.
 */
package services;

import javax.ejb.LocalBean;
import javax.ejb.Singleton;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

@Singleton
@LocalBean
@Path("settings")
public class Settings {

    @GET
    @Path("hello")
    @Produces("application/json; charset=UTF-8")
    public String hello() {
        return "Hello";
    }

}
