/*
 * Contract for a root critical component that offers a public clone and a Vector of selected
 * level-3 components.
 */
package cl.cgs.rmes.critical;

import java.util.Vector;

public interface IRootCriticalComponent {


	public Object clone() throws CloneNotSupportedException;
    
    public Vector getSelectedLevel3Components();
}
