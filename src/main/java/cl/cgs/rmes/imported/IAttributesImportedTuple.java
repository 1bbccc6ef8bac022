package cl.cgs.rmes.imported;

/*
*Interface of RMES. This Interface has all common atributes of RMES. 
*
*/
public interface IAttributesImportedTuple 
{
    public final static String COST                 = "cost";
    public final static String SYSTEM_DETENTION     = "systemDetention";
    public final static String DATE                 = "date";
    public final static String DURATION             = "duration";
    public final static String TUPLE_TYPE           = "tupleType";

}
