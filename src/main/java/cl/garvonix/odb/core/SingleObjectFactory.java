/*
 * Builds a SingleObject recording whatever class name it gets, never resolving that class, and
 * keeps the group names SingleObject.restore reads as pk lists.
 */
package cl.garvonix.odb.core;

import cl.garvonix.odb.factory.ODBObjectFactory;

import java.util.LinkedList;
import java.util.List;

public class SingleObjectFactory implements ODBObjectFactory{

	/**
	 * Element names marked as reference groups; duplicates are harmless.
	 */
	private List<String> referenceGroups = new LinkedList<String>();
	
	@Override
	public Object createInstance(String className) throws ODBException {
		return createInstance(className,null);
	}

	@Override
	public Object createInstance(String className, ClassLoader classLoader) throws ODBException {
		SingleObject so = new SingleObject();
		so.setClassName(className);
		return so;
	}

	public void addReferenceGroupMark(String groupName) {
		referenceGroups.add(groupName);
	}
	public boolean isReferenceGroup(String groupName) {
		return referenceGroups.contains(groupName);
	}

}
