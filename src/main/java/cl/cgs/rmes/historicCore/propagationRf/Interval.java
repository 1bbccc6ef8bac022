/*
 * Holds a date interval as two int values that RmesDateManager converts to and from Date, with an
 * optional name. Intersection takes the later start and the earlier end and keeps the overlap only
 * when it has positive length. Containment comes in four border variants, and durations derive
 * from to minus from in seconds. persist and restore map the interval to an ODB element holding
 * the name and both ends as long timestamps.
 */
package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.common.manager.RmesDateManager;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.IntervalUtilities;
import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.util.Date;

/**
 * Representa un intervalo de fechas.
 *
 */
public class Interval implements IInterval, java.io.Serializable {
	
	static final long serialVersionUID = 1L;

	/**
	 * Starts empty; duplicate copies it and persist writes it.
	 */
	private String name = "";
	private int from;
	private int to;
	
	public Interval(){
		
	}
	
	public Interval(Date from, Date to){
		this(RmesDateManager.toDateInt(from), RmesDateManager.toDateInt(to));
	}
	
	/**
	 * Expects at least two entries: index 0 is from and index 1 is to.
	 */
	public Interval(int[] interval){
		this(interval[0], interval[1]);
	}
	
	public Interval(IInterval interval){
		this(interval.getFrom(), interval.getTo());
	}
	
