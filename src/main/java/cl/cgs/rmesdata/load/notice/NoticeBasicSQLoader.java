/*
 * Writes notices from a map of lists into a database table as one JDBC batch, using a
 * parameterized INSERT whose schema and table names come from configuration. The constructor opens
 * the prepared query only for a JDBC source and turns off auto-commit. prepareData must run next
 * to build the INSERT and prepare it. loadData then converts each notice to an aviso, binds 21
 * positional parameters, queues the row, runs the whole batch once and commits. The query object
 * is the state these calls share.
 */
package cl.cgs.rmesdata.load.notice;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmesdata.datasource.base.query.jdbc.JDBCQuery;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.base.source.AJDBCSource;
import cl.cgs.rmesdata.transform.core.data.aviso.IRMDAviso;
import cl.cgs.rmesdata.transform.core.data.aviso.RMDAviso;
import cl.cgs.rmesdata.transform.core.data.notice.IRMDNotice;
import cl.cgs.rmesdata.transform.core.data.notice.RMDNotice;
import cl.cgs.rmesdata.transform.core.manager.stop.StopPropertiesManager;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * NoticeBasicSQLoader.java Clase que cargará un conjunto de notices en la base
 * de datos a través de un query en formato sql. Esta clase se utiliza para
 * cargar los notices a la tabla aviso.
 */
public class NoticeBasicSQLoader implements INoticeLoader {

    private static final PluginLogger log = PluginServices.getLogger(NoticeBasicSQLoader.class);
    /**
     * The pattern yields year, month, day, hours, minutes and seconds with separators:
     * 4+1+2+1+2+1+2+1+2+1+2 = 19 characters, the value of DATETIME_LENGTH.
     */
    protected final SimpleDateFormat DATETIME_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    protected final int DATETIME_LENGTH = 19;

    protected ISource source; // Source de datos para la conexión con la base de datos
    protected StopPropertiesManager properties; // Para leer el archivo de configuración
    protected JDBCQuery query; // Instancia del query prepardo a trabajar
    protected Map<String, List<IRMDNotice>> noticeMap; // Datos a cargar en la base de datos
    private List<Integer> importedIndexes;
    /**
     * These initializers run before the constructor body and call the overridable getSourceCode,
     * so a subclass override decides which configuration entries are read.
     */
    protected final String SCHEMA_NAME = StopPropertiesManager.getValue(getSourceCode(), "SCHEMA");
    protected final String TABLE_NAME_AVISO_WRITE = StopPropertiesManager.getValue(getSourceCode(), "TABLE_WRITE");
    // Campos en la tabla aviso:
    protected final String FIELD_FECHA_INICIO = StopPropertiesManager.getValue(getSourceCode(), "FIELD_FECHA_INICIO");
    protected final String FIELD_FECHA_TERMINO = StopPropertiesManager.getValue(getSourceCode(), "FIELD_FECHA_TERMINO");
    protected final String FIELD_DURACION = StopPropertiesManager.getValue(getSourceCode(), "FIELD_DURACION");
    protected final String FIELD_CODIGO_EQUIPO = StopPropertiesManager.getValue(getSourceCode(), "FIELD_CODIGO_EQUIPO");
    protected final String FIELD_DESTINO_FINAL = StopPropertiesManager.getValue(getSourceCode(), "FIELD_DESTINO_FINAL");
    protected final String FIELD_COSTO = StopPropertiesManager.getValue(getSourceCode(), "FIELD_COSTO");
    protected final String FIELD_TIPO = StopPropertiesManager.getValue(getSourceCode(), "FIELD_TIPO");
    protected final String FIELD_SINTOMA = StopPropertiesManager.getValue(getSourceCode(), "FIELD_SINTOMA");
    protected final String FIELD_MODO = StopPropertiesManager.getValue(getSourceCode(), "FIELD_MODO");
    protected final String FIELD_CAUSA = StopPropertiesManager.getValue(getSourceCode(), "FIELD_CAUSA");
    protected final String FIELD_ORDEN = StopPropertiesManager.getValue(getSourceCode(), "FIELD_ORDEN");
    protected final String FIELD_DETIENE_SISTEMA = StopPropertiesManager.getValue(getSourceCode(), "FIELD_DETIENE_SISTEMA");
    protected final String FIELD_COMENTARIO = StopPropertiesManager.getValue(getSourceCode(), "FIELD_COMENTARIO");
    protected final String FIELD_ID = StopPropertiesManager.getValue(getSourceCode(), "FIELD_ID");
    protected final String FIELD_CODIGO_DETENCION = StopPropertiesManager.getValue(getSourceCode(), "FIELD_CODIGO_DETENCION");

