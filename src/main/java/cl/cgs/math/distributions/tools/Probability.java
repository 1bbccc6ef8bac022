/*
 * Holds a probability as an int scaled by FACTOR, so 1.0 is 100000000 and 0.25 is 25000000, giving
 * eight fixed decimal places. Doubles are converted by multiplying or dividing by FACTOR, and
 * persistence writes and reads that int as the single "probability" attribute of an ODB element.
 * format and parse share one static DecimalFormat fixed at nine integer digits, so a value is
 * handled as nine digit characters: the first is the units digit and the other eight are the
 * decimals.
 */
package cl.cgs.math.distributions.tools;

import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

import java.text.DecimalFormat;
import java.text.ParseException;

/**
 * Objeto Probability
 */


public class Probability implements ODBPersistent
{

    /**
     * Nine digits cover FACTOR itself: one units digit plus eight decimals.
     */
    private static final int DIGITS = 9;
    public static final int FACTOR = 100000000;
    public static final int PER_FACTOR = 1000000;
    
    private int probability;

    /**
     * Shared by format and parse, and configured once in the static block below.
     */
    private static final DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();

    static {
        // Pads and caps output to exactly nine digits, so 45000000 is written as "045000000".
        df.setMinimumIntegerDigits(DIGITS);
        df.setMaximumIntegerDigits(DIGITS);
        df.setGroupingUsed(false);
    }

    public Probability()
    {
        // Stores 0.1, the same value def() builds from FACTOR / 10.
        this.probability = 10000000;
    }

    public Probability(int intValue)
    {
        // -1 is accepted here and stored as is, although setIntValue and the double constructor
        // keep the value within [0, FACTOR].
        if (intValue == -1) {
            this.probability = intValue;
        }
        else if (intValue < 0 || intValue > FACTOR) {
            throw new RuntimeException("Entero fuera de rango [0, 100000000]: " + intValue);
        }
        else {
            this.probability = intValue;
        }
    }

    public Probability(double dblValue)
    {
        if (dblValue < 0 || dblValue > 1)
        {
            throw new RuntimeException("Double fuera de rango [0, 1]: " + dblValue);
        }
        else
        {
            // The product is rounded to the nearest unit, so 0.123456789 is stored as 12345679.
            this.probability = (int) Math.round(dblValue * FACTOR);
        }
    }

    public int intValue()
    {
        return this.probability;
    }

    /**
     * Unlike the int constructor, this rejects -1.
     */
    public void setIntValue(int intValue)
    {
        if (intValue >= 0 && intValue <= FACTOR)
        {
            this.probability = intValue;
        }
        else
        {
            throw new RuntimeException("Entero fuera de rango [0, 100000000]: " + intValue);
        }
    }

    public double doubleValue()
    {
        // For example, 12345679 gives 0.12345679, and a stored -1 gives -0.00000001.
        return (double) this.probability / FACTOR;
    }

    public Probability duplicate()
    {
        // Copies the field directly, with no range check, so a -1 value is kept as well.
        Probability p = new Probability();
        p.probability = this.probability;
        return p;
    }

    public ODBElement persist(ODBContext odbc) throws ODBException
    {
        ODBElement e = odbc.createElement(getDescriptorName());
        // Stores the scaled int, not the double, so no precision is lost on a round trip.
        e.setAttribute("probability", probability);
        return e;
    }

    public String getDescriptorName()
    {
        return "Probability";
    }

    public void restore(ODBElement e, ODBContext odbc) throws ODBException
    {
        // FACTOR is given as the second argument, and the int that is read is stored without the
        // range check applied by setIntValue.
        this.probability = e.getAttributeAsInt("probability", FACTOR);
    }

    public static Probability max()
    {
        return new Probability(FACTOR);
    }


    public static Probability min()
    {
        return new Probability(0);
    }


    public static Probability def()
    {
        return new Probability(FACTOR / 10);
    }

    public static double toDouble(int intValue)
    {
        return (double) intValue / FACTOR;
    }


    public static String format(Probability pValue, int decimals, char ds)
    {

        // For example, 45000000 becomes "045000000" and FACTOR becomes "100000000".
        String format = df.format(pValue.intValue());

        char[] chars = format.toCharArray();
        char[] array;

        // Makes one extra slot so the separator can go after the units digit: "045000000" becomes
        // "0,45000000".
        int n = chars.length + 1;
        array = new char[n];

        for (int i = 0; i < n; i++)
        {
           if (i == 0)
           {
               array[0] = chars[0];
           }
           else if (i == 1)
           {
               array[1] = ds;
           }
           else
           {
               array[i] = chars[i - 1];
           }
        }

        // Keeps the units digit, the separator and the given number of decimals. This truncates
        // rather than rounds, so 45999999 with 2 decimals gives "0,45". Any decimals value above 8
        // would read past the ten-character array.
        char[] finalArray = new char[2 + decimals];

        for (int i = 0; i < (2 + decimals) ; i++)
        {
            finalArray[i] = array[i];
        }

        return new String(finalArray, 0, 2 + decimals);

    }

