/*
 * Reads stop rows from a SQL Server table and turns each one into an IRMDStop stored per equipment
 * code. buildQuery assembles a SELECT with a tag filter and a time-overlap filter, and each result
 * row is passed to loadSourceData. loadSourceData reads only the configured fields, classifies the
 * stop type, and translates symptom, cause and failure mode against the catalog of the equipment's
 * subsystem. It then either appends the stop to rDataMap or merges it into the previous stop. The
 * previous field carries state between rows, and ssHash, built once in the constructor from the
 * workspace's subsystem tree, supplies the subsystem for catalog lookups.
 */
package cl.cgs.rmesdata.datasource.sqlserver.stops;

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

public class SQLServerStopBasicExtractor extends AJDBCStopBasicExtractor {

    private static final PluginLogger log = PluginServices.getLogger(SQLServerStopBasicExtractor.class);
    /**
     * Last stop kept for grouping. It persists across loadSourceData calls, so a row can be merged
     * into the stop built from an earlier row, and it changes only when a row is stored rather
     * than merged.
     */
    private IRMDStop previous = null;
    //Convert datetime code for SQL Server
    private final int CONVERT_DATETIME_CODE = 120;
    /**
     * Style 120 of SQL Server CONVERT reads the same yyyy-mm-dd hh:mi:ss shape, so the start and
     * end strings given to buildQuery and the dates read back from the rows share this pattern.
     */
    private final String OUTPUT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Parses the start and end columns. parse(String) need not consume the whole text, so trailing
     * parts such as fractional seconds are ignored, while text in another shape throws
     * ParseException.
     */
    SimpleDateFormat dateFormatter = new SimpleDateFormat(OUTPUT_DATE_FORMAT);
    /**
     * Raw stop-type codes read from the properties of source 3 when the extractor is built;
     * getTipoDetencion compares a trimmed type column against them in declaration order.
     */
    private final String VALUE_MP = StopPropertiesManager.getValue(3, "VALUE_MP");
    private final String VALUE_MCM = StopPropertiesManager.getValue(3, "VALUE_MCM");
    private final String VALUE_MCI = StopPropertiesManager.getValue(3, "VALUE_MCI");
    private final String VALUE_MCE = StopPropertiesManager.getValue(3, "VALUE_MCE");
    private final String VALUE_MCCTRL = StopPropertiesManager.getValue(3, "VALUE_MCCTRL");
    private final String VALUE_MCL = StopPropertiesManager.getValue(3, "VALUE_MCL");
    private final String VALUE_DO = StopPropertiesManager.getValue(3, "VALUE_DO");
    private final String VALUE_DONP = StopPropertiesManager.getValue(3, "VALUE_DONP");
    private final String VALUE_DDL = StopPropertiesManager.getValue(3, "VALUE_DDL");
    private final String VALUE_DCE = StopPropertiesManager.getValue(3, "VALUE_DCE");
    private final String VALUE_ODNP = StopPropertiesManager.getValue(3, "VALUE_ODNP");
    private final String VALUE_PPP = StopPropertiesManager.getValue(3, "VALUE_PPP");

    /**
     * Column names for the three level columns and the MDF column, plus the level-1 value that
     * sends getDMHType into its MDF branch.
     */
    private final String DMH_NIVEL1 = StopPropertiesManager.getValue(3, "DMH_NIVEL1");
    private final String DMH_NIVEL3 = StopPropertiesManager.getValue(3, "DMH_NIVEL3");
    private final String DMH_NIVEL4 = StopPropertiesManager.getValue(3, "DMH_NIVEL4");
    private final String DMH_MDF = StopPropertiesManager.getValue(3, "DMH_MDF");
    private final String DMH_NIVEL1_SEPARATOR = StopPropertiesManager.getValue(3, "DMH_NIVEL1_SEPARATOR");

    
    
    //Map subsystem nickname -> Subsystem
    private Map<String,Subsystem> ssHash = new HashMap<>();
    
    
    /**
     * The subsystem map is built here, once, so it reflects the subsystem tree of the workspace
     * selected at construction time.
     */
    public SQLServerStopBasicExtractor(ISource dataSource, List<RMDSubsystem> subsystems, Map<String, Double> filters, FieldSource fieldSource) {
        super(dataSource, subsystems, filters, fieldSource);
        this.createSubsystemsHash();
    }

