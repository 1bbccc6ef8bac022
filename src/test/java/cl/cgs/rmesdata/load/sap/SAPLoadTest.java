package cl.cgs.rmesdata.load.sap;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.RmdIde;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.load.notice.INoticeLoader;
import cl.cgs.rmesdata.load.notice.NoticeBasicLoaderFactory;
import cl.cgs.rmesdata.transform.core.data.aviso.RMDAviso;
import cl.cgs.rmesdata.transform.core.data.notice.IRMDNotice;
import cl.cgs.rmesdata.transform.core.data.notice.RMDNotice;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.data.stops.RMDStop;
import cl.cgs.rmesdata.transform.core.manager.RMDProperties;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.preferences.base.RMDConfiguration;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Notices sent to SAP ("Enviar avisos") and stops synchronized with SAP ("Sincronizar") in the
 * SAP database mode (sap.CONNECTION_MODE neither StandAlone nor Server): the loaders of the
 * factories write the notices in SAP's table avisos_escritura, here on the SQL Server stand-in of
 * stubs/ over the test MariaDB, on the SAP source the sources dialog connected.
 */
public class SAPLoadTest {

    private ISource sap;
    private String nick;

    @Before
    public void open() throws Exception {
        RmdIde.mariadb();
        StringBuilder columns = new StringBuilder();
        // Columns 0 to 20 are named by RMDAviso's labels, all VARCHAR(200), so every field lands
        // as text.
        for (int i = 0; i < 21; i++) {
            columns.append(i > 0 ? ", " : "").append(RMDAviso.getLabelFromIndex(i)).append(" VARCHAR(200)");
        }
        // The table is created once and emptied before each test, so the row counts and single-row
        // queries below hold.
        RmdIde.sql("CREATE TABLE IF NOT EXISTS avisos_escritura (" + columns + ")", "DELETE FROM avisos_escritura");
        RmdIde.standIn("sap", true);
        // Selects the SQL Server mode. close() restores StandAlone afterwards.
        RMDProperties.getProperties().setProperty("sap.CONNECTION_MODE", Keys.SQLServer);
        RmdIde.project(1);
        nick = RmdIde.nick(0);
        // The sources dialog checks SAP and points it at the test database.
        RmdIde.sources("2021-06-01 00:00", "2021-06-02 00:00", d -> {
            d.getCheckBoxSAP().doClick(0);
            d.getTextFieldSAPHost().setText(RmdIde.host());
            d.getTextFieldSAPPort().setText(RmdIde.port());
            d.getTextFieldSAPUsuario().setText(RmdIde.USER);
            d.getTextFieldSAPPassword().setText(RmdIde.PASSWORD);
        });
        sap = RMDDataManager.getInstance().getData().getMapDataSource().get(ISource.LABEL_SAP);
    }

    @After
    public void close() throws Exception {
        RmdIde.close();
        RmdIde.standIn("sap", false);
        RMDProperties.getProperties().setProperty("sap.CONNECTION_MODE", Keys.StandAlone);
    }

    private RMDStop stop() {
        // The duration is 3600000 ms, one hour, from 02:00 to 03:00.
        RMDStop stop = new RMDStop(RmdIde.at("2021-06-01 02:00"), RmdIde.at("2021-06-01 03:00"), 3600000L, nick);
        stop.setEnviarAviso(true);
        stop.setUsuarioUltimaMod("ana");
        return stop;
    }

    /** A notice made from a stop lands as a new row of avisos_escritura, with its place and author. */
    @Test
    public void aNewNoticeIsWrittenToSap() throws Exception {
        IRMDNotice notice = new RMDNotice(nick, nick, RmdIde.at("2021-06-01 02:00"), RmdIde.at("2021-06-01 03:00"), null, "ana", "Falla", stop());
        Map<String, List<IRMDNotice>> notices = Collections.singletonMap(nick, Arrays.asList(notice));
        INoticeLoader writer = NoticeBasicLoaderFactory.create(sap, notices, Collections.<Integer>emptyList());
        writer.prepareData();
        assertEquals(1, writer.loadData()[0]);
        // "null 1 ana" means a new notice has no number yet, its tecn_loc ends with the nick (LIKE
        // gives 1), and its author is ana.
        assertEquals("null 1 ana", RmdIde.query("SELECT notification_no, tecn_loc LIKE '%" + nick + "', notification_author FROM avisos_escritura"));
    }

    /** The stop whose notice is already in SAP is sent again under that notice's number. */
    @Test
    public void theStopsWithANoticeAreWrittenUnderItsNumber() throws Exception {
        RMDStop withNotice = stop();
        withNotice.setAviso("10004711");
        // Of two stops only the first carries a notice number. The single row written shows that
        // only that stop is sent.
        Map<String, List<IRMDStop>> stops = Collections.singletonMap(nick, Arrays.<IRMDStop>asList(withNotice, stop()));
        // The project's first configuration is used.
        RMDConfiguration configuration = RMDDataManager.getInstance().getData().getConfigurations().values().iterator().next();
        ISAPLoader writer = SAPBasicLoaderFactory.create(sap, stops, configuration);
        writer.prepareData();
        assertEquals(1, writer.loadData()[0]);
        assertEquals("10004711 1 ana", RmdIde.query("SELECT notification_no, tecn_loc LIKE '%" + nick + "', notification_author FROM avisos_escritura"));
    }
}
