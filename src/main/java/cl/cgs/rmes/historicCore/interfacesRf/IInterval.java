/*
 * A time span whose from and to are kept as int values with Date views; it is Comparable and
 * persistable through ODBPersistent. Intersection and containment queries each come in Date and
 * int forms. The containment variants differ only in which borders count as inside. The Date forms
 * of intersectPoints and intersectInterval are deprecated, while their int forms are not.
 */
package cl.cgs.rmes.historicCore.interfacesRf;

import cl.garvonix.odb.core.ODBPersistent;

import java.util.Date;

public interface IInterval extends Comparable<IInterval>, ODBPersistent {

	public boolean intersect(IInterval upInterval);

	public boolean intersect(Date from, Date to);

	@Deprecated
	public Date[] intersectPoints(Date from, Date to);

	public int[] intersectPoints(int from, int to);

	@Deprecated
	public IInterval intersectInterval(Date from, Date to);

	public IInterval intersectInterval(int from, int to);

	public boolean isFromDistinctTo();

	public long getDuration();

	public int getDurInSecs();

	public double getDurInHours();

	public Date getFromAsDate();
	
	public int getFrom();

	public Date getToAsDate();
	
	public int getTo();

	public void setFromAsDate(Date from);
	
	public void setFrom(int from);

	public void setToAsDate(Date to);
	public void setTo(int to);

	public IInterval duplicate();

	/**
	 * This overloads rather than overrides Object.equals, because the parameter type is IInterval;
	 * collections and callers using equals(Object) do not reach it.
	 */
	public boolean equals(IInterval other);

	public boolean contains(Date date);

	public boolean containsDoNotIncludeBorders(Date date);

	public boolean containsDoNotIncludeRightBorder(Date date);

	public boolean containsDoNotIncludeLeftBorder(Date date);

	public boolean contains(int date);

	public boolean containsDoNotIncludeBorders(int date);

	public boolean containsDoNotIncludeRightBorder(int date);

	public boolean containsDoNotIncludeLeftBorder(int date);

	public String getName();
	public void setName(String name);

}
