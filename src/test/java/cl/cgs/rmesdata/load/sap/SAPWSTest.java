package cl.cgs.rmesdata.load.sap;

import static org.junit.Assert.assertEquals;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.RmdIde;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.extract.stops.IStopExtraExtractor;
import cl.cgs.rmesdata.extract.stops.RMDProcessorManager;
import cl.cgs.rmesdata.extract.stops.StopExtractorFactory;
import cl.cgs.rmesdata.load.notice.INoticeLoader;
import cl.cgs.rmesdata.load.notice.NoticeBasicLoaderFactory;
import cl.cgs.rmesdata.transform.core.data.notice.IRMDNotice;
import cl.cgs.rmesdata.transform.core.data.notice.RMDNotice;
import cl.cgs.rmesdata.transform.core.data.novelty.IRMDNovelty;
import cl.cgs.rmesdata.transform.core.data.novelty.RMDNovelty;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.data.stops.RMDStop;
import cl.cgs.rmesdata.transform.core.manager.RMDProperties;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.preferences.base.RMDConfiguration;
import cl.cgs.rmesdata.transform.preferences.fieldsource.base.FieldSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.sap.SAPStandIn;

/**
 * Notices sent to SAP ("Enviar avisos"), stops synchronized with SAP ("Sincronizar") and stops
 * complemented from SAP in the web-service mode (sap.CONNECTION_MODE StandAlone): the program's
 * JAX-WS clients call the SAP stand-in of stubs/, found through the SAP settings (rmes.sap.host and
 * rmes.sap.port, shown by the sources dialog).
 */
public class SAPWSTest {

    private SAPStandIn server;
    private ISource sap;
    private RMDConfiguration configuration;
    private String nick;

    @Before
    public void open() throws Exception {
        server = new SAPStandIn();
        System.setProperty("rmes.sap.host", "127.0.0.1");
        System.setProperty("rmes.sap.port", String.valueOf(server.start()));
        RMDProperties.getProperties().setProperty("sap.CONNECTION_MODE", Keys.StandAlone);
        RmdIde.project(1);
        nick = RmdIde.nick(0);
        // Only SAP is checked in the sources dialog.
        RmdIde.sources("2021-06-01 00:00", "2021-06-02 00:00", d -> d.getCheckBoxSAP().doClick(0));
        sap = RMDDataManager.getInstance().getData().getMapDataSource().get(ISource.LABEL_SAP);
        configuration = RMDDataManager.getInstance().getData().getConfigurations().values().iterator().next();
    }

    @After
    public void close() throws Exception {
        RmdIde.close();
        // The server is stopped and the properties cleared so no later test reaches a stopped
        // server.
        server.stop();
        System.clearProperty("rmes.sap.host");
        System.clearProperty("rmes.sap.port");
    }

    private RMDStop stop(String aviso) {
        // The duration is 3600000 ms, one hour, from 02:00 to 03:00.
        RMDStop stop = new RMDStop(RmdIde.at("2021-06-01 02:00"), RmdIde.at("2021-06-01 03:00"), 3600000L, nick);
        stop.setEnviarAviso(true);
        stop.setUsuarioUltimaMod("ana");
        stop.setAviso(aviso);
        return stop;
    }

    /** Sends a stop as a notice with symptom S1-01 and cause C1-02; gives back SAP's number. */
    private String send() throws Exception {
        return send(RmdIde.at("2021-06-01 03:00"));
    }

    /** The same, the notice's failure ending at the date given (null for an open stop). */
    private String send(Date end) throws Exception {
        // The stop starts without a notice number (NO_CONFIGURADO). After sending, it must hold
        // SAP's number.
        RMDStop stop = stop(Keys.NO_CONFIGURADO);
        IRMDNotice notice = new RMDNotice(nick, nick, RmdIde.at("2021-06-01 02:00"), end, null, "ana", "Falla", stop);
        notice.setGrupoSintomaAveria("S1");
        notice.setCodigoSintomaAveria("01");
        notice.setGrupoCausaAveria("C1");
        notice.setCodigoCausaAveria("02");
        INoticeLoader writer = NoticeBasicLoaderFactory.create(sap, Collections.singletonMap(nick, Arrays.asList(notice)), Collections.<Integer>emptyList());
        writer.prepareData();
        Object[] sent = writer.loadData();
        // sent[0] is the count of notices sent, and sent[1] is the message shown if the count is
        // not 1.
        assertEquals((String) sent[1], 1, sent[0]);
        // The loader writes SAP's number back into both the notice and its stop.
        assertEquals(notice.getNumeroAviso(), stop.getAviso());
        return stop.getAviso();
    }

