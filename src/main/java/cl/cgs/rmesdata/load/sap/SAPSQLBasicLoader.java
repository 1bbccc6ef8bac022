/*
 * Writes maintenance notices, built from equipment stops, into a SAP-side table as one JDBC batch
 * transaction. Stops grouped by equipment code come in through the constructor or setData.
 * prepareData first calls generateNoticesFromStops, which turns each stop that is flagged for a
 * notice into an IRMDNotice and groups them in noticeMap by equipment code. prepareData then
 * builds and prepares a 21-column parameterised INSERT. loadData converts every notice to an
 * aviso, binds its 21 values, batches them all, executes once and commits, so prepareData must run
 * before loadData.
 */
package cl.cgs.rmesdata.load.sap;

import cl.cgs.rmes.common.FindByNickCriteria;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.query.jdbc.JDBCQuery;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.base.source.AJDBCSource;
import cl.cgs.rmesdata.load.notice.NoticeBasicSQLoader;
import cl.cgs.rmesdata.transform.core.data.aviso.IRMDAviso;
import cl.cgs.rmesdata.transform.core.data.aviso.RMDAviso;
import cl.cgs.rmesdata.transform.core.data.notice.IRMDNotice;
import cl.cgs.rmesdata.transform.core.data.notice.RMDNotice;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.manager.stop.StopPropertiesManager;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.preferences.fieldsource.base.FieldSource;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Cargador basico de información, esta clase se encarga de llenar al objeto
 * RMDAviso con la información de RMDStop
 * 
 */
public class SAPSQLBasicLoader implements ISAPLoader {
	private static final PluginLogger log = PluginServices.getLogger(SAPSQLBasicLoader.class);

	/**
	 * Not read by the methods here; DATETIME_LENGTH is 19 because this pattern always yields 10
	 * date characters, one space and 8 time characters.
	 */
	protected final SimpleDateFormat DATETIME_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	protected final int DATETIME_LENGTH = 19;

	/** Fuente de datos del cargador */
	protected ISource source;

	/** Propiedades de parada segun el codigo de fuente */
	protected StopPropertiesManager properties;

	/** Query genérica para trabajar con JDBC */
	protected JDBCQuery query;

	/** Paradas agrupadas por codigo de equipo */
	protected Map<String, List<IRMDStop>> stopMap;

	/** Lista de Avisos que se generaron en este loader */
	protected Map<String, List<IRMDNotice>> noticeMap = new HashMap<>();

	protected FieldSource fieldSource;

	private List<Integer> importedIndexes;
	private NoticeBasicSQLoader loader;

	/**
	 * These lookups run as instance field initializers before the constructor body, and they call
	 * the overridable getSourceCode, so a subclass returning another code reads its own keys.
	 */
	protected final String SCHEMA_NAME = StopPropertiesManager.getValue(getSourceCode(), "SCHEMA");
	protected final String TABLE_NAME_AVISO_WRITE = StopPropertiesManager.getValue(getSourceCode(), "TABLE_WRITE");
	// SAP FIELDS //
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

	protected final String FIELD_CODIGO_DETENCION = StopPropertiesManager.getValue(getSourceCode(),
			"FIELD_CODIGO_DETENCION");

