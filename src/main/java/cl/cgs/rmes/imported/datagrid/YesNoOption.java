/*
 * Yes/no choice that maps YES to true and shows as Keys.Si or Keys.No.
 */
package cl.cgs.rmes.imported.datagrid;

import cl.cgs.rmes.utilities.Keys;

public enum YesNoOption {

	YES, NO;

	public boolean getValue(){

		return this==YES;
	}

	@Override
	public String toString(){

		return this==YES?Keys.Si:Keys.No;
	}
}