    /** The SAP fields of the configuration: joined on the notice number, the fields given. */
    private void fields(String... keys) {
        FieldSource fields = configuration.getFieldSources().get(ISource.CODE_SAP);
        // SAP rows are matched to stops by notice number. The field list is replaced, so only the
        // keys given are read or written.
        fields.setJoin(StopModeManager.getIndexFromKey(Keys.Aviso));
        fields.setFields(new ArrayList<Integer>());
        for (String key : keys) {
            fields.getFields().add(StopModeManager.getIndexFromKey(key));
        }
    }

    /** Complements from SAP a stop carrying the notice number: its symptom and cause. */
    private String complement(String aviso) throws Exception {
        fields(Keys.Sintoma, Keys.Causa);
        RMDStop stop = stop(aviso);
        IStopExtraExtractor extractor = (IStopExtraExtractor) StopExtractorFactory.create(sap, configuration);
        String read = extractor.extractData(Collections.singletonMap(nick, Arrays.<IRMDStop>asList(stop)));
        // updateData must report one stop updated; read is the extraction's message, shown on
        // failure.
        assertEquals(read, 1, extractor.updateData(null)[0]);
        // Symptom and cause read back as group-code, for example S1 and 01 giving S1-01.
        return stop.getSintomaFalla() + " " + stop.getCausaFalla();
    }

    /** A stop sent as a notice gets a new number, and a stop with that number reads it back. */
    @Test
    public void aSentNoticeIsReadBack() throws Exception {
        String first = send();
        String second = send();
        // SAP numbers consecutive notices: the second is the first plus one.
        assertEquals(Long.parseLong(first) + 1, Long.parseLong(second));
        assertEquals("S1-01 C1-02", complement(second));
    }

    /** A synchronized stop changes its notice in SAP: the new symptom is read back, the cause kept. */
    @Test
    public void aSynchronizedStopChangesItsNotice() throws Exception {
        String aviso = send();
        RMDStop changed = stop(aviso);
        changed.setSintomaFalla("S2-05");
        // Only Sintoma is synchronized, which is why the cause read back stays C1-02.
        fields(Keys.Sintoma);
        ISAPLoader writer = SAPBasicLoaderFactory.create(sap, Collections.singletonMap(nick, Arrays.<IRMDStop>asList(changed)), configuration);
        writer.prepareData();
        Object[] synced = writer.loadData();
        assertEquals((String) synced[1], 1, synced[0]);
        assertEquals("S2-05 C1-02", complement(aviso));
    }

    /** "Enviar avisos" on a block with a stop and a novelty to be noticed makes both notices, as counted. */
    @Test
    public void aBlockWithAStopAndANoveltyGetsBothNotices() throws Exception {
        RMDNovelty novelty = new RMDNovelty(RmdIde.at("2021-06-01 04:00"), nick);
        novelty.setEnviarAviso(true);
        // The arguments are positional. Only the novelties (11th), the stops (17th) and the root
        // subsystem (19th) are given.
        RMDProcessorManager manager = new RMDProcessorManager(null, null, null, null, null, null, null, null, null, null,
                Collections.singletonMap(nick, Arrays.<IRMDNovelty>asList(novelty)), null, null, null, null, null,
                Collections.singletonMap(nick, Arrays.<IRMDStop>asList(stop(Keys.NO_CONFIGURADO))), null,
                Ide.workspace().getChain().getRootSubsystem());
        manager.generateNotices();
        // One notice comes from the stop and one from the novelty, both under the same nick.
        assertEquals(2, manager.getNumberOfNotices());
        assertEquals(2, manager.getMapNotice().get(nick).size());
    }

    /** The notice of an open stop has no failure end; synchronized, its new symptom reaches SAP too. */
    @Test
    public void anOpenStopChangesItsNotice() throws Exception {
        // With a null end, the notice has no failure end.
        String aviso = send(null);
        RMDStop changed = stop(aviso);
        changed.setSintomaFalla("S2-05");
        fields(Keys.Sintoma);
        ISAPLoader writer = SAPBasicLoaderFactory.create(sap, Collections.singletonMap(nick, Arrays.<IRMDStop>asList(changed)), configuration);
        writer.prepareData();
        Object[] synced = writer.loadData();
        assertEquals((String) synced[1], 1, synced[0]);
        assertEquals("S2-05 C1-02", complement(aviso));
    }
}