    /**
     * String "1.0", "0.5231", "0.00234"
     */

    public static Probability parse(String text, int decimals, char ds) throws ParseException
    {

        // Null or empty text is rejected before any characters are read.
        if (text == null || text.isEmpty())
        {
            throw new ParseException("Texto vacio", 0);
        }
        else
        {

            char[] chars = text.toCharArray();
            char[] array;

            int n = chars.length;

            // A single character is accepted only as "1" or "0". Any other, such as "5", throws.
            if (n == 1)
            {
                if (chars[0] == '1')
                {
                    return new Probability(FACTOR);
                }
                else if (chars[0] == '0')
                {
                    return new Probability(0);
                }
                else
                {
                    throw new ParseException("Texto invalido: " + text, 0);
                }
            }
            else
            {

                int index = -1;

                // Only the first occurrence of the separator counts, and its position is used as
                // the error offset.
                for (int i = 0; i < n; i++)
                {
                    if (chars[i] == ds)
                    {
                        index = i;
                        break;
                    }
                }

                if (index != -1)
                {
                    // The separator must be the second character, so "10,5" and ",5" are both
                    // rejected.
                    if (index == 1)
                    {
                        // A leading 1 is valid only if the first eight decimals are all zero. The
                        // decimals argument is not used here, so "1,000" gives FACTOR and "1,5"
                        // throws.
                        if (chars[0] == '1')
                        {
                            // m counts the characters after the separator, so "1," has m = 0 and
                            // is rejected.
                            int m = n - 2;
                            if (m > 0)
                            {

                                array = new char[DIGITS-1];

                                for (int i = 0; i < (DIGITS - 1); i++)
                                {
                                    if (i + 2 < n)
                                    {
                                        array[i] = chars[i + 2];
                                    }
                                    else
                                    {
                                        array[i] = '0';
                                    }
                                }

                                // Missing decimals are padded with zeros, so "1,0" yields
                                // "00000000".
                                String str = new String(array, 0, DIGITS - 1);

                                int intValue = df.parse(str).intValue();

                                if (intValue == 0)
                                {
                                    return new Probability(FACTOR);
                                }
                                else
                                {
                                    throw new ParseException("Texto invalido " + text, index);
                                }

                            }
                            else
                            {
                                throw new ParseException("Texto invalido " + text, index);
                            }
                        }
                        else if (chars[0] == '0')
                        {
                            int m = n - 2;
                            if (m > 0)
                            {

                                array = new char[DIGITS - 1];

                                // Copies only the first `decimals` digits after the separator and
                                // fills the rest of the eight places with zeros. With decimals 2,
                                // "0,4567" gives "45000000", which is 0.45, truncated. A decimals
                                // value above 8 is limited by the loop bound.
                                for (int i = 0; i < (DIGITS - 1); i++)
                                {
                                    if (i + 2 < (decimals + 2))
                                    {
                                        if ((i + 2) < chars.length)
                                        {
                                            array[i] = chars[i + 2];
                                        }
                                        else
                                        {
                                            array[i] = '0';
                                        }
                                    }
                                    else
                                    {
                                        array[i] = '0';
                                    }
                                }

                                String str = new String(array, 0, DIGITS - 1);
                                // At most eight digits are parsed, so the result is at most
                                // 99999999 and passes the int constructor's range check.
                                int intValue = df.parse(str).intValue();
                                return new Probability(intValue);
                            }
                            else
                            {
                                throw new ParseException("Texto invalido " + text, index);
                            }
                        }
                        else
                        {
                            throw new ParseException("Texto invalido " + text, index);
                        }

                    }
                    else
                    {
                        throw new ParseException("Texto invalido, la coma debe estar en indice 1: " + text, index);
                    }
                }
                else
                {
                    // Reached for text longer than one character with no separator, such as "10",
                    // or "0.5" when ds is ','. The offset is -1.
                    throw new ParseException("Texto invalido: " + text, index);
                }
            }

        }

    }

    public static void main(String[] args) throws ParseException
    {
        // Prints "0,45" for 45000000 with two decimals. Parsing "0,0" then gives eight zeros, so
        // it prints 0.
        Probability p = new Probability(45000000);
        String formatted = Probability.format(p, 2, ',');
        System.out.println(formatted);

        String pStr = "0,0";

        Probability parsed = Probability.parse(pStr, 2, ',');
        System.out.println(parsed.intValue());


    }


}
