/*
 * Base for stop extractors that read equipment stop records from a JDBC source, with table and
 * column names looked up in StopPropertiesManager by the subclass's source code. A caller runs
 * extractData for a time window: a subclass builds the SQL and loads each row, and open stops are
 * then closed at the next shift change. extractDataToExport separately finds the latest end date,
 * moves it to the last configured shift hour, and collects exportable stops from a second query.
 * generateCSV writes the visible map to a file. The grouping and filter helpers compare stops
 * against thresholds read from the filters map in the constructor.
 */
package cl.cgs.rmesdata.extract.stops;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.utilities.CsvNumberFormat;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.query.jdbc.JDBCQuery;
import cl.cgs.rmesdata.datasource.base.source.AJDBCSource;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.pisystem.stops.PITimeZoneConverter;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.core.data.stops.ARMDStop;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.manager.FilterManager;
import cl.cgs.rmesdata.transform.core.manager.RMDPropertiesManager;
import cl.cgs.rmesdata.transform.core.manager.stop.StopPropertiesManager;
import cl.cgs.rmesdata.transform.exception.FieldSourceException;
import cl.cgs.rmesdata.transform.exception.NoMappingException;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.preferences.fieldsource.base.FieldSource;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Subclasses supply the five abstract SQL builders and row loaders; this class runs the queries,
 * closes open stops, writes the CSV and holds the threshold checks.
 */
public abstract class AJDBCStopBasicExtractor implements IStopBasicExtractor {

    private static final PluginLogger log = PluginServices.getLogger(AJDBCStopBasicExtractor.class);

    /**
     * Each table and column name is read once per instance during field initialisation, which runs
     * before any subclass constructor body, so getSourceCode must return its value without relying
     * on subclass fields.
     */
    protected final String SCHEMA_NAME = StopPropertiesManager.getValue(this.getSourceCode(), "SCHEMA_NAME");
    protected final String TABLE_NAME = StopPropertiesManager.getValue(this.getSourceCode(), "TABLE_NAME");
    protected final String FIELD_FECHA_INICIO = StopPropertiesManager.getValue(this.getSourceCode(), "FIELD_FECHA_INICIO");
    protected final String FIELD_FECHA_TERMINO = StopPropertiesManager.getValue(this.getSourceCode(), "FIELD_FECHA_TERMINO");
    protected final String FIELD_DURACION = StopPropertiesManager.getValue(this.getSourceCode(), "FIELD_DURACION");
    protected final String FIELD_CODIGO_EQUIPO = StopPropertiesManager.getValue(this.getSourceCode(), "FIELD_CODIGO_EQUIPO");
    protected final String FIELD_DESTINO_FINAL = StopPropertiesManager.getValue(this.getSourceCode(), "FIELD_DESTINO_FINAL");
    protected final String FIELD_COSTO = StopPropertiesManager.getValue(this.getSourceCode(), "FIELD_COSTO");
    protected final String FIELD_TIPO = StopPropertiesManager.getValue(this.getSourceCode(), "FIELD_TIPO");
    protected final String FIELD_SINTOMA = StopPropertiesManager.getValue(this.getSourceCode(), "FIELD_SINTOMA");
    protected final String FIELD_MODO = StopPropertiesManager.getValue(this.getSourceCode(), "FIELD_MODO");
    protected final String FIELD_CAUSA = StopPropertiesManager.getValue(this.getSourceCode(), "FIELD_CAUSA");
    protected final String FIELD_ORDEN = StopPropertiesManager.getValue(this.getSourceCode(), "FIELD_ORDEN");
    protected final String FIELD_AVISO = StopPropertiesManager.getValue(this.getSourceCode(), "FIELD_AVISO");
    protected final String FIELD_ENVIAR_AVISO = StopPropertiesManager.getValue(this.getSourceCode(), "FIELD_ENVIAR_AVISO");
    protected final String FIELD_USUARIO_ULTIMA_MOD = StopPropertiesManager.getValue(this.getSourceCode(), "FIELD_USUARIO_ULTIMA_MOD");
    protected final String FIELD_FECHA_ULTIMA_MOD = StopPropertiesManager.getValue(this.getSourceCode(), "FIELD_FECHA_ULTIMA_MOD");
    protected final String FIELD_DETIENE_SISTEMA = StopPropertiesManager.getValue(this.getSourceCode(), "FIELD_DETIENE_SISTEMA");
    protected final String FIELD_COMENTARIO = StopPropertiesManager.getValue(this.getSourceCode(), "FIELD_COMENTARIO");
    protected final String FIELD_VALIDAR = StopPropertiesManager.getValue(this.getSourceCode(), "FIELD_VALIDAR");
    protected final String FIELD_ACTIVA = StopPropertiesManager.getValue(this.getSourceCode(), "FIELD_ACTIVA");

