/*
 * Lists files in a remote directory named after the active workspace's root subsystem and turns
 * each name that matches a known date pattern into an entry. The subsystem name has its spaces
 * replaced by underscores, the directory is read through FTPConnection, and each name is tried
 * against three file-name checkers in a fixed order. Names that no checker accepts are dropped.
 * Failures while listing are logged rather than thrown, so callers get whatever entries were built
 * before the error.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.actions;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.ftp.FTPConnection;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.model.sapFileEntry.SapFileEntry;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.util.fileNameChecker.DayMonthYearFilenameChecker;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.util.fileNameChecker.FileNameChecker;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.util.fileNameChecker.MonthYearSapFileChecker;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.util.fileNameChecker.SingleMonthSingleYearSapFileChecker;
import cl.cgs.rmes.main.MainSystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

public class CreateSapRepository
{
    private static transient Logger log = Logger.getLogger(CreateSapRepository.class);

    public List<SapFileEntry> getListAvailableFiles()
    {
        String systemName = "";
        Workspace ws = MainSystem.getInstance().getActiveWorkspace();
        systemName = ws.getChain().getRootSubsystem().getName();

        // Spaces become underscores, so a subsystem named "Sistema 1" maps to the directory
        // "Sistema_1".
        systemName = fixSystemName(systemName);  
        
        List<SapFileEntry> availableFiles = readDirectory(systemName);

       
        return availableFiles;
    }
    
    
    public List<SapFileEntry> readDirectory(String systemName)
    {
        List<SapFileEntry> result = new ArrayList<>();

        try
        {
            FTPConnection connection = new FTPConnection();

            // A null or empty listing returns the immutable Collections.emptyList(), while every
            // other path returns the mutable result list.
            List<String> nameList = connection.getDirList(systemName);
            
            // sin archivos que revisar
            if (nameList == null ||  nameList.isEmpty())
            	return Collections.emptyList();
            
            for (String fileName : nameList)
            {
                boolean isValid = checkFileName(systemName, fileName);

                if (isValid == false)
                    continue;
            
                // Only reached for names that checkFileName accepted. Both methods try the same
                // checkers in the same order, so the first accepting checker builds the entry
                // here.
                SapFileEntry nameRange = getNameRange(systemName, fileName);
                result.add(nameRange);
            }
        }
        catch (Exception e)
        {
            log.error("Exception genérica ", e);
        }

        return result;
    }


    private boolean checkFileName(String systemName, String fileName)
    {
        List<FileNameChecker> checkers = getFileNameChecker();

        for (FileNameChecker checker : checkers)
        {
            if (checker.isValid(systemName, fileName))
                return true;
        }

        return false;
    }


    /**
     * Returns the entry from the first checker, in getFileNameChecker order, that accepts the
     * name, or null when none does; the order matters when a name fits more than one pattern.
     */
    public SapFileEntry getNameRange(String systemName, String stringToCheck)
    {
        List<FileNameChecker> checkers = getFileNameChecker();

        for (FileNameChecker checker : checkers)
        {
            if (!checker.isValid(systemName, stringToCheck))
                continue;

            return checker.createSapFileEntry(systemName, stringToCheck);
        }

        return null;
    }


    /**
     * Builds new checker instances on each call; the list order is the precedence used by
     * checkFileName and getNameRange.
     */
    public static List<FileNameChecker> getFileNameChecker()
    {
        List<FileNameChecker> result = new ArrayList<>();
        result.add(new DayMonthYearFilenameChecker());
        result.add(new MonthYearSapFileChecker());
        result.add(new SingleMonthSingleYearSapFileChecker());

        return result;
    }


    public static void main(String[] args)
    {
        String sampleName = "Sistema 1";
        CreateSapRepository creator = new CreateSapRepository();
        System.out.println("" + creator.fixSystemName(sampleName));
    }


    private String fixSystemName(String systemName)
    {
       return systemName.replaceAll(" ", "_");
    }
}
