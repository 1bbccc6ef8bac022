package cl.cgs.production.model.treeTableModel;

import cl.cgs.rmes.resources.Utilities;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Node of a year, month and day tree of production values keyed by date. The root has level 0,
 * years 1, months 2 and days 3.
 */
public class ProductionNode implements ProductionNodeInterface, Comparable<ProductionNodeInterface> {
	static final transient Logger logger = Logger.getLogger(ProductionNode.class.getName());
	private List<ProductionNode> children;
	private ProductionNode parent;
	private String parentKey;
	private String key;
	private boolean doMustExpand;
	private int level;
	private boolean isRoot;
	private boolean isLastChild;
	private boolean isSelected;
	private Double production;
	private Map<Date, Double> realProduction;

	private Locale userLocale = new Locale(Utilities.getString("es"), Utilities.getString("ES"));

	public ProductionNode(Map<Date, Double> realProduction) {
		this.children = new ArrayList<ProductionNode>();
		this.parentKey = "";
		this.key = "";
		this.doMustExpand = true;
		this.level = 0;
		this.isRoot = true;
		this.isLastChild = false;
		this.parent = null;
		this.isSelected = false;
		this.realProduction = realProduction;
		// A production of -1 marks a row with no value of its own; the table shows it as blank.
		this.production = new Double(-1.0);
	}

	public ProductionNode(String key, Double production, int level, ProductionNode parent) {
		this.children = new ArrayList<ProductionNode>();
		this.parentKey = "";
		this.key = key;
		this.doMustExpand = true;
		this.level = level;
		this.isRoot = false;
		this.isLastChild = false;
		this.production = production;
		this.parent = parent;
		this.isSelected = false;
	}

	public ProductionNode(String key, Double production, int level, String parentkey, ProductionNode parent) {
		this.children = new ArrayList<ProductionNode>();
		this.key = key;
		this.doMustExpand = true;
		this.level = level;
		this.isRoot = false;
		this.isLastChild = false;
		this.production = production;
		this.parentKey = parentkey;
		this.parent = parent;
		this.isSelected = false;
	}

	// Retorna una Lista de Fechas (java.util.Date)
	private List<Date> sortHashtable() {
		List<Date> v = new ArrayList<Date>(realProduction.keySet());
		Collections.sort(v);
		return v;
	}


