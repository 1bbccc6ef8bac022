/*
 * Holds one action plan for a subsystem: the failure modes it covers, its action rows, a
 * vulnerability flag per mode and a wizard context per mode, and saves and reloads them through
 * the ODB persistence interface. Row progress sets its state: the plan is open while any row's
 * progress is below 1, and only an open plan can report itself vulnerable. setVulnerability
 * captures the flags from the modes and getVulnerability and isVulnerable read them back. toString
 * shows either the top risk letter or the largest GLD017 value, depending on
 * AcrRiskManager.useRisk, and plans sort by entry date.
 */
package cl.cgs.critialfailuremode.main.actionplan;

import cl.cgs.critialfailuremode.gui.risk.CfmGLD017;
import cl.cgs.critialfailuremode.gui.risk.CfmObjectI;
import cl.cgs.critialfailuremode.gui.risk.CfmRisk;
import cl.cgs.critialfailuremode.gui.risk.CfmRiskComparatorFailureMode;
import cl.cgs.critialfailuremode.gui.wizard.context.AcrWizardContext;
import cl.cgs.critialfailuremode.main.enums.CriticalFailureEnumStatus;
import cl.cgs.critialfailuremode.main.manager.AcrRiskManager;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureMode;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.risk.SimocaRisk;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.sytenix.ishikawa.to.Caracteristicas;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CriticalFailureActionPlan implements ODBPersistent,  Comparable<CriticalFailureActionPlan>{

	private static final transient PluginLogger LOG = PluginServices.getLogger(CriticalFailureActionPlan.class);
	
	private List<CriticalFailureMode> listFm = new ArrayList<CriticalFailureMode>();
	/**
	 * Holds only modes that were clicked when setVulnerability last ran and are still in listFm;
	 * modes with no entry count as not vulnerable.
	 */
	private Map<CriticalFailureMode, Boolean> mapCfmToVulnerability = new HashMap<CriticalFailureMode, Boolean>(); 
	private Date dateEntry = null;
	private Date dateInit = null;
	/**
	 * dateEnd starts at construction time, while the entry and start dates stay null until set or
	 * restored.
	 */
	private Date dateEnd = new Date();
	private String name = "";
	private String definition = "";
	private String avisoSAP = "";
	private List<CriticalFailureActionPlanRow> listRows = new ArrayList<CriticalFailureActionPlanRow>();
	private IInterval intervalAnalysis;
	private Subsystem ss;
	private Map<CriticalFailureMode, AcrWizardContext> mapCfmToWizardContext;

	public CriticalFailureActionPlan(Subsystem ss){
		this.ss = ss;
		mapCfmToWizardContext = new HashMap<CriticalFailureMode, AcrWizardContext>();
	}
	
	public CriticalFailureActionPlan() {
		mapCfmToWizardContext = new HashMap<CriticalFailureMode, AcrWizardContext>();
	}
	
	public Subsystem getSs() {
		return ss;
	}

	public void setSs(Subsystem ss) {
		this.ss = ss;
	}
	
	public AcrWizardContext getWizardContext(CriticalFailureMode cfm){
		return mapCfmToWizardContext.get(cfm);
	}

	/**
	 * Returns the context previously stored for that mode, or null if there was none, as Map.put
	 * does.
	 */
	public AcrWizardContext setContext(CriticalFailureMode cfm, AcrWizardContext context){
		return mapCfmToWizardContext.put(cfm, context);
	}

	/**
	 * Rows are cloned one by one and re-pointed at the new plan, and the wizard-context map is
	 * rebuilt by setMapCfmToWizardContext, but the failure-mode list is the same list object, so
	 * adding or removing modes on either plan affects both.
	 */
	public CriticalFailureActionPlan getClone() {
		CriticalFailureActionPlan apCloned = new CriticalFailureActionPlan(this.ss);
		apCloned.setListFm(this.listFm);
		apCloned.setName(this.name);
		apCloned.setDefinition(this.definition);
		apCloned.setAvisoSAP(this.avisoSAP);
		apCloned.setDateEntry(this.dateEntry);
		apCloned.setDateInit(this.dateInit);
		apCloned.setDateEnd(this.dateEnd);
		List<CriticalFailureActionPlanRow> list = new ArrayList<CriticalFailureActionPlanRow>();
		for (CriticalFailureActionPlanRow row : this.listRows) {
			CriticalFailureActionPlanRow rowCloned = row.getClone();
			rowCloned.setActionPlanOwner(apCloned);
			list.add(rowCloned);
		}
		apCloned.setListRows(list);
		
		apCloned.setMapCfmToWizardContext(mapCfmToWizardContext);
		
		return apCloned;
	}

	public List<CriticalFailureMode> getListFm() {
		return listFm;
	}

	/**
	 * Linear search using equals on the id; returns the first match, or null when no mode has that
	 * id.
	 */
	public CriticalFailureMode getCfm(String fmCode) {
		for (CriticalFailureMode cfm : listFm) {
			if (cfm.getId().equals(fmCode)) {
				return cfm;
			}
		}
		return null;
	}

	public void setListFm(List<CriticalFailureMode> listFm) {
		this.listFm = listFm;
	}

	public String getDefinition() {
		return definition;
	}

	public void setDefinition(String definition) {
		this.definition = definition;
	}

	public String getName() {
		return name;
	}
	
	public IInterval getIntervalAnalysis() {
		return intervalAnalysis;
	}

	public void setIntervalAnalysis(IInterval intervalAnalysis) {
		this.intervalAnalysis = intervalAnalysis;
	}

	/**
	 * Overwrites the stored flag of every clicked mode with its current isVulnerable value, then
	 * drops entries for modes no longer in listFm; unclicked modes keep any earlier value.
	 */
	public void setVulnerability() {
		for (CriticalFailureMode cfm : listFm) {
			if (cfm.clicked) {
				mapCfmToVulnerability.put(cfm, cfm.isVulnerable());
			}
		}
		// Iterates over a copy of the key set, because removing from the map while iterating its
		// live key set would throw ConcurrentModificationException.
		for (CriticalFailureMode cfm : mapCfmToVulnerability.keySet().toArray(new CriticalFailureMode[0])) {
			if (!listFm.contains(cfm)) {
				mapCfmToVulnerability.remove(cfm);
			}
		}
	}
	
	public void clearVulnerability(){
		mapCfmToVulnerability.clear();
	}

	public Date getDateEntry() {
		return dateEntry;
	}

	public void setDateEntry(Date dateEntry) {
		this.dateEntry = dateEntry;
	}

	public Date getDateInit() {
		return dateInit;
	}

	public void setDateInit(Date dateInit) {
		this.dateInit = dateInit;
	}

	public Date getDateEnd() {
		return dateEnd;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDateEnd(Date dateEnd) {
		this.dateEnd = dateEnd;
	}

	public List<CriticalFailureActionPlanRow> getListRows() {
		return listRows;
	}
	
	public boolean containsRow(CriticalFailureActionPlanRow rowToFind) {
		for (CriticalFailureActionPlanRow row : getListRows()) {
			// Ids are compared after trimming, so "A1 " and "A1" match as the same row.
			if (row.getId().trim().equals(rowToFind.getId().trim())) {
				return true;
			}
		}
		return false;
	}

	public void setListRows(List<CriticalFailureActionPlanRow> listRows) {
		this.listRows = listRows;
	}

	/**
	 * Rows at 1.0 and 0.5 make the plan open; a plan whose rows are all at 1 or above, or that has
	 * no rows, is closed.
	 */
	public boolean isOpen() {
		for (CriticalFailureActionPlanRow row : getListRows()) {
			if (row.getAvance() < 1) {
				return true;
			}
		}
		return false;
	}
	
	public boolean isOpenTemp() {
		for (CriticalFailureActionPlanRow row : getListRows()) {
			if (row.getAvanceTemp() < 1) {
				return true;
			}
		}
		return false;
	}

	public String getAvisoSAP() {
		return avisoSAP;
	}

	public void setAvisoSAP(String avisoSAP) {
		this.avisoSAP = avisoSAP;
	}

	public boolean getVulnerability(CriticalFailureMode cfm) {
		// A missing entry reads as false, which also avoids unboxing a null Boolean.
		if (mapCfmToVulnerability.get(cfm) == null)
			return false;
		return mapCfmToVulnerability.get(cfm);
	}
	
	/**
	 * A closed plan is never vulnerable whatever its flags; an open plan is vulnerable when any of
	 * its modes has a true flag.
	 */
	public boolean isVulnerable(){
		if (!isOpen()) {
			return false;
		}
		for (CriticalFailureMode cfm : listFm) {
			if (getVulnerability(cfm)) {
				return true;
			}
		}
		return false;
	}

	public String toString() {
		String textCfmObject = "";
		// With risk in use the segment shows the risk letter, or is empty when no mode carries a
		// risk object; otherwise it shows the GLD017 maximum.
		if (AcrRiskManager.instance.useRisk()) {
			if (getRisk() != null) {
				textCfmObject = Utilities.getString("Riesgo") 
						+ ": " + getRisk().getLetter() + " - ";
			}
		} else {
			textCfmObject = Utilities.getString("GLD017") 
					+ ": " + RmesNumberFormat.format(1, this.getGLD017()) + " - ";
		}
		return getName() +
		" - " + Utilities.getString("Ingresado") + ": " +
		DateFormatRmes.getInstance().formatOnlyDateFormatB(getDateEntry()) +
		" - " + "Acciones" + ": " +
				"(" + DateFormatRmes.getInstance().formatOnlyDateFormatB(getDateInit()) +
				" - " +
				DateFormatRmes.getInstance().formatOnlyDateFormatB(getDateEnd()) + ") " +
		" - " + Utilities.getString("Aviso_1_SAP") + ": " + getAvisoSAP() +
		" - " + textCfmObject +
		Utilities.getString("Estado") + ": " + getStatusActionPlan() +
		" - " + Utilities.getString("Def._Crit.") + ": " + getDefinition();
	}

	private String getStatusActionPlan() {
		boolean status = isOpen();
		if (status) 
			return CriticalFailureEnumStatus.Abierto.getName();
		return CriticalFailureEnumStatus.Cerrado.getName(); 
	}

	/**
	 * For GLD017 values 2.5 and 4.0 the result is 4.0; modes with other object types are skipped,
	 * and starting at 0 means the result is 0 when no mode has a CfmGLD017 or all values are at or
	 * below 0.
	 */
	public double getGLD017() {
		double maxGld = 0;
		for (CriticalFailureMode fm : listFm) {
			CfmObjectI cfmObject = fm.getCfmObject();
			if (cfmObject != null) {
				if (cfmObject instanceof CfmGLD017) {
					CfmGLD017 gldObj = (CfmGLD017) cfmObject;
					double gld = gldObj.getValueAsDouble();
					if (gld > maxGld) {
						maxGld = gld;
					}
				}
			}
		}
		return maxGld;
	}
	
	/**
	 * A null mode returns the characteristic of every row; otherwise only rows whose mode is the
	 * same instance, compared with == and not equals, are included.
	 */
	public List<Caracteristicas> getListCaracteristicas(
			CriticalFailureMode cfm) {
		List<Caracteristicas> list = new ArrayList<Caracteristicas>();
		for (CriticalFailureActionPlanRow row : listRows) {
			if (cfm == null) {
				list.add(row.getCaracteristica());
			} else if (row.getFailureMode() == cfm) {
				list.add(row.getCaracteristica());
			}
		}
		return list;
	}

	/**
	 * The attribute and group names written here are the keys restore reads, so renaming one
	 * requires the same change in both methods.
	 */
	public ODBElement persist(ODBContext odbc) throws ODBException {
		ODBElement odbe = odbc.createElement(getDescriptorName());
		odbe.setAttribute("dateEntry", dateEntry);
		odbe.setAttribute("dateInit", dateInit);
		odbe.setAttribute("dateEnd", dateEnd);
		odbe.setAttribute("name", name);
		odbe.setAttribute("definition", definition);
		odbe.setAttribute("avisoSAP", avisoSAP);
		odbe.addReferencesGroup("listFm", "CriticalFailureMode", listFm, odbc);
		odbe.addReferencesGroup("listRows", "CriticalFailureActionPlanRow",	listRows, odbc);
		odbe.addRefKeyMap("mapCfmToVulnerability", mapCfmToVulnerability, odbc);
		odbe.addRefMap("mapCfmToWizardContext", mapCfmToWizardContext, odbc);
		
		odbe.setReference("ss", this.ss, odbc);
		return odbe;
	}

	public String getDescriptorName() {
		return "CriticalFailureActionPlan";
	}

	public void restore(ODBElement odbe, ODBContext odbc) throws ODBException {
		// Missing dates come back as the time of restore rather than null.
		dateInit = odbe.getAttributeAsDate("dateInit", new Date());
		dateEnd = odbe.getAttributeAsDate("dateEnd", new Date());
		name = odbe.getAttribute("name", "");
		definition = odbe.getAttribute("definition", "");
		avisoSAP = odbe.getAttribute("avisoSAP", "");
		listFm = new ArrayList<CriticalFailureMode>();
		odbe.getReferencesGroup("listFm", listFm, odbc);
		listRows = new ArrayList<CriticalFailureActionPlanRow>();
		odbe.getReferencesGroup("listRows", listRows, odbc);
		
		dateEntry = odbe.getAttributeAsDate("dateEntry", new Date());
		Map<CriticalFailureMode, Boolean> mapTemp = new HashMap<CriticalFailureMode, Boolean>();
		mapCfmToVulnerability = odbe.getRefKeyMap("mapCfmToVulnerability", mapTemp, Boolean.class, odbc);
		
		Map<CriticalFailureMode, AcrWizardContext> mapTemp2 = new HashMap<CriticalFailureMode, AcrWizardContext>();
		mapCfmToWizardContext = odbe.getRefMap("mapCfmToWizardContext", mapTemp2, odbc);
		
		ss = (Subsystem)odbe.getReference("ss", odbc, true);
	}

	public int compareTo(CriticalFailureActionPlan o) {
		return getDateEntry().compareTo(o.getDateEntry());
	}
	
	/**
	 * Only modes whose object is a CfmRisk are considered; the greatest by
	 * CfmRiskComparatorFailureMode for this subsystem is chosen and its object gives the risk for
	 * that mode's id.
	 */
	public SimocaRisk getRisk() {
		//Solo salen los FM que sean CFM Risks
		List<CriticalFailureMode> listTempFms = new ArrayList<CriticalFailureMode>();
		for (CriticalFailureMode fm : this.listFm) {
			CfmObjectI cfmObject = fm.getCfmObject();
			if (cfmObject instanceof CfmRisk) {
				listTempFms.add(fm);
			}
		}
		CriticalFailureMode fm = null;
		CfmObjectI cfmObject = null;
		if (!listTempFms.isEmpty()) { 
			fm = Collections.max(listTempFms,
					new CfmRiskComparatorFailureMode(ss));
			cfmObject = fm.getCfmObject();
		}
		
		// When the filtered list is empty cfmObject is still null, so the instanceof test yields
		// null without touching fm.
		return cfmObject instanceof CfmRisk ? ((CfmRisk) cfmObject)
				.getRisk(ss, fm.getId()) : null;
	}

	/**
	 * Only the map is new: keys and contexts are the same objects, so a context changed through
	 * one plan is seen by the other.
	 */
	public void setMapCfmToWizardContext(
			Map<CriticalFailureMode, AcrWizardContext> map) {
		//se copia el mapa para no compartir la instancia recibida
		mapCfmToWizardContext = new HashMap<CriticalFailureMode, AcrWizardContext>();
		for (CriticalFailureMode cfm : map.keySet() ){
			mapCfmToWizardContext.put(cfm, map.get(cfm));
		}
	}
}