    /**
     * Precondition: the source must be a JDBC source (the SAP database or the simulated SAP), because only then is query created. With
     * any other source, query stays null and prepareData and loadData cannot run.
     */
    public NoticeBasicSQLoader(ISource source, Map<String, List<IRMDNotice>> noticeMap, List<Integer> importedIndexes) {
        this.source = source;
        this.noticeMap = noticeMap;
        properties = new StopPropertiesManager(getSourceCode());
        // Only a JDBC source provides the connection that the prepared query wraps.
        if (source instanceof AJDBCSource) {
            AJDBCSource sapSource = (AJDBCSource) source;
            query = new JDBCQuery(sapSource.getConnection());
            try {
                // Auto-commit is off so that the batch in loadData becomes a single transaction,
                // finished by the explicit commit or rollback there.
                query.setAutoCommit(false);
            } catch (SQLException ex) {
                // A failure here is only logged; the loader is still built and query stays set.
                Logger.getLogger(NoticeBasicSQLoader.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    @Override
    public int getSourceCode() {
        // Code 6 is the key under which StopPropertiesManager looks up the schema, table and field
        // names for this loader.
        return 6;
    }

    @Override
    public ISource getSource() {
        return source;
    }

    @Override
    public void setSource(ISource dataSource) {
        this.source = dataSource;
    }

    @Override
    public Map<String, List<IRMDNotice>> getData() {
        return noticeMap;
    }

    @Override
    public void setData(Map<String, List<IRMDNotice>> noticeMap) {
        this.noticeMap = noticeMap;
    }

    /**
     * Acá se construye el query.
     *
     * @throws Exception Exception
     */
    @Override
    public void prepareData() throws Exception {
        // The statement is prepared once here and reused for every row that loadData binds, so
        // prepareData has to be called first.
        String INSERT_STATEMENT = buildQuery();
        log.debug("QUERY [" + INSERT_STATEMENT + "]");
        query.initPreparedQuery(INSERT_STATEMENT);
    }

    private String buildQuery() {
        String FIELDS_LIST = getFields();
        String VALUES_LIST = getValues();
        String strQuery;
        // With schema S and table T this gives "INSERT INTO S.dbo.T (l0, ..., l20) VALUES (?, ...,
        // ?)". The schema and table names are concatenated straight into the SQL text, not bound
        // as parameters.
        strQuery = "INSERT INTO " + SCHEMA_NAME + ".dbo." + TABLE_NAME_AVISO_WRITE + " " + FIELDS_LIST + " VALUES " + VALUES_LIST;
        return strQuery;
    }

    private String getFields() {
        String FIELDS_LIST;
        FIELDS_LIST = "(";
        // The 21 column labels come from RMDAviso by index 0 to 20. Their order must match the 21
        // placeholders and the parameter positions 1 to 21 bound in loadData.
        for (int i = 0; i < 21; i++) {
            FIELDS_LIST = FIELDS_LIST + RMDAviso.getLabelFromIndex(i) + ", ";
        }
        // Removes the trailing ", ". For two labels a and b, "(a, b, " becomes "(a, b", and then
        // "(a, b)".
        FIELDS_LIST = FIELDS_LIST.substring(0, FIELDS_LIST.length() - 2);
        FIELDS_LIST = FIELDS_LIST + ")";
        return FIELDS_LIST;
    }

    private String getValues() {
        String VALUES_LIST = "(";
        // The count must stay equal to the 21 columns listed by getFields, or the INSERT will not
        // match.
        for (int i = 0; i < 21; i++) {
            VALUES_LIST = VALUES_LIST + "?, ";
        }
        VALUES_LIST = VALUES_LIST.substring(0, VALUES_LIST.length() - 2);
        VALUES_LIST = VALUES_LIST + ")";
        return VALUES_LIST;
    }

    @Override
    public Object[] loadData() throws Exception {
        // Notices from every machine's list go into the same batch, so they are all committed
        // together or not at all.
        Set<Map.Entry<String, List<IRMDNotice>>> entrySet = noticeMap.entrySet();
        Iterator<Map.Entry<String, List<IRMDNotice>>> iMachine = entrySet.iterator();
        while (iMachine.hasNext()) {
            List<IRMDNotice> list = iMachine.next().getValue();
            Iterator iNotice = list.listIterator();
            while (iNotice.hasNext()) {
                IRMDNotice notice = (IRMDNotice) iNotice.next();
                int id = notice.getId();
                // A notice carrying the not-included code gets an empty string instead of its id.
                // Parameter 1 is bound again with the notification number below, and the last
                // value bound before addBatch is the one that is queued.
                if (id != RMDNotice.NEW_NOTICE_NOT_INCLUDED_CODE) {
                    query.setIntQuery(1, id);
                } else {
                    query.setStringQuery(1, "");
                }
                // Every notice is stamped with the current time before conversion, so
                // noticeToAviso sees that date. The notice objects held in the map are changed by
                // this.
                Calendar calendar = Calendar.getInstance();
                Date fechaAviso = calendar.getTime();
                notice.setFechaAviso(fechaAviso);
                IRMDAviso aviso = RMDAviso.noticeToAviso(notice);
                // Positions 1 to 21 follow the column order from getFields: index 0 maps to
                // position 1, and index 20 maps to position 21.
                query.setStringQuery(1, aviso.getNotificationNo());
                query.setStringQuery(2, aviso.getNotificationType());
                query.setStringQuery(3, aviso.getDs());
                query.setStringQuery(4, aviso.getTecnLoc());
                query.setStringQuery(5, aviso.getPlanGroup());
                query.setStringQuery(6, aviso.getCenter());
                query.setStringQuery(7, aviso.getWorkPost());
                query.setStringQuery(8, aviso.getNotificationAuthor());
                query.setStringQuery(9, aviso.getNotificationDate());
                query.setStringQuery(10, aviso.getNotificationTime());
                query.setStringQuery(11, aviso.getNotificationItem());
                query.setStringQuery(12, aviso.getGroupCoObjPart());
                query.setStringQuery(13, aviso.getObjPartCode());
                query.setStringQuery(14, aviso.getDsPartObj());
                query.setStringQuery(15, aviso.getSymptomCoGroup());
                query.setStringQuery(16, aviso.getSymptomCo());
                query.setStringQuery(17, aviso.getSymptomDs());
                query.setStringQuery(18, aviso.getGruopCoCause());
                query.setStringQuery(19, aviso.getCauseCo());
                query.setStringQuery(20, aviso.getCauseDs());
                query.setStringQuery(21, aviso.getOtNo());
                // Queues one row. Nothing reaches the database until executeBatch runs after all
                // notices have been added.
                query.addBatch();
            }
        }
        // The batch runs once for all notices and is committed only after it returns. If it
        // throws, the transaction is rolled back and the batch is cleared before rethrowing.
        int[] resultadoBatch;
        try {
            resultadoBatch = query.executeBatch();
        } catch (Exception ex) {
            try {
                ((AJDBCSource) source).getConnection().rollback();
            } finally {
                // Because clearBatch is in the finally block, the queued rows are dropped even if
                // the rollback itself throws. In that case the rollback exception propagates and
                // ex is not rethrown.
                query.clearBatch();
            }
            throw ex;
        }
        List<Integer> codigosStop = new ArrayList<>();
        // The commit comes before the batch is cleared. The batch result array is kept, because
        // the row counts are computed from it afterwards.
        query.commit();
        // Se limpia los comandos seteados:
        query.clearBatch();
        // The reported total is the sum of the rows the query counts as added and as updated in
        // the batch results.
        int actualizadas = query.getAgregadas(resultadoBatch)
                + query.getActualizadas(resultadoBatch);
        String msg = "";
        // Returns a two-element array: the row total as an Integer at index 0 and the message,
        // always empty here, at index 1.
        return new Object[]{actualizadas, msg};
    }
}