	/**
	 * Adds a node with null production for every day of calTemp's month that is not in
	 * daysOfTheMonth, then sorts by numeric key. Example: a 30-day month with days 3 and 10
	 * present gets 28 added days. A null calendar means no month has been read yet, so nothing is
	 * added.
	 */
	public void fillRemainingDaysOfTheMonth(ArrayList daysOfTheMonth, Calendar calTemp) {
		if (calTemp == null)
			return;

		// use temp calendar for filling pending days
		int monthDays = calTemp.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int day = 1; day <= monthDays; day++) {
			if (!dayIsDefined(day, daysOfTheMonth)) { // fill pending day
				children.add(new ProductionNode(new Integer(day).toString(), null,
						3, calTemp.getDisplayName(Calendar.MONTH, Calendar.LONG, userLocale), this));
			}
		}
		// Sorting relies on each key parsing as an integer; here every child is a day node.
		Collections.sort(children);
	}

	private boolean dayIsDefined(int day, ArrayList<Integer> daysOfTheMonth) {
		for (Integer dayOfTheMonth : daysOfTheMonth) {
			if (day == dayOfTheMonth) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only the root builds the tree; calling this on any other node only logs.
	 */
	public void fillTreeNodes(boolean fullMonths) {
		// Tomar la fecha de la tabla y crear el Nodo correspondiente segun el nivel
		// Crear el Nodo con Key=String de la fecha, nivel correspondiente a la informacion, Parent con el Nodo correspondiente
		List<Date> dates = sortHashtable();

		// 	Levanto el calendario
		Calendar cal = Calendar.getInstance();
		// Holds a date from the month currently being filled; it stays null until the first date
		// has been read.
		Calendar calTemp = null;
		if(isRoot) {// Si es nodo raiz
			// Limpia todo antes de Formatear
			children.clear();
			// Declaro cual sera mi a/ano, mi mes y mi dia (Desde) como variables auxiliares
			int currentYear =0;	//0000
			int currentMonth =0;	//00
			int currentDay =0;		//00

			// Declaro los nodos
			ProductionNode year = new ProductionNode(null);
			// These placeholder nodes exist only so the first call to fillRemainingDaysOfTheMonth
			// has a target; calTemp is still null then, so nothing is added to them.
			ProductionNode month =  new ProductionNode(null);
			ProductionNode day = new ProductionNode(null);
			////  The separate day numbers in a month during processing
			ArrayList<Integer> daysOfTheMonth = new ArrayList<Integer>();

			// Leo fecha por fecha
			for (Iterator it = dates.iterator(); it.hasNext();) {
				Date tempDate = (Date) it.next();
				cal.setTime(tempDate);

				// A month match is only tested inside the same year, so the same month in another
				// year still opens a new month node.
				if (currentYear==cal.get(Calendar.YEAR)) {
					if (currentMonth==cal.get(Calendar.MONTH)) {
						currentDay=cal.get(Calendar.DAY_OF_MONTH);
						month.children.add(new ProductionNode(new Integer(currentDay).toString(),
								realProduction.get(tempDate), 3, cal.getDisplayName(Calendar.MONTH, Calendar.LONG, userLocale), month));
						// actualiza lista de los dias que ya están definidos
						daysOfTheMonth.add(currentDay);
					} else {
						// After reading the last day of a month and before creating a new month node,
						// we fill the missing days of that last month
						if (fullMonths) {
							month.fillRemainingDaysOfTheMonth(daysOfTheMonth, calTemp);
							daysOfTheMonth.clear();
						}

						currentMonth=cal.get(Calendar.MONTH);
						// The new month hangs under the current year node, with the year number as
						// its parent key.
						month= new ProductionNode(cal.getDisplayName(Calendar.MONTH, Calendar.LONG, userLocale), -1.0, 2, new Integer(currentYear).toString(), year);
						currentDay=cal.get(Calendar.DAY_OF_MONTH);
						month.children.add(new ProductionNode(new Integer(currentDay).toString(),
								realProduction.get(tempDate), 3, cal.getDisplayName(Calendar.MONTH, Calendar.LONG, userLocale), month));
						year.children.add(month);
						daysOfTheMonth.add(currentDay);// actualiza lista de los dias que ya están definidos de nuevo
						// register the current date for later usages
						calTemp = Calendar.getInstance();
						calTemp.setTime( cal.getTime());
					}
				} else {//diferente año
					// After reading the last day of a month and before creating a new month node,
					// we fill the missing days of that last month
					if (fullMonths) {
						month.fillRemainingDaysOfTheMonth(daysOfTheMonth, calTemp);
						daysOfTheMonth.clear();
					}

					currentYear=cal.get(Calendar.YEAR);
					year= new ProductionNode(new Integer(currentYear).toString(), -1.0, 1, "root", this);
					currentMonth=cal.get(Calendar.MONTH);
					month= new ProductionNode(cal.getDisplayName(Calendar.MONTH, Calendar.LONG, userLocale), -1.0, 2, new Integer(currentYear).toString(), year);
					currentDay=cal.get(Calendar.DAY_OF_MONTH);
					day = new ProductionNode(new Integer(currentDay).toString(),
							realProduction.get(tempDate), 3, cal.getDisplayName(Calendar.MONTH, Calendar.LONG, userLocale), month);
					month.children.add(day);
					daysOfTheMonth.add(currentDay);// actualiza lista de los dias que ya están definidos al crear un dia nuevo
					year.children.add(month);
					children.add(year);
					
					// register the current date for later usages
					calTemp = Calendar.getInstance();
					calTemp.setTime( cal.getTime());
				}
			}//Fin del lazo de lectura de fechas

			// After reading the last day of the last month
			// we fill the missing days of that last month
			if (fullMonths) {
				month.fillRemainingDaysOfTheMonth(daysOfTheMonth, calTemp);
				daysOfTheMonth.clear();
			}
		}//Fin si es Raiz
		else {//No es  raiz
			logger.info("No es raiz");
		}

	}





	public void setSelected(boolean flag) {
		this.isSelected = flag;
	}

	public boolean isSelected() {
		return this.isSelected;
	}

	public ProductionNode getDirectParent() {
		return this.parent;
	}

	public void setLastChild(boolean flag) {
		this.isLastChild = flag;
	}

	public boolean isLastChild(){
		return this.isLastChild;
	}

	public void setProduction(Double production) {
		this.production = production;
	}

	/**
	 * Renumbers the levels of the given children to one below this node and keeps the list itself,
	 * not a copy.
	 */
	@SuppressWarnings("unchecked")
	public void setChildren(List<ProductionNode> children) {
		ProductionNode n;
		ListIterator lit = children.listIterator();
		while (lit.hasNext()) {
			n = (ProductionNode)lit.next();
			n.setLevel(this.level + 1);
			lit.set(n);
		}
		this.children = children;
	}

	@SuppressWarnings("unchecked")
	public List<ProductionNode> getChildren() {
		return children;
	}

	/**
	 * Walks up parent links until the given level is reached. It returns null for level 0 and for
	 * levels at or below this node's own level. Example: a day at level 3 asked for level 1
	 * returns its year.
	 */
	public ProductionNode getParent(int parentLevel) {
		if(parentLevel>=this.level )
			return null;

		if(parentLevel==0)
			return null;

		ProductionNode parentAux = getDirectParent();
		for(int i=this.level-1;i>parentLevel;i--) {
			parentAux = parentAux.getDirectParent();
		}

		return parentAux;
	}

	public String toString() {
		return key;
	}

	/**
	 * Nodes without children never change state, so leaves are always considered expanded.
	 */
	public void updateExpand() {
		if(!this.getChildren().isEmpty()){
			this.doMustExpand = !this.doMustExpand;
		}
	}

	public boolean doMustExpand() {
		return doMustExpand;
	}

	public String getKey() {
		return key;
	}

	public Double getProduction() {
		return production;
	}


	public String getParentKey() {
		return parentKey;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public boolean isRoot() {
		return this.isRoot;
	}

	@SuppressWarnings("unchecked")
	public int compareTo(ProductionNodeInterface o) {
		return (new Integer(this.key)).compareTo(new Integer(o.getKey()));
	}
}
