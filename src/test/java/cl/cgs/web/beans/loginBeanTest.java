/*
 * Drives the admin site's login form over plain HTTP. A GET fetches the form and its JSF view
 * state, then two Ajax posts built by login reuse that state: first with a wrong password, then
 * with the password held by ServerTestPlant. request carries the session cookie from one call to
 * the next through the cookie field, so the posts land in the session whose view state was parsed.
 * The steps must run in this order within one test instance.
 */
package cl.cgs.web.beans;

import cl.cgs.rmes.server.ConfigServer;
import cl.cgs.rmes.server.ServerTestPlant;
import cl.cgs.rmes.server.URLSuite;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The users' admin site (web-admin-suite): its login page signs the server's user in with the
 * password that the IDE set (an admin profile), and refuses a wrong password.
 */
public class loginBeanTest {

    /**
     * Name=value pair from the last Set-Cookie header seen. It is null until the server sends one,
     * and is sent again on every later request of this instance.
     */
    private String cookie;

    @Test
    public void loginPageSignsInTheAdminWithItsPassword() throws Exception {
        ServerTestPlant.assumeServer();
        ServerTestPlant.signIn();
        URLSuite server = ConfigServer.getServerURL();
        String page = "http://" + server.getHost() + ":" + server.getPort() + "/web-admin-suite/faces/login.xhtml";

        String form = request(page, null);
        // Captures the value attribute of the hidden ViewState input. The pattern needs name, id
        // and value in that order, so a form that renders them otherwise fails the assertion
        // below.
        Matcher viewState = Pattern.compile("name=\"javax.faces.ViewState\" id=\"[^\"]*\" value=\"([^\"]*)\"").matcher(form);
        assertTrue("the login form", viewState.find());

        // Both posts use the view state from the single GET. The wrong password goes first, so the
        // reply with loggedIn false and an empty link is checked before the session is signed in.
        String refused = request(page, login("otra-clave", viewState.group(1)));
        assertTrue(refused, refused.contains("{\"loggedIn\":false,\"link\":\"\"}"));
        assertTrue(refused, refused.contains("Credenciales inválidas"));

        String signedIn = request(page, login(ServerTestPlant.PASSWORD, viewState.group(1)));
        assertTrue(signedIn, signedIn.contains(
                "{\"loggedIn\":true,\"link\":\"/web-admin-suite/faces/usuariosRmes/List.xhtml\"}"));
    }

    /** The form's Ajax post of the button "Ingresar", as PrimeFaces sends it. */
    private static String login(String password, String viewState) {
        // Each pair is one form field. The user name is fixed as user, and the button id appears
        // both as source and as a field of its own.
        String[][] fields = {
            {"javax.faces.partial.ajax", "true"}, {"javax.faces.source", "loginForm:ingresar"},
            {"javax.faces.partial.execute", "@all"}, {"javax.faces.partial.render", "loginForm:growl"},
            {"loginForm:ingresar", "loginForm:ingresar"}, {"loginForm", "loginForm"},
            {"loginForm:usuario", "user"}, {"loginForm:pass", password}, {"javax.faces.ViewState", viewState}};
        StringBuilder body = new StringBuilder();
        for (String[] f : fields) {
            // Pairs are joined by & only between entries, and names and values are URL-encoded in
            // UTF-8, so loginForm:pass becomes loginForm%3Apass. For example, the first pair
            // yields javax.faces.partial.ajax=true.
            body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(f[0], StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(f[1], StandardCharsets.UTF_8));
        }
        return body.toString();
    }

    /** GET (no body) or Ajax POST in the same session; the answer as text. */
    private String request(String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        // A body turns the request into a POST, marked as a partial Ajax request so the server
        // answers with a partial response instead of a full page.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Faces-Request", "partial/ajax");
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Reading the status sends the request; any status other than 200 fails the test before
        // the body is read.
        assertEquals(200, c.getResponseCode());
        String setCookie = c.getHeaderField("Set-Cookie");
        if (setCookie != null) {
            // Only the part before the first semicolon is kept, e.g. JSESSIONID=abc; Path=/ gives
            // JSESSIONID=abc, dropping attributes that a Cookie header does not carry.
            cookie = setCookie.split(";", 2)[0];
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The whole body is buffered and decoded as UTF-8, so the accented refusal text
            // compares correctly.
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
