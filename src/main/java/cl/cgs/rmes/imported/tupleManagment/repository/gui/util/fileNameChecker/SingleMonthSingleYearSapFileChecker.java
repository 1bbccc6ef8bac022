/*
 * Recognizes export file names of the form <system>_<MM>_<YYYY>.CSV, covering a single month of a
 * single year, and builds a SingleMonthSingleYearSapFileEntry from them. The system name is put in
 * front of the pattern, the match is case-insensitive and must cover the whole name.
 * createSapFileEntry returns null unless isValid passes and the second match also succeeds.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.util.fileNameChecker;

import cl.cgs.rmes.imported.tupleManagment.repository.gui.model.sapFileEntry.SapFileEntry;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.model.sapFileEntry.SingleMonthSingleYearSapFileEntry;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SingleMonthSingleYearSapFileChecker implements FileNameChecker {

	@Override
	public String getFilenamePattern() {
		return "_(\\d{2})_(\\d{4}).CSV";
	}


	public Matcher getMatcher(String pattern, String searched) {

		Pattern p = Pattern.compile(pattern,  Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(searched);
		return m;

	}

	@Override
	public SapFileEntry createSapFileEntry(String systemName, String stringToCheck) {
		SingleMonthSingleYearSapFileEntry	fileEntry	=	new	SingleMonthSingleYearSapFileEntry();
		
		if (!isValid(systemName, stringToCheck)){
			System.out.println(">>> no es nulo");
			return null;
		} 
		
		Matcher m =  getMatcher(systemName+getFilenamePattern(),stringToCheck);
		
		if (! m.matches()) {
			System.out.println("no calza...");
			return null;
		}

		// Both groups are taken whole: "Line_A_07_2022.csv" yields month "07" and year "2022", and
		// no end date is set for this entry type.
		String startMonth = m.group(1).substring(0, 2);
		String startYear = m.group(2).substring(0, 4);
		fileEntry.setStartMonth(startMonth);
		fileEntry.setStartYear(startYear);
		fileEntry.setFileName(stringToCheck);
		fileEntry.setSystemName(unFixSystemName(systemName));
		return fileEntry;
	}

	@Override
	public boolean isValid(String systemName, String stringToCheck) {
		
		Matcher m =  getMatcher(systemName+getFilenamePattern(),stringToCheck);
		if (!m.matches())   return false;
		
		if (m.groupCount() < 2) {
			System.out.println("sin grupos ....1");
			return false;
		}

		
		try {
			
			String startMonth = m.group(1).substring(0, 2);
			String startYear = m.group(2).substring(0, 4);
	
			return true;
	
		} catch (Exception e) {
			return false;
		}
		
	}


	/**
	 * Turns the underscores of the system name into spaces for the stored entry.
	 */
	private String	unFixSystemName(String	systemName){
		return	systemName.replaceAll("_", " ");		
	}
	



}
