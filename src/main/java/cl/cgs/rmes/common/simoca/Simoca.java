/*
 * Simoca keeps three code-to-name tables for one named simoca: symptoms and causes map a code to a
 * name string, and failure modes map a code to a FailureMode object. Each set…Map call clears its
 * table and refills it from a list of {code, name} arrays, the same shape
 * DefaultCsvSimocaReader.getDataReaded produces. The lookup methods and map getters read those
 * tables, and getFailureModeStringMap builds a fresh copy. persist writes the three tables plus
 * the name, source and charset attributes to an ODBElement, and restore reads them back into the
 * existing maps.
 */
package cl.cgs.rmes.common.simoca;

import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * La clase Simoca representa un elemento que mapea las listas de sintomas, modos
 * de fallas y causas.
 */
public class Simoca implements ISimoca
{

	/** The Constant serialVersionUID. */
	static final long serialVersionUID = 1L;

	/** The name. */
	private String name;

	/** The symptom source. */
	private String symptomSource;

	/** The failure mode source. */
	private String failureModeSource;

	/** The cause source. */
	private String causeSource;

	/** The symptom map. */
	private Map<String, String> symptomMap;

	/** The failure mode map. */
	private Map<String, FailureMode> failureModeMap;

	/** The cause map. */
	private Map<String, String> causeMap;

	/** The charset cause. */
	private String charsetCause;

	/** The charset failure mode. */
	private String charsetFailureMode;

	/** The charset symptom. */
	private String charsetSymptom;

	/**
	 * Constructor por defecto.
	 */
	public Simoca()
	{
		// TreeMap keeps codes in natural String order. These fields are never reassigned, so map
		// references handed out by the getters stay tied to this instance.
		symptomMap = new TreeMap<String, String>();
		failureModeMap = new TreeMap<String, FailureMode>();
		causeMap = new TreeMap<String, String>();
	}

