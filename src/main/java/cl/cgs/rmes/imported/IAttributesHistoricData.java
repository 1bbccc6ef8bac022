package cl.cgs.rmes.imported;

/*
*Interface of RMES. This Interface has all common atributes of RMES. 
*
*/
public interface IAttributesHistoricData 
{
    public final static String CR                 = "cR";
    public final static String TUPLES_GROUP       = "tuplesGroup";
    public final static String TUPLE              = "tuple";

    public final static String DISTRIBUTION       = "distribution";
}
