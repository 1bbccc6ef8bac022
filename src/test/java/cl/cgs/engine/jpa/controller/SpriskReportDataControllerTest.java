/*
 * Checks against a live database that the controller's findAll returns an entity persisted earlier
 * in the same open transaction. Hibernate is configured with only this entity, a database on port
 * 3306 of the server host, and credentials taken from system properties that default to "rmes".
 * The entity manager is put straight into the controller's em field. A transaction is begun, one
 * row is persisted and checked, and the transaction is rolled back.
 */
package cl.cgs.engine.jpa.controller;

import cl.cgs.engine.jpa.SpriskReportData;
import cl.cgs.rmes.server.ConfigServer;
import cl.cgs.rmes.server.ServerTestPlant;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.junit.Test;

import static org.junit.Assert.assertTrue;

/**
 * The SPRisk report data of the server's database (MariaDB of .ci/server, database rmes), read with the
 * entity's mapping.
 */
public class SpriskReportDataControllerTest {

    @Test
    public void findAllReturnsTheReportData() throws Exception {
        ServerTestPlant.assumeServer();
        Configuration cfg = new Configuration().addAnnotatedClass(SpriskReportData.class)
                .setProperty("hibernate.connection.url", "jdbc:mysql://" + ConfigServer.getServerURL().getHost() + ":3306/rmes")
                .setProperty("hibernate.connection.username", System.getProperty("rmes.db.user", "rmes"))
                .setProperty("hibernate.connection.password", System.getProperty("rmes.db.password", "rmes"));
        // try-with-resources closes the factory and its connections even when the assertion fails.
        try (SessionFactory factory = cfg.buildSessionFactory()) {
            SpriskReportDataController controller = new SpriskReportDataController();
            controller.em = factory.createEntityManager();
            controller.em.getTransaction().begin();
            SpriskReportData data = new SpriskReportData();
            data.setNick("CH1");
            // The row is only persisted, not committed, so findAll must run in this same
            // transaction and persistence context to see it.
            controller.em.persist(data);
            try {
                assertTrue(controller.findAll().contains(data));
            } finally {
                // The rollback is in finally so the test row never stays in the database, whether
                // the assertion passes or fails.
                controller.em.getTransaction().rollback();
            }
        }
    }
}
