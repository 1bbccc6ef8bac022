/*
 * Defines string key constants whose values are the camel-case form of their names, for example
 * FAILURE_MODE_CAUSE is "failureModeCause" and NICK_TUPLE is "nickTuple". Code that reads or
 * writes these attributes can use the constants instead of repeating the literal keys.
 */
package cl.cgs.rmes.imported;

/*
*Interface of RMES. This Interface has all common atributes of RMES. 
*
*/
public interface IAttributesImpactImportedTuple 
{
    
    public final static String CAUSE                = "cause";
    public final static String ELEMENT              = "element";
    public final static String FAILURE_MODE         = "failureMode";
    public final static String FAILURE_MODE_SYMPTOM = "failureModeSymptom";
    public final static String FAILURE_MODE_CAUSE   = "failureModeCause";
    public final static String GPLAN                = "gPlan";
    public final static String IMPACT               = "impact";
    public final static String NICK_TUPLE           = "nickTuple";
    public final static String NOTICE               = "notice";
    public final static String ORDER                = "order";
    public final static String ORIGINAL_DATE        = "originalDate";
}
