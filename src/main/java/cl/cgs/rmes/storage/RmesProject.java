/*
 * Describes a project stored in a directory, and two projects are equal when their directories are
 * equal. It holds the open workspace and, after an import, a pending workspace and version that
 * swap promotes to current. It also builds a size label and reads creation and modification dates
 * lazily from JSON files in the directory.
 */
package cl.cgs.rmes.storage;

import org.json.JSONObject;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.converter.converter.RmesVersion;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.HashCodeUtils;
import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.cgs.rmes.utilities.RmesException;

import java.io.File;
import java.text.ParseException;
import java.util.Date;

import org.apache.commons.io.FileUtils;

public class RmesProject {
	
    /**
     * Equality and hash code depend on this, so changing it with setDirectory changes both.
     */
    private File directory;
    private Workspace workspace;
    private long size = 0;
    /**
     * Size and unit stay at 0 and empty until setSizeInfo runs, so getSizeInfo gives "0 []" before
     * that.
     */
    private String unit = "";
    
    private Workspace importedWorkspace = null;
    
    private RmesVersion importedVersion = null;
    
    
    /**
     * Null until info_creation.json is read; it stays null while the file is missing, so each
     * later call checks again.
     */
    private JSONObject infoCreation; 
    
    private JSONObject infoModified; 
    
    public RmesProject(File directory){
            this(directory, null);
    }
    
    public RmesProject(File directory, Workspace ws){
        this.directory = directory;
        this.workspace = ws;
    }
    
    public File getDirectory(){
        return directory;
    }
    
    
    public void setDirectory(File dir){
        this.directory = dir;
    }
    
    public String getName(){
        return directory.getName();
    }
    
    public Workspace getWorkspace(){
        return workspace;
    }
    
    public void setWorkspace(Workspace ws){
        this.workspace = ws;
    }
    
    public Workspace getImportedWorkspace(){
        return importedWorkspace;
    }
    
    public void setImportedWorkspace(Workspace importedWorkspace){
        this.importedWorkspace = importedWorkspace;
    }
    
    @Override
    public boolean equals(Object o){
        if(o == null)return false;
        // Requires the exact class, so a subclass instance is never equal to a RmesProject.
        if(o.getClass()!=RmesProject.class)return false;
        return this.directory.equals(((RmesProject)o).getDirectory());
    }

    @Override
    public int hashCode(){
        return HashCodeUtils.hash(directory);        
    }  
    
    /**
     * The imported workspace becomes current, is linked back to this project and is cleared; with
     * nothing imported the call does nothing.
     */
    public void swap(){
        if(importedWorkspace!=null){
            workspace = importedWorkspace;
            workspace.setProject(this);
            importedWorkspace = null;
        }
    }

    public RmesVersion getImportedVersion() {
        return importedVersion;
    }

    public void setImportedVersion(RmesVersion importedVersion) {
        this.importedVersion = importedVersion;
    }
    
    public void setSizeInfo(){
        unit = "kB";
        // Integer division truncates, e.g. 1,536,000 bytes gives 1500 kB, which is 1000 or more
        // and becomes 1500/1024 = 1 MB, while 512,000 bytes stays 500 kB.
        size = FileUtils.sizeOfDirectory(directory)/1024;
        if( size >= 1000 ){
            size = size/1024;
            unit = "MB";
        }
    }
    
    public String getSizeInfo(){
        return this.size+" ["+unit+"]";
    }
    
    
    public boolean isOpen(){        
        // A project counts as open exactly when a workspace is set.
        return getWorkspace()!=null;
    }
    
    private void createCreationInfo(){
        if(this.infoCreation!=null)return;
        File jsonFile = new File(directory,"info_creation.json");
        if(jsonFile.exists()){
            try {
                // On a read error an empty object is cached, so the file is not read again and the
                // date getters see no date string.
                this.infoCreation = Utilities.readJson(jsonFile);
            } catch (RmesException ex) {
                this.infoCreation = new JSONObject();                
                ex.printStackTrace();
            }
        }
    }
    
    private void createModifiedInfo(){
        if(this.infoModified!=null)return;
        File jsonFile = new File(directory,"info_modified.json");
        if(jsonFile.exists()){
            try {
                this.infoModified = Utilities.readJson(jsonFile);
            } catch (RmesException ex) {
                this.infoModified = new JSONObject();
                ex.printStackTrace();
            }
        }
    }
            
    public Date getCreationDate(){
        createCreationInfo();
        // No file means no date and null; a string that DateFormatRmes cannot parse also gives
        // null after the stack trace is printed.
        String dateStr = infoCreation!=null?infoCreation.getString("creation.date"):null;
        if(dateStr != null)
            try {
                return DateFormatRmes.getInstance().parse(dateStr);
            } catch (ParseException ex) {
                ex.printStackTrace();
                return null;
            }
        return null;
    }
    
    public Date getLastModificationDate(){
        createModifiedInfo();
        // Same steps as getCreationDate, using info_modified.json and the "last.modification" key.
        String dateStr = infoModified!=null?infoModified.getString("last.modification"):null;
        if(dateStr != null)
            try {
                return DateFormatRmes.getInstance().parse(dateStr);
            } catch (ParseException ex) {
                ex.printStackTrace();
                return null;
            }
        return null;
    }
    
}