    private void createSubsystemsHash() {
    
        Workspace ws = RMDDataManager.getInstance().getContext().getSelectedWorkspace();
        Subsystem root = ws.getChain().getRootSubsystem();
        
        ISubsystemVisitor visitor = new ISubsystemVisitor() {

            @Override
            public void visit(Subsystem ss) {
                // Keys are nicknames; if two subsystems share one, the one visited later in
                // pre-order replaces the earlier. Later lookups use the translated equipment code,
                // so only codes equal to a nickname find a subsystem.
                ssHash.put(ss.getNickname(), ss);
            }
        };
        
        root.preOrden((IMesNodeVisitor) visitor);
    
    } 

    @Override
    public String buildQuery(String start, String end) throws NoMappingException {
        // The WHERE part ANDs the tag filter with the time filter, so a row must match the
        // subsystems' tags and overlap the period. start and end are placed inside SQL literals
        // and must already be in the yyyy-MM-dd HH:mm:ss form that style 120 expects.
        String FIELDS = JDBCStopQueryBuilder.getStatementSelect(properties, fieldSource);
        String TAG_FILTER = JDBCStopQueryBuilder.getStatementWhereTag(properties, fieldSource, subsystems);
        String TIME_FILTER = this.getStatementWhereTime(start, end);
        String FIELDS_TO_SORT = JDBCStopQueryBuilder.getStatementOrderBy();
        // Rows come back in the order given by getStatementOrderBy, and loadSourceData compares
        // each row only with the previous stored stop, so this order decides which stops can
        // merge.
        String strQuery = "SELECT " + FIELDS + " FROM " + SCHEMA_NAME + "." + TABLE_NAME + " WHERE " + TAG_FILTER + " AND " + TIME_FILTER + " ORDER BY " + FIELDS_TO_SORT;
        return strQuery;

    }

    /**
     * Builds three ORed conditions: a stop starting inside [start, end), a stop starting before
     * start that ends after end or is still open, or a stop ending inside [start, end). With
     * bounds S and E, a stop starting before S with a NULL end matches the second branch. One
     * ending exactly at S matches the third, since its lower bound is inclusive. One ending before
     * S matches none.
     */
    private String getStatementWhereTime(String start, String end){
        String startDate = start;
        String endDate = end;

        //Time range filter
        String strStmt = ""
                + "("
                //Stops starting inside the range
                + "(" + FIELD_FECHA_INICIO + " >= CONVERT(DATETIME, '" + startDate + "'" + ", " + this.CONVERT_DATETIME_CODE + ")" + " AND " + FIELD_FECHA_INICIO + " <  CONVERT(DATETIME, '" + endDate + "'" + ", " + this.CONVERT_DATETIME_CODE + ")" + ")"
                + " OR "
                //Stops starting before the range and ending after it or still open
                + "(" + FIELD_FECHA_INICIO + " < CONVERT(DATETIME, '" + startDate + "'" + ", " + this.CONVERT_DATETIME_CODE + ")" + " AND " + "(" + FIELD_FECHA_TERMINO + " > CONVERT(DATETIME, '" + endDate + "'" + ", " + this.CONVERT_DATETIME_CODE + ")" + " OR " + FIELD_FECHA_TERMINO + " IS NULL" + ")" + ")"
                + " OR "
                //Stops ending inside the range
                + "(" + FIELD_FECHA_TERMINO + " >= CONVERT(DATETIME, '" + startDate + "'" + ", " + this.CONVERT_DATETIME_CODE + ")" + " AND " + FIELD_FECHA_TERMINO + " <  CONVERT(DATETIME, '" + endDate + "'" + ", " + this.CONVERT_DATETIME_CODE + ")" + ")"
                + ")";

        return strStmt;
    }

