/*
 * Recognizes export file names of the form <system>_<MMYYYY>_<MMYYYY>.CSV and produces a
 * MonthYearSapFileEntry with the start and end month and year. The system name is placed in front
 * of the date pattern as regex text; matching is case-insensitive and must cover the whole name.
 * createSapFileEntry validates through isValid, then matches again and slices the six-digit
 * groups, returning null on any mismatch.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.util.fileNameChecker;

import cl.cgs.rmes.imported.tupleManagment.repository.gui.model.sapFileEntry.MonthYearSapFileEntry;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.model.sapFileEntry.SapFileEntry;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MonthYearSapFileChecker implements FileNameChecker {

	@Override
	public String getFilenamePattern() {
		return "_(\\d{6})_(\\d{6}).CSV";
	}


	public Matcher getMatcher(String pattern, String searched) {

		Pattern p = Pattern.compile(pattern,  Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(searched);
		return m;

	}

	@Override
	public SapFileEntry createSapFileEntry(String systemName, String stringToCheck) {
		MonthYearSapFileEntry	fileEntry	=	new	MonthYearSapFileEntry();
		
		if (!isValid(systemName, stringToCheck)){
			System.out.println(">>> no es nulo");
			return null;
		} 
		
		Matcher m =  getMatcher(systemName+getFilenamePattern(),stringToCheck);
		
		if (! m.matches()) {
			System.out.println("no calza...");
			return null;
		}

		// Each six-digit group splits as two month digits followed by four year digits, so
		// "Line_A_012021_122021.CSV" gives 01/2021 to 12/2021.
		String startMonth = m.group(1).substring(0, 2);
		String startYear = m.group(1).substring(2, 6);
		String endMonth = m.group(2).substring(0, 2);
		String endYear = m.group(2).substring(2, 6);
		fileEntry.setStartMonth(startMonth);
		fileEntry.setStartYear(startYear);
		fileEntry.setEndMonth(endMonth);
		fileEntry.setEndYear(endYear);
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
			String startYear = m.group(1).substring(2, 6);
			String endMonth = m.group(2).substring(0, 2);
			String endYear = m.group(2).substring(2, 6);
	
			return true;
	
		} catch (Exception e) {
			return false;
		}
		
	}


	/**
	 * The system name comes in with underscores where the file name has them; they become spaces
	 * in the stored entry, so "Line_A" is stored as "Line A".
	 */
	private String	unFixSystemName(String	systemName){
		return	systemName.replaceAll("_", " ");		
	}
	



}
