package cl.cgs.production.model.treeTableModel;

import cl.cgs.rmes.resources.Utilities;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Same year, month and day tree as ProductionNode, but each node carries a pair of values: real
 * production, then the goal from meta.
 */
public class ProductionNodeImpl implements ProductionNodeInterface, Comparable<ProductionNodeInterface> {
	static final transient Logger logger = Logger.getLogger(ProductionNodeImpl.class.getName());
	private List<ProductionNodeImpl> children = new ArrayList<ProductionNodeImpl>();
	private ProductionNodeImpl parent;
	private String parentKey = "";
	private String key = "";
	private boolean doMustExpand = true;
	private int level;
	private boolean  isRoot;
	private boolean isLastChild;
	private boolean isSelected;
	private Double[] productionData;
	private Map<Date, Double> real;
	private Map<Date, Double> meta;

	private Locale userLocale = new Locale(Utilities.getString("es"), Utilities.getString("ES"));

	public ProductionNodeImpl() {
		this.children = new ArrayList<ProductionNodeImpl>();
		this.parentKey = "";
		this.key = "";
		this.doMustExpand = true;
		this.level = 0;
		this.isRoot = true;
		this.isLastChild = false;
		this.parent = null;
		this.isSelected = false;
		this.real = new HashMap<Date, Double>();
		this.meta = new HashMap<Date, Double>();
		this.productionData = new Double[]{-1D, -1D};
	}

	/**
	 * This constructor leaves children, key, parentKey and doMustExpand at their field
	 * initialisers.
	 */
	public ProductionNodeImpl(Map<Date, Double> real, Map<Date, Double> meta) {
		this.level = 0;
		this.isRoot = true;
		this.isLastChild = false;
		this.parent = null;
		this.isSelected = false;
		this.real = real;
		this.meta = meta;
		this.productionData = new Double[]{-1D, -1D};
	}

	/**
	 * isLastChild, isSelected and the other flags keep their default false values. doMustExpand
	 * starts true from its initialiser.
	 */
	public ProductionNodeImpl(String key, Double[] production, int level, ProductionNodeImpl parent) {
		this.key = key;
		this.level = level;
		this.productionData = production;
		this.isRoot = false;
		this.parent = parent;
	}

	/**
	 * isRoot stays false by default, so nodes built here never rebuild their own tree.
	 */
	public ProductionNodeImpl(String key, Double[] production, int level, String parentkey, ProductionNodeImpl parent) {
		this.key = key;
		this.level = level;
		this.productionData = production;
		this.parentKey = parentkey;
		this.parent = parent;
	}



	// Retorna una Lista de Fechas (java.util.Date)
	private List<Date> sortHashtable() {
		// Only dates present in real become rows; a date that appears only in meta is ignored.
		List<Date> v = new ArrayList<Date>(real.keySet());
		Collections.sort(v);
		return v;
	}