	/**
	 * Constructor principal
	 * 
	 * @param source
	 *            fuente de datos
	 * @param stopMap
	 *            paradas agrupadas por codigo de equipo
	 * @param fieldSource
	 *            fuente de campos
	 */
	public SAPSQLBasicLoader(ISource source, Map<String, List<IRMDStop>> stopMap, FieldSource fieldSource) {
		this.source = source;
		this.stopMap = stopMap;
		// Built with the same code as the field lookups above, so both read one property set.
		this.properties = new StopPropertiesManager(getSourceCode());

		// query is only created for a JDBC source (the SAP database or the simulated SAP). With any other source it stays null, and
		// prepareData and loadData would throw NullPointerException.
		if (source instanceof AJDBCSource) {
			AJDBCSource sapSource = (AJDBCSource) source;
			// With autocommit off, the whole batch in loadData becomes one transaction that only
			// its explicit commit or rollback ends.
			query = new JDBCQuery(sapSource.getConnection());
			try {
				query.setAutoCommit(false);
			} catch (SQLException ex) {
				// A failure here is only logged; construction goes on with the connection's
				// autocommit left as it was.
				Logger.getLogger(SAPSQLBasicLoader.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
	}

	/**
	 * Replaces the map that generateNoticesFromStops adds to and that loadData reads, so notices
	 * given here are also written.
	 */
	public void setNoticeMap(Map<String, List<IRMDNotice>> noticeMap) {
		this.noticeMap = noticeMap;
	}

	@Override
	public int getSourceCode() {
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
	public void prepareData() throws Exception {
		// Notices must be generated before loading, because loadData reads noticeMap (empty until
		// then, unless setNoticeMap gave one).
		generateNoticesFromStops();
		String INSERT_STATEMENT = buildQuery();
		log.debug("QUERY [" + INSERT_STATEMENT + "]");
		// Prepared once; loadData rebinds and batches this same statement for every notice.
		query.initPreparedQuery(INSERT_STATEMENT);
	}

	public String buildQuery() {
		String FIELDS_LIST = getFields();
		String VALUES_LIST = getValues();
		// With SCHEMA "S" and TABLE_WRITE "T" this yields "INSERT INTO S.dbo.T (label0, ...,
		// label20) VALUES (?, ..., ?)", a three-part name with a fixed "dbo" middle part.
		String strQuery = "INSERT INTO " + SCHEMA_NAME + ".dbo." + TABLE_NAME_AVISO_WRITE + " " + FIELDS_LIST
				+ " VALUES " + VALUES_LIST;
		return strQuery;
	}

	private String getFields() {
		String FIELDS_LIST = "(";
		// Labels for indexes 0 to 20 give the column order, and loadData binds parameter i+1 in
		// that same order, so the two must change together.
		for (int i = 0; i < 21; i++)
			FIELDS_LIST += RMDAviso.getLabelFromIndex(i) + ", ";
		// Drops the trailing ", " left by the loop, so "A, B, " becomes "A, B".
		FIELDS_LIST = FIELDS_LIST.substring(0, FIELDS_LIST.length() - 2);
		FIELDS_LIST += ")";
		return FIELDS_LIST;
	}

	private String getValues() {
		String VALUES_LIST = "(";
		// The placeholder count must equal the 21 columns from getFields and the 21 positions set
		// in loadData, or the prepared statement fails.
		for (int i = 0; i < 21; i++)
			VALUES_LIST += "?, ";
		VALUES_LIST = VALUES_LIST.substring(0, VALUES_LIST.length() - 2);
		VALUES_LIST += ")";
		return VALUES_LIST;
	}

	@Override
	public Object[] loadData() throws Exception {
		Set<Map.Entry<String, List<IRMDNotice>>> entrySet = noticeMap.entrySet();
		Iterator<Map.Entry<String, List<IRMDNotice>>> iMachine = entrySet.iterator();

		while (iMachine.hasNext()) {
			Map.Entry<String, List<IRMDNotice>> machine = iMachine.next();
			List<IRMDNotice> list = machine.getValue();

			Iterator iNotice = list.listIterator();
			while (iNotice.hasNext()) {
				IRMDNotice notice = (IRMDNotice) iNotice.next();
				IRMDAviso aviso = RMDAviso.noticeToAviso(notice);
				// The notice is stamped with the time it is batched, not the time the batch is
				// committed.
				Calendar calendar = Calendar.getInstance();
				Date fechaAviso = calendar.getTime();
				notice.setFechaAviso(fechaAviso);

				// Parameter positions are 1-based and follow the column order built in getFields.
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
				// Queued only; nothing reaches the database until executeBatch below.
				query.addBatch();
			}
		}

		// Execute, commit and clear run once, after every notice of every machine has been
		// batched. One failure rolls the transaction back and clears the batch before rethrowing.
		// With no notices, an empty batch is executed.
		int[] resultadoBatch;
		try {
			resultadoBatch = query.executeBatch();
		} catch (Exception ex) {
			try {
				((AJDBCSource) source).getConnection().rollback();
			} finally {
				query.clearBatch();
			}
			throw ex;
		}
		List<IRMDStop> updatedStops = new ArrayList<>();
		query.commit();
		query.clearBatch();

		// The returned count adds what getAgregadas and getActualizadas report from the batch
		// result array.
		int actualizadas = query.getAgregadas(resultadoBatch) + query.getActualizadas(resultadoBatch);

		// The message is always empty; callers get {count, ""}.
		String msg = "";
		return new Object[] { actualizadas, msg };
	}

	/**
	 * @return the data
	 */
	@Override
	public Map<String, List<IRMDStop>> getData() {
		return stopMap;
	}

	/**
	 * @param stopMap
	 *            the data to set
	 */
	@Override
	public void setData(Map<String, List<IRMDStop>> stopMap) {
		// Notices come from this map only when generateNoticesFromStops runs, so replacing it
		// after prepareData leaves the batch unchanged.
		this.stopMap = stopMap;
	}

	public void generateNoticesFromStops() {
		Set<Map.Entry<String, List<IRMDStop>>> entrySet = stopMap.entrySet();
		Iterator<Map.Entry<String, List<IRMDStop>>> iterator = entrySet.iterator();
		// One criteria object serves every equipment; its nick is reset for each code before the
		// search.
		FindByNickCriteria findByNickCriteria = new FindByNickCriteria();
		while (iterator.hasNext()) {
			List<IRMDNotice> notices = new ArrayList<>();
			Map.Entry<String, List<IRMDStop>> entry = iterator.next();

			String codigoEquipo = entry.getKey();
			List<IRMDStop> stops = entry.getValue();
			String nombreEquipo = null;
			// The subsystem lookup runs only when the code has stops; with none, the name stays
			// null and no notice is built.
			if (!stops.isEmpty()) {
				findByNickCriteria.setNick(codigoEquipo);
				Subsystem ss = RMDDataManager.getInstance().getChain().getRootSubsystem().search(findByNickCriteria);
				nombreEquipo = ss.getName();
			}

			Iterator it = stops.listIterator();
			while (it.hasNext()) {
				IRMDStop stop = (IRMDStop) it.next();
				// A stop gets a notice only when it asks to send one and its notice value is not
				// Keys.NO_CONFIGURADO.
				if (stop.getEnviarAviso() && !stop.getAviso().equals(Keys.NO_CONFIGURADO)) {
					Date fechaInicioParada = stop.getFechaInicioDetencion();
					// An open stop has no end yet, so its notice gets a null end date.
					Date fechaTerminoParada = stop.isAbierta() ? null : stop.getFechaTerminoDetencion();

					String tipoDetencion = stop.getTipoDetencion();
					// An unconfigured stop type becomes a null TupleType instead of being parsed.
					TupleType tt = tipoDetencion.equals(Keys.NO_CONFIGURADO) ? null : TupleType.parse(tipoDetencion);

					String usuarioUltimaMod = stop.getUsuarioUltimaMod();
					String comentario = stop.getComentario();
					IRMDNotice notice = new RMDNotice(codigoEquipo, nombreEquipo, fechaInicioParada, fechaTerminoParada,
							tt, usuarioUltimaMod, comentario, stop);
					// The notice number is copied from the stop's own notice value.
					notice.setNumeroAviso(stop.getAviso());
					notices.add(notice);
					// Links the stop back to its notice, so the stop can reach the notice
					// generated for it.
					stop.setNotice(notice);
				}
			}
			// Only codes with at least one notice get an entry; put replaces any list already
			// stored for that code, so a second run overwrites instead of appending.
			if (!notices.isEmpty()) {
				noticeMap.put(codigoEquipo, notices);
			}
		}
	}
}