    /**
     * Formats the window bounds and the close date to whole seconds; DATETIME_LENGTH matches that
     * 19-character form.
     */
    protected final SimpleDateFormat DATETIME_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    protected final int DATETIME_LENGTH = 19;    // length of TIMESTAMP without milliseconds

    protected ISource source;
    protected Map<String, Double> filters;
    protected List<RMDSubsystem> subsystems;
    protected FieldSource fieldSource;
    protected StopPropertiesManager properties;
    protected JDBCQuery query;
    /**
     * The thresholds default to zero and stay there when the filters map is empty; otherwise the
     * constructor fills them through FilterManager.getMillsFromDouble from a value key and a unit
     * key.
     */
    protected Double minValueFilter = 0D;
    protected Double minValueGrouped = 0D;
    protected Double minValueFilter2 = 0D;
    protected Double minValueIgnore = 0D;
    protected boolean groupedType = false;
    protected boolean groupedMode = false;
    protected Date endStartTime;
    protected String tagListString;
    protected Map<String, List<IRMDStop>> rDataMap;     // visibles
    protected Map<String, List<IRMDStop>> hDataMap;     // ocultas
    protected List<IRMDStop> stopsToExport;
    /**
     * Shared across extractDataToExport calls: it starts at construction time and keeps the last
     * close date computed, which becomes the fallback when the close-date query returns no rows.
     */
    protected Calendar calendar;
    protected boolean DNCActive;

    // Default minutes and seconds for the shift closing time
    protected Integer DEFAULT_DATE_MINS = 0;
    protected Integer DEFAULT_DATE_SECS = 0;

    public AJDBCStopBasicExtractor(ISource source, List<RMDSubsystem> subsystems, Map<String, Double> filters, FieldSource fieldSource) {
        this.source = source;
        this.fieldSource = fieldSource;
        this.subsystems = subsystems;
        this.filters = filters;
        this.properties = new StopPropertiesManager(this.getSourceCode());
        stopsToExport = new ArrayList<>();
        calendar = Calendar.getInstance();
        // DNCActive is read before the source check, so filters must not be null even for a
        // non-JDBC source.
        this.DNCActive = FilterManager.getBooleanFromDouble(filters.get("AdvancedEnableDNC"));
        // query, rDataMap and hDataMap are created only in this branch; with any other source they
        // stay null and the extraction methods cannot run.
        if (source instanceof AJDBCSource) {
            AJDBCSource jdbcSource = (AJDBCSource) source;
            query = new JDBCQuery(jdbcSource.getConnection());
            rDataMap = new HashMap<>();
            hDataMap = new HashMap<>();
            if (filters.size() > 0) {
                // obtiene los valores de Filtros
                this.minValueFilter = FilterManager.getMillsFromDouble(this.getFilters("IntervalFilterTO"), this.getFilters("IntervalFilterUNIT"));
                this.minValueGrouped = FilterManager.getMillsFromDouble(this.getFilters("IntervalGroup"), this.getFilters("IntervalGroupUNIT"));
                this.minValueFilter2 = FilterManager.getMillsFromDouble(this.getFilters("IntervalStopFilter2TO"), this.getFilters("IntervalStopFilter2UNIT"));
                this.minValueIgnore = FilterManager.getMillsFromDouble(this.getFilters("IntervalIgnore"), this.getFilters("IntervalIgnore_UNIT"));
                // These two flags decide which extra fields isGroupedDetention must match.
                this.groupedType = FilterManager.getBooleanFromDouble(this.getFilters("AdvancedType"));
                this.groupedMode = FilterManager.getBooleanFromDouble(this.getFilters("AdvancedMode"));
            }
        } else {
            // Only logs; construction still completes with the fields above unset.
            Logger.getLogger(AJDBCStopBasicExtractor.class.getName()).log(Level.SEVERE, "El argumento al AStopBasicExtractor debe ser AJDBCSource");
        }
    }

    protected void setFilters(Map<String, Double> filters) {
        this.filters = filters;
    }

    /**
     * Returns null for a key the map does not hold.
     */
    protected final Double getFilters(String key) {
        return this.filters.get(key);
    }

