/*
 * Reads FTP connection settings from a properties file, creating an empty one if it is missing. It
 * then connects, logs in and moves to the remote "historial" directory, either to list files whose
 * names start with a machine name or to copy one remote file to a local path. Each public call
 * opens its own connection and disconnects before returning normally. getDirList reports failures
 * by logging and returning null, while download throws IOException to its caller.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.ftp;

import cl.cgs.rmes.resources.Utilities;

import cz.dhl.ftp.Ftp;
import cz.dhl.ftp.FtpFile;
import cz.dhl.io.CoFile;
import cz.dhl.io.CoFilenameFilter;
import cz.dhl.io.CoLoad;
import cz.dhl.io.LocalFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class FTPConnection {
    public static Logger log = Logger.getLogger(FTPConnection.class);
    /**
     * Relative paths, resolved against the process working directory.
     */
    public static String FTP_PROPERTIES = "conf/confFTP.properties";
    public static String FILE_TO_DOWNLOAD = "conf/descargas/ESTRUCTURA_MES.CSV";
    
    /**
     * Returns the keys host, port, user and pass exactly as stored; a missing key later reads as
     * null.
     */
    public static Properties getFTPProperties() throws IOException {
        Properties configFTP = new Properties();
        File fileProperties = new File(FTP_PROPERTIES);
        
        try {
            // On first use the parent folder (one level only, via mkdir) and an empty file are
            // created, so loading yields empty Properties instead of failing.
            if(!fileProperties.exists()) {
                File directoryProperties = new File(fileProperties.getParent());
                directoryProperties.mkdir();                
                fileProperties.createNewFile();             
            }
        }catch(IOException ex) {        
            // The localized message replaces the original exception, which is not attached as the
            // cause.
            throw new IOException(Utilities.getString("Error_crear_propiedades"));
        }
        
        try {
            configFTP.load(new FileInputStream(FTP_PROPERTIES));
        } catch (IOException ex) {
            throw new IOException(Utilities.getString("Error_carga_propiedades"));
        } 
        
        return configFTP;
    }
    
    /**
     * Returns the names of plain files in "historial" matching machineName as a prefix, an empty
     * list when none match, or null on any caught failure.
     */
    public List<String> getDirList(String machineName) {
        try {
            //Leer datos ftp
            Properties configFTP = getFTPProperties();          
            String server = configFTP.getProperty("host");
            String port = configFTP.getProperty("port");
            String username = configFTP.getProperty("user");
            String password = configFTP.getProperty("pass");
            
            Ftp cl = new Ftp();
            // A non-numeric or missing port makes new Integer throw NumberFormatException, which
            // is caught below.
            cl.connect(server, new Integer(port));
            cl.login(username, password);
            cl.cd("historial");
            
            // Lists the directory reached by the cd above, taken from pwd.
            CoFile dir = new FtpFile(cl.pwd(), cl);
            
            log.debug("Nombre de la Máquina " + machineName);
            CoFile[] fls = dir.listCoFiles(new FileFilter(machineName));
            List<String> files = new ArrayList<String>();  
            // A null listing is treated as no files.
            if (fls!=null) {
                for (int i = 0; i < fls.length; i++) {
                    log.debug("leyendo: " + fls[i].getName());
                    // Matching directories are skipped; only files are returned.
                    if (fls[i].isFile()) {
                        files.add(fls[i].getName());
                    }
                }
            }
            
            cl.disconnect();
            
            return files;
        } catch (IOException e) {
            log.error("Error al conectarse al ftp. ",e); 
            return null;
        } catch (NumberFormatException ne) {
            log.error("Error al conectarse al ftp: no fue posible parsear el puerto. ",ne);
            return null;
        } catch (NullPointerException npe) {
             log.error("Error al conectarse al ftp: Puntero nulo. ",npe);
             return null;
        }     
    }

    /**
     * Inner class, so it needs an enclosing FTPConnection instance; it accepts names that begin
     * with searchName.
     */
    public class FileFilter implements CoFilenameFilter {
        String searchName = "";
        
        public FileFilter(String searchName) {
            this.searchName = searchName;
        }
        
        @Override
        public boolean accept(CoFile coFile, String str) {
           // searchName is used as a regex followed by any characters, and matches() must cover
           // the whole name: "PALA01" accepts "PALA01_hist.csv" but rejects "X_PALA01.csv". Regex
           // metacharacters in searchName act as pattern syntax.
           Pattern p = Pattern.compile(searchName+"(.)*");
           Matcher m = p.matcher(str);
           return m.matches();           
        }        
    }
    
    /**
     * Copies a file from "historial" to a local path; a connection, settings or transfer failure is
     * thrown, so callers do not go on without the file.
     */
    public void download(String remoteFilename, String localFilename) throws IOException {
        try {
            Ftp cl = new Ftp();
            Properties configFTP = getFTPProperties();          
            String server = configFTP.getProperty("host");
            String port = configFTP.getProperty("port");
            String username = configFTP.getProperty("user");
            String password = configFTP.getProperty("pass");
            
            cl.connect(server, new Integer(port));
            cl.login(username, password);
            cl.cd("historial");
            log.debug("remote "+remoteFilename );
            log.debug("local "+localFilename);
            // The remote name is resolved inside "historial", after the cd above.
            CoFile remote = new FtpFile(remoteFilename, cl);
            CoFile local = new LocalFile(localFilename);     

            // A false result from the copy is turned into an IOException after disconnecting.
            if (!CoLoad.copy(local, remote)) {
                cl.disconnect();
                throw new IOException("No se pudo descargar " + remoteFilename);
            } 

        cl.disconnect();
        
        } catch(IOException ex) {
            throw ex;
        }
    }

}
