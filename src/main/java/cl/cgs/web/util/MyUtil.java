/*
 * Fixed URL and path strings: the site's base URL, the faces path prefix and the logout navigation
 * outcome.
 */
package cl.cgs.web.util;

public class MyUtil {

    public static String baseUrl() {
        return ("http://localhost:8080/web-admin-suite/");
    }

    public static String basePathLogin() {
        return ("/web-admin-suite/faces/");
    }

    public static String logout() {
        return ("/login?faces-redirect=true");
    }
}
