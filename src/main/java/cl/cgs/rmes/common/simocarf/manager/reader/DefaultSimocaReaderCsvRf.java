/*
 * Reads a semicolon-separated text file line by line in a chosen charset and turns each line into
 * an ISO object of the configured type through SimocaObjectFactory, keeping them in file order.
 * Callers build the reader, call read(), then take the result from getDataReaded(). Every open,
 * encoding, I/O or format failure reaches the caller as a SimocaReaderException.
 */
package cl.cgs.rmes.common.simocarf.manager.reader;

import cl.cgs.rmes.common.simoca.DefaultCsvSimocaReader;
import cl.cgs.rmes.common.simoca.SimocaReaderException;
import cl.cgs.rmes.common.simocarf.manager.SimocaManagerNew;
import cl.cgs.rmes.common.simocarf.manager.SimocaObjectTypesEnum;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.ISO;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.SimocaObjectFactory;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

public class DefaultSimocaReaderCsvRf {
    
    private static Logger log = Logger.getLogger(DefaultCsvSimocaReader.class);
    
    /**
     * Filled by parseLine and never cleared, so a second read() call appends the file's objects
     * again after the first batch.
     */
    private List<ISO> dataReaded;
    
    private File file;
    
    private SimocaObjectTypesEnum type;
    
    private static final String FIELD_SEPARATOR = ";";
    
    /**
     * Default charset name, kept when the constructor receives a null charset.
     */
    private String CHARSET = "UTF-8";
    
    public static String[] charsetOptions = {"UTF-8", "ISO-8859-2", "Windows-1251", "Windows-1252", "ISO-8859-1", "GBK", "Windows-1256","EUC-JP", "CP1252"};
    
    private final SimocaManagerNew simocaManager;
    
    //constructor 
    public DefaultSimocaReaderCsvRf(File file, SimocaObjectTypesEnum type, SimocaManagerNew simocaManager) {
        // Passing null as the charset keeps the UTF-8 default.
        this(file, type, null, simocaManager);
    }

    public DefaultSimocaReaderCsvRf(File file, SimocaObjectTypesEnum type, String charset, SimocaManagerNew simocaManager) {
        this.CHARSET = charset != null ? charset : this.CHARSET;
        this.file = file;
        this.type = type;
        this.dataReaded = new LinkedList<>();
        this.simocaManager = simocaManager;
    }
    
    /**
     * Returns true once the line is handled; an IllegalArgumentException from the factory is
     * rethrown to read().
     */
    private boolean parseLine(String line) throws IllegalArgumentException{
    
        boolean flag = true;
        
        // String.split drops trailing empty fields, so "X;Y;;" gives ["X","Y"], and an empty line
        // still gives [""], so data[0] always exists.
        String[] data = line.split(FIELD_SEPARATOR);
        
        data[0] = StringUtils.cleanString(data[0]);
        
        try{
     
            ISO simocaObject = SimocaObjectFactory.createSimocaObject(type, data, simocaManager);
            
            // A null result from the factory skips the line without raising an error.
            if (simocaObject != null)
                dataReaded.add(simocaObject);
        
        }catch(IllegalArgumentException ex){
            
            flag = false;
            
            throw ex;
             
        }
            
        return flag;
    }
    
    public void read() throws SimocaReaderException{
    
        BufferedReader reader = null;
        
        try{ 
            
            if (this.file == null){
                
                // Checked before opening, because the FileNotFoundException handler below calls
                // this.file.getAbsolutePath().
                throw new SimocaReaderException("Fichero nulo");
            }

            // Throws UnsupportedEncodingException if CHARSET is not a known charset name, or
            // FileNotFoundException if the file cannot be opened.
            InputStreamReader isr = new InputStreamReader(new FileInputStream(this.file), this.CHARSET);
            
            reader = new BufferedReader(isr);
            
            String line;
            
            // Every line, blank ones included, goes to parseLine; the first failing line stops the
            // loop, and objects parsed from earlier lines stay in dataReaded.
            while(((line = reader.readLine()) != null)){
                            
                if(!parseLine(line)){
                    
                    throw new SimocaReaderException("Formato de archivo incorrecto");
                }
                
            }
        
        }catch(FileNotFoundException ex){
            
            throw new SimocaReaderException("Archivo no encontrado: " + this.file.getAbsolutePath());
            
        }catch(UnsupportedEncodingException ex){
            
            throw new SimocaReaderException("Codificación no soportada");
            
        }catch(IOException ex){
            
            throw new SimocaReaderException("Error de E/S");
        
        }catch(IllegalArgumentException ex){
            
            // Only this branch keeps the original exception as the cause; the other branches
            // replace it with a message.
            throw new SimocaReaderException("Error de formato de archivo. Revise el archivo y vuelva a intentarlo", ex);
        
        }finally{
        
            // If close() fails, its SimocaReaderException replaces any exception already thrown
            // from the try block.
            try{
                 
                if (reader != null)
                    reader.close();
            
            }catch(IOException ex){
            
                throw new SimocaReaderException("No fue posible cerrar el archivo");
            }
        
        }
        
    }

    public List<ISO> getDataReaded() {
        // Returns the internal list itself, so changes made by the caller are seen by this reader.
        return dataReaded;
    }
}
