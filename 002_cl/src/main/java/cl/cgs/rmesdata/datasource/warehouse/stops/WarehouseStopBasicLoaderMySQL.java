/*
 * Writes the grouped stops back to the warehouse table and removes rows whose ids were imported
 * but not written. buildQuery creates a MySQL INSERT ... ON DUPLICATE KEY UPDATE with one
 * placeholder per real field. An id already present updates that row, and an id of -1 binds NULL
 * instead. loadData binds every stop into one batch, executes and commits it, and records each
 * written id in updatedIndexes. That list is then compared with importedIndexes from the
 * extractor, and the missing ids are deleted.
 */
package cl.cgs.rmesdata.datasource.warehouse.stops;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.load.warehouse.AStopBasicLoader;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.exception.RMESMinFieldsException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WarehouseStopBasicLoaderMySQL extends AStopBasicLoader
{
	private static final PluginLogger log = PluginServices.getLogger(WarehouseStopBasicLoaderMySQL.class);
	private List<Integer> importedIndexes;
	/**
	 * Ids of stops written in the current loadData call; the list is cleared at the start of each
	 * call.
	 */
	private List<Integer> updatedIndexes;
	
	public WarehouseStopBasicLoaderMySQL(ISource pSource, Map<String, List<IRMDStop>> pData, List<Integer> importedIndexes) 
	{
		super(pSource, pData);
		updatedIndexes = new ArrayList<>();
		this.importedIndexes = importedIndexes;
	}

	@Override
	public String buildQuery()
	{
		// loadData binds positions 1 through 21, so NUMBER_OF_FIELDS_REAL must be 21. The table's
		// column order must also match the bind order, because the INSERT names no columns.
		String VALUES_LIST =  "(";
		for (int i = 0; i < StopModeManager.NUMBER_OF_FIELDS_REAL; i++) 
		{
			VALUES_LIST += "?, ";
		}
		
		VALUES_LIST = VALUES_LIST.substring(0, VALUES_LIST.length() - 2);
		VALUES_LIST +=")";
		
		String UPDATE_VALUES_LIST = getUpDateValueList();
		
		String strQuery = "INSERT INTO "+SCHEMA_NAME + "." + TABLE_NAME +" VALUES "+VALUES_LIST+" ON DUPLICATE KEY UPDATE "+UPDATE_VALUES_LIST;
		return strQuery;
	}

	private String getUpDateValueList()
	{
		String UPDATE_VALUES_LIST = "";
		// Each field becomes name=VALUES(name), so on a key clash every column takes the incoming
		// value.
		for (int i = 0; i < StopModeManager.NUMBER_OF_FIELDS_REAL; i++) 
			UPDATE_VALUES_LIST += properties.getFieldName(i)+"=VALUES("+properties.getFieldName(i)+"), ";
		
		UPDATE_VALUES_LIST = UPDATE_VALUES_LIST.substring(0, UPDATE_VALUES_LIST.length() - 2);
		return UPDATE_VALUES_LIST;
	}

	@Override
	public void loadData() throws SQLException, RMESMinFieldsException 
	{
		updatedIndexes.clear();
		
		
		Set<Map.Entry<String, List<IRMDStop>>> entrySet = rDataMap.entrySet();
	    Iterator<Map.Entry<String, List<IRMDStop>>> entryIterator = entrySet.iterator();
	     
	    while(entryIterator.hasNext()) 
	    {
	    	List<IRMDStop> list = entryIterator.next().getValue();
	    	Iterator stopIterator = list.listIterator();
			while (stopIterator.hasNext()) 
			{
				IRMDStop stop = (IRMDStop) stopIterator.next();
				
				// A stop without a start time, or with a null or empty code, aborts the whole call
				// before executeBatch, so none of this call's stops are written.
				if(!hasMinRMESFields(stop))
					throw new RMESMinFieldsException( Keys.get("Existen_detenciones_que_no_poseen_los_campos_minimos"));

				query.setTimeStampQuery(1, stop.getFechaInicioDetencion());
				query.setTimeStampQuery(2, stop.getFechaTerminoDetencion());
				query.setLongQuery(3, stop.getDuracionDetencion());
				query.setStringQuery(4, stop.getCodigoEquipo());
				query.setStringQuery(5, stop.getDestinoFinal());
				query.setDoubleQuery(6, stop.getCostoDetencion());
				query.setStringQuery(7, stop.getTipoDetencion());
				query.setStringQuery(8, stop.getSintomaFalla());
				query.setStringQuery(9, stop.getModoFalla());
				query.setStringQuery(10, stop.getCausaFalla());
				query.setStringQuery(11, stop.getOrden());
				query.setStringQuery(12, stop.getAviso());
				query.setIntQuery(13, (stop.getEnviarAviso())?1:0);
				
				// Positions 14 and 15 take the current JVM user name and the current time, not the
				// stop's own last-modification values.
				query.setStringQuery(14, System.getProperty("user.name"));
				query.setTimeStampQuery(15, Calendar.getInstance().getTime());
				query.setIntQuery(16, (stop.getDetieneSistema())?1:0);
				query.setStringQuery(17, stop.getComentario());
				
				query.setLongQuery(18, stop.getTiemposMantenimiento()[0]);
				query.setLongQuery(19, stop.getTiemposMantenimiento()[1]);
				query.setLongQuery(20, stop.getTiemposMantenimiento()[2]);
				
				// Only ids other than -1 count as written, so new stops never mark an imported id
				// as kept.
				int id = stop.getId();
				//id == -1 significa registros nuevos
				if(id!= -1)
				{
					query.setIntQuery(21, id);
					updatedIndexes.add(id);
				}
				else query.setStringQuery(21, null);
				 
				query.addBatch();
			}
	    }
		
		// The inserts and updates are committed before the delete is built, so the delete runs
		// only after the batch has succeeded.
		query.executeBatch();
		query.commit();
		query.clearBatch();
		
		if(hasBeenTuplesDeleted())
		{
			String DELETE_QUERY = builtDeleteQuery();
			query.initQuery(DELETE_QUERY);
			query.executeUpdate(DELETE_QUERY);
		}
	}

	@Override
	public void setData(Map<String, List<IRMDStop>> pData) 
	{
		this.rDataMap = pData;		
	}

	@Override
	public int getSourceCode() 
	{
		// Returns the same source code as the extractor.
		return 7;
	}
	
	//Util..................
	
	/**
	 * Hubieron tuplas borradas en la importación de la BD
	 * 
	 * @return
	 */
	private boolean hasBeenTuplesDeleted()
	{
		// importedIndexes holds distinct ids because the extractor skips repeats. If
		// updatedIndexes is smaller, at least one imported id is missing from it, so the delete
		// list is never empty. Example: imported [5, 8, 9] and updated [5, 9] give a delete of id
		// 8.
		return importedIndexes!= null && updatedIndexes.size() < importedIndexes.size();
	}

	/**
	 * Obtiene los ids que han sido borrados en la importación
	 * 
	 * @return
	 */
	private List<Integer> getIndexesToDelete()
	{
		// importedIndexes is copied first so the extractor's list is left unchanged; removeAll
		// then drops every occurrence of each written id.
		List<Integer> deletedIndexes = new ArrayList<>(importedIndexes);
		deletedIndexes.removeAll(updatedIndexes);
		return deletedIndexes;
	}
	
	/**
	 * DELETE de los ids borrados en la importación
	 * 
	 * @return
	 */
	private String builtDeleteQuery()
	{
		List<Integer> deletedIndexes = getIndexesToDelete();
		String DELETE_ID_LIST = getDeleteIdList(deletedIndexes);
		
		String strQuery = "DELETE FROM "+SCHEMA_NAME + "." + TABLE_NAME +
						  " WHERE " + FIELD_ID + " IN " + DELETE_ID_LIST;
		return strQuery;
	}

	/**
	 * Lista de ids para DELETE query
	 */
	private String getDeleteIdList(List<Integer> idList)
	{
		// An empty list would leave "(" and make substring throw, but the caller only gets here
		// when at least one id remains.
		String idListText =  "(";
		Iterator<Integer> idIterator = idList.listIterator();
		
		while (idIterator.hasNext()) 
		{
			Integer id = idIterator.next();
			
			idListText += id.toString()+", ";
		}

		idListText = idListText.substring(0, idListText.length() - 2);
		idListText += ")";
		
		return idListText;
	}

	private boolean hasMinRMESFields(IRMDStop stop)
	{
		// The minimum fields are a start time and a non-empty equipment code; all other fields may
		// be null.
		if(stop.getFechaInicioDetencion()==null || stop.getCodigoEquipo()==null || stop.getCodigoEquipo().equals(""))
			return false;
		
		return true;
	}
}
