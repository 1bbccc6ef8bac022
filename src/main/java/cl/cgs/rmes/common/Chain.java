/*
 * Represents one production chain: a LinearMachine root subsystem, plus the economic figures,
 * repository, period and simulation managers, goals and plugin data that go with it. Ci and
 * getChainFailureCost turn annual billing, the impact factor and the configured operating hours
 * into an hourly cost and a period cost of unavailability. persist always writes layout version 1.
 * restore reads the "version" attribute and rebuilds the chain from either layout, then rebinds
 * the simulation manager to this chain. The constructors that take a root detach it from any
 * parent and set this chain as its owner.
 */
package cl.cgs.rmes.common;

import cl.cgs.rmes.common.manager.PeriodsManager;
import cl.cgs.rmes.common.simoca.SimocaManager;
import cl.cgs.rmes.common.simocarf.manager.SimocaManagerNew;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.ide.goals.Goal;
import cl.cgs.rmes.ide.goals.GoalContainer;
import cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems;
import cl.cgs.rmes.imported.IHistoricData;
import cl.cgs.rmes.imported.tupleManagment.repository.DefaultRepositoryManager;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepositoryManager;
import cl.cgs.rmes.imported.tupleManagment.repository.RepositoryManager;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.garvonix.odb.binary.ODBBinaryElement;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class Chain implements ChainConstants, ODBPersistent, Serializable,
		IMesChain<ListOfSubsystems> {
	static final long serialVersionUID = 1L;
	protected static Logger logger = Logger.getLogger(Chain.class.getName());
	protected static int serialNumber = 0;
	protected static final String serialName = Utilities.getString("Sistema_");
	private Workspace workspace;
	private double impact;
	/**
	 * Starts from the configured default annual billing, whereas restore falls back to 0 when the
	 * attribute is missing.
	 */
	private double anualBilling = Configuration.getInstance()
			.getConfigurationGeneral().getDefaultAnnualBilling();
	private double mhCost;
	private Investment investmentData;
	private double productivity = 0d;
	private String productivityUnit = Utilities
			.getString("productivityUnit");
	/**
	 * Root of the subsystem tree, which getNumberOfSubsystems and ChainHelper dereference
	 * directly.
	 */
	protected LinearMachine theSystem;
	private List<ListOfSubsystems> losList;
	private IRepositoryManager repositoryManager;
	private PeriodsManager periodsManager;
	private SimocaManagerNew simocaManagerNew;
	/**
	 * Extra persisted objects keyed by string. restoreV1 replaces the whole map, so a reference to
	 * the previous map obtained elsewhere no longer sees this chain's entries.
	 */
	private Map<String, ODBPersistent> pluginData = new HashMap<String, ODBPersistent>();
	/**
	 * Goal data is still restored from elements that carry it, but neither persist method writes
	 * it.
	 */
	@Deprecated
	private List<Goal> listGoals = new ArrayList<Goal>();
	@Deprecated
	private Map<Subsystem, GoalContainer> mapSsToGoalContainer = new HashMap<Subsystem, GoalContainer>();
	/**
	 * -1 means no id has been assigned; restoreV1 uses the same value when the attribute is
	 * absent.
	 */
	private int idGraph = -1;
	private int idChain = -1;

	/**
	 * Leaves theSystem, repositoryManager and periodsManager null until restore fills them, so
	 * getNumberOfSubsystems fails on an instance that has not been restored.
	 */
	public Chain() {
		simocaManagerNew = new SimocaManagerNew(this);
	}

	public Chain(String rootName) {
		this(new LinearMachine(rootName, rootName, true));
	}

	/**
	 * The root must be non-null and of LINEAR node type, since it is cast to LinearMachine. The
	 * repository and periods managers start with an empty-string argument.
	 */
	public Chain(Subsystem ssRoot) {
		Utilities.throwsRunEx(ssRoot == null, "root nulo");
		Utilities.throwsRunEx(ssRoot.getMesNodeType() != MesNodeType.LINEAR,
				"el root debe ser linar machine");

		this.repositoryManager = new DefaultRepositoryManager("");
		this.periodsManager = new PeriodsManager("");
		this.simocaManagerNew = new SimocaManagerNew(this);
		this.theSystem = (LinearMachine) ssRoot;
		this.theSystem.setParent(null);
		this.theSystem.setChain(this);
	}

	public Workspace getWorkspace() {
		return workspace;
	}

	public void setWorkspace(Workspace workspace) {
		this.workspace = workspace;
	}

	public double getICV() {
		return impact;
	}

	public void setICV(double icv) {
		impact = icv;
	}

	public double getAnnualBilling() {
		return anualBilling;
	}

	public void setAnnualBilling(double anualBilling) {
		this.anualBilling = anualBilling;
	}

	public double getMhCost() {
		return mhCost;
	}

	public void setMhCost(double mhCost) {
		this.mhCost = mhCost;
	}

	public double getProductivity() {
		return productivity;
	}

	public void setProductivity(double prod) {
		productivity = prod;
	}

	public String getProductivityUnit() {
		return productivityUnit;
	}

	public void setProductivityUnit(String unit) {
		productivityUnit = unit;
	}

	public void setInvestmentData(Investment iData) {
		this.investmentData = iData;
	}

	/**
	 * Created lazily on first read. persist writes the field directly, so a chain whose investment
	 * data was never read or set stores a null reference.
	 */
	public Investment getInvestmentData() {
		if (investmentData == null) {
			investmentData = new Investment();
		}
		return investmentData;
	}

	public void setListOfSubsystems(List<ListOfSubsystems> list) {
		this.losList = list;
	}

	public List<ListOfSubsystems> getListOfSubsystems() {
		return this.losList;
	}

	public IRepositoryManager getRepositoryManager() {
		return this.repositoryManager;
	}

	public void setRepositoryManager(IRepositoryManager repositoryManager) {
		this.repositoryManager = repositoryManager;
	}

	/**
	 * Gives the hourly income at stake: annual billing times (1 - impact), divided by the
	 * configured annual operating hours. Example: billing 8,760,000, impact 0.2 and 8,760 hours
	 * give 7,008,000 / 8,760 = 800 per hour.
	 */
	public double Ci() {
		return anualBilling * (1d - impact)
				/ Configuration.getInstance().getAnnualOpHours();
	}

	/**
	 * Gives the cost of lost availability: the unavailable share times Ci times the hours.
	 * Example: with Ci 800, availability 0.95 and 100 hours, 0.05 * 800 * 100 = 4,000.
	 */
	public double getChainFailureCost(double chainAvail, double hoursToAnalize) {
		double ineff;
		ineff = (1d - chainAvail) * Ci() * hoursToAnalize;
		return ineff;
	}

	public int getNumberOfSubsystems() {
		return this.theSystem.getSubsystemsCount();
	}

	/**
	 * Always returns null in this class.
	 */
	public IHistoricData getHdDetention() {
		return null;
	}

	public SimocaManagerNew getSimocaManager() {
		return this.simocaManagerNew;
	}

	public PeriodsManager getPeriodsManager() {
		return periodsManager;
	}

	public Subsystem getRootSubsystem() {
		return this.theSystem;
	}

	public ODBPersistent getPluginData(String key) {
		return pluginData.get(key);
	}

	public void putPluginData(String key, ODBPersistent value) {
		pluginData.put(key, value);
	}

	public void removePluginData(String key) {
		pluginData.remove(key);
	}

	public ODBElement persist(ODBContext ctx) throws ODBException {
		ODBElement e = ctx.createElement(getDescriptorName());

		persistV1(e, ctx);

		return e;
	}

	/**
	 * Older layout, which persist does not call. It writes no version attribute and stores the
	 * repository under "repository", the key that restoreV0 reads.
	 */
	public void persistV0(ODBElement e, ODBContext ctx) throws ODBException {
		e.setReference("theSystem", theSystem, ctx);
		e.setAttribute("anualBilling", anualBilling);
		e.setAttribute("impact", impact);
		e.setAttribute("mhCost", mhCost);
		e.setAttribute("productivity", productivity);
		e.setAttribute("productivityUnit", productivityUnit);
		e.setReference("investmentData", investmentData, ctx);

		e.setReference("repository", repositoryManager, ctx);
		e.addReferencesGroup("customizedList", "list", losList, ctx);
		e.setReference("periodsManager", periodsManager, ctx);

		e.setReference("simocaManagerNew", simocaManagerNew, ctx);
	}

	public void persistV1(ODBElement e, ODBContext ctx) throws ODBException {
		e.setAttribute("version", 1);
		e.setReference("theSystem", theSystem, ctx);
		e.setAttribute("anualBilling", anualBilling);
		e.setAttribute("impact", impact);
		e.setAttribute("mhCost", mhCost);
		e.setAttribute("productivity", productivity);
		e.setAttribute("productivityUnit", productivityUnit);
		e.setReference("investmentData", investmentData, ctx);

		e.setReference("repositoryManager", repositoryManager, ctx);
		e.addReferencesGroup("customizedList", "list", losList, ctx);
		e.setReference("periodsManager", periodsManager, ctx);

		// Binary elements keep the new simulation manager as it is. Other element types get the
		// older SimocaManager form from exportOldSimocaData, which restoreSimocaManager converts
		// back when no "simocaManagerNew" entry comes back.
		if (e instanceof ODBBinaryElement) {
			e.setReference("simocaManagerNew", simocaManagerNew, ctx);
		} else {
			e.setReference("simocaManager", simocaManagerNew.exportOldSimocaData(this), ctx);
		}

		e.addRefValueMap("pluginData", pluginData, ctx);

		// Also writes an empty RepositoryManager under the older "repository" key, although
		// restoreV1 reads only "repositoryManager".
		e.setReference("repository", new RepositoryManager(""), ctx);

		e.setAttribute("idGraph", idGraph);
		e.setAttribute("idChain", idChain);
	}

	public String getDescriptorName() {
		return "Chain";
	}

	/**
	 * An element without a "version" attribute is read as version 0. Any value other than 0 or 1
	 * raises an ODBException that names the version.
	 */
	public void restore(ODBElement e, ODBContext ctx) throws ODBException {
		int version = e.getAttributeAsInt("version", 0);

		if (version == 0) {
			restoreV0(e, ctx);
		} else if (version == 1) {
			restoreV1(e, ctx);
		} else {
			throw new ODBException("Version no soportada: " + version);
		}
	}

	public void restoreV0(ODBElement e, ODBContext ctx) throws ODBException {
		theSystem = (LinearMachine) e.getReference("theSystem", ctx);
		anualBilling = e.getAttributeAsDouble("anualBilling", 0d);
		impact = e.getAttributeAsDouble("impact", 0d);
		mhCost = e.getAttributeAsDouble("mhCost", 0d);
		productivity = e.getAttributeAsDouble("productivity", 0d);
		productivityUnit = e.getAttribute("productivityUnit", "");
		// Ensures productivityUnit is never null after restore, even if the attribute comes back
		// null.
		productivityUnit = productivityUnit == null ? "" : productivityUnit;
		investmentData = (Investment) e.getReference("investmentData", ctx);

		// Version 0 stored a concrete RepositoryManager, so it is wrapped in a
		// DefaultRepositoryManager to fit the IRepositoryManager field.
		RepositoryManager rm = (RepositoryManager) e.getReference("repository", ctx);
		this.repositoryManager = new DefaultRepositoryManager(rm);

		// A new list is filled in place by getReferencesGroup, replacing any earlier list.
		losList = new ArrayList<ListOfSubsystems>();
		e.getReferencesGroup("customizedList", losList, ctx);
		periodsManager = (PeriodsManager) e.getReference("periodsManager", ctx);

		restoreGoals(e, ctx);
		restoreSimocaManager(e, ctx);

	}

	public void restoreV1(ODBElement e, ODBContext ctx) throws ODBException {
		theSystem = (LinearMachine) e.getReference("theSystem", ctx);
		anualBilling = e.getAttributeAsDouble("anualBilling", 0d);
		impact = e.getAttributeAsDouble("impact", 0d);
		mhCost = e.getAttributeAsDouble("mhCost", 0d);
		productivity = e.getAttributeAsDouble("productivity", 0d);
		productivityUnit = e.getAttribute("productivityUnit", "");
		productivityUnit = productivityUnit == null ? "" : productivityUnit;
		investmentData = (Investment) e.getReference("investmentData", ctx);

		repositoryManager = (IRepositoryManager) e.getReference("repositoryManager", ctx);

		losList = new ArrayList<ListOfSubsystems>();
		e.getReferencesGroup("customizedList", losList, ctx);
		periodsManager = (PeriodsManager) e.getReference("periodsManager", ctx);

		restoreGoals(e, ctx);
		restoreSimocaManager(e, ctx);

		// Plugin data and ids exist only in version 1. A fresh map is filled, so entries present
		// before restore are dropped.
		pluginData = new HashMap<String, ODBPersistent>();
		e.getRefValueMap("pluginData", pluginData, String.class, ctx);

		idGraph = e.getAttributeAsInt("idGraph", -1);
		idChain = e.getAttributeAsInt("idChain", -1);

	}

	/**
	 * Reads the deprecated goal list and the subsystem-to-goal map into new collections. Neither
	 * persist method writes these keys, so they come only from elements that already contain them.
	 */
	private void restoreGoals(ODBElement e, ODBContext ctx)
			throws ODBException {
		listGoals = new ArrayList<Goal>();
		e.getReferencesGroup("listGoals", listGoals, ctx);
		mapSsToGoalContainer = new HashMap<Subsystem, GoalContainer>();
		e.getRefMap("mapSsToGoalContainer", mapSsToGoalContainer, ctx);
	}

	/**
	 * Prefers the new-format manager, and if none comes back builds one from the older
	 * "simocaManager" entry. Either way, the result is given this chain through setChain and then
	 * has removeNulls called on it.
	 */
	private void restoreSimocaManager(ODBElement e, ODBContext ctx)
			throws ODBException {
		SimocaManagerNew simocaNewTemp = (SimocaManagerNew) e
				.getReference("simocaManagerNew", ctx, true);
		if (simocaNewTemp != null) {
			simocaManagerNew = simocaNewTemp;
		} else {
			SimocaManager simocaManagerOld = (SimocaManager) e.getReference(
					"simocaManager", ctx, true);
			simocaManagerNew = new SimocaManagerNew(simocaManagerOld, this);
		}
		simocaManagerNew.setChain(this);
		simocaManagerNew.removeNulls();
	}

	public final int getIdGraph() {
		return idGraph;
	}

	public final void setIdGraph(int idGraph) {
		this.idGraph = idGraph;
	}

	public final int getIdChain() {
		return idChain;
	}

	public final void setIdChain(int idChain) {
		this.idChain = idChain;
	}

	public List<Goal> getGoalsList() {
		return listGoals;
	}

	public Map<Subsystem, GoalContainer> getGoalsMap() {
		return mapSsToGoalContainer;
	}

	public void setGoalList(List<Goal> goalList) {
		this.listGoals = goalList;
	}

	public void setGoalsMap(Map<Subsystem, GoalContainer> map) {
		this.mapSsToGoalContainer = map;
	}
}
