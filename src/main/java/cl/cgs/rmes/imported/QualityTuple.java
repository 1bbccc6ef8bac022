/*
 * Represents one line of historic quality data: a date, real production, conform production and a
 * nickname. parseLine fills these fields from a separated text line. It uses the decimal, grouping
 * and field separators that the constructor reads from Configuration. Tuples are ordered and
 * compared for equality by date alone.
 */
package cl.cgs.rmes.imported;

import cl.cgs.rmes.main.Copyable;
import cl.cgs.rmes.properties.Configuration;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/*
 *  A historic quality data.
 *
 */
public class QualityTuple implements Comparable, Copyable
{
    protected static transient Logger logger = Logger.getLogger(QualityTuple.class.getName());
    protected char decimalSeparator = ',';
    protected char groupingSeparator = '.';
    protected String fieldSeparator = ";";
    /**
     * Date patterns are tried in order: the dash form first, then the slash form.
     */
    protected String dateStrFormatA = "dd-MM-yyyy";
    protected String dateStrFormatB = "dd/MM/yyyy";
    private Date date;  
    private double realProduction;
    private double conformProduction; 
    private String nickname;
    
    //Constructor
    public QualityTuple()
    {
        super();
        decimalSeparator = Configuration.getInstance().getDecimalSeparator();
        groupingSeparator = Configuration.getInstance().getGroupingSeparator();
        fieldSeparator = Configuration.getInstance().getFieldSeparator();
    }

    /** Returns the date (day,month,year) of the tuple (without time stamp). Always day must be the first day of the day.
     */
    public Date getDate()
    {
        return date;
    }

    public void setDate(Date date)
    {
        // Stores a copy, so later changes to the caller's Date do not affect the tuple; the date
        // must not be null.
        this.date = new Date(date.getTime());
    }
    

    /** Parses the fields of the line.
     */
    public boolean parseLine(String line)
    {
        boolean error;
        Number n;
        String strdate, strRealProduction,strConformProduction;;
        ParseException peb, pe;
        DecimalFormat numberFormat;
        DecimalFormatSymbols dfSymbols;
        SimpleDateFormat dateFormatA;
        SimpleDateFormat dateFormatB;
        StringTokenizer stk;

        logger.info("el_texto_es_" + dateStrFormatA);
        dateFormatA = new SimpleDateFormat(dateStrFormatA); // dd-mm-yyyy
        dateFormatB = new SimpleDateFormat(dateStrFormatB); // dd/mm/yyyy

        // The number and date formats are rebuilt on every call, so a change to the separator
        // fields takes effect on the next parse.
        numberFormat = new DecimalFormat();
        dfSymbols = numberFormat.getDecimalFormatSymbols();
        dfSymbols.setDecimalSeparator(decimalSeparator);
        dfSymbols.setGroupingSeparator(groupingSeparator);
        numberFormat.setDecimalFormatSymbols(dfSymbols);
                
        // Read the fields, separated by "fieldSeparator"
        stk = new StringTokenizer(line, fieldSeparator);
        // StringTokenizer treats each character of fieldSeparator as a delimiter and skips empty
        // fields, so an empty field shifts the rest left. Fewer than four tokens fail, and extra
        // tokens are ignored.
        if (stk.countTokens() < 4)
        {
            return false;
        }
        strdate = stk.nextToken();
        strRealProduction = stk.nextToken();
        strConformProduction = stk.nextToken();
        // The nickname is assigned before any parsing, so it keeps the new value even when the
        // method later returns false. The same holds for the date if only the numbers fail.
        nickname = stk.nextToken();
        
        logger.info("la_fecha_que_viene_" + strdate); 

        // Date parsing
        error = false;

        try
        {
            // SimpleDateFormat is lenient by default and parses from the start of the text, so
            // trailing characters are ignored and out-of-range fields roll over.
            date = dateFormatA.parse(strdate);
            logger.info("dateFormatA_dd-mm-yyyy");
        }
        catch (ParseException pea1)
        {
            // Puede ser error porque la fecha puede ser DD/MM/RRRR
            error = true;
        }

        if (error)
        {
            try
            {
                date = dateFormatB.parse(strdate);
                logger.info("dateFormatB_dd/mm/yyyy");
            }
            catch (ParseException peb1)
            {
                peb = peb1;
                logger.error(peb);
                logger.info("entro_a_logger_error_ninguno_de_los_dos_formatos_result\u00f3#" + strdate + "#");

                return false;
            }
        }

        try
        {
            // Example with decimal ',' and grouping '.': the line D;1.234,5;1.000;EQ1 gives
            // realProduction 1234.5, conformProduction 1000 and nickname EQ1, where D is a date in
            // either pattern. DecimalFormat.parse may return a Long or a Double, and doubleValue
            // covers both.
            n = numberFormat.parse(strRealProduction);
            realProduction = n.doubleValue();
            
            n = numberFormat.parse(strConformProduction);
            conformProduction = n.doubleValue();
            
            return true;
        }
        catch (ParseException pe1)
        {
            pe = pe1;
            logger.info("error_en_el_formato_numerico_de_produccion");
            logger.error(pe);
            return false;
        }
    }

    /** Compares this object with the given one for order.
     */
    @Override
    public int compareTo(Object obj)
    {
        if(obj instanceof QualityTuple)
        {
            // Both tuples must have a date set; objects of any other class throw
            // ClassCastException.
            return getDate().compareTo(((QualityTuple) obj).getDate());
        }
        else throw new ClassCastException("Only_can_be_compared_with_another_ImportedTuple.");
    }

    @Override
    public Object clone() throws java.lang.CloneNotSupportedException
    {
        // Object.clone copies the fields one by one, so the clone shares the same Date object as
        // the original.
        QualityTuple cloned = (QualityTuple) super.clone();

        return cloned;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname){
        this.nickname = nickname;
    }
    
    public void setRealProduction(double realProduction){
        this.realProduction = realProduction;
    }

    public void setConformProduction(double conformProduction) {
        this.conformProduction = conformProduction;
    }

    public double getRealProduction() {
        return realProduction;
    }

    public double getConformProduction() {
        return conformProduction;
    }
    
    
    //Override the equals
    @Override
    public boolean equals(Object o){
        if (o instanceof QualityTuple)
        {
            // Only the date is compared, so tuples with different productions or nicknames on the
            // same date are equal.
            return date.equals(((QualityTuple) o).date);
        }
        else return false;
        
    }
    
    public static void main(String... args) {

    }
}