    @Override
    public ISource getSource() {
        return source;
    }

    @Override
    public final void setSource(ISource source) {
        this.source = source;
    }

    @Override
    public Map<String, List<IRMDStop>> getData() {
        return rDataMap;
    }

    @Override
    public Map<String, List<IRMDStop>> getHiddenData() {
        return hDataMap;
    }

    @Override
    public List<IRMDStop> getDataToExport() {
        return stopsToExport;
    }

    // Funcion para obtener la hora de cierre a partir del siguiente cambio de turno
    protected Date getShiftDate(Date end) {
        // SHIFT_CHANGES is a pipe-separated list of whole hours; each piece is parsed as an
        // Integer, so a non-numeric piece throws NumberFormatException.
        String shiftChangesStr = RMDPropertiesManager.getValue(0, "SHIFT_CHANGES");
        String[] shiftChanges = shiftChangesStr.split("\\|");
        int SHIFTS_CHANGES[] = new int[shiftChanges.length];

        for (int i = 0; i < shiftChanges.length; i++) {
            SHIFTS_CHANGES[i] = new Integer(shiftChanges[i]);
        }

        // With no hours parsed, the end time is returned as is.
        if (SHIFTS_CHANGES.length == 0) {
            return end;
        }
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(end);
        int horaActual = calendar.get(Calendar.HOUR_OF_DAY);

        // The first listed hour whose time on end's day is at or after end wins, so list order
        // decides the result; if none qualifies, the first hour is kept and moved to the next day
        // below. Example with 8|20: end 14:30 selects 20 and returns 20:00 the same day; end 21:10
        // keeps 8 and returns 08:00 the next day; end exactly 20:00:00 selects 20.
        int selected = SHIFTS_CHANGES[0];
        for (int i = 0; i < SHIFTS_CHANGES.length; i++) {
            Calendar turno = new GregorianCalendar();
            turno.setTime(calendar.getTime());
            turno.set(Calendar.MILLISECOND, 0);
            turno.set(Calendar.SECOND, 0);
            turno.set(Calendar.MINUTE, 0);
            turno.set(Calendar.HOUR_OF_DAY, SHIFTS_CHANGES[i]);

            if (!calendar.after(turno)) {
                selected = SHIFTS_CHANGES[i];
                // Pushing i past the end stops the search after the first match.
                i = shiftChanges.length;
            }

        }

        calendar.setTime(end);
        // Compares whole hours only: end 20:30 with 8|20 fails the 20:00 check, keeps 8, and since
        // 20 > 8 rolls to 08:00 the next day.
        if (horaActual > selected) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        calendar.set(Calendar.HOUR_OF_DAY, selected);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTime();
    }

    @Override
    public void extractData(Date startTimestamp, Date endTimestamp) throws SQLException, NoMappingException, FieldSourceException {

        // --- Si ocurre un error lanza una FieldSourceException para mostrar una alerta
        if (fieldSource != null && fieldSource.isWrong()) {
            throw new FieldSourceException(Keys.get("Los_campos_a_extraer_desde_la_fuente_de_datos_no_estan_correctamente_configurados"));
        }

        endStartTime = endTimestamp;
        // Visible stops are replaced on each call, not accumulated.
        rDataMap.clear();

        // Bounds reach buildQuery as text in DATETIME_FORMATTER's form.
        String start = DATETIME_FORMATTER.format(startTimestamp).replace(".0", "");
        String end = DATETIME_FORMATTER.format(endTimestamp).replace(".0", "");

        final String SELECT_STATEMENT = this.buildQuery(start, end);
        log.debug("QUERY [" + SELECT_STATEMENT + "]");
        // initQuery is given the same SQL before executeQuery, as with every query in this class.
        query.initQuery(SELECT_STATEMENT);
        ResultSet resultSet = query.executeQuery(SELECT_STATEMENT);
        while (resultSet.next()) {
            // --- Carga en memoria las estructuras de datos para el posterior cálculo del reporte bruto
            this.loadSourceData(resultSet);
        }

        // Runs only after all rows are loaded, because it needs each list complete to know which
        // stop is last.
        cerrarDetencionesAbiertas(endTimestamp);
    }

