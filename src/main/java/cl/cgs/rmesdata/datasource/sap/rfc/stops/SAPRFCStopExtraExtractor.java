/*
 * Enriches stop records already grouped by key with extra fields from an SAP RFC source, matching
 * them on a configured join field. The constructor takes the JCo client, repository, function and
 * output table from the SAPRFCSource. extractData builds the query's input and output lists from
 * the FieldSource, turns each result row into an IStopData, and indexes it by join value in
 * sDataMap. updateData then walks every stop in rDataMap and copies the requested fields from the
 * matching entry. extractData must run before updateData, because updateData relies on both maps
 * it fills. executeFunction and getData show how rows come back from a real RFC call as a string
 * matrix whose columns follow the output list.
 */
package cl.cgs.rmesdata.datasource.sap.rfc.stops;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.datatype.stops.IStopData;
import cl.cgs.rmesdata.datasource.base.query.rfc.RFCInput;
import cl.cgs.rmesdata.datasource.base.query.rfc.RFCOutput;
import cl.cgs.rmesdata.datasource.base.query.rfc.RFCQuery;
import cl.cgs.rmesdata.datasource.base.query.rfc.RFCResult;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.sap.rfc.SAPRFCSource;
import cl.cgs.rmesdata.datasource.sap.rfc.SapException;
import cl.cgs.rmesdata.datasource.sap.wsdl.stops.SAPWSDLStopData;
import cl.cgs.rmesdata.extract.stops.AStopExtraExtractor;
import cl.cgs.rmesdata.extract.stops.IStopExtraExtractor;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.core.manager.stop.StopPropertiesManager;
import cl.cgs.rmesdata.transform.exception.NoMappingException;
import cl.cgs.rmesdata.transform.preferences.fieldsource.base.FieldSource;

