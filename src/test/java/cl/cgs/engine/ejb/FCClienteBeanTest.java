/*
 * Tests run against a live server and its database, and each begins with
 * ServerTestPlant.assumeServer. Tests that insert rows delete them in a finally block, so later
 * runs see the same data. They cover a login with a wrong and then the right password, existPlant
 * when another area holds a plant of the same name, and getEstructuraEmpresarial for a user bound
 * to a root of its own.
 */
package cl.cgs.engine.ejb;

import cl.cgs.engine.interfaces.IFCClienteRemote;
import cl.cgs.rmes.server.ServerTestPlant;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The server's login: the user's record comes back only with the user's own password; the plant of
 * a name under a parent area; and the structure of a user's own root.
 */
public class FCClienteBeanTest {

    @Test
    public void loginRefusesAWrongPassword() throws Exception {
        ServerTestPlant.assumeServer();
        ServerTestPlant.signIn();
        IFCClienteRemote remote = ServerTestPlant.remote();

        // The wrong password is sent twice, once to check that no user comes back and once for the
        // message; the right password must then still succeed.
        assertNull(remote.loginRmes("user", "otra-clave").getUser());
        assertEquals("Contraseña incorrecta", remote.loginRmes("user", "otra-clave").getMessage());
        assertEquals("user", remote.loginRmes("user", ServerTestPlant.PASSWORD).getUser().getUsuario());
    }

    @Test
    public void existPlantTakesThePlantOfTheParent() throws Exception {
        ServerTestPlant.assumeServer();
        int id = ServerTestPlant.upload();
        try (Connection db = EngineTestPlant.database(); Statement st = db.createStatement()) {
            // another area of the root, with a plant of the same name
            st.executeUpdate("insert into grafos (nombre_grafo, id_padre, container_deleted, eliminado, marker_level, "
                    + "id_geo, id_root) values ('Area K', 1, 0, 0, 1, 0, 1)", Statement.RETURN_GENERATED_KEYS);
            // The generated key of the new area links its plant row and drives the cleanup below.
            ResultSet keys = st.getGeneratedKeys();
            keys.next();
            int area = keys.getInt(1);
            try {
                // The extra plant shares ServerTestPlant.NAME but hangs from the new area, so
                // existPlant with parent 1 must still return the id of the uploaded plant.
                st.executeUpdate("insert into plantas (fecha_creada, fecha_modificada, id_geo, marker_level, nickname, "
                        + "nombre_planta, nombre_rmes_file, id_grafo) values (now(), now(), 0, 2, 'PTK', '"
                        + ServerTestPlant.NAME + "', 'k.rmes', " + area + ")");
                assertEquals(id, ServerTestPlant.remote().existPlant(1, ServerTestPlant.NAME));
            } finally {
                // The plant row goes before the area it refers to.
                st.executeUpdate("delete from plantas where id_grafo = " + area);
                st.executeUpdate("delete from grafos where id_grafo = " + area);
            }
        }
    }

    @Test
    public void theStructureIsTheTopAreaOfTheUsersRoot() throws Exception {
        ServerTestPlant.assumeServer();
        ServerTestPlant.signIn();
        try (Connection db = EngineTestPlant.database(); Statement st = db.createStatement()) {
            int[] ids = new int[3];
            // Inserted in the order root, area, user; the area and the user both take the root's
            // key as their single parameter, so ids ends up holding the root, area and user keys.
            String[] rows = {"insert into root (nombre_root, produccion) values ('Otra', 1)",
                "insert into grafos (nombre_grafo, id_padre, container_deleted, eliminado, marker_level, id_geo, id_root) "
                    + "values ('Otra', 0, 0, 0, 0, 0, ?)",
                "insert into usuarios (usuario, nombre_usuario, id_perfil, id_root) values ('otra', 'Otra', 1, ?)"};
            for (int i = 0; i < rows.length; i++) {
                PreparedStatement ps = db.prepareStatement(rows[i], Statement.RETURN_GENERATED_KEYS);
                // The root insert has no parameter; only the later rows bind ids[0].
                if (i > 0) {
                    ps.setInt(1, ids[0]);
                }
                ps.executeUpdate();
                ResultSet keys = ps.getGeneratedKeys();
                keys.next();
                ids[i] = keys.getInt(1);
            }
            try {
                assertEquals("Otra", ServerTestPlant.remote().getEstructuraEmpresarial(ids[2]).get(0).getNodeName());
            } finally {
                // Deletes run in the reverse order of the inserts, so the user and the area go
                // before the root they refer to.
                st.executeUpdate("delete from usuarios where id_usuario = " + ids[2]);
                st.executeUpdate("delete from grafos where id_grafo = " + ids[1]);
                st.executeUpdate("delete from root where id_root = " + ids[0]);
            }
        }
    }
}