    /**
     * Independent of extractData: it clears and refills only stopsToExport, reusing query and the
     * shared calendar.
     */
    public void extractDataToExport() throws SQLException, NoMappingException, FieldSourceException {

        stopsToExport.clear();

        // --- Si ocurre un error lanza una FieldSourceException para mostrar una alerta
        if (fieldSource != null && fieldSource.isWrong()) {
            throw new FieldSourceException(Keys.get("Los_campos_a_extraer_desde_la_fuente_de_datos_no_estan_correctamente_configurados"));
        }

        // --- Obtiene fecha máxima de término de la consulta ---
        final String SELECT_MAX_CLOSE_DATE = this.buildQueryCloseDate();
        log.debug("QUERY [" + SELECT_MAX_CLOSE_DATE + "]");
        query.initQuery(SELECT_MAX_CLOSE_DATE);
        ResultSet resultSetCloseDate = query.executeQuery(SELECT_MAX_CLOSE_DATE);
        // Starts from the shared calendar's time, so with no rows the previous close date, or
        // construction time, is used.
        Date maxFechaTermino = calendar.getTime();
        while (resultSetCloseDate.next()) {
            // The close-date query must expose a column named fecha_hora_termino; a null value
            // keeps the earlier date, and each row's value is passed through
            // PITimeZoneConverter.convertToReal and copied into calendar, so the last row read
            // decides.
            Date fechaTermino = resultSetCloseDate.getTimestamp("fecha_hora_termino");
            if (fechaTermino != null) {
                maxFechaTermino = fechaTermino;
            }
            maxFechaTermino = PITimeZoneConverter.convertToReal(maxFechaTermino);
            calendar.setTime(maxFechaTermino);
        }

        // Coloca la fecha máxima de término en el último cambio de turno configurado
        String shiftChangesStr = RMDPropertiesManager.getValue(0, "SHIFT_CHANGES");
        String[] shiftChanges = shiftChangesStr.split("\\|");
        // Only the last configured hour is used; minutes and seconds come from DEFAULT_DATE_MINS
        // and DEFAULT_DATE_SECS, which subclasses may change, while milliseconds are left as they
        // were. Example with 8|20 and a latest end of 15:42:10: closeDate becomes 20:00:00 of that
        // day.
        int hourClose = Integer.parseInt(shiftChanges[shiftChanges.length - 1]);
        calendar.set(Calendar.HOUR_OF_DAY, hourClose);
        calendar.set(Calendar.MINUTE, DEFAULT_DATE_MINS);
        calendar.set(Calendar.SECOND, DEFAULT_DATE_SECS);

        maxFechaTermino = calendar.getTime();
        String closeDate = DATETIME_FORMATTER.format(maxFechaTermino).replace(".0", "");

        // --- Continua con los datos de las detenciones ---
        final String SELECT_STATEMENT = this.buildQueryToExport(closeDate);
        log.debug("QUERY [" + SELECT_STATEMENT + "]");
        query.initQuery(SELECT_STATEMENT);
        ResultSet resultSetToExport = query.executeQuery(SELECT_STATEMENT);

        while (resultSetToExport.next()) {

            IRMDStop rData = this.loadSourceDataToExport(resultSetToExport);
            // loadSourceDataToExport must not return null; only stops reporting isExportableToRepo
            // are kept.
            if (rData.isExportableToRepo()) {
                stopsToExport.add(rData);
            }

        }
    }

