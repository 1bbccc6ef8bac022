/*
 * Orders failure-type names by passing each comparison to the default-priority tuple-type
 * comparator, through one shared instance.
 */
package cl.cgs.rmes.ide.main.settings.metric;

import cl.cgs.rmes.imported.tupleManagment.TupleTypeComparatorPriorityDefault;

import java.util.Comparator;

public class TypesWizardSorter implements Comparator<String>
{
	private static TypesWizardSorter instance;
	
	private TypesWizardSorter()
	{
	}
	
	public static TypesWizardSorter getInstance()
	{
		// Created on the first call and reused after that.
		instance = (instance == null) ? new TypesWizardSorter() : instance;
		return instance;
	}
	
	@Override
	public int compare(String o1, String o2)
	{
		return TupleTypeComparatorPriorityDefault.getInstance().compareStr(o1, o2);
	}
}
