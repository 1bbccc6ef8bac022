/*
 * Turns replacement rows from the Ellipse table into IRMDReplace records grouped by equipment
 * code. buildQuery assembles a SELECT from the shared builder's field list, a subsystem tag filter
 * and an installation-date window, ordered by the builder's sort fields. Each returned row goes to
 * extractSourceData, which translates the raw equipment code through CodeMapping and appends the
 * record to rDataMap under the translated code. setData can instead replace that whole map with
 * data extracted earlier.
 */
package cl.cgs.rmesdata.datasource.ellipse.replacements;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmesdata.datasource.base.query.jdbc.JDBCReplaceQueryBuilder;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.extract.replacements.AReplaceBasicExtractor;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.core.data.replace.IRMDReplace;
import cl.cgs.rmesdata.transform.core.manager.ReplaceModeManager;
import cl.cgs.rmesdata.transform.exception.NoMappingException;
import cl.cgs.rmesdata.transform.preferences.base.CodeMapping;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class EllipseReplaceBasicExtractor extends AReplaceBasicExtractor {

    private static final PluginLogger log = PluginServices.getLogger(EllipseReplaceBasicExtractor.class);

    public EllipseReplaceBasicExtractor(ISource dataSource, List<RMDSubsystem> subsystems) {
        super(dataSource, subsystems);
    }

    @Override
    public String buildQuery(String start, String end) throws NoMappingException {
        // The inherited properties and subsystems must already be set, since both the field list
        // and the tag filter are built from them.
        String FIELDS = JDBCReplaceQueryBuilder.getStatementSelect(properties);
        String TAG_FILTER = JDBCReplaceQueryBuilder.getStatementWhereTag(properties, subsystems);
        String TIME_FILTER = getStatementWhereTime(start, end);
        String FIELDS_TO_SORT = JDBCReplaceQueryBuilder.getStatementOrderBy();

        String strQuery = "SELECT " + FIELDS
                + " FROM " + SCHEMA_NAME + "." + TABLE_NAME
                + " WHERE " + TAG_FILTER
                + " AND " + TIME_FILTER
                + " ORDER BY " + FIELDS_TO_SORT;

        return strQuery;
    }

    /**
     * The window is half-open: a row installed exactly at end is excluded, so consecutive calls
     * that reuse one call's end as the next call's start never return the same row twice. The
     * bounds are put inside quotes exactly as given, so they must already be in a text form the
     * database compares as dates.
     */
    private String getStatementWhereTime(String start, String end) {
        String strStmt = new StringBuilder()
                .append(FIELD_FECHA_INSTALACION)
                .append(" >= '")
                .append(start)
                .append("'")
                .append(" AND ")
                .append(FIELD_FECHA_INSTALACION)
                .append(" <  '")
                .append(end)
                .append("' ")
                .toString();

        return strStmt;
    }

    @Override
    public void extractSourceData(ResultSet resultSet) throws SQLException {

        String codigo = resultSet.getString("codigo_equipo");
        String subcomponente = resultSet.getString("subcomponente_reemplazado");
        // getTimestamp returns null for a SQL NULL date, but getDouble returns 0.0 for a NULL
        // cost, so a missing cost arrives as 0.0 rather than null.
        Date fechaInstalacion = resultSet.getTimestamp("fecha_instalacion");
        Date fechaDesmontaje = resultSet.getTimestamp("fecha_desmontaje");
        Date horometroInstalacion = resultSet.getTimestamp("horometro_instalacion");
        Date horometroDesmontaje = resultSet.getTimestamp("horometro_desmontaje");
        String nroSerieComponente = resultSet.getString("nro_serie_componente");
        Double costoSubcomponente = resultSet.getDouble("costo_subcomponente");

        // Grouping uses the translated code, so different raw codes that translate to the same
        // value share one list.
        String codigoEquipo = CodeMapping.findAndTraduceCode(subsystems, codigo, 5, 0);

        IRMDReplace rData = ReplaceModeManager.create(codigoEquipo, subcomponente, fechaInstalacion, fechaDesmontaje, horometroInstalacion, horometroDesmontaje, nroSerieComponente, costoSubcomponente);

        List<IRMDReplace> rDataList = rDataMap.get(codigoEquipo);
        // The first row for a code creates its list. Later rows append in the query's ORDER BY
        // order.
        if (rDataList == null) {
            rDataList = new ArrayList<>();
            rDataMap.put(codigoEquipo, rDataList);
        }
        rDataList.add(rData);
    }

    /**
     * Recibe los datos extraídos completos de una BD e inicializa la instancia.
     *
     * @param rDataMap
     */
    @Override
    public void setData(Map<String, List<IRMDReplace>> rDataMap) {
        // The given map is kept by reference, so later changes made through either reference are
        // seen by both.
        this.rDataMap = rDataMap;
    }

    @Override
    public int getSourceCode() {
        // This is the same 5 that is passed to CodeMapping.findAndTraduceCode above.
        return 5;
    }
}
