/*
 * Marker combining Serializable and Cloneable that declares clone public, so implementers expose
 * copying to any caller.
 */
package cl.cgs.rmes.main;

import java.io.Serializable;

public interface Copyable extends Serializable, Cloneable {
	public Object clone() throws CloneNotSupportedException;
}
