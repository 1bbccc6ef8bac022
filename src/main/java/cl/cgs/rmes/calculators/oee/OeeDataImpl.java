/*
 * Keeps one subsystem's OEE settings model and converts it to and from an XML string through
 * PluginXmlSerializer, using this class's class loader. The constructor starts from fresh settings
 * for the subsystem, and deserialize replaces them wholesale.
 */
package cl.cgs.rmes.calculators.oee;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.PluginData;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.PluginXmlSerializer;
import cl.garvonix.odb.core.ODBException;

public class OeeDataImpl implements OeeData, PluginData
{
	private static transient PluginLogger log = 
			PluginServices.getLogger(OeeDataImpl.class);
	
	/**
	 * Kept so deserialize can rebuild default settings for the same subsystem when loading fails.
	 */
	private Subsystem ss;
	private OeeSubsystemSettings model;
	
	public OeeDataImpl(Subsystem ss)
	{
		this.ss = ss;
		model = new OeeSubsystemSettingsImpl(ss);
	}
	
	public OeeSubsystemSettings getModel()
	{
		return model;
	}

	public PluginData clone(Subsystem cloned)
	{
		return null;
	}
	

	public String serialize()
	{		
		try 
		{
			return PluginXmlSerializer.serialize(model, getClass().getClassLoader());
		} 
		catch (ODBException ex) 
		{
			ex.printStackTrace();
			// Callers receive null, not an exception, when the model cannot be written.
			return null;
		}
	}
	

	public void deserialize( String s)
	{
		try 
		{
			model = (OeeSubsystemSettings) PluginXmlSerializer.deserialize(s, getClass().getClassLoader()); 
		} 
		catch (ODBException ex) 
		{
			log.warn("OEE: No se pudo crear el modelo mediante la carga de deserializaci\u00f3n, " +
					"se crea un modelo nuevo manualmente\n");
			// On a failed load the old model is not kept; it is replaced by new default settings
			// for the subsystem.
			model = new OeeSubsystemSettingsImpl(ss);
		}
	}
}
