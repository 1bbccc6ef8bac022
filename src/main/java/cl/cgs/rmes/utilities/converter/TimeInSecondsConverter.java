/*
 * Converts a count of seconds to and from hours:minutes:seconds text, with each part padded to two
 * digits by one DecimalFormat.
 */
package cl.cgs.rmes.utilities.converter;

import java.text.DecimalFormat;
import java.text.ParseException;

public class TimeInSecondsConverter extends AConverter {
	
	private DecimalFormat df = new DecimalFormat("00");

	@Override
	public String format(Object value) {
		if (value == null){
			return getNullString();
		}
		int secs = (Integer)value;
		return formatTimeInSeconds(secs);
	}

	public String formatTimeInSeconds(int timeInSeconds) {
		// Example: 3725 gives hour 1, remainder 125, minute 2 and second 5, formatted as 01:02:05;
		// hours of 100 or more keep all their digits.
		int hour = (int) (timeInSeconds / 3600d);
		int resthourInSecs = timeInSeconds % 3600;
		
		int min = (int) (resthourInSecs / 60d);
		
		int restMinInSecs = resthourInSecs % 60;
		
		return df.format(hour) + ":" + df.format(min) + ":" + df.format(restMinInSecs);
	}
	
	@Override
	public Object parse(String str) throws ParseException {
		return parseTimeInSeconds(str);
	}
	
	public Integer parseTimeInSeconds(String str) throws ParseException {
		
		String[] split = str.split(":");
		
		// Only text with exactly three colon-separated parts is read, and anything else returns
		// null; a part that DecimalFormat cannot parse throws a ParseException.
		if(split != null && split.length == 3){
			
			String strHour = split[0];
			String strMin = split[1];
			String strSec = split[2];
			
			int hour = df.parse(strHour).intValue();
			int min = df.parse(strMin).intValue();
			int sec = df.parse(strSec).intValue();
			
			return hour * 3600 + min * 60 + sec;
		}
		return null;
	}

}