    @Override
    public void generateCSV() {

        // The name is relative, so the file lands in the working directory and an existing file of
        // that name is overwritten.
        String filename = this.source.getDescriptorName() + " - " + RMDDataManager.getInstance().getChain().getRootSubsystem().getName() + ".CSV";
        if (!filename.isEmpty()) {
            FileWriter fw;
            try {
                fw = new FileWriter(filename);
                BufferedWriter bw = new BufferedWriter(fw);
                PrintWriter out = new PrintWriter(bw);

                // Every field, the last one included, is followed by this separator.
                String fs = Configuration.getInstance().getFieldSeparator();

                // Only the visible map is written; hidden stops are left out, and rows follow the
                // map's iteration order.
                Set<Map.Entry<String, List<IRMDStop>>> entrySet = rDataMap.entrySet();
                Iterator<Map.Entry<String, List<IRMDStop>>> iterator = entrySet.iterator();
                while (iterator.hasNext()) {
                    List<IRMDStop> stops = iterator.next().getValue();
                    if (stops.size() > 0) {
                        Iterator itStops = stops.listIterator();
                        while (itStops.hasNext()) {
                            StringBuilder sb = new StringBuilder();
                            IRMDStop stop = (IRMDStop) itStops.next();

                            String fechaHoraInicio = IRMDStop.dateFormatter.format(stop.getFechaInicioDetencion());
                            String fechaHoraTermino = IRMDStop.dateFormatter.format(stop.getFechaTerminoDetencion());
                            // DurationUtil converts the duration to hours before CsvNumberFormat
                            // formats it.
                            String duracion = CsvNumberFormat.format(DurationUtil.getMillsToHours(stop.getDuracionDetencion()));

                            String codigoEquipo = stop.getCodigoEquipo();
                            fechaHoraInicio.substring(0, 9);
                            fechaHoraInicio.substring(11, 18);
                            fechaHoraTermino.substring(0, 9);
                            fechaHoraTermino.substring(11, 18);
                            String tipo = stop.getTipoDetencion();
                            String sintoma = stop.getSintomaFalla();
                            String modo = stop.getModoFalla();
                            String causa = stop.getCausaFalla();
                            String usuarioUltimaMod = stop.getUsuarioUltimaMod();
                            String fechaHoraUltimaMod = "";
                            String turno = "";

                            // Shift letter from the last-modification time: C when before 07:00:00
                            // or after 19:00:00 of its own day, A when strictly between. The
                            // bounds keep fum's milliseconds, so a time equal to either bound
                            // leaves it blank, as does a missing last-modification date.
                            if (stop.getFechaUltimaMod() != null) {
                                Date fum = stop.getFechaUltimaMod();
                                fechaHoraUltimaMod = IRMDStop.dateFormatter.format(fum);

                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(fum);
                                calendar.set(Calendar.HOUR_OF_DAY, 7);
                                calendar.set(Calendar.MINUTE, 0);
                                calendar.set(Calendar.SECOND, 0);
                                Date inicioTurno = calendar.getTime();
                                calendar.set(Calendar.HOUR_OF_DAY, 19);
                                calendar.set(Calendar.MINUTE, 0);
                                calendar.set(Calendar.SECOND, 0);
                                Date finTurno = calendar.getTime();

                                if (fum.before(inicioTurno) || fum.after(finTurno)) {
                                    turno = "C";
                                } else if (fum.after(inicioTurno) && fum.before(finTurno)) {
                                    turno = "A";
                                }
                            }

                            String comentario = stop.getComentario();

                            sb.append(turno).append(fs);
                            sb.append(fechaHoraInicio).append(fs);
                            sb.append(fechaHoraTermino).append(fs);
                            sb.append(duracion).append(fs);
                            sb.append(codigoEquipo).append(fs);
                            sb.append(tipo).append(fs);
                            sb.append(sintoma).append(fs);
                            sb.append(modo).append(fs);
                            sb.append(causa).append(fs);
                            sb.append(usuarioUltimaMod).append(fs);
                            sb.append(fechaHoraUltimaMod).append(fs);
                            sb.append(comentario).append(fs);

                            out.println(sb.toString());

                        }
                    }
                }
                out.close();
            } catch (IOException e) {
                log.debug(Keys.get("Error_al_exportar_archivo") + e.getMessage());
            }

        } else {
            log.debug(Keys.get("Sin_detenciones_para_exportar"));
        }
    }

    /**
     * Works per list in rDataMap; a stop counts as closed when it has an end date and a non-zero
     * duration. The last stop of each list, if open, is closed at getShiftDate(endTimestamp) and
     * marked abierta. An open stop earlier in the list is removed when any later stop isActiva,
     * otherwise closed the same way. Example: [open A, active B] drops A; [open A, inactive B]
     * closes A at the next shift change.
     */
    public void cerrarDetencionesAbiertas(Date endTimestamp) {
        for (String entry : rDataMap.keySet()) {
            List<IRMDStop> stops = rDataMap.get(entry);
            for (int i = 0; i < stops.size(); i++) {
                if ((stops.get(i).getFechaTerminoDetencion() != null && stops.get(i).getDuracionDetencion() != 0) || i == stops.size() - 1) {
                    if (stops.get(i).getFechaTerminoDetencion() == null || stops.get(i).getDuracionDetencion() == 0) {
                        stops.get(i).setFechaTerminoDetencion(getShiftDate(endTimestamp));
                        // Duration is recomputed from start to the new end with
                        // ARMDStop.getRealDuration.
                        Long dur = ARMDStop.getRealDuration(stops.get(i).getFechaInicioDetencion(), stops.get(i).getFechaTerminoDetencion());
                        stops.get(i).setDuracionDetencion(dur);
                        stops.get(i).setAbierta(true);
                    }
                } else {
                    boolean trueOpenStop = true;
                    for (int j = i + 1; j < stops.size(); j++) {
                        if (stops.get(j).isActiva()) {
                            trueOpenStop = false;
                        }
                    }
                    if (!trueOpenStop) {
                        stops.remove(i);
                        // Stepping back keeps the index on the element that shifted into the
                        // removed slot.
                        i--;
                    } else {
                        stops.get(i).setFechaTerminoDetencion(getShiftDate(endTimestamp));
                        Long dur = ARMDStop.getRealDuration(stops.get(i).getFechaInicioDetencion(), stops.get(i).getFechaTerminoDetencion());
                        stops.get(i).setDuracionDetencion(dur);
                        stops.get(i).setAbierta(true);
                    }
                }
            }
        }
    }