	/**
	 * Added days get a null value array, so a renderer must handle a null from getProductionData
	 * as well as null entries inside the array.
	 */
	public void fillRemainingDaysOfTheMonth(ArrayList daysOfTheMonth, Calendar calTemp) {
		if (calTemp == null)
			return;

		// use temp calendar for filling pending days
		int monthDays = calTemp.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int day = 1; day <= monthDays; day++) {
			if (!dayIsDefined(day, daysOfTheMonth)) { // fill pending day
				children.add(new ProductionNodeImpl(new Integer(day).toString(), null,
						3, calTemp.getDisplayName(Calendar.MONTH, Calendar.LONG, userLocale), this));
			}
		}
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
		Calendar calTemp = null;
		if(isRoot) {// Si es nodo raiz
			// Limpia todo antes de Formatear
			children.clear();
			// Declaro cual sera mi a/ano, mi mes y mi dia (Desde) como variables auxiliares
			int currentYear =0;	//0000
			int currentMonth =0;	//00
			int currentDay =0;		//00

			// Declaro los nodos
			ProductionNodeImpl year = new ProductionNodeImpl();
			// These placeholder nodes exist only so the first fill has a target; calTemp is still
			// null then, so nothing is added to them.
			ProductionNodeImpl month =  new ProductionNodeImpl();
			ProductionNodeImpl day = new ProductionNodeImpl();
			////  The separate day numbers in a month during processing
			ArrayList<Integer> daysOfTheMonth = new ArrayList<Integer>();

			// Leo fecha por fecha
			for (Iterator it = dates.iterator(); it.hasNext();) {
				Date tempDate = (Date) it.next();
				cal.setTime(tempDate);

				if (currentYear==cal.get(Calendar.YEAR)) {
					if (currentMonth==cal.get(Calendar.MONTH)) {
						currentDay=cal.get(Calendar.DAY_OF_MONTH);
						// The goal for the same date is looked up in meta. It is null when meta
						// has no entry for that date.
						Double[] data = {real.get(tempDate), meta.get(tempDate)};
						month.children.add( new ProductionNodeImpl(new Integer(currentDay).toString(),
								data, 3, cal.getDisplayName(Calendar.MONTH, Calendar.LONG, userLocale), month));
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
						month= new ProductionNodeImpl( cal.getDisplayName(Calendar.MONTH, Calendar.LONG, userLocale), 
								new Double[]{-1D, -1D}, 2, new Integer(currentYear).toString(), year);
						currentDay=cal.get(Calendar.DAY_OF_MONTH);
						Double[] data = {real.get(tempDate), meta.get(tempDate)};
						month.children.add( new ProductionNodeImpl(new Integer(currentDay).toString(),
								data, 3, cal.getDisplayName(Calendar.MONTH, Calendar.LONG, userLocale), month));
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
					year= new ProductionNodeImpl(new Integer(currentYear).toString(), 
							new Double[]{-1D, -1D}, 1, "root", this);
					currentMonth=cal.get(Calendar.MONTH);
					month= new ProductionNodeImpl(cal.getDisplayName(Calendar.MONTH, Calendar.LONG, userLocale),
							new Double[]{-1D, -1D}, 2, new Integer(currentYear).toString(), year);
					currentDay=cal.get(Calendar.DAY_OF_MONTH);
					Double[] data = {real.get(tempDate), meta.get(tempDate)};
					day = new ProductionNodeImpl(new Integer(currentDay).toString(),
							data, 3, cal.getDisplayName(Calendar.MONTH, Calendar.LONG, userLocale), month);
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

	public ProductionNodeImpl getDirectParent() {
		return this.parent;
	}

	public void setLastChild(boolean flag) {
		this.isLastChild = flag;
	}

	public boolean isLastChild(){
		return this.isLastChild;
	}

	public void setProductionData(Double[] production) {
		this.productionData = production;
	}

	/**
	 * Renumbers the levels of the given children to one below this node and keeps the list itself,
	 * not a copy.
	 */
	@SuppressWarnings("unchecked")
	public void setChildren(List<ProductionNodeImpl> children) {
		ProductionNodeImpl n;
		ListIterator lit = children.listIterator();
		while (lit.hasNext()) {
			n = (ProductionNodeImpl)lit.next();
			n.setLevel(this.level + 1);
			lit.set(n);
		}
		this.children = children;
	}

	@SuppressWarnings("unchecked")
	public List<ProductionNodeImpl> getChildren() {
		return children;
	}

	/**
	 * Walks up parent links until the given level is reached. It returns null for level 0 and for
	 * levels at or below this node's own level.
	 */
	public ProductionNodeImpl getParent(int parentLevel) {
		if(parentLevel>=this.level )
			return null;

		if(parentLevel==0)
			return null;

		ProductionNodeImpl parentAux = getDirectParent();
		for(int i=this.level-1;i>parentLevel;i--) {
			parentAux = parentAux.getDirectParent();
		}

		return parentAux;
	}

	public String toString() {
		return key;
	}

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

	public Double[] getProductionData() {
		return productionData;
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
