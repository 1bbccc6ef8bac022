/*
 * Orders version strings of the form upper.lower numerically, first by the upper number and then
 * by the lower one. compare throws RuntimeException for any other shape or for non-numeric parts.
 */
package cl.cgs.rmes.main.core;

import java.util.Comparator;

public class VersionComparator implements Comparator<String> {

	@Override
	public int compare(String v1, String v2) {
		String[] split1 = v1.split("\\.");
		throwsRuntimeException(split1 == null, "Error al splittear version: " + v1);
		// The version must split on dots into exactly two parts, so "5" or "5.4.1" is rejected.
		throwsRuntimeException(split1.length != 2, "El splitteo debe generar solo 2 valores: " + v1);
		String[] split2 = v2.split("\\.");
		throwsRuntimeException(split1 == null, "Error al splittear version: " + v2);
		throwsRuntimeException(split2.length != 2, "El splitteo debe generar solo 2 valores: " + v2);
		
		int up1 = getDigit(split1[0], "UpperNumber no parseable: " + split1[0]);
		int lo1 = getDigit(split1[1], "LowerNumber no parseable: " + split1[1]);
		
		int up2 = getDigit(split2[0], "UpperNumber no parseable: " + split2[0]);
		int lo2 = getDigit(split2[1], "LowerNumber no parseable: " + split2[1]);
		
		// The result is a plain int difference. Comparing 6.5 with 5.4 gives 6-5 = 1, while 5.4
		// against 5.9 ties on the upper part and falls through to 4-9 = -5.
		int diff = up1 - up2;
		if(diff == 0){
			return lo1 - lo2;
		} else {
			return diff;	
		}
	}

	private void throwsRuntimeException(boolean cond, String msg) {
		if(cond){
			throw new RuntimeException(msg);
		}
	}

	private int getDigit(String strDigit, String errorMsg) {
		try {
			return Integer.parseInt(strDigit);
		} catch (NumberFormatException e) {
			throw new RuntimeException(errorMsg, e);
		}
	}
	
	public static void main(String[] args) {
		String v1 = "5.4";
		String v2 = "6.5";
		
		VersionComparator vc = new VersionComparator();
		int compare = vc.compare(v2, v1);
		System.out.println(compare);
	}

}
