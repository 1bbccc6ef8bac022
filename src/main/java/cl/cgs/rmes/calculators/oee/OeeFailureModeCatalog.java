package cl.cgs.rmes.calculators.oee;

import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.ArrayList;
import java.util.List;

public class OeeFailureModeCatalog implements ODBPersistent
{
	private List<OeeFailureMode> failureModeList;
	
	public OeeFailureModeCatalog()
	{
		failureModeList = new ArrayList<OeeFailureMode>();
	}
	
	/**
	 * Obtiene la lista de Modos de Falla.
	 */
	public List<OeeFailureMode> getFailureModeList()
	{
		return failureModeList;
	}
	
	/**
	 * Duplica este objeto.
	 */
	public OeeFailureModeCatalog duplicate()
	{
		// Each mode is duplicated, so edits to the copy do not reach this catalog.
		OeeFailureModeCatalog duplicate = new OeeFailureModeCatalog();
		
		for (OeeFailureMode ofm: failureModeList)
		{
			duplicate.failureModeList.add(ofm.duplicate());
		}
		
		return duplicate;
	}

	/**
	 * Almacena este catalogo de modos de falla.
	 */
	public ODBElement persist(ODBContext ctx) throws ODBException
	{
		ODBElement e = ctx.createElement(getDescriptorName());
		
		e.addReferencesGroup("failureModeList", "failureMode", failureModeList, ctx);
		
		return e;
	}

	/**
	 * Obtiene el descriptor.
	 */
	public String getDescriptorName()
	{
		return "OeeFailureModeCatalog";
	}

	/**
	 * Restaura los modos de falla. Todos los elementos existentes 
	 * en la lista se perderan.
	 * @param ctx 
	 */
	public void restore(ODBElement e, ODBContext ctx) throws ODBException
	{
		// The tuple type count is only an initial capacity hint; the list grows as needed.
		OeeTupleType[] values = OeeTupleType.values();
		int n = values.length;
		
		// A fresh list replaces the old one, so references held from getFailureModeList no longer
		// see the restored modes.
		failureModeList = new ArrayList<OeeFailureMode>( n );		
		e.getReferencesGroup("failureModeList", failureModeList, ctx);
	}

	/**
	 * Retorna una lista con los nombres de modos de falla.
	 */
	public List<String> getFailureModeNameList()
	{
		int n = failureModeList.size();
		List<String> names = new ArrayList<String>(n);
		
		for (OeeFailureMode fmode: failureModeList)
		{
			names.add(fmode.getName());
		}
		
		return names;
	}	
}
