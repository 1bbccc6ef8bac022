/*
 * Builds a date-to-production map from either a CSV file or editor text. Each path stores its
 * result in realProduction2 and returns it. The file path cleans each line first, refuses files
 * that contain letters, accepts exponent notation and then warns about it, and reports problems in
 * dialogs on the given window. The text path is strict and throws ParseException instead. The
 * formatList and listLetters lists are never cleared, so they keep entries from every file line
 * this reader has read.
 */
package cl.cgs.production.model.manager;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class ProductionCsvReader
{
	private transient PluginLogger logger = PluginServices.getLogger(ProductionCsvReader.class.getName());

	private Map<Date, Double> realProduction2;

	private Window window;
	
	private List<Boolean> formatList=new ArrayList<>();
	
	private List<Boolean> listLetters=new ArrayList<>();
	
	private SimpleDateFormat dateFormat;

	public ProductionCsvReader(final Window w)
	{
	    dateFormat = new SimpleDateFormat("dd-MM-yyyy");
	    window = w;
	}
	
	public SimpleDateFormat getDateFormat() { return dateFormat; }

	public Map<Date, Double> getRealProductionFromCSV(String filename)
	{
		return getRealProductionFromCSV(new File(filename));
	}
	
	public Map<Date, Double> getRealProductionFromCSV(File file)
	{
		realProduction2 = new HashMap<Date, Double>();
		BufferedReader br = null;
		String line = "";
        try {

            br = new BufferedReader(new FileReader(file));
            
            // Reading stops at the end of the file or at the first empty raw line, so any lines
            // after a blank one are ignored.
            while ((line = br.readLine()) != null && !line.isEmpty()) {
                
                line=preprocessLine(line);
                // Once any line has held letters, every later line also takes the else branch, so
                // the result stays null for that file and for later files read by this reader.
                if(getListLetters().size() < 1)
                {
                	parseLine(line);
                }
                else
                {
                	realProduction2=null;
                }
            }
        } 
        catch (ParseException ex) 
        {
        	logger.error("Error de parseo: " + line, ex);
            // A bad line discards the whole map. A missing or unreadable file instead returns
            // whatever map was built so far.
            realProduction2 = null;
            String message = Utilities.getString("Archivo_con_formato_invalido");
            Utilities.showError(window, message);
            
        }catch (FileNotFoundException ex) {
        	logger.error("Archivo no encontrado: " + file.getName(), ex);
            String message = Utilities.getString("Archivo_no_encontrado");
            Utilities.showError(window, message);
        }
        catch (IOException ex) {
            logger.error("Error de lectura: " + file.getName(), ex);
            String message = Utilities.getString("Error_de_lectura");
            Utilities.showError(window, message);
        }
        finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ex) {
                    logger.error("Error de lectura: " + file.getName(), ex);
                }
            }
        }
		// The exponent warning appears whenever any line this reader has read contained e or E,
		// even if the import failed.
		if(getFormatList().contains(true))
		{
			Utilities.showWarn(window,Utilities.getString("El_archivo_seleccionado_posee_un_formato_exponencial")+" \n"+Utilities.getString("Los_valores_del_archivo_importado_se_normalizaran_en_la_importacion"));
		}
		return realProduction2;
	}

	public Map<Date, Double> getRealProductionFromText(String data)
            throws ParseException
	{
		realProduction2 = new HashMap<Date, Double>();
        // String.split drops trailing empty strings, so a final newline is accepted, but a blank
        // line in the middle throws.
        String[] lines = data.split("\n");
        for(String line:lines)
        {
        	if (line == null || line.isEmpty()) {
                throw new ParseException(Keys.Error_de_parseo, 0);
            }
        
        	String[] fields = line.split(";");
        	// Each line must be exactly "date;value". A line with a third field is rejected
        	// instead of being truncated.
        	if(fields.length != 2)
        	{
        		throw new ParseException(Keys.Error_de_parseo, 0);
        	}
            // SimpleDateFormat is lenient by default, so an out-of-range day such as 32-01-2000
            // rolls over to 01-02-2000 rather than failing.
            Date date = dateFormat.parse(fields[0]);
            double production =  RmesNumberFormat.parse(2, fields[1]);
            realProduction2.put(date, production);
		}
		return realProduction2;
	}
	private void parseLine(String line)
		throws ParseException
	{
		StringTokenizer stk = new StringTokenizer(line, ";");
		SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
		try {
		Date date = formatter.parse(stk.nextToken());
		// Double accepts exponent forms such as 1.5E3, which is why preprocessLine lets lines
		// containing e or E through.
		Double production = new Double(stk.nextToken());
		realProduction2.put(date, production);		
		} catch (NumberFormatException | NoSuchElementException ex) {
			// A missing field or a bad number is reported as a ParseException carrying the cleaned
			// line.
			throw new ParseException(line, 0);
		}
	}
	
	   public boolean checkExponentialNotation(String s)
	    {
	        return s.contains("e")|| s.contains("E");
	    }	
	private String preprocessLine(String line)
	{
		// For example, "01/02/2000;12,5" becomes "01-02-2000;12.5": quotes become spaces, decimal
		// commas become dots and slashes become dashes.
		line = line.replace('"',' ');
		line = line.replace(',','.');
		line = line.replace('/','-');
		line = line.trim();
		getFormatList().add(checkExponentialNotation(line));
		// A line containing e or E skips the letter check entirely, so other letters on that line
		// are caught only later by the parse.
		if(!checkExponentialNotation(line) && line.matches(".*[A-Za-z].*"))
		{
			getListLetters().add(true);
			line ="";
		}
		
		return line;
	}

	public List<Boolean> getFormatList() 
	{
		return formatList;
	}

	public List<Boolean> getListLetters() 
	{
		return listLetters;
	}

}
