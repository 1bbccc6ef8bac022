/*
 * Adapts a flat list of OeePoint values to JFreeChart's interval category dataset as a single row
 * named by plotKey, with one column per point. Points are kept twice: in insertion order in the
 * list for index lookups, and by key in the map for key lookups. Both must therefore be filled
 * through addPoint and emptied through clear.
 */
package cl.cgs.rmes.calculators.oee;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.jfree.data.category.IntervalCategoryDataset;
import org.jfree.data.general.AbstractSeriesDataset;

/**
 * Implementacion JFreeChart de CategoryDataset.
 *
 */

public class OeeDataset extends AbstractSeriesDataset implements IntervalCategoryDataset
{
	private String plotKey;
	
	public List<OeePoint> points;
	public Map<String,OeePoint> keyToPoint;
	
	public OeeDataset(String plotKey)
	{
		this.plotKey = plotKey;
		
		points = new ArrayList<OeePoint>();
		keyToPoint = new HashMap<String, OeePoint>();
	}
	

	/**
	 * A repeated key adds a second list entry, but the map keeps only the later point, so
	 * key-based getters and getColumnIndex resolve to that later one.
	 */
	public void addPoint(OeePoint point)
	{
		points.add(point);
		keyToPoint.put(point.getKey(), point);
	}
	

	public void clear()
	{
		points.clear();
		keyToPoint.clear();		
	}
	
	public List<OeePoint> getPoints()
	{
		return points;
	}


	public void setPoints(List<OeePoint> points)
	{
		this.points = points;
	}


	public int getSeriesCount()
	{
		return points.size();
	}


	public Comparable getSeriesKey( int serieIndex)
	{
		return plotKey;
	}
	

	/**
	 * The series index is ignored; each index reads from the single row.
	 */
	public Number getStartValue( int serieIndex, int itemIndex)
	{
		return points.get(itemIndex).getStart();
	}
	
	
	public Number getStartValue(Comparable serieKey, Comparable itemKey)
	{
		// An item key not added through addPoint gives a null lookup and a NullPointerException
		// here; the cast also requires String keys.
		return keyToPoint.get((String)itemKey).getStart();
	}


	public Number getEndValue( int serieIndex, int itemIndex)
	{
		return points.get(itemIndex).getEnd();
	}


	public Number getEndValue( Comparable serieKey, Comparable itemKey)
	{
		return keyToPoint.get((String)itemKey).getEnd();
	}


	public Comparable getRowKey( int serieIndex)
	{
		return plotKey;
	}


	@SuppressWarnings("rawtypes")
	public List getRowKeys()
	{
		List<String> keys = new LinkedList<String>();
		keys.add(plotKey);
		return keys;
	}


	public Comparable getColumnKey( int itemIndex)
	{
		return points.get(itemIndex).getKey();
	}


	@SuppressWarnings("rawtypes")
	public List getColumnKeys()
	{
		List<String> keys = new ArrayList<String>();
		for (OeePoint point : points)
			keys.add(point.getKey());
		return keys;
	}


	/**
	 * Each key maps to row 0 because the dataset has just one row.
	 */
	public int getRowIndex(Comparable serieKey)
	{
		return 0;
	}


	public int getColumnIndex(Comparable itemKey)
	{
		// An unknown key yields a null point, and indexOf then returns -1.
		OeePoint point = keyToPoint.get((String)itemKey);
		return points.indexOf(point);
	}

	
	public int getRowCount()
	{
		return 1;
	}
	

	public int getColumnCount()
	{
		return points.size();
	}
	
	
	public Number getValue(int serieIndex, int itemIndex)
	{
		return points.get(itemIndex).getValue();
	}
	
	
	public Number getValue(Comparable serieKey, Comparable itemKey)
	{
		return keyToPoint.get((String)itemKey).getValue();
	}
	
	
	public OeePoint getPoint(String key)
	{
		return keyToPoint.get(key);
	}
}
