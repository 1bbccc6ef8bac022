/*
 * Declares no members, so implementers take on exactly ODBPersistent's contract.
 */
package cl.cgs.rmes.ide.goals;

import cl.garvonix.odb.core.ODBPersistent;

public interface RmesGoalManagerPersistent extends ODBPersistent {

}
