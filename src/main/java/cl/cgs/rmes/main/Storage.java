/*
 * Contract for saving and loading a workspace. It holds the parent window, the current workspace
 * and the file name, stores the workspace, and restores it from a chosen, named or given file,
 * reporting open failures as RMESOpenFileException.
 */
package cl.cgs.rmes.main;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.main.storage.RMESOpenFileException;

import java.io.File;

import javax.swing.JFrame;

public interface Storage {
	
	public void setParent( JFrame _parent );
	public void store();
	public void store( boolean parsePropagationTree );
	
	public void setWorkspace( Workspace _ws );
	public Workspace getWorkspace();
	
	public Workspace restoreWorkspace() throws RMESOpenFileException;
	public Workspace restoreWorkspace( String fileName ) throws RMESOpenFileException;
	public Workspace restoreWorkspace( File file ) throws RMESOpenFileException;
	
	public String getFileName();
	public void setFileName( String _fileName );
	
}
