/*
 * Checked exception carrying the parser's message and, for file reads, the underlying I/O cause.
 */
package cl.cgs.rmes.calculators.oee.configurator;

public class EffectivenessDefaultModelParserException extends Exception
{

	public EffectivenessDefaultModelParserException(String message)
	{
		super(message);
	}
	
	public EffectivenessDefaultModelParserException(String message, Throwable cause)
	{
		super(message, cause);
	}
	
}