	public Interval(int from, int to){
		this.from = from;
		this.to = to;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Indica si el intervalo intercepta con el parámetro.
	 */
	@Override
	public boolean intersect(IInterval si){
		return intersect(si.getFromAsDate(), si.getToAsDate());
	}
	
	@Override
	public boolean intersect(Date otherInit, Date otherFinish) {
		return IntervalUtilities.intersect(this, otherInit, otherFinish);
	}
	
	@Deprecated
	@Override
	public Date[] intersectPoints(Date from, Date to) {
		Date[] intersectPoints = null;
		long fromMillis = RmesDateManager.toDateLong(this.from);
		long toMillis = RmesDateManager.toDateLong(this.to);
		
		// The overlap runs from the later start to the earlier end, compared in milliseconds.
		long maxLeft = fromMillis > from.getTime() ? fromMillis 	: from.getTime();
		long minRight = toMillis < to.getTime() ? toMillis 			: to.getTime();
		if (maxLeft < minRight){
			intersectPoints = new Date[2];
			intersectPoints[0] = new Date(maxLeft);
			intersectPoints[1] = new Date(minRight);
		}
		return intersectPoints;
	}
	
	
	@Override
	public int[] intersectPoints(int from, int to) {
		int[] intersectPoints = null;
		
		int maxLeft = Math.max(this.from , from);
		int minRight = Math.min(this.to, to);

		// The comparison is strict, so intervals that only touch, or don't meet at all, give null.
		// Example: [10,20] with [15,30] gives [15,20]; [10,20] with [20,30] gives null.
		if (maxLeft < minRight){
			intersectPoints = new int[]{maxLeft, minRight};
		}
		return intersectPoints;
	}
	
	@Override
	public IInterval intersectInterval(Date from, Date to) {
		IInterval intersectInterval = null;
		Date[] intersectPoints = intersectPoints(from, to);
		// A null from intersectPoints means no overlap, and it propagates as a null interval.
		if(intersectPoints != null){
			intersectInterval = new Interval(intersectPoints[0], intersectPoints[1]);
		}
		return intersectInterval;
	}
	
	@Override
	public IInterval intersectInterval(int from, int to) {
		IInterval intersectInterval = null;
		int[] intersectPoints = intersectPoints(from, to);
		if(intersectPoints != null){
			intersectInterval = new Interval(intersectPoints[0], intersectPoints[1]);
		}
		return intersectInterval;
	}
	
	@Override
	public Date getFromAsDate() {
		return RmesDateManager.toDate(from);
	}
	
	@Override
	public Date getToAsDate() {
		return RmesDateManager.toDate(to);
	}
	
	@Override
	public void setFromAsDate(Date from) {
		this.from = RmesDateManager.toDateInt(from);
	}
	
	@Override
	public void setToAsDate(Date to) {
		this.to = RmesDateManager.toDateInt(to);
	}

	@Override
	public int getFrom() {
		return from;
	}

	@Override
	public int getTo() {
		return to;
	}

	@Override
	public void setFrom(int fromInt) {
		this.from = fromInt;
	}
	
	@Override
	public void setTo(int toInt) {
		this.to = toInt;
	}
	
	@Override
	public int compareTo(IInterval o) {
		// Orders by start, and by end when the starts are equal.
		int diff = from - o.getFrom();
		return (diff == 0)? to - o.getTo() : diff;
	}
	
	@Override
	public long getDuration(){
		 // from and to are in seconds, so the difference is scaled to milliseconds; a 3600
		 // difference gives 3600000.
		 return DurationUtil.secsToMillis(to - from);
	}

	@Override
	public int getDurInSecs() {
		return to - from;
	}
	
	@Override
	public double getDurInHours() {
		return DurationUtil.getSecsToHours(getDurInSecs());
	}
	
	
	@Override
	public String toString(){
		DateFormatRmes df = DateFormatRmes.getInstance();
		// The duration is shown in hours.
		double dur = DurationUtil.getMillsToHours(getDuration());
		return "From: " +df.format(RmesDateManager.toDate(from)) + 
				"| To: " + df.format(RmesDateManager.toDate(to)) + 
				"| Dur: " + dur;
	}

	@Override
	public boolean isFromDistinctTo() {
		return from != to;
	}

	@Override
	public IInterval duplicate() {
		Interval dinterval = new Interval(from, to);
		dinterval.setName(name);
		return dinterval;
	}

	@Override
	public boolean equals(IInterval interval) {
		// Compares through Date conversion rather than the int fields; the name is ignored.
		return this.getFromAsDate().equals(interval.getFromAsDate()) && 
				this.getToAsDate().equals(interval.getToAsDate());
	}
	
	@Deprecated
	@Override
	public boolean contains(Date date) {
		long dTime = date.getTime();
		long fTime = RmesDateManager.toDateLong(from);
		long tTime = RmesDateManager.toDateLong(to);
		// Both borders are inclusive; the sibling Date methods exclude the left border, the right
		// border or both.
		return (fTime <= dTime && dTime <= tTime);
	}
	
	@Deprecated
	@Override
	public boolean containsDoNotIncludeBorders(Date date) {
		long dTime = date.getTime();
		long fTime = RmesDateManager.toDateLong(from);
		long tTime = RmesDateManager.toDateLong(to);
		return (fTime < dTime && dTime < tTime);
	}
	
	@Deprecated
	@Override
	public boolean containsDoNotIncludeRightBorder(Date date) {
		long dTime = date.getTime();
		long fTime = RmesDateManager.toDateLong(from);
		long tTime = RmesDateManager.toDateLong(to);
		return (fTime <= dTime && dTime < tTime);
	}
	
	@Deprecated
	@Override
	public boolean containsDoNotIncludeLeftBorder(Date date) {
		long dTime = date.getTime();
		long fTime = RmesDateManager.toDateLong(from);
		long tTime = RmesDateManager.toDateLong(to);
		return (fTime < dTime && dTime <= tTime);
	}

	@Override
	public boolean contains(int dateInt) {
		// Both ends are inclusive: for [10,20], both 10 and 20 are contained. The right-border
		// variant excludes 20 and the left-border variant excludes 10.
		return (from <= dateInt && dateInt <= to);
	}

	@Override
	public boolean containsDoNotIncludeBorders(int dateInt) {
		return (from < dateInt && dateInt < to);
	}

	@Override
	public boolean containsDoNotIncludeRightBorder(int dateInt) {
		return (from <= dateInt && dateInt < to);
	}

	@Override
	public boolean containsDoNotIncludeLeftBorder(int dateInt) {
		return (from < dateInt && dateInt <= to);
	}
	
	/**
	 * Indica el nodo del modelo de ODB que lo representará en la base de datos.
	 * 
	 * @return Nombre del descriptor de ODB para persistir al intervalo.
	 */
	@Override
	public String getDescriptorName(){
		return "Interval";
	}
	
	/**
	 * Crea el elemento ODB que representa al intervalo.
	 * @throws ODBException En caso de producirse un problema al crear el
	 * elemento.
	 */
	public ODBElement persist(ODBContext odbc) throws ODBException{
		ODBElement element = odbc.createElement(getDescriptorName());
		element.setAttribute("name", name);
		// Both ends are stored as long timestamps; restore converts them back to the int form.
		element.setAttribute("from", RmesDateManager.toDateLong(from));
		element.setAttribute("to", RmesDateManager.toDateLong(to));
		return element;
	}

	@Override
	public void restore(ODBElement odbe, ODBContext odbc) throws ODBException {
		name = odbe.getAttribute("name", "");
		// A missing from or to attribute falls back to the current time, so such an element
		// restores with that end at load time.
		from = RmesDateManager.toDateInt(odbe.getAttributeAsLong("from", System.currentTimeMillis()));
		to = RmesDateManager.toDateInt(odbe.getAttributeAsLong("to", System.currentTimeMillis()));
	}
}