	/**
	 * Instantiates a new simoca.
	 *
	 * @param simocaName
	 *            the simoca name
	 */
	Simoca(String simocaName)
	{
		// this() runs first so the three maps exist before the name is set.
		this();
		name = simocaName;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cl.cgs.rmes.common.simoca.ISimoca#getName()
	 */
	public String getName()
	{
		return name;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cl.cgs.rmes.common.simoca.ISimoca#setName(java.lang.String)
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cl.cgs.rmes.common.simoca.ISimoca#setSymptomMap
	 * (java.util.List)
	 */
	public void setSymptomMap(List<String[]> symptomList)
	{
		// Clearing first makes the list replace the old contents. Each array needs at least two
		// entries, code at index 0 and name at index 1, or an ArrayIndexOutOfBoundsException is
		// thrown. A repeated code keeps the later name: {"A1","x"} then {"A1","y"} leaves A1
		// mapped to y. A null list throws at iterator() after the map is already cleared.
		symptomMap.clear();
		Iterator<String[]> it = symptomList.iterator();
		String[] next;
		while (it.hasNext())
		{
			next = it.next();
			symptomMap.put(next[0], next[1]);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cl.cgs.rmes.common.simoca.ISimoca#getSymptomName
	 * (java.lang.String)
	 */
	public String getSymptomName(String symptomCode)
	{
		// A null code returns "", but a code not in the map returns null from get().
		String names = "";

		if (symptomCode != null)
		{
			names = symptomMap.get(symptomCode);
		}

		return names;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cl.cgs.rmes.common.simoca.ISimoca#setCauseMap(java
	 * .util.List)
	 */
	public void setCauseMap(List<String[]> causeList)
	{
		// Same replace-all rule as setSymptomMap: elements need two entries, and a later duplicate
		// code overwrites an earlier one.
		causeMap.clear();
		Iterator<String[]> it = causeList.iterator();
		String[] next;
		while (it.hasNext())
		{
			next = it.next();
			causeMap.put(next[0], next[1]);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cl.cgs.rmes.common.simoca.ISimoca#getCauseName(java
	 * .lang.String)
	 */
	public String getCauseName(String causeCode)
	{
		// A null code gives "", while an unknown code gives null.
		String names = "";

		if (causeCode != null)
		{
			names = causeMap.get(causeCode);
		}
		return names;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cl.cgs.rmes.common.simoca.ISimoca#setFailureModeMap
	 * (java.util.List)
	 */
	public void setFailureModeMap(List<String[]> fModeList)
	{
		// Both the map key and the FailureMode id come from next[0]. FailureMode equality and hash
		// use the id, so they agree with the key.
		failureModeMap.clear();
		String[] next;
		Iterator<String[]> it = fModeList.iterator();
		FailureMode fm;
		while (it.hasNext())
		{
			next = it.next();
			fm = new FailureMode(next[0], next[1]);
			failureModeMap.put(next[0], fm);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cl.cgs.rmes.common.simoca.ISimoca#getFailureMode(
	 * java.lang.String)
	 */
	public FailureMode getFailureMode(String failureModeCode)
	{
		// There is no null check. TreeMap with natural ordering throws NullPointerException for a
		// null key, and an unknown code returns null.
		return failureModeMap.get(failureModeCode);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cl.cgs.rmes.common.simoca.ISimoca#getFailureModeName
	 * (java.lang.String)
	 */
	public String getFailureModeName(String failureModeCode)
	{
		// Both a null code and an unknown code yield "". A known mode with a null name also yields
		// "", through FailureMode.getName.
		String names = "";
		FailureMode fm;

		if (failureModeCode != null)
		{
			fm = failureModeMap.get(failureModeCode);
			names = (fm != null ? fm.getName() : "");
		}
		return names;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cl.cgs.rmes.common.simoca.ISimoca#getSymptomMap
	 * ()
	 */
	public Map<String, String> getSymptomMap()
	{
		// Returns the live map, so caller edits change this Simoca and what persist writes.
		return symptomMap;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cl.cgs.rmes.common.simoca.ISimoca#getFailureModeMap
	 * ()
	 */
	public Map<String, FailureMode> getFailureModeMap()
	{
		return failureModeMap;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cl.cgs.rmes.common.simoca.ISimoca#getFailureModeStringMap
	 * ()
	 */
	public Map<String, String> getFailureModeStringMap()
	{
		String key;
		FailureMode value;
		// A new TreeMap is built on each call, so edits to the result never reach failureModeMap.
		// Names go through getName, turning a null name into "".
		Map map = new TreeMap();

		for (Iterator i = failureModeMap.keySet().iterator(); i
				.hasNext();)
		{
			key = (String) i.next();
			value = failureModeMap.get(key);
			String s = value.getName();
			map.put(key, s);
		}
		return map;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cl.cgs.rmes.common.simoca.ISimoca#getCauseMap()
	 */
	public Map<String, String> getCauseMap()
	{
		return causeMap;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cl.cgs.rmes.common.simoca.ISimoca#getSymptomSource
	 * ()
	 */
	public String getSymptomSource()
	{
		return symptomSource;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cl.cgs.rmes.common.simoca.ISimoca#setSymptomSource
	 * (java.lang.String)
	 */
	public void setSymptomSource(String src)
	{
		symptomSource = src;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cl.cgs.rmes.common.simoca.ISimoca#getFailureModeSource
	 * ()
	 */
	public String getFailureModeSource()
	{
		return failureModeSource;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cl.cgs.rmes.common.simoca.ISimoca#setFailureModeSource
	 * (java.lang.String)
	 */
	public void setFailureModeSource(String src)
	{
		failureModeSource = src;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cl.cgs.rmes.common.simoca.ISimoca#getCauseSource
	 * ()
	 */
	public String getCauseSource()
	{
		return causeSource;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cl.cgs.rmes.common.simoca.ISimoca#setCauseSource(
	 * java.lang.String)
	 */
	public void setCauseSource(String src)
	{
		causeSource = src;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cl.garvonix.odb.core.ODBPersistent#persist(cl.garvonix
	 * .odb.core.ODBContext)
	 */
	public ODBElement persist(ODBContext ctx) throws ODBException
	{
		// The "version" attribute is written here, but restore does not read it.
		ODBElement element = ctx.createElement(getDescriptorName());
		element.setAttribute("version", "1");

		element.addMap(IAttributesSimoca.SYMPTOM_MAP, symptomMap, ctx);
		// Failure modes are stored with addRefValueMap because their values are FailureMode
		// objects, which are ODBPersistent. The symptom and cause maps hold plain strings and use
		// addMap.
		element.addRefValueMap(IAttributesSimoca.FAILURE_MODE_MAP, failureModeMap, ctx);
		element.addMap(IAttributesSimoca.CAUSE_MAP, causeMap, ctx);
		element.setAttribute(IAttributesSimoca.NAME, name);
		element.setAttribute(IAttributesSimoca.SYMPTOM_SOURCE, symptomSource);
		element.setAttribute(IAttributesSimoca.FAILURE_MODE_SOURCE, failureModeSource);
		element.setAttribute(IAttributesSimoca.CAUSE_SOURCE, causeSource);
		// Charset fields are null until a setter or restore assigns them.
		element.setAttribute(IAttributesSimoca.CHARSET_CAUSE, charsetCause);
		element.setAttribute(IAttributesSimoca.CHARSET_FAILUREMODE, charsetFailureMode);
		element.setAttribute(IAttributesSimoca.CHARSET_SYMPTOM, charsetSymptom);

		return element;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cl.garvonix.odb.core.ODBPersistent#getDescriptorName
	 * ()
	 */
	public String getDescriptorName()
	{
		return "simoca";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cl.garvonix.odb.core.ODBPersistent#restore(cl.garvonix
	 * .odb.core.ODBElement, cl.garvonix.odb.core.ODBContext)
	 */
	public void restore(ODBElement e, ODBContext ctx) throws ODBException
	{
		// Entries are read into the maps already built by the constructor rather than into new
		// maps.
		e.getMap(IAttributesSimoca.SYMPTOM_MAP, symptomMap, String.class, String.class);
		e.getRefValueMap(IAttributesSimoca.FAILURE_MODE_MAP, failureModeMap, String.class, ctx);
		e.getMap(IAttributesSimoca.CAUSE_MAP, causeMap, String.class, String.class);
		// Missing name and source attributes default to "".
		name = e.getAttribute(IAttributesSimoca.NAME, "");
		symptomSource = e.getAttribute(IAttributesSimoca.SYMPTOM_SOURCE, "");
		failureModeSource = e.getAttribute(IAttributesSimoca.FAILURE_MODE_SOURCE, "");
		causeSource = e.getAttribute(IAttributesSimoca.CAUSE_SOURCE, "");

		// Missing charset attributes default to "UTF-8", the same default DefaultCsvSimocaReader
		// uses.
		charsetCause = e.getAttribute(IAttributesSimoca.CHARSET_CAUSE, "UTF-8");
		charsetFailureMode = e.getAttribute(IAttributesSimoca.CHARSET_FAILUREMODE, "UTF-8");
		charsetSymptom = e.getAttribute(IAttributesSimoca.CHARSET_SYMPTOM, "UTF-8");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cl.cgs.rmes.common.simoca.ISimoca#setCauseCharset
	 * (java.lang.String)
	 */
	public void setCauseCharset(String charset)
	{
		// The charset is stored as given, with no check that it names a supported encoding.
		charsetCause = charset;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cl.cgs.rmes.common.simoca.ISimoca#setFailureModeCharset
	 * (java.lang.String)
	 */
	public void setFailureModeCharset(String charset)
	{
		charsetFailureMode = charset;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cl.cgs.rmes.common.simoca.ISimoca#setSymptomCharset
	 * (java.lang.String)
	 */
	public void setSymptomCharset(String charset)
	{
		charsetSymptom = charset;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cl.cgs.rmes.common.simoca.ISimoca#getCauseCharset()
	 */
	public String getCauseCharset()
	{
		return charsetCause;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cl.cgs.rmes.common.simoca.ISimoca#getFailureModeCharset
	 * ()
	 */
	public String getFailureModeCharset()
	{
		return charsetFailureMode;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cl.cgs.rmes.common.simoca.ISimoca#getSymptomCharset
	 * ()
	 */
	public String getSymptomCharset()
	{
		return charsetSymptom;
	}

}
