/*
 * Empty options holder; calculate creates a default instance when none has been set.
 */
package cl.cgs.rmes.historicCoreImpl.failureMode;

public class FailureModeCalculatorOptions
{
}
