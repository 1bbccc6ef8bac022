/*
 * Recognizes export file names of the form <system>_<DDMMYYYY>_<DDMMYYYY>.CSV and turns a match
 * into a DayMonthYearSapFileEntry that holds the start and end dates as day, month and year
 * strings. Every check builds a case-insensitive regex by putting the system name in front of the
 * date pattern, and the whole file name must match it. createSapFileEntry first calls isValid,
 * then matches again and slices each eight-digit group, returning null whenever either step fails.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.util.fileNameChecker;

import cl.cgs.rmes.imported.tupleManagment.repository.gui.model.sapFileEntry.DayMonthYearSapFileEntry;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.model.sapFileEntry.SapFileEntry;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DayMonthYearFilenameChecker implements FileNameChecker {

	@Override
	public String getFilenamePattern() {
		return "_(\\d{8})_(\\d{8}).CSV";
	}


	/**
	 * Compiles a fresh case-insensitive pattern on every call, so a lower-case .csv extension
	 * still matches; callers use matches(), which requires the whole string to fit.
	 */
	public Matcher getMatcher(String pattern, String searched) {

		Pattern p = Pattern.compile(pattern,  Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(searched);
		return m;

	}

	@Override
	public SapFileEntry createSapFileEntry(String systemName, String stringToCheck) {
		DayMonthYearSapFileEntry	fileEntry	=	new	DayMonthYearSapFileEntry();
		
		if (!isValid(systemName, stringToCheck)){
			System.out.println(">>> no es nulo");
			return null;
		} 
		
		// Example: system "Line_A" and file "Line_A_01032021_31032021.csv" give start day 01,
		// month 03, year 2021 and end day 31, month 03, year 2021, with the system name stored as
		// "Line A".
		Matcher m =  getMatcher(systemName+getFilenamePattern(),stringToCheck);
		
		if (! m.matches()) {
			System.out.println("no calza...");
			return null;
		}

		String startDay = m.group(1).substring(0, 2);
		String startMonth = m.group(1).substring(2, 4);
		String startYear = m.group(1).substring(4, 8);
		
		String endDay = m.group(2).substring(0, 2);
		String endMonth = m.group(2).substring(2, 4);
		String endYear = m.group(2).substring(4, 8);
		fileEntry.setStartDay(startDay);
		fileEntry.setStartMonth(startMonth);
		fileEntry.setStartYear(startYear);
		fileEntry.setEndDay(endDay);
		fileEntry.setEndMonth(endMonth);
		fileEntry.setEndYear(endYear);
		fileEntry.setFileName(stringToCheck);
		fileEntry.setSystemName(unFixSystemName(systemName));
		return fileEntry;
	}

	private String	unFixSystemName(String	systemName){
		return	systemName.replaceAll("_", " ");		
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
			
			String startDay = m.group(1).substring(0, 2);
			String startMonth = m.group(1).substring(2, 4);
			String startYear = m.group(1).substring(4, 8);
			
			String endDay = m.group(2).substring(0, 2);
			String endMonth = m.group(2).substring(2, 4);
			String endYear = m.group(2).substring(4, 8);
			
			
			return true;
			
			
		} catch (Exception e) {
			return false;
		}
		
	}
	


}