    /**
     * Decides whether next continues previous on the same equipment code. The gap from previous's
     * end to next's start must be non-negative and below minValueGrouped; with groupedType the
     * stop types must match too, and with both flags the failure modes as well, so groupedMode
     * alone has no effect. Example: minValueGrouped 300000 and a gap of 120000 group by time.
     */
    protected boolean isGroupedDetention(IRMDStop previous, IRMDStop next) {
        if (previous != null && previous.getCodigoEquipo().equals(next.getCodigoEquipo())) {
            boolean isGroupedByTime = false;
            boolean isGroupedByType = false;
            boolean isGroupedByMode = false;

            // A previous stop without an end date cannot be measured and never groups.
            if (previous.getFechaTerminoDetencion() == null) {
                return false;
            }

            Date termino = previous.getFechaTerminoDetencion();
            Date inicio = next.getFechaInicioDetencion();

            double duracion = ARMDStop.getRealDuration(termino, inicio);
            isGroupedByTime = (duracion >= 0 && duracion < minValueGrouped);

            if (groupedType) {
                isGroupedByType = previous.getTipoDetencion().equals(next.getTipoDetencion());
                if (groupedMode) {
                    isGroupedByMode = previous.getModoFalla().equals(next.getModoFalla());

                    return isGroupedByTime && isGroupedByType && isGroupedByMode;
                }

                return isGroupedByTime && isGroupedByType;
            }

            return isGroupedByTime;
        }

        return false;
    }

    /**
     * Returns false while the stop has no end date. Otherwise it is true when the duration is
     * non-zero and below the larger of 1000 and minValueFilter. Example: with minValueFilter 60000
     * a duration of 30000 is filtered; with minValueFilter 0 a duration of 500 is, and 0 never is.
     */
    protected boolean isFilteredDetention(IRMDStop current) {
        if (current.getFechaTerminoDetencion() == null) {
            return false;
        }

        Long duracion = current.getDuracionDetencion();
        return (1000 > duracion || duracion < minValueFilter) && duracion != 0;
    }

    /**
     * True for a closed stop shorter than minValueFilter2 unless isIgnored also holds, so very
     * short stops fall to the ignore rule instead. Example: minValueIgnore 10 and minValueFilter2
     * 60 give false for 5 and true for 30.
     */
    protected boolean isFinalFilteredDetention(IRMDStop current) {
        if (current.getFechaTerminoDetencion() == null) {
            return false;
        }

        Long duracion = current.getDuracionDetencion();
        return duracion < minValueFilter2 && !isIgnored(current);
    }

    /**
     * With the default minValueIgnore of zero, only a negative duration counts as ignored.
     */
    protected boolean isIgnored(IRMDStop current) {
        if (current.getDuracionDetencion() < minValueIgnore) {
            return true;
        }

        return false;
    }

    /**
     * Receives both bounds as text in DATETIME_FORMATTER's form and returns the SQL that
     * extractData runs.
     */
    public abstract String buildQuery(String start, String end) throws NoMappingException;

    /**
     * closeDate is the shift-adjusted close date in the same text form.
     */
    public abstract String buildQueryToExport(String closeDate) throws NoMappingException;

    /**
     * Its result set must have a fecha_hora_termino column readable as a timestamp.
     */
    public abstract String buildQueryCloseDate() throws NoMappingException;

    /**
     * Called once per row with the cursor already positioned; moving the cursor would skip rows.
     */
    public abstract void loadSourceData(ResultSet resultSet) throws SQLException;

    /**
     * Same per-row contract for the export query; the returned stop must not be null.
     */
    public abstract IRMDStop loadSourceDataToExport(ResultSet resultSet) throws SQLException;

}
