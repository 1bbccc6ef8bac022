/*
 * Rewrites a text file line by line, prefixing a fixed package name to class='...' and
 * superclasses='...' values whose first dotted segment is in a fixed list. All other lines are
 * copied unchanged. needsUpdate decides beforehand whether rewriting is needed by looking for a
 * class attribute that already carries the prefix. update does the rewrite and relies on copyFiles
 * when the source and target paths are the same.
 */
package cl.cgs.rmes.mntupdate;

import cl.cgs.rmes.resources.Utilities;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class MntUpdate {
	
	private static transient Logger logger = Logger.getLogger(MntUpdate.class.getName());
	
	/* Para identificar cuando necesito un update:
	 * si alguna linea ya tiene una clase transformada, no se requiere
	 *  */
	Pattern pNewLine =
        Pattern.compile("(.*)class=\\'cl\\.cgeconsultores\\.mes\\.main\\.(.*)");
	
	/**
	 * The lazy first group makes the first class attribute on the line the one that is matched.
	 * This form requires a space after the closing quote.
	 */
	Pattern pClassLine =
        Pattern.compile(
            "(.*?)class=\\'([^']*)\\' (.*)");

	/**
	 * Fallback for a class attribute followed by other text, with the line ending in '>'.
	 */
	Pattern pClassLine2 =
        Pattern.compile(
            "(.*?)class=\\'([^']*)\\'(.*)>");

	Pattern pSuperClassLine =
        Pattern.compile(
            "(.*)superclasses=\\'([^']*)\\'(.*)");
	
	public void update(String source, String target){
		logger.info("The system needs update");
		logger.info("archivos"+ source + " "+ target);
		File outputFile;
		String swapFile =target;
		boolean areEquals=false;
		
		// When source and target are the same path, output goes to a temporary file that is copied
		// onto the target afterwards; any other target is written directly.
		if(source.equals(target)){
			areEquals =true;
			try{
				 outputFile = File.createTempFile("filename", ".tmp");
			}
			catch(IOException ioe){
				logger.error("Error",ioe);
				return;
			}
			
		}
		else{
			areEquals=false;
			outputFile = new File(target);
		}
		
		try{
			
			BufferedReader in = new BufferedReader(new FileReader(new File(source)));
			PrintWriter out = new PrintWriter(new BufferedWriter( new FileWriter(outputFile)));
			
			String s;
			while ((s = in.readLine()) != null) {
				Matcher mClassLine = pClassLine.matcher(s);
				Matcher mClassLine2 =pClassLine2.matcher(s);
				
				// Example: <obj class='common.Foo' x='1'> becomes <obj class='<prefix>.common.Foo'
				// x='1'>, after which any superclasses attribute on the same line is rewritten
				// too.
				if(mClassLine.matches()){
					String transformLine="";
					transformLine = mClassLine.group(1);
					transformLine+="class='";
					transformLine+= "cl.cgeconsultores.mes.main."; //TODO pasar a properties
					
					String oldClass = mClassLine.group(2);
					// Classes outside the listed packages are copied through unchanged.
					if(!this.classToBeTransformed(oldClass)){
						out.println(s);
						continue;	
					}
					transformLine+= mClassLine.group(2);
					transformLine+="' ";
					transformLine+= mClassLine.group(3);
					transformLine = this.superClassTransform(transformLine);
					out.println(transformLine);
					
				}
				else{
					// In this form, the output line is built from the text before the attribute,
					// the prefixed class and a closing '>'.
					if(mClassLine2.matches()){
						String transformLine="";
						transformLine = mClassLine2.group(1);
						transformLine+="class='";
						transformLine+= "cl.cgeconsultores.mes.main.";//TODO pasar a properties 
					
						String oldClass = mClassLine2.group(2);
						if(!this.classToBeTransformed(oldClass)){
							out.println(s);
							continue;
						}
						transformLine+= oldClass;
						transformLine+="'>";
						out.println(transformLine);
					}
					else{
						out.println(s);
					}
				}
			}
			
			out.close();
			in.close();
			if(areEquals)
			{
				copyFiles(outputFile.getAbsolutePath(),swapFile);	
			}
			
		}
		catch (FileNotFoundException ex){
			logger.error("Error",ex);
			
		}
		catch (IOException ex){
			logger.error("Error",ex);
			
		}
	}
	
	public boolean needsUpdate(String filename){
		BufferedReader in = null;
		try {
			 in = new BufferedReader(new FileReader(new File(filename)));
			String s;
			// An empty file, or one with no prefixed class attribute, reports that an update is
			// needed. A missing or unreadable file reports false.
			boolean result = true;
			while ((s = in.readLine()) != null) {
				Matcher mNewLine = pNewLine.matcher(s);
				if (mNewLine.matches()){
					logger.info(Utilities.getString("no_requiere_update"));
					result = false;
					break;
					
				}
			}
			in.close();
			return result;
		}
		
		catch (FileNotFoundException fnfe) {
			logger.error("Error",fnfe);
			
			return false;
		}
		catch (IOException ioe) {
			logger.error("Error",ioe);
			
			return false;
		}
		
		
	}
	
	public String superClassTransform(String oldLine){
		Matcher mSuperClassLine = pSuperClassLine.matcher(oldLine);
		if (mSuperClassLine.matches()){
			String newLine="";
			newLine+= mSuperClassLine.group(1);
			// A line in which superclasses= starts the text is returned untouched.
			if(mSuperClassLine.group(1).trim().isEmpty()){
				return oldLine;
			}
			
			newLine +="superclasses='";
			String toTransform = mSuperClassLine.group(2);
			String post = mSuperClassLine.group(3);
			StringTokenizer st= new StringTokenizer(toTransform,",");
		
			// Each token is followed by a comma, the last one included, so main.A,x.B becomes
			// <prefix>.main.A,x.B, with a trailing comma.
			while (st.hasMoreTokens()){
				String currentClass=st.nextToken();
				if(classToBeTransformed(currentClass.trim())){
					newLine += "cl.cgeconsultores.mes.main." + currentClass + ",";
				}
				else{
					newLine+= currentClass + ",";
				}
				
			}
			newLine +="'";
			
			newLine += post; 
			return newLine;		
		}
		else{
			return oldLine;		
		}
		
	}
	
	public boolean classToBeTransformed(String className){
		StringTokenizer st = new StringTokenizer(className,"."); //TODO cambiar a properties
		// className must contain a character other than a dot, or nextToken throws
		// NoSuchElementException. For example, common.Foo qualifies but java.util.List does not.
		String firstToken = st.nextToken();
		Vector <String> valid = new Vector<String> ();
	
		valid.add("common");
		valid.add("critical");
		valid.add("display");
		valid.add("exported");
		valid.add("main");
		valid.add("opportunist");
		valid.add("policy");
		valid.add("resources");
		valid.add("sap");
		valid.add("security");
		valid.add("supply");
		valid.add("imported");
		
		for (int i= 0 ;i <valid.size();i+=1){
			if(firstToken.equals(valid.get(i))){
				return true;
			}
		}
		
		return false;
		
	}
	
	public void copyFiles(String source,String target){
		 try {
			 File inputFile = new File(source);
			 File outputFile = new File(target);
			 
 
			 FileReader in = new FileReader(inputFile);
			 FileWriter out = new FileWriter(outputFile);
			 int c;
 
 
			 // Copies one character at a time through FileReader and FileWriter, which use the
			 // platform default charset. Errors are printed rather than thrown, so update cannot
			 // tell whether the copy succeeded.
			 while ((c = in.read()) != -1)
				 out.write(c);
 
 
			 in.close();
			 out.close();
			 
		 }
		 catch(FileNotFoundException fnfe) {
			 fnfe.printStackTrace();
		 }
		 catch(IOException ioe) {
			 ioe.printStackTrace();
		 }
		
	}

}