    @Override
    public void loadSourceData(ResultSet resultSet) throws SQLException {
        // Defaults for fields not listed in fieldSource or read as NULL: dates stay null, text
        // fields take Keys.NO_CONFIGURADO or an empty string, and the stop is taken to stop the
        // system.
        Date fechaInicioDetencion = null;
        Date fechaTerminoDetencion = null;
        Double duracion = null;

        String destinoFinalStr = Keys.NO_CONFIGURADO;
        String tipo = Keys.NO_CONFIGURADO;
        String sintoma = Keys.NO_CONFIGURADO;
        String modo = Keys.NO_CONFIGURADO;
        String causa = Keys.NO_CONFIGURADO;
        String orden = Keys.NO_CONFIGURADO;
        Boolean detieneSistema = true;
        String comentario = "";
        String componente = "";

        //Derive sub-provider codeEquipment from tag
        String codigo = resultSet.getString("codigo_equipo").trim();
        // The trimmed raw code is translated for source 3. The result keys rDataMap, the subsystem
        // lookups and the final-destination prefix.
        String codigoEquipo = CodeMapping.findAndTranslateStopCode(this.subsystems, codigo, 3, 0);

        // Only the fields configured in fieldSource are read. Each index is compared with the
        // index StopModeManager assigns to a key, and the first matching branch reads its column.
        for (int fieldIndex : this.fieldSource.getFields()) {
            if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Fecha_Inicio_Parada)) {
                try {
                    String fechaInicioStr = resultSet.getString("fecha_hora_inicio");
                    // A ParseException is logged and leaves the start date null.
                    fechaInicioDetencion = dateFormatter.parse(fechaInicioStr);
                } catch (ParseException ex) {
                    Logger.getLogger(SQLServerStopBasicExtractor.class.getName()).log(Level.SEVERE, null, ex);
                }
            } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Fecha_Termino_Parada)) {
                try {
                    String fechaTerminoStr = resultSet.getString("fecha_hora_termino");
                    // A NULL end marks a stop that is still open and keeps the end date null,
                    // which later gives a zero duration.
                    fechaTerminoDetencion = (fechaTerminoStr != null) ? dateFormatter.parse(fechaTerminoStr) : null;
                } catch (ParseException ex) {
                    Logger.getLogger(SQLServerStopBasicExtractor.class.getName()).log(Level.SEVERE, null, ex);
                }
            } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Destino_Final_Evento)) {
                // The final destination is read only when the site check in Utilities is true;
                // otherwise destinoFinalStr stays NO_CONFIGURADO.
                if(Utilities.runningCollahuasi()){
                    componente = resultSet.getString("destino_final");
                    componente = (componente != null)?componente.trim():"";
                    // Spaces become underscores so the value can serve as a property key, e.g. '
                    // Motor A ' trims to 'Motor A' and becomes 'Motor_A'.
                    componente = componente.replace(" ", "_");
                    destinoFinalStr = getDestinoFinalStr(componente);
                }
            } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Duracion)) {
                duracion =  resultSet.getDouble("duracion");
            } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Tipo)) {
                                
                // When the other site check in Utilities is true, the type comes from the level
                // and MDF columns. Otherwise the single tipo column is mapped through the
                // configured codes, and a NULL column keeps NO_CONFIGURADO.
                if(Utilities.runningCodelcoDMH()){
                    tipo = getDMHType(resultSet);
                }else{
                    String tipoD = resultSet.getString("tipo");
                    tipo = (tipoD != null)? getTipoDetencion(tipoD) : tipo;
                }
                
            } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Sintoma)) {
                String sintomaD = resultSet.getString("sintoma");
                sintoma = (sintomaD != null)? sintomaD.trim() : sintoma;
            } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Modo)) {
                String modoD = resultSet.getString("modo");
                // Unlike the other text columns, the mode is not trimmed, so traducirModoFalla
                // compares it exactly as stored.
                modo = (modoD != null)? modoD : modo;
            } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Causa)) {
                String causaD = resultSet.getString("causa");
                causa = (causaD != null)? causaD.trim() : causa;
            } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Orden)) {
                String ordenD = resultSet.getString("orden");
                orden = (ordenD != null)? ordenD.trim() : orden;
            } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Detiene_Sistema)) {
                // JDBC getBoolean returns false for SQL NULL, so a NULL column turns the true
                // default into false.
                detieneSistema = resultSet.getBoolean("detiene_sistema");
            } else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Comentario)) {
                String comment =  resultSet.getString("comentario");
                comentario = (comment != null) ? comment : comentario;
            }
            
            

        }

        // Duration is end minus start in milliseconds, e.g. 08:00:00 to 09:30:00 gives 5,400,000;
        // an open stop keeps 0.
        Long durationMills = Long.valueOf(0);
        if (fechaTerminoDetencion != null) {
            //Duration of the stop in milliseconds
            durationMills = fechaTerminoDetencion.getTime() - fechaInicioDetencion.getTime();

        }

        IRMDStop rData = StopModeManager.create(fechaInicioDetencion, fechaTerminoDetencion, durationMills, codigoEquipo);
        rData.generarCodigoDetencion();
        // BD Destino final
        if(Utilities.runningCollahuasi() && !destinoFinalStr.equals(Keys.NO_CONFIGURADO)){
            destinoFinalStr = codigoEquipo+'-'+destinoFinalStr;
            rData.setDestinoFinal(destinoFinalStr);
        }   
        // CSV Destino final
        rData.setDestinoFinalStr(destinoFinalStr);
        rData.setTipoDetencion(tipo);
        // Symptom and cause are replaced by their catalog description, or by NO_CONFIGURADO when
        // the code is unknown.
        rData.setSintomaFalla(this.traducirSintoma(codigoEquipo, sintoma));
        rData.setCausaFalla(this.traducirCausa(codigoEquipo, causa));
        // The failure mode is checked against the catalog list for the mapped type, so a type left
        // at NO_CONFIGURADO yields NO_CONFIGURADO.
        rData.setModoFalla(this.traducirModoFalla(tipo, codigoEquipo, modo));
        rData.setOrden(orden);
        rData.setDetieneSistema(detieneSistema);
        rData.setComentario(comentario);

        // Filtered stops are dropped without touching previous. A stop that groups with previous
        // extends previous instead of being stored; otherwise it is appended to its equipment
        // code's list unless the final filter rejects it.
        if (!isFilteredDetention(rData)) {
            boolean grouped = false;
            if (!isGroupedDetention(previous, rData)) {
                //NOTE: to store ending detention.
                if (!isFinalFilteredDetention(rData)) {
                    // Lists are created on first use, one per equipment code, in the map last
                    // passed to setData.
                    List<IRMDStop> rDataList = this.rDataMap.get(codigoEquipo);

                    if (rDataList == null) {
                        rDataList = new ArrayList<>();
                        this.rDataMap.put(codigoEquipo, rDataList);
                    }

                    rDataList.add(rData);
                }

            } else {    //Grouped
                // Merging keeps previous's start, takes the new stop's end and recomputes the
                // duration with ARMDStop.getRealDuration. The merged row itself is not stored.
                previous.setFechaTerminoDetencion(rData.getFechaTerminoDetencion());
                Date fechaInicio = previous.getFechaInicioDetencion();
                Date fechaTermino = previous.getFechaTerminoDetencion();
                Long diff = ARMDStop.getRealDuration(fechaInicio, fechaTermino);
                previous.setDuracionDetencion(diff);
                grouped = true;

            }

            // previous moves only to a stop that was actually stored, so a chain of merges keeps
            // extending the same stop.
            if (!grouped && !isFinalFilteredDetention(rData)) {    //Update previous pointer
                previous = rData;
            }

        }
    }

    private String getDMHType(ResultSet resultSet) throws SQLException {


        // Column names come from the DMH properties. The literals below are matched exactly,
        // including case and accents, and anything unmatched keeps the DONP default. Level 4 is
        // tested before level 3, so level 4 'Mecánico' with level 3 'Ajeno' gives MCM.
        String nivel1 = resultSet.getString(this.DMH_NIVEL1);
        String nivel3 = resultSet.getString(this.DMH_NIVEL3);
        String nivel4 = resultSet.getString(this.DMH_NIVEL4);
        String mdf = resultSet.getString(this.DMH_MDF);

        /*
         * Si Nivel1 es el separador configurado: MDF "MF195" -> MP, MDF "MF211" -> DO,
         * si no, Nivel3 "Ajeno" -> DCE y cualquier otro valor -> DO.
         * En otro caso se evalua Nivel4 y luego Nivel3:
         * "DCS" -> MCCTRL, "Mecánico" -> MCM, "Eléctrico/Instrumentación" -> MCE,
         * "Operaciones" -> DONP; ademas Nivel3 "Ajeno" -> DCE.
         */

        //TupleType.DONP.getName() is value per default
        String tipo = TupleType.DONP.getName();

        // A NULL column matches none of the values below.
        if (nivel1 != null && nivel1.equals(this.DMH_NIVEL1_SEPARATOR)) {
            // Inside the separator branch the MDF checks win over level 3, and level-3 values
            // other than Ajeno fall to DO rather than the DONP default.
            if ("MF195".equals(mdf)) {
                tipo = TupleType.MP.getName();
            } else if ("MF211".equals(mdf)) {
                tipo = TupleType.DO.getName();
            } else if ("Ajeno".equals(nivel3)) {
                tipo = TupleType.DCE.getName();
            } else {
                tipo = TupleType.DO.getName();
            }
        } else if ("DCS".equals(nivel4)) {
            tipo = TupleType.MCCTRL.getName();
        } else if("Mecánico".equals(nivel4)){
            tipo = TupleType.MCM.getName();
        } else if("Eléctrico/Instrumentación".equals(nivel4)){
            tipo = TupleType.MCE.getName();
        } else if("Operaciones".equals(nivel4)){
            tipo = TupleType.DONP.getName();
        } else if("DCS".equals(nivel3) ){
            tipo = TupleType.MCCTRL.getName();
        } else if("Mecánico".equals(nivel3) ){
            tipo = TupleType.MCM.getName();
        } else if("Eléctrico/Instrumentación".equals(nivel3) ){
            tipo = TupleType.MCE.getName();
        } else if("Operaciones".equals(nivel3) ){
            tipo = TupleType.DONP.getName();
        } else if("Ajeno".equals(nivel3) ){
            tipo = TupleType.DCE.getName();
        }
        
        return tipo;

    }

    /**
     * The mode is accepted only if it equals a code, or failing that a name, of a failure mode
     * listed for this stop type in the catalog of the equipment's subsystem. The value is returned
     * as given, not converted between name and code. No catalog, no list or no match gives
     * NO_CONFIGURADO.
     */
    private String traducirModoFalla(String tipoDetencion, String codigoEquipo, String modoFalla){

        if( tipoDetencion == null || tipoDetencion.equals(Keys.NO_CONFIGURADO) ){
            return Keys.NO_CONFIGURADO;                        
        }
        
        Workspace ws = RMDDataManager.getInstance().getContext().getSelectedWorkspace();
        SimocaManagerNew simocaManager = ws.getChain().getSimocaManager();

        // The subsystem comes from ssHash, keyed by nickname, so the translated equipment code
        // must equal a nickname to reach a catalog.
        Subsystem ss = this.ssHash.get(codigoEquipo);
        String simocaName = simocaManager.getCatalogNameForSs(ss);
        
        if(simocaName != null){

            TupleType tt = TupleType.parse(tipoDetencion);
            //Failure modes of the catalog for this stop type
            List<FailureModeRf> failureModeList = simocaManager.getListFm(tt, simocaName);
            

            if(failureModeList != null){
                //Is code
                for( FailureModeRf fmRf : failureModeList ){
                    if ( fmRf.getCode().equals(modoFalla) ){
                        return modoFalla;
                    }
                }

                //is name
                for( FailureModeRf fmRf : failureModeList ){
                    if ( fmRf.getName().equals(modoFalla) ){
                        return modoFalla;
                    }
                }

            }

        }

        //If not recognized
        return Keys.NO_CONFIGURADO;
    }
    
    
    /**
     * Unlike the failure mode, the cause is translated: its code is looked up in the catalog's
     * code-to-description map and the description is returned. A cause left at NO_CONFIGURADO is
     * looked up like any other key.
     */
    private String traducirCausa(String codigoEquipo, String causa){
        
        Workspace ws = RMDDataManager.getInstance().getContext().getSelectedWorkspace();
        SimocaManagerNew simocaManager = ws.getChain().getSimocaManager();

        Subsystem ss = this.ssHash.get(codigoEquipo);
        String simocaName = simocaManager.getCatalogNameForSs(ss);
        
        if(simocaName != null){

            //Get map code -> desc
            Map<String,String> causeMap = simocaManager.getCausesFromCatalog(simocaName);
            
            if(causeMap != null){
                //Select desc by key code. Translate values.
                String causaDescripcion = causeMap.get(causa);
                if (causaDescripcion != null){
                    return causaDescripcion;
                }

            }

        }

        //If not recognized
        return Keys.NO_CONFIGURADO;

    }
    
    /**
     * Works like traducirCausa, but with the catalog's symptom map.
     */
    private String traducirSintoma(String codigoEquipo, String sintoma) {
    
        Workspace ws = RMDDataManager.getInstance().getContext().getSelectedWorkspace();
        SimocaManagerNew simocaManager = ws.getChain().getSimocaManager();

        Subsystem ss = this.ssHash.get(codigoEquipo);
        String simocaName = simocaManager.getCatalogNameForSs(ss);
        
        if(simocaName != null){

            //Get map code -> desc
            Map<String,String> symptomMap = simocaManager.getSymptomsFromCatalog(simocaName);
            
            if(symptomMap != null){
                //Select desc by key code. Translate values.
                String sintomaDescripcion = symptomMap.get(sintoma);
                if (sintomaDescripcion != null){
                    return sintomaDescripcion;
                }

            }

        }

        //If not recognized
        return Keys.NO_CONFIGURADO;
    
    }
    
    /**
     * The first equal property wins, so if two properties share a value the earlier branch
     * decides. A property that is null never matches, and no match keeps NO_CONFIGURADO.
     */
    private String getTipoDetencion(String tipo) {
        tipo = tipo.trim();
        String returnedValue = Keys.NO_CONFIGURADO;
        if (tipo.equals(this.VALUE_MP)) {
            returnedValue = TupleType.MP.getName();

        } else if (tipo.equals(this.VALUE_MCM)) {
            returnedValue = TupleType.MCM.getName();
        } else if (tipo.equals(this.VALUE_MCI)) {
            returnedValue = TupleType.MCI.getName();
        } else if (tipo.equals(this.VALUE_MCE)) {
            returnedValue = TupleType.MCE.getName();
        } else if (tipo.equals(this.VALUE_MCCTRL)) {
            returnedValue = TupleType.MCCTRL.getName();
        } else if (tipo.equals(this.VALUE_MCL)) {
            returnedValue = TupleType.MCL.getName();
        } else if (tipo.equals(this.VALUE_DO)) {
            returnedValue = TupleType.DO.getName();
        } else if (tipo.equals(this.VALUE_DONP)) {
            returnedValue = TupleType.DONP.getName();
        } else if (tipo.equals(this.VALUE_DDL)) {
            returnedValue = TupleType.DDL.getName();
        } else if (tipo.equals(this.VALUE_DCE)) {
            returnedValue = TupleType.DCE.getName();
        } else if (tipo.equals(this.VALUE_ODNP)) {
            returnedValue = TupleType.ODNP.getName();
        } else if (tipo.equals(this.VALUE_PPP)) {
            returnedValue = TupleType.PPP.getName();
        }
        return returnedValue;
    }

    @Override
    public void setData(Map<String, List<IRMDStop>> rDataMap) {
        this.rDataMap = rDataMap;
    }

    /**
     * Obtiene el código de origen del sistema.
     * @return Entero que representa el sistema de origen.
     */
    @Override
    public int getSourceCode() {
        // The same source number 3 is passed to StopPropertiesManager and CodeMapping throughout
        // this class.
        return 3;
    }

    /**
     * Export is not supported by this source; this method and the two export query builders below
     * always throw UnsupportedOperationException.
     */
    @Override
    public IRMDStop loadSourceDataToExport(ResultSet resultSet) throws SQLException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * No soportado por esta fuente.
     *
     * @throws cl.cgs.rmesdata.transform.exception.NoMappingException
     */
    @Override
    public String buildQueryCloseDate() throws NoMappingException {
        throw new UnsupportedOperationException("Not supported yet.");
    }


    /**
     * No soportado por esta fuente.
     *
     * @param closeDate Fecha hasta periodo cerrado para exportar.
     * @throws NoMappingException
     */
    @Override
    public String buildQueryToExport(String closeDate) throws NoMappingException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Looks the component up as a stop property of source 3, and a missing or empty value becomes
     * NO_CONFIGURADO. The site check is repeated here, so when it is false the result is an empty
     * string.
     */
    private String getDestinoFinalStr(String componente) throws NumberFormatException{
        String destinoFinalStr = "";
        // Recuperar el destinoFinal desde la configuracion de paradas
        if(Utilities.runningCollahuasi()){
            destinoFinalStr = StopPropertiesManager.getValue(3,componente);
            destinoFinalStr = (destinoFinalStr != null && !destinoFinalStr.equals(""))? destinoFinalStr : Keys.NO_CONFIGURADO;
        }
        return destinoFinalStr;
    }
}
