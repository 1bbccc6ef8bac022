/*
 * Integer mode codes, as held by EpmContext's mode field, which defaults to MODE_24H.
 */
package cl.cgs.rmes.calculators.epm;

public interface EpmConstants {
   public int MODE_24H = 0;
   public int MODE_48H = 1;
   public int MODE_CONF = 2;
}