import com.sap.mw.jco.IFunctionTemplate;
import com.sap.mw.jco.IRepository;
import com.sap.mw.jco.JCO;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SAPRFCStopExtraExtractor implements IStopExtraExtractor {
	private static final PluginLogger log = PluginServices.getLogger(AStopExtraExtractor.class);
	/**
	 * These initializers call getSourceCode before the constructor body runs, which works because
	 * it returns a constant and reads no instance state.
	 */
	private final String FIELD_FECHA_INICIO = StopPropertiesManager.getValue(getSourceCode(), "FIELD_FECHA_INICIO");
	private final String FIELD_FECHA_TERMINO = StopPropertiesManager.getValue(getSourceCode(), "FIELD_FECHA_TERMINO");
	private final String FIELD_DURACION = StopPropertiesManager.getValue(getSourceCode(), "FIELD_DURACION");
	private final String FIELD_CODIGO_EQUIPO = StopPropertiesManager.getValue(getSourceCode(), "FIELD_CODIGO_EQUIPO");
	private final String FIELD_DESTINO_FINAL = StopPropertiesManager.getValue(getSourceCode(), "FIELD_DESTINO_FINAL");
	private final String FIELD_COSTO = StopPropertiesManager.getValue(getSourceCode(), "FIELD_COSTO");
	private final String FIELD_TIPO = StopPropertiesManager.getValue(getSourceCode(), "FIELD_TIPO");
	private final String FIELD_SINTOMA = StopPropertiesManager.getValue(getSourceCode(), "FIELD_SINTOMA");
	private final String FIELD_MODO = StopPropertiesManager.getValue(getSourceCode(), "FIELD_MODO");
	private final String FIELD_CAUSA = StopPropertiesManager.getValue(getSourceCode(), "FIELD_CAUSA");
	private final String FIELD_ORDEN = StopPropertiesManager.getValue(getSourceCode(), "FIELD_ORDEN");
	private final String FIELD_DETIENE_SISTEMA = StopPropertiesManager.getValue(getSourceCode(), "FIELD_DETIENE_SISTEMA");
	private final String FIELD_COMENTARIO = StopPropertiesManager.getValue(getSourceCode(), "FIELD_COMENTARIO");
	
	private ISource source;
	private FieldSource fieldSource;
	private StopPropertiesManager properties;
	/**
	 * Stays null until extractData or setData supplies it, so updateData fails if called first.
	 */
	private Map<String, List<IRMDStop>> rDataMap;
	/**
	 * Maps a join value to the parsed stop data, and each extractData run clears and refills it.
	 */
	private Map<String,IStopData> sDataMap;
	private RFCQuery query;
	private JCO.Client sapClient;
	
	
	public SAPRFCStopExtraExtractor(ISource source, FieldSource fieldSource) {
		this.source=source;
		this.fieldSource = fieldSource;
		this.properties = new StopPropertiesManager(getSourceCode());
		// The cast fails with a ClassCastException for any other ISource. The client is captured
		// once here, so initConnection must have succeeded on the source before this extractor is
		// built.
		SAPRFCSource sapSource = (SAPRFCSource) source;
		this.sapClient = sapSource.getSapClient();
		this.query = new RFCQuery();
		this.query.setRepository(sapSource.getRepositorio());
		this.query.setFunction(sapSource.getFuncion());
		this.query.setOutTableName(sapSource.getTablaSalida());
		this.sDataMap = new HashMap<String, IStopData>();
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
	public void setData(Map<String, List<IRMDStop>> rDataMap) {
		this.rDataMap = rDataMap;
	}

	@Override
	public void extractData(Map<String, List<IRMDStop>> rDataMap) throws SQLException, ParseException, NoMappingException, SapException {
		this.rDataMap = rDataMap;
		sDataMap.clear();
		buildQuery();
		// These are the rows parsed in this method. Each row needs at least as many output columns
		// as it has values, or extractSourceData fails with an index error.
		String[][] resultData = {{"OT0001","1.111","SINTOMA1","MODO1","CAUSA1"},{"OT0002","2.222","SINTOMA2","MODO2","CAUSA2"}};
		for (int row = 0; row < resultData.length; row++) {
			String[] rowData = resultData[row];
			extractSourceData(rowData);
		}
	}

	private void buildQuery() {
		List<RFCInput> inList = new ArrayList<RFCInput>();
		// The join field always becomes output column 0. For example, if the join maps to name J
		// and the fields map to A and B, the output list is J, A, B, and row columns are read in
		// that order.
		int joinIndex = fieldSource.getJoin();
		String joinField = properties.getFieldName(joinIndex);
		// The join field's name is passed as the value of the import parameter KEY.
		inList.add(new RFCInput("KEY", joinField));
		List<RFCOutput> outList = new ArrayList<RFCOutput>();
		outList.add(new RFCOutput(joinField));
		List<Integer> fields = fieldSource.getFields() ;
		Iterator<Integer> iterator = fields.listIterator();
		while (iterator.hasNext()) {
			int fieldIndex = iterator.next();
			String sapName = properties.getFieldName(fieldIndex);
			outList.add(new RFCOutput(sapName));
		}
		query.setInList(inList);
		query.setOutList(outList);
	}

	private void extractSourceData(String[] rowData) throws ParseException {
		IStopData stopData = new SAPWSDLStopData(); 
		List<RFCOutput> outList = query.getOutParametersList();
		for (int column = 0; column < rowData.length; column++) {
			String value = rowData[column];
			// Column position alone ties a value to its field name, so the row layout must follow
			// the order buildQuery produced.
			RFCOutput sapOutParameter = outList.get(column);
			String rmdName = sapOutParameter.getSapName();
			properties.setValueToStopData(stopData,rmdName,value);
		}
		int join = fieldSource.getJoin();
		// The key is read back from the populated stop data rather than from column 0. Two rows
		// with the same join value leave only the later row in sDataMap.
		String joinValue = properties.getValueFromStopData(stopData, join);
		sDataMap.put(joinValue, stopData);
	}

	/**
	 * Any failure, including a function name unknown to the repository, comes back wrapped in
	 * SapException.
	 */
	private RFCResult executeFunction(JCO.Client client, RFCQuery query) throws SapException{
		try{
		String repositoryName = query.getRepository();
		String functionName = query.getFunction();
		IRepository repository = JCO.createRepository(repositoryName, client);
		IFunctionTemplate functionTemplate = repository
				.getFunctionTemplate(functionName.toUpperCase());
		JCO.Function function = functionTemplate.getFunction();
		System.out.println("Repositorio" + repositoryName);
		System.out.println("Funcion"  + functionName);
		List<RFCInput> inList = query.getInParametersList();
		for (RFCInput inPar:inList) {
			// Each import parameter is set by name, with its value as the first argument.
			function.getImportParameterList().setValue(inPar.getValue(),
					inPar.getName()); 
		}
		client.execute(function);
		String outTableName = query.getOutTableName();
		JCO.Table dataTable = function.getTableParameterList().getTable(outTableName);
		List<RFCOutput> outList = query.getOutParametersList();
		List<String> fields = new ArrayList<String>();
		// The result's field list repeats the output order, so result columns line up with
		// extractSourceData's column mapping.
		for (RFCOutput outPar:outList) {
			fields.add(outPar.getSapName());
		}
		RFCResult result = new RFCResult();
		result.setFields(fields); 
		System.out.println(dataTable);
		result.setData(getData(dataTable, fields));
		return result;
	}catch(Exception e){
		throw new SapException (e);
	}
	}

	private String[][] getData(JCO.Table dataTable, List<String> colsName) {
		int rows = dataTable.getNumRows();
		int cols = colsName.size();
		String[][] matrix = new String[rows][cols];
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				// The table cursor must point at row i before getString reads a column by name. A
				// table with zero rows yields an empty matrix.
				dataTable.setRow(i);
				matrix[i][j] = dataTable.getString(colsName.get(j));
			}
		}
		return matrix;
	}
	
	@Override
	public int updateData() {
		int totalDets=0;
		int join = fieldSource.getJoin();
		List<Integer> fields = fieldSource.getFields() ;
		Set<Map.Entry<String, List<IRMDStop>>> entrySet = rDataMap.entrySet();
		Iterator<Map.Entry<String, List<IRMDStop>>> iteratorMap = entrySet.iterator();
		while (iteratorMap.hasNext()) {
			List<IRMDStop> rdataList = iteratorMap.next().getValue();
			Iterator<IRMDStop> iteratorList = rdataList.listIterator();
			while (iteratorList.hasNext()) {
				IRMDStop rData = iteratorList.next();
				String joinValue = properties.getValueFromRData(rData,join);
				// Stops whose join value is the not-configured marker are skipped. A null join
				// value here throws a NullPointerException.
				if (!joinValue.equals(Keys.NO_CONFIGURADO)) {
					IStopData stopData = sDataMap.get(joinValue);
					if (stopData!=null) {
						// A field is copied only if its index is among the requested fields and
						// its value is non-null, so missing SAP data never erases an existing
						// value.
						if (fields.contains(StopModeManager.getIndexFromKey(Keys.Costo))) {
							Double costo = stopData.getCosto();
							if (costo!=null) {
								rData.setCostoDetencion(costo);
							}
						}
						if (fields.contains(StopModeManager.getIndexFromKey(Keys.Sintoma))) {
							String sintoma = stopData.getSintoma();
							if (sintoma!=null) {
								rData.setSintomaFalla(sintoma);
							}
						}
						if (fields.contains(StopModeManager.getIndexFromKey(Keys.Modo))) {
							String modo = stopData.getModo();
							if (modo!=null) {
								rData.setModoFalla(modo);
							}
						}
						if (fields.contains(StopModeManager.getIndexFromKey(Keys.Causa))) {
							String causa = stopData.getCausa();
							if (causa!=null) {
								rData.setCausaFalla(causa);
							}
						}
						if (fields.contains(StopModeManager.getIndexFromKey(Keys.Comentario))) {
							String comentario = stopData.getComentario();
							if (comentario!=null) {
								rData.setComentario(comentario);
							}
						}
						if (fields.contains(StopModeManager.getIndexFromKey(Keys.Detiene_Sistema))) {
							// This flag is a primitive, so it is always copied when requested,
							// with no null check.
							boolean detieneSistema = stopData.getDetieneSistema();
							rData.setDetieneSistema(detieneSistema);
						}
						// The count is of matched stops, not of fields written, so a match that
						// updates nothing still adds one.
						totalDets++;
					}
				}
			}
		}
		return totalDets;
	}

	@Override
	public int getSourceCode() {
		// This constant selects this source's entries in StopPropertiesManager, both for the
		// field-name constants and for the properties manager built in the constructor.
		return 6;
	}

	

}
