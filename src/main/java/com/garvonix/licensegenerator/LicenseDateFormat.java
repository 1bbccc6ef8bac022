/*
 * Formats and parses license dates with one fixed dd/MM/yyyy pattern, handed out through a lazily
 * created single instance so that every caller shares the same formatter.
 */
package com.garvonix.licensegenerator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Basic LicenseDateFormat class.
 */
public class LicenseDateFormat {

	private static LicenseDateFormat instance;
	
	private String dateFormatString = "dd/MM/yyyy";
	private SimpleDateFormat dateFormat;
	
	private LicenseDateFormat(){
		dateFormat = new SimpleDateFormat(dateFormatString);
	}
	
	public static LicenseDateFormat getInstance(){
		// The instance is created on the first call, and that same object is returned on every
		// later call.
		instance = (instance==null)?new LicenseDateFormat():instance;
		return instance;
	}
	
	public String format(Date date){
		return dateFormat.format(date);
	}
	
	public Date parse(String strValue) throws ParseException{
		return dateFormat.parse(strValue);
	}
	
	public String getDateFormatString(){
		return dateFormatString;
	}
}
