/*
 * Reads equipment stop rows from a SQL table over JDBC and turns each row into an IRMDStop stored
 * per translated equipment code. buildQuery assembles a SELECT that keeps stops overlapping a time
 * window. loadSourceData is then called once per row and maps raw type, destination, mode, cause
 * and symptom codes through configuration values read under source 4. On one site it also uses the
 * catalogs of the chain's SimocaManagerNew, and site checks in Utilities decide which columns are
 * translated and how. A row may be merged into the previously stored stop, so the previous field
 * carries state between calls, and results go into the map passed to setData.
 */
package cl.cgs.rmesdata.datasource.dispatch.stops;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.common.simocarf.manager.SimocaManagerNew;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.historicCore.IMesNodeVisitor;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.query.jdbc.JDBCStopQueryBuilder;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.sqlserver.stops.SQLServerStopBasicExtractor;
import cl.cgs.rmesdata.extract.stops.AJDBCStopBasicExtractor;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.core.data.stops.ARMDStop;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.core.manager.stop.StopPropertiesManager;
import cl.cgs.rmesdata.transform.exception.NoMappingException;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.preferences.base.CodeMapping;
import cl.cgs.rmesdata.transform.preferences.fieldsource.base.FieldSource;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DispatchStopBasicExtractor extends AJDBCStopBasicExtractor {

    private static final PluginLogger log = PluginServices.getLogger(DispatchStopBasicExtractor.class);
    /**
     * Configured raw type codes for source 4. getTipoDetencion compares the trimmed tipo column
     * against these, calling equals on the column value, so a constant that came back null from
     * the properties matches nothing.
     */
    private final String VALUE_PPP = StopPropertiesManager.getValue(4, "VALUE_PPP");
    private final String VALUE_DCE = StopPropertiesManager.getValue(4, "VALUE_DCE");
    private final String VALUE_MCM = StopPropertiesManager.getValue(4, "VALUE_MCM");
    private final String VALUE_MCE = StopPropertiesManager.getValue(4, "VALUE_MCE");
    private final String VALUE_MCI = StopPropertiesManager.getValue(4, "VALUE_MCI");
    private final String VALUE_MCCTRL = StopPropertiesManager.getValue(4, "VALUE_MCCTRL");
    private final String VALUE_MCH = StopPropertiesManager.getValue(4, "VALUE_MCH");
    private final String VALUE_MCL = StopPropertiesManager.getValue(4, "VALUE_MCL");
    private final String VALUE_MCR = StopPropertiesManager.getValue(4, "VALUE_MCR");
    private final String VALUE_MCRF = StopPropertiesManager.getValue(4, "VALUE_MCRF");
    private final String VALUE_MCV = StopPropertiesManager.getValue(4, "VALUE_MCV");
    private final String VALUE_MCO = StopPropertiesManager.getValue(4, "VALUE_MCO");
    private final String VALUE_MCG = StopPropertiesManager.getValue(4, "VALUE_MCG");
    private final String VALUE_MCG_MANT = StopPropertiesManager.getValue(4, "VALUE_MCG_MANT");
    private final String VALUE_MGP = StopPropertiesManager.getValue(4, "VALUE_MGP");
    private final String VALUE_MO = StopPropertiesManager.getValue(4, "VALUE_MO");
    private final String VALUE_MP = StopPropertiesManager.getValue(4, "VALUE_MP");
    private final String VALUE_MPC = StopPropertiesManager.getValue(4, "VALUE_MPC");
    private final String VALUE_MCA = StopPropertiesManager.getValue(4, "VALUE_MCA");
    private final String VALUE_DONP = StopPropertiesManager.getValue(4, "VALUE_DONP");
    private final String VALUE_DO = StopPropertiesManager.getValue(4, "VALUE_DO");
    private final String VALUE_DO_PROCESO = StopPropertiesManager.getValue(4, "VALUE_DO_PROCESO");
    private final String VALUE_CP = StopPropertiesManager.getValue(4, "VALUE_CP");
    private final String VALUE_ODNP = StopPropertiesManager.getValue(4, "VALUE_ODNP");
    private final String VALUE_OD = StopPropertiesManager.getValue(4, "VALUE_OD");
    private final String VALUE_MPO = StopPropertiesManager.getValue(4, "VALUE_MPO");
    private final String VALUE_MI = StopPropertiesManager.getValue(4, "VALUE_MI");
    private final String VALUE_DNC = StopPropertiesManager.getValue(4, "VALUE_DNC");
    private final String VALUE_DDL = StopPropertiesManager.getValue(4, "VALUE_DDL");
    private final String VALUE_DAAB = StopPropertiesManager.getValue(4, "VALUE_DAAB");
    private final String VALUE_DAAR = StopPropertiesManager.getValue(4, "VALUE_DAAR");
    private final String VALUE_PPR = StopPropertiesManager.getValue(4, "VALUE_PPR");
    private final String VALUE_SBY = StopPropertiesManager.getValue(4, "VALUE_SBY");
    private final String VALUE_ONP = StopPropertiesManager.getValue(4, "VALUE_ONP");
    private final String VALUE_EFF = StopPropertiesManager.getValue(4, "VALUE_EFF");
    /**
     * SQL Server CONVERT style 120 reads text as yyyy-mm-dd hh:mi:ss, so the start and end given
     * to buildQuery must use that layout, the same pattern dateFormatter parses.
     */
    private final int CONVERT_DATETIME_CODE = 120;
    /**
     * Last stop that was stored or extended by loadSourceData; it persists across rows so that a
     * following row can be merged into it.
     */
    private IRMDStop previous = null;
    private final String OUTPUT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Parses fecha_hora_inicio and fecha_hora_termino. A value in another layout raises
     * ParseException, which is logged and leaves that date unset.
     */
    SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Subsystems keyed by nickname, filled only by the constructor on one site; the cause, symptom
     * and mode lookups use it to find the subsystem behind a translated equipment code.
     */
    private Map<String, Subsystem> ssHash = new HashMap<>();
    /**
     * Single reusable probe whose code is overwritten on each traducirModoFalla call, just before
     * the list membership test.
     */
    private FailureModeRf fm = new FailureModeRf();
    /**
     * Chain of the workspace selected at construction time; its root name picks the fleet prefix
     * used in the destination and mode property keys.
     */
    private final Chain chain = RMDDataManager.getInstance().getContext().getSelectedWorkspace().getChain();
    /**
     * Fleet names compared for equality with the chain root name. A chain that matches none of
     * them gets no prefix letter.
     */
    private final String FLOTA_TRANSPORTE = StopPropertiesManager.getValue(4, "FLOTA_TRANSPORTE");
    private final String FLOTA_TRANSPORTE_NUMBERS_CAT = StopPropertiesManager.getValue(4, "FLOTA_TRANSPORTE_NUMBERS_CAT");
    private final String FLOTA_TRANSPORTE_NUMBERS_KOMATSU = StopPropertiesManager.getValue(4, "FLOTA_TRANSPORTE_NUMBERS_KOMATSU");
    private final String FLOTA_PERFORACION = StopPropertiesManager.getValue(4, "FLOTA_PERFORACION");
    private final String FLOTA_EQUIPOS_AUXILIARES = StopPropertiesManager.getValue(4, "FLOTA_EQUIPOS_AUXILIARES");
    private final String FLOTA_PALAS = StopPropertiesManager.getValue(4, "FLOTA_PALAS");
    /**
     * Number of bounds read from each range string: element 0 is the lower limit and element 1 the
     * upper inclusive limit.
     */
    private final int TRANSPLENGTH = 2;
    private int[] CATNUMBERS = new int[TRANSPLENGTH];
    private int[] KOMATSUNUMBERS = new int[TRANSPLENGTH];
    private String[] IGNORE_ARRAY;

    public DispatchStopBasicExtractor(ISource dataSource, List<RMDSubsystem> subsystems, Map<String, Double> filters,
            FieldSource fieldSource) {
        super(dataSource, subsystems, filters, fieldSource);
        // Only this site builds the nickname map and the truck number ranges; on other sites both
        // stay empty or zero. Each range string must split on '|' into at least two integers, else
        // parseInt or the array index throws here. For example "100|199" gives bounds 100 and 199,
        // and any extra parts are ignored.
        if (Utilities.runningAntamina()) {
            createSubsystemsHash();
            String catNumbersStr[] = FLOTA_TRANSPORTE_NUMBERS_CAT.split("\\|");
            String komatsuNumbersStr[] = FLOTA_TRANSPORTE_NUMBERS_KOMATSU.split("\\|");
            for (int i = 0; i < TRANSPLENGTH; i++) {
                CATNUMBERS[i] = Integer.parseInt(catNumbersStr[i]);
                KOMATSUNUMBERS[i] = Integer.parseInt(komatsuNumbersStr[i]);
            }
        }
    }

    private void createSubsystemsHash() {
        Workspace ws = RMDDataManager.getInstance().getContext().getSelectedWorkspace();
        Subsystem root = ws.getChain().getRootSubsystem();
        
        // The anonymous visitor adds each visited subsystem under its nickname, so a duplicate
        // nickname overwrites the earlier entry.
        ISubsystemVisitor visitor = new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem ss) {
                ssHash.put(ss.getNickname(), ss);
            }
        };
        // Pre-order walk from the root, so every subsystem reached by the traversal is offered to
        // the visitor.
        root.preOrden((IMesNodeVisitor) visitor);
    }

    @Override
    public String buildQuery(String start, String end) throws NoMappingException {
        // Select list, tag filter and ordering come from JDBCStopQueryBuilder; only the time
        // filter is built in this class.
        String FIELDS = JDBCStopQueryBuilder.getStatementSelect(properties, fieldSource);
        String TAG_FILTER = JDBCStopQueryBuilder.getStatementWhereTag(properties, fieldSource, subsystems);
        String TIME_FILTER = getStatementWhereTime(start, end);
        String FIELDS_TO_SORT = JDBCStopQueryBuilder.getStatementOrderBy();
        // Tag filter and time filter are joined with AND, so a row must match both. The ORDER BY
        // fixes the order in which rows reach loadSourceData, and that is the order previous is
        // compared in.
        String strQuery = "SELECT "
                + FIELDS
                + " FROM "
                + SCHEMA_NAME
                + "."
                + TABLE_NAME
                + " WHERE "
                + TAG_FILTER
                + " AND "
                + TIME_FILTER
                + " ORDER BY "
                + FIELDS_TO_SORT;
        return strQuery;
    }

    private String getStatementWhereTime(String start, String end) {
        // Keeps a stop that starts inside [start, end), one that starts before start and ends
        // after end, or one that ends inside [start, end). With a window of 08:00-09:00, a stop
        // from 07:30 to 08:15 passes the third test and one from 07:00 to 10:00 passes the second.
        // Rows with reason equal to 1 are excluded after the OR group, and start and end are
        // inserted as quoted literals.
        String strStmt = "("
                + "("
                + FIELD_FECHA_INICIO
                + " >= "
                + "CONVERT"
                + "(" + "DATETIME"
                + ", \'" + start + "\', "
                + CONVERT_DATETIME_CODE
                + ")"
                + " AND "
                + FIELD_FECHA_INICIO
                + " <  "
                + "CONVERT"
                + "("
                + "DATETIME"
                + ", \'" + end + "\', "
                + CONVERT_DATETIME_CODE
                + ")"
                + ")"
                + " OR "
                + "("
                + FIELD_FECHA_INICIO
                + " < "
                + "CONVERT"
                + "("
                + "DATETIME"
                + ", \'" + start + "\', "
                + CONVERT_DATETIME_CODE
                + ")"
                + " AND "
                + FIELD_FECHA_TERMINO
                + " > "
                + "CONVERT"
                + "("
                + "DATETIME"
                + ", \'" + end + "\', "
                + CONVERT_DATETIME_CODE
                + ")"
                + ")"
                + " OR "
                + "("
                + FIELD_FECHA_TERMINO
                + " >= "
                + "CONVERT"
                + "("
                + "DATETIME"
                + ", \'" + start + "\', "
                + CONVERT_DATETIME_CODE
                + ")"
                + " AND "
                + FIELD_FECHA_TERMINO
                + " <  "
                + "CONVERT"
                + "("
                + "DATETIME"
                + ", \'" + end + "\', "
                + CONVERT_DATETIME_CODE
                + ")"
                + ")"
                + ")"
                + " AND "
                + "reason"
                + " != 1";
        
        return strStmt;
    }

    @Override
    public void loadSourceData(ResultSet resultSet) throws SQLException {
        IRMDStop rData;
        Long durationMills;
        Date fechaInicioDetencion = null;
        Date fechaTerminoDetencion = null;
        // Defaults kept when a field is not configured in fieldSource or its column is NULL:
        // NO_CONFIGURADO for the codes, true for detieneSistema, an empty comment and 0.0 for the
        // destination.
        String destinoFinalStr = Keys.NO_CONFIGURADO;
        String tipo = Keys.NO_CONFIGURADO;
        String sintoma = Keys.NO_CONFIGURADO;
        String modo = Keys.NO_CONFIGURADO;
        String causa = Keys.NO_CONFIGURADO;
        String orden = Keys.NO_CONFIGURADO;
        Boolean detieneSistema = true;
        String comentario = "";
        Double dFinal = 0.0;
        // The raw equipment code is trimmed and translated through CodeMapping for source 4. The
        // translated code is the map key and also the subsystem nickname used by the catalog
        // lookups.
        String codigo = resultSet.getString("codigo_equipo").trim();
        String codigoEquipo = CodeMapping.findAndTranslateStopCode(subsystems, codigo, 4, 0);
        String modoD = "";
        String reasonD = "", tipoD = "";
        // Only columns whose field index is configured are read, so a field absent from
        // fieldSource keeps its default.
        for (int fieldIndex : fieldSource.getFields()) {
            if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Fecha_Inicio_Parada)) {
                try {
                    String fechaInicioStr = resultSet.getString("fecha_hora_inicio");
                    fechaInicioDetencion = dateFormatter.parse(fechaInicioStr);
                } catch (ParseException ex) {
                    // A parse failure is logged and the date stays null, which then goes into
                    // getRealDuration and StopModeManager.create.
                    Logger.getLogger(SQLServerStopBasicExtractor.class.getName()).log(Level.SEVERE, null, ex);
                }
            } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Fecha_Termino_Parada)) {
                try {
                    String fechaTerminoStr = resultSet.getString("fecha_hora_termino");
                    fechaTerminoDetencion = dateFormatter.parse(fechaTerminoStr);
                } catch (ParseException ex) {
                    Logger.getLogger(SQLServerStopBasicExtractor.class.getName()).log(Level.SEVERE, null, ex);
                }
            } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Destino_Final_Evento)) {
                // On this site destino_final is numeric. getDouble returns 0.0 for SQL NULL, so a
                // NULL or non-positive value keeps the default destination.
                if (Utilities.runningAntamina()) {
                    dFinal = resultSet.getDouble("destino_final");
                    try {
                        // getDestinoFinalStr may parse digits out of the equipment code; a
                        // non-numeric code throws NumberFormatException, which is caught below to
                        // keep the default.
                        destinoFinalStr = (dFinal != null && dFinal > 0) ? getDestinoFinalStr(codigoEquipo, dFinal) : destinoFinalStr;
                    } catch (NumberFormatException ex) {
                        // codigo de equipo no numerico: se mantiene el destino final por defecto
                    }
                } else if (Utilities.runningCollahuasi()) {
                    // On this site destino_final is text: it is trimmed and turned into a prefixed
                    // property key by getDestinoFinalStr, and an empty value still goes through
                    // that lookup.
                    reasonD = resultSet.getString("destino_final");
                    reasonD = reasonD != null ? reasonD.trim() : "";
                    destinoFinalStr = getDestinoFinalStr(reasonD, null);
                }
            } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Tipo)) {
                // A NULL tipo leaves NO_CONFIGURADO; otherwise getTipoDetencion maps the trimmed
                // raw code to a TupleType name.
                tipoD = resultSet.getString("tipo");                
                tipo = tipoD != null ? getTipoDetencion(tipoD) : tipo;
            } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Sintoma)) {
                String sintomaD = resultSet.getString("sintoma");
                sintoma = sintomaD != null ? sintomaD.trim() : sintoma;
            } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Modo)) {
                // The raw mode is only kept here. It is turned into a failure mode after the loop,
                // differently for each site.
                modoD = resultSet.getString("modo");
                modoD = modoD != null ? modoD.trim() : "";
            } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Causa)) {
                String causaD = resultSet.getString("causa");
                causa = causaD != null ? causaD.trim() : causa;
            } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Orden)) {
                String ordenD = resultSet.getString("orden");
                orden = ordenD != null ? ordenD.trim() : orden;
            } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Detiene_Sistema)) {
                // getBoolean returns false for SQL NULL, so a configured but empty column clears
                // the default true.
                detieneSistema = resultSet.getBoolean("detiene_sistema");
            } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Comentario)) {
                String comment = resultSet.getString("comentario");
                comentario = comment != null ? comment : comentario;
            }
        }
        // Duration is derived from the two parsed dates. The stop is then built from dates,
        // duration and translated equipment code before its other attributes are set.
        durationMills = ARMDStop.getRealDuration(fechaInicioDetencion, fechaTerminoDetencion);
        rData = StopModeManager.create(fechaInicioDetencion, fechaTerminoDetencion, durationMills, codigoEquipo);
        rData.generarCodigoDetencion();
        rData.setTipoDetencion(tipo);
        if (Utilities.runningAntamina()) {
            rData.setDestinoFinalStr(destinoFinalStr);
            // In this site branch, symptom and cause are replaced by catalog descriptions, or by
            // NO_CONFIGURADO when the subsystem has no catalog or the code is not in it.
            rData.setSintomaFalla(traducirSintoma(codigoEquipo, sintoma));
            // Destination number as text without its trailing .0, so 12.0 becomes "12" and an
            // absent destination of 0.0 becomes "0".
            String strReason = dFinal.toString().replace(".0", "");
            // The first four characters of the raw mode form the mode, and a mode starting with a
            // digit is replaced by the text NULL. With reason 12.0, a mode "F003 ..." gives
            // "12F003", while "3ABC" gives "12NULL".
            modo = modoD != null ? getModoFalla(modoD) : modo;
            //Si el modo comienza con un numero agregar null
            if(modo.substring(0,1).matches("\\d")){
                modo = "NULL";
            }
            String modoFallaPreliminar = strReason + modo;
            rData.setModoFalla(modoFallaPreliminar);
            String causastr = traducirCausa(codigoEquipo, causa);
            rData.setCausaFalla(causastr);
        } else if (Utilities.runningCollahuasi()) {
            // The unprefixed destination text is stored first. When it is known, the
            // equipment-prefixed form goes to setDestinoFinal, so equipment CA01 with destination
            // D5 gives "CA01-D5".
            rData.setDestinoFinalStr(destinoFinalStr);
            
            if (!destinoFinalStr.equals(Keys.NO_CONFIGURADO)) {
                destinoFinalStr = codigoEquipo + '-' + destinoFinalStr;
                rData.setDestinoFinal(destinoFinalStr);
                // With a known destination the mode is built from the comment: its first six
                // characters, then the type, each followed by an underscore. A comment "F00123
                // text" with type T gives "F00123_T_".
                modo = comentario != null ? getModoFalla(comentario) + '_'  + tipo + '_' : comentario;
                
                rData.setModoFalla(modo);
            } else {
                // Without a known destination, the mode comes from the property named MDF_ plus a
                // fleet letter chosen by the chain root name plus the raw mode with spaces as
                // underscores. On the FLOTA_TRANSPORTE chain, mode "falla motor" looks up
                // MDF_C_falla_motor, and a missing property yields NO_CONFIGURADO.
                String chainName = chain.getRootSubsystem().getName();
                String strMdf = "MDF_";

                if (chainName.equals(FLOTA_TRANSPORTE)) {
                    strMdf += "C_"; 
                } else if (chainName.equals(FLOTA_EQUIPOS_AUXILIARES)) {
                    strMdf += "A_";
                } else if (chainName.equals(FLOTA_PERFORACION)) {
                    strMdf += "X_";
                } else if (chainName.equals(FLOTA_PALAS)) {
                    strMdf += "P_";
                }
                String mdf = strMdf + modoD.replace(" ", "_");
                modo = StopPropertiesManager.getValue(4,mdf);
                modo = modo != null ? modo + '_' + tipo + '_' : Keys.NO_CONFIGURADO;
                rData.setModoFalla(modo);
            }
            
        }

        // Order, stop flag and comment are set on every site, after the site branches.
        rData.setOrden(orden);
        rData.setDetieneSistema(detieneSistema);
        rData.setComentario(comentario);
        // Filtered stops are dropped outright and never become previous. Otherwise, a stop that
        // isGroupedDetention joins to previous is merged into it, and any other stop is stored
        // under its translated equipment code unless the final filter rejects it.
        if (!isFilteredDetention(rData)) {
            boolean grouped = false;
            if (!isGroupedDetention(previous, rData)) {
                if (!isFinalFilteredDetention(rData)) {
                    // The list for an equipment code is created on first use, so this method adds
                    // only codes that get at least one stored stop.
                    List<IRMDStop> rDataList = rDataMap.get(codigoEquipo);
                    if (rDataList == null) {
                        rDataList = new ArrayList<>();
                        rDataMap.put(codigoEquipo, rDataList);
                    }
                    rDataList.add(rData);
                }
            } else {
                // Merging extends previous to the current stop's end and recomputes its duration
                // from its own start; the current stop object is then discarded.
                previous.setFechaTerminoDetencion(rData.getFechaTerminoDetencion());
                Date fechaInicio = previous.getFechaInicioDetencion();
                Date fechaTermino = previous.getFechaTerminoDetencion();
                Long diff = ARMDStop.getRealDuration(fechaInicio, fechaTermino);
                previous.setDuracionDetencion(diff);
                grouped = true;
            }
            // A stop dropped by the final filter does not become previous, so the next stop is
            // never grouped into a stop that was not stored.
            if (!grouped && !isFinalFilteredDetention(rData)) {
                previous = rData;
            }
        }
    }

    @Override
    public void setData(Map<String, List<IRMDStop>> rDataMap) {
        // Replaces the target map. Stops loaded afterwards go into this map, and any lists it
        // already holds are appended to rather than replaced.
        this.rDataMap = rDataMap;
    }

    @Override
    public String buildQueryCloseDate() throws NoMappingException {
        // Close-date and export operations are not provided by this extractor; calling any of the
        // three throws UnsupportedOperationException.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public IRMDStop loadSourceDataToExport(ResultSet resultSet) throws SQLException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String buildQueryToExport(String closeDate) throws NoMappingException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int getSourceCode() {
        // Source code 4, the same key passed to every StopPropertiesManager and CodeMapping lookup
        // in this class.
        return 4;
    }

    private String getTipoDetencion(String tipo) {
        // The raw type is trimmed before matching. An unmatched value, or a site with no branch
        // here, yields NO_CONFIGURADO, except in the middle branch.
        tipo = tipo.trim();
        String returnedValue = Keys.NO_CONFIGURADO;
        if (Utilities.runningAntamina()) {
            // Here both VALUE_DO and VALUE_DO_PROCESO map to DO, and any other value stays
            // NO_CONFIGURADO.
            if (tipo.equals(VALUE_MP)) {
                returnedValue = TupleType.MP.getName();
            } else if (tipo.equals(VALUE_MCM)) {
                returnedValue = TupleType.MCM.getName();
            } else if (tipo.equals(VALUE_DO)) {
                returnedValue = TupleType.DO.getName();
            } else if (tipo.equals(VALUE_DDL)) {
                returnedValue = TupleType.DDL.getName();
            } else if (tipo.equals(VALUE_DO_PROCESO)) {
                returnedValue = TupleType.DO.getName();
            } else if (tipo.equals(VALUE_DONP)) {
                returnedValue = TupleType.DONP.getName();
            }
        } else if (Utilities.runningEscondida()) {
            // Here every value other than MP, MCM and MCA falls back to DO, so no type is left
            // unconfigured.
            if (tipo.equals(VALUE_MP)) {
                returnedValue = TupleType.MP.getName();
            } else if (tipo.equals(VALUE_MCM)) {
                returnedValue = TupleType.MCM.getName();
            } else if (tipo.equals(VALUE_MCA)) {
                returnedValue = TupleType.MCA.getName();
            } else {
                returnedValue = TupleType.DO.getName();
            }
        } else if (Utilities.runningCollahuasi()) {
            // Here the widest set is matched: VALUE_MCG_MANT shares MCG and VALUE_DO_PROCESO
            // shares DO.
            if (tipo.equals(VALUE_MP)) {
                returnedValue = TupleType.MP.getName();
            } else if (tipo.equals(VALUE_MCM)) {
                returnedValue = TupleType.MCM.getName();
            } else if (tipo.equals(VALUE_MCE)) {
                returnedValue = TupleType.MCE.getName();
            } else if (tipo.equals(VALUE_MCG)) {
                returnedValue = TupleType.MCG.getName();
            } else if (tipo.equals(VALUE_MCA)) {
                returnedValue = TupleType.MCA.getName();
            } else if (tipo.equals(VALUE_DO)) {
                returnedValue = TupleType.DO.getName();
            } else if (tipo.equals(VALUE_DDL)) {
                returnedValue = TupleType.DDL.getName();
            } else if (tipo.equals(VALUE_DO_PROCESO)) {
                returnedValue = TupleType.DO.getName();
            } else if (tipo.equals(VALUE_DONP)) {
                returnedValue = TupleType.DONP.getName();
            } else if (tipo.equals(VALUE_ODNP)) {
                returnedValue = TupleType.ODNP.getName();
            } else if (tipo.equals(VALUE_MCG_MANT)) {
                returnedValue = TupleType.MCG.getName();
            }
        }

        return returnedValue;
    }

    private SimocaManagerNew getSimocaManager() {
        // Resolved again from the currently selected workspace on each call, unlike the chain
        // field, which is fixed at construction.
        return RMDDataManager.getInstance().getContext().getSelectedWorkspace().getChain().getSimocaManager();
    }

    /**
     * Devuelve el modo de falla si existe en el catalogo del equipo; en otro
     * caso devuelve el codigo del destino final.
     */
    private String traducirModoFalla(String tipoDetencion, String codigoEquipo, Double dFinal, String modoFalla) {
        // Returns modoFalla only when it has the form F plus three digits and the catalog list for
        // this type contains a mode equal to fm with code reason plus mode; for example 12.0 and
        // F003 test "12F003". Otherwise it returns the reason text, or NO_CONFIGURADO when the
        // type is unset or the list is null.
        String strReason = dFinal.toString().replace(".0", "");
        if (tipoDetencion != null && !tipoDetencion.equals(Keys.NO_CONFIGURADO)) {
            RMDDataManager.getInstance().getContext().getSelectedWorkspace();
            Subsystem ss = ssHash.get(codigoEquipo);
            String catalogName = getSimocaManager().getCatalogNameForSs(ss);
            if (catalogName == null) {
                return strReason;
            }
            TupleType tt = TupleType.parse(tipoDetencion);
            List<FailureModeRf> failureModeList = getSimocaManager().getListFm(tt, catalogName);
            if (failureModeList != null) {
                if (modoFalla.matches("F\\d{3}")) {
                    String modoFallaId = strReason + modoFalla;
                    fm.setCode(modoFallaId);
                    if (failureModeList.contains(fm)) {
                        return modoFalla;
                    }
                    return strReason;
                } else {
                    return strReason;
                }
            }
        }
        return Keys.NO_CONFIGURADO;
    }

    private String traducirCausa(String codigoEquipo, String causa) {
        RMDDataManager.getInstance().getContext().getSelectedWorkspace();
        // The subsystem comes from the nickname map, so the translated equipment code must equal a
        // subsystem nickname for a cause to resolve.
        Subsystem ss = ssHash.get(codigoEquipo);
        String catalogName = getSimocaManager().getCatalogNameForSs(ss);
        if (catalogName != null) {
            Map<String, String> causeMap = getSimocaManager().getCausesFromCatalog(catalogName);
            if (causeMap != null) {
                // The raw cause code is the key, and an unmapped code gives NO_CONFIGURADO rather
                // than the raw value.
                String causaDescripcion = causeMap.get(causa);
                if (causaDescripcion != null) {
                    return causaDescripcion;
                }
            }
        }
        return Keys.NO_CONFIGURADO;
    }

    private String traducirSintoma(String codigoEquipo, String sintoma) {
        RMDDataManager.getInstance().getContext().getSelectedWorkspace();
        // Same lookup as for causes, but against the symptom map of the subsystem's catalog.
        Subsystem ss = ssHash.get(codigoEquipo);
        String catalogName = getSimocaManager().getCatalogNameForSs(ss);
        if (catalogName != null) {
            Map<String, String> symptomMap = getSimocaManager().getSymptomsFromCatalog(catalogName);
            if (symptomMap != null) {
                String sintomaDescripcion = symptomMap.get(sintoma);
                if (sintomaDescripcion != null) {
                    return sintomaDescripcion;
                }
            }
        }
        return Keys.NO_CONFIGURADO;
    }

    private String getDestinoFinalStr(String codigoEquipo, Double reason) throws NumberFormatException {
        // Empty by default, so on a site with neither branch the result is the empty string.
        String destinoFinalStr = "";
        String chainName = chain.getRootSubsystem().getName();
        if (Utilities.runningAntamina()) {
            // The property key is the reason number without .0, prefixed by fleet: C or K on
            // FLOTA_TRANSPORTE by unit number range, X on FLOTA_PERFORACION, P on FLOTA_PALAS.
            // Reason 12.0 for a transport unit inside the CATNUMBERS range gives key C12.
            String strReason = reason.toString().replace(".0", "");
            if (chainName.equals(FLOTA_TRANSPORTE)) {
                // Characters 2 to 4 of the equipment code are the unit number, so "CA123" gives
                // 123. Both bounds are inclusive, and a number in neither range keeps an
                // unprefixed key.
                int numeroEquipo = Integer.parseInt(codigoEquipo.substring(2, 5));
                if (CATNUMBERS[0] <= numeroEquipo && numeroEquipo <= CATNUMBERS[1]) {
                    strReason = 'C' + strReason;
                } else if (KOMATSUNUMBERS[0] <= numeroEquipo && numeroEquipo <= KOMATSUNUMBERS[1]) {
                    strReason = 'K' + strReason;
                }
            } else if (chainName.equals(FLOTA_PERFORACION)) {
                strReason = 'X' + strReason;
            } else if (chainName.equals(FLOTA_PALAS)) {
                strReason = 'P' + strReason;
            }
            destinoFinalStr = StopPropertiesManager.getValue(4,strReason);

            // A missing property becomes the empty string, which the caller stores as the
            // destination.
            destinoFinalStr = destinoFinalStr == null ? "" : destinoFinalStr;
            if (destinoFinalStr.equals("")) {
            }
        } else if (Utilities.runningCollahuasi()) {
            // The key is the given text with spaces as underscores, behind a fleet prefix of C_,
            // A_, X_ or P_. "Sin operador" on the FLOTA_PALAS chain gives P_Sin_operador, and a
            // missing or empty value gives NO_CONFIGURADO.
            String strReason = codigoEquipo.replace(" ", "_");
            if (chainName.equals(FLOTA_TRANSPORTE)) {
                strReason = "C_" + strReason;
            } else if (chainName.equals(FLOTA_EQUIPOS_AUXILIARES)) {
                strReason = "A_" + strReason;
            } else if (chainName.equals(FLOTA_PERFORACION)) {
                strReason = "X_" + strReason;
            } else if (chainName.equals(FLOTA_PALAS)) {
                strReason = "P_" + strReason;
            }
            destinoFinalStr = StopPropertiesManager.getValue(4, strReason);
            destinoFinalStr = destinoFinalStr != null && !destinoFinalStr.equals("") ? destinoFinalStr : Keys.NO_CONFIGURADO;
        }
        return destinoFinalStr;
    }

    private String getModoFalla(String comment) {
        // Prefix length is 4 by default and on one site, and 6 on the other. With length 4, "F012
        // bomba" gives "F012", while a text shorter than the prefix, such as "F01", gives
        // NO_CONFIGURADO.
        int prefixLength = 4;
        if (Utilities.runningAntamina()) {
            prefixLength = 4;
        } else if (Utilities.runningCollahuasi()) {
            prefixLength = 6;
        }
        if (comment.length() >= prefixLength) {
            return comment.substring(0, prefixLength);
        }
        return Keys.NO_CONFIGURADO;
    }
}
