/*
 * Holds failure modes, causes, symptoms, effects and catalogs as ISO lists, plus two per-equipment
 * maps from nick to CatalogRf and to SimocaContainer, and a charset name for four of the lists.
 * The Db getters cast each element to its concrete Rf type and convert it, building a new list on
 * every call, while the plain getters return the live collections. persist writes every list, both
 * maps and the four charsets under fixed keys, and restore reads them back under the same keys, so
 * the two methods must change together.
 */
package cl.cgs.rmes.common.simocarf.manager;

import cl.cgs.rmes.common.simocarf.manager.simocaobjects.CatalogRf;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.CauseRf;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.EffectRf;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.ISO;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.SymptomRf;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.db.CatalogDb;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SimocaManagerData 
implements ODBPersistent {

	static final long serialVersionUID = 1L;
		
	/**
	 * The conversion getters cast every element of each list to one concrete type without checking
	 * (FailureModeRf, CauseRf, EffectRf, SymptomRf, CatalogRf), so any other ISO subtype placed in
	 * a list makes them throw ClassCastException.
	 */
	private List<ISO> listFms;
	private List<ISO> listCauses;
	private List<ISO> listSymptoms;
	private List<ISO> listEffects;
	private List<ISO> listCatalogs;
	
	//Equipment nick to catalog
	private Map<String, CatalogRf> mapSsToCatalog 
			= new HashMap<String, CatalogRf>();
	
	//Equipment nick to Container object SimocaContainer
	private Map<String, SimocaContainer> mapSsToContainer
			= new HashMap<String, SimocaContainer>();
	
	/**
	 * Each charset starts as UTF-8; no charset is kept for the catalog list.
	 */
	private String charsetFms = "UTF-8";
	private String charsetCauses = "UTF-8";
	private String charsetSymptoms = "UTF-8";
	private String charsetEffects = "UTF-8";
	
	public SimocaManagerData() {
		this.listFms = new ArrayList<ISO>();
		this.listCauses = new ArrayList<ISO>();
		this.listSymptoms = new ArrayList<ISO>();
		this.listEffects = new ArrayList<ISO>();
		this.listCatalogs = new ArrayList<ISO>();
	}

	public List<ISO> getListFms() {
		return listFms;
	}
	
	/**
	 * Builds a new list on each call, so an empty listFms gives an empty result, and adding to or
	 * removing from the result does not change listFms.
	 */
	public List<ISO> getListFmsDbs() {
		List<ISO> list = new ArrayList<ISO>();
		for (Iterator<ISO> i = this.listFms.iterator(); i.hasNext();) {
			FailureModeRf fm = (FailureModeRf) i.next();
			list.add(fm.toFailuerModeDb());
		}
		return list;
	}

	public void setListFms(List<ISO> listFms) {
		this.listFms = listFms;
	}

	public List<ISO> getListCauses() {
		return listCauses;
	}
	
	public List<ISO> getListCausesDb() {
		List<ISO> list = new ArrayList<ISO>();
		for (Iterator<ISO> i = this.listCauses.iterator(); i.hasNext();) {
			CauseRf cause = (CauseRf) i.next();
			list.add(cause.toCauseDb());
		}
		return list;
	}

	public void setListCauses(List<ISO> listCauses) {
		this.listCauses = listCauses;
	}

	public List<ISO> getListEffects() {
		return listEffects;
	}
	
	public List<ISO> getListEffectsDb() {
		List<ISO> list = new ArrayList<ISO>();
		for (Iterator<ISO> i = this.listEffects.iterator(); i.hasNext();) {
			EffectRf effect = (EffectRf) i.next();
			list.add(effect.toEffectDb());
		}
		return list;
	}

	public void setListEffects(List<ISO> listEffects) {
		this.listEffects = listEffects;
	}

	public List<ISO> getListSymptoms() {
		return listSymptoms;
	}
	
	public List<ISO> getListSymptomsDb() {
		List<ISO> list = new ArrayList<ISO>();
		for (Iterator<ISO> i = this.listSymptoms.iterator(); i.hasNext();) {
			SymptomRf symptom = (SymptomRf) i.next();
			list.add(symptom.toSymptomDb());
		}
		return list;
	}

	public void setListSymptoms(List<ISO> listSymptoms) {
		this.listSymptoms = listSymptoms;
	}

	public List<ISO> getListCatalogs() {
		return listCatalogs;
	}
	
	public List<ISO> getListCatalogsDbs() {
		List<ISO> list = new ArrayList<ISO>();
		for (Iterator<ISO> i = this.listCatalogs.iterator(); i.hasNext();) {
			CatalogRf catalog = (CatalogRf) i.next();
			list.add(catalog.toCatalogDb());
		}
		return list;
	}
	
	/**
	 * Returns the same unconverted elements as listCatalogs, copied into a new list typed as
	 * CatalogRf so callers need no cast; each element must be a CatalogRf or the cast throws.
	 */
	public List<CatalogRf> getListCatalogRf() {
		List<CatalogRf> list = new ArrayList<CatalogRf>();
		for (Iterator<ISO> i = this.listCatalogs.iterator(); i.hasNext();) {
			CatalogRf catalog = (CatalogRf) i.next();
			list.add(catalog);
		}
		return list;
	}

	public void setListCatalogs(List<ISO> listCatalogs) {
		this.listCatalogs = listCatalogs;
	}

	public Map<String, CatalogRf> getMapSsToCatalog() {
		return mapSsToCatalog;
	}

	/**
	 * Walks the keys and stores each catalog's db form under the same nick; for example {A to c1,
	 * B to c2} gives {A to c1.toCatalogDb(), B to c2.toCatalogDb()}. A null value in
	 * mapSsToCatalog makes the toCatalogDb call throw NullPointerException.
	 */
	public Map<String, ISO> getMapSsToCatalogDb() {
		Map<String, ISO> mapSsToCatalogDb = new HashMap<String, ISO>();
		for (Iterator<String> i = mapSsToCatalog.keySet().iterator(); i.hasNext();) {
			String nick = i.next();
			CatalogRf catalogRf = mapSsToCatalog.get(nick);
			CatalogDb catalogDb = catalogRf.toCatalogDb();
			mapSsToCatalogDb.put(nick, catalogDb);
		}
		return mapSsToCatalogDb;
	}
	
	public String getCharsetFms() {
		return charsetFms;
	}

	/**
	 * The name is stored as given, with no check that it names a real charset.
	 */
	public void setCharsetFms(String charsetFm) {
		this.charsetFms = charsetFm;
	}

	public String getCharsetCauses() {
		return charsetCauses;
	}

	public void setCharsetCauses(String charsetCause) {
		this.charsetCauses = charsetCause;
	}

	public String getCharsetSymptoms() {
		return charsetSymptoms;
	}

	public void setCharsetSymptoms(String charsetSymptom) {
		this.charsetSymptoms = charsetSymptom;
	}

	public String getCharsetEffects() {
		return charsetEffects;
	}

	public void setCharsetEffects(String charsetEffect) {
		this.charsetEffects = charsetEffect;
	}

	/**
	 * Neither this map nor mapSsToCatalog has a setter, so callers change them through the
	 * returned live map; restore later swaps in a new reference.
	 */
	public Map<String, SimocaContainer> getMapSsToContainer() {
		return this.mapSsToContainer;
	}

	@Override
	public ODBElement persist(ODBContext ctx) 
	throws ODBException 
	{
		// Each list goes into a references group with element tag iso; the group and attribute
		// names here must match exactly the ones restore reads.
		ODBElement element = ctx.createElement(getDescriptorName());
		element.addReferencesGroup("listCatalogs", "iso", this.listCatalogs, ctx);
		element.addReferencesGroup("listCauses", "iso", this.listCauses, ctx);
		element.addReferencesGroup("listEffects", "iso", this.listEffects, ctx);
		element.addReferencesGroup("listFms", "iso", this.listFms, ctx);
		element.addReferencesGroup("listSymptoms", "iso", this.listSymptoms, ctx);
		element.addRefValueMap("mapSsToCatalog", this.mapSsToCatalog, ctx);
		element.addRefValueMap("mapSsToContainer", this.mapSsToContainer, ctx);
		element.setAttribute("charsetFms", this.charsetFms);
		element.setAttribute("charsetCauses", this.charsetCauses);
		element.setAttribute("charsetSymptoms", this.charsetSymptoms);
		element.setAttribute("charsetEffects", this.charsetEffects);
		
		return element;
	}

	@Override
	public String getDescriptorName() 
	{
		return "SimocaManagerData"; 
	}


	@Override
	public void restore(ODBElement e, ODBContext ctx) 
	throws ODBException 
	{
		// Each list is replaced by a fresh one handed to getReferencesGroup, whose return value is
		// not used, so the contents come only from that call and nothing from before restore is
		// kept.
		this.listCatalogs = new ArrayList<ISO>();
		e.getReferencesGroup("listCatalogs", this.listCatalogs, ctx);
		this.listCauses = new ArrayList<ISO>();
		e.getReferencesGroup("listCauses", this.listCauses, ctx);
		this.listEffects = new ArrayList<ISO>();
		e.getReferencesGroup("listEffects", this.listEffects, ctx);
		this.listFms = new ArrayList<ISO>();
		e.getReferencesGroup("listFms", this.listFms, ctx);
		this.listSymptoms = new ArrayList<ISO>();
		e.getReferencesGroup("listSymptoms", this.listSymptoms, ctx);
		
		// Unlike the lists, the maps take the value returned by getRefValueMap rather than the
		// temporary map passed in.
		Map<String, CatalogRf> mapTemp = new HashMap<String, CatalogRf>();
		this.mapSsToCatalog = 
			e.getRefValueMap("mapSsToCatalog", mapTemp, String.class, ctx);

		Map<String, SimocaContainer> mapTemp2 = new HashMap<String, SimocaContainer>();
		this.mapSsToContainer = 
			e.getRefValueMap("mapSsToContainer", mapTemp2, String.class, ctx);
		
		// UTF-8 is passed as the second argument to each read, the same value the fields start
		// with.
		this.charsetFms = e.getAttribute("charsetFms", "UTF-8");
		this.charsetCauses = e.getAttribute("charsetCauses", "UTF-8");
		this.charsetSymptoms = e.getAttribute("charsetSymptoms", "UTF-8");
		this.charsetEffects = e.getAttribute("charsetEffects", "UTF-8");
	}
	
	
}
