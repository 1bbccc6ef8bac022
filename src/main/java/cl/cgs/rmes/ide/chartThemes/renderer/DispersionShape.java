/*
 * Four named shape choices with no fields or behaviour.
 */
package cl.cgs.rmes.ide.chartThemes.renderer;

public enum DispersionShape
{
	POINT,
	CIRCLE,
	AUTO,
	NICK

}
