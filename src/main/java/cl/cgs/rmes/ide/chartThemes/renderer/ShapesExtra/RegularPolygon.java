package cl.cgs.rmes.ide.chartThemes.renderer.ShapesExtra;

import java.awt.Polygon;

/**
 * Poligono regular de n vertices inscrito en un circulo de radio r con centro (x, y); el primer
 * vertice esta en el angulo dado (en radianes).
 */
public class RegularPolygon extends Polygon {

	/**
	 * Builds the vertices first and passes them to Polygon, so vertexCount is also the polygon's
	 * point count.
	 */
	public RegularPolygon(int x, int y, int r, int vertexCount, double startAngle) {
		super(getXCoordinates(x, r, vertexCount, startAngle), getYCoordinates(y, r, vertexCount, startAngle),
				vertexCount);
	}

	private static int[] getXCoordinates(int x, int r, int vertexCount, double startAngle) {
		int[] res = new int[vertexCount];
		// Each vertex is 2π/n past the previous one; with n = 4 and a start of 0 the vertices fall
		// at 0, 90, 180 and 270 degrees.
		double addAngle = 2 * Math.PI / vertexCount;
		double angle = startAngle;
		for (int i = 0; i < vertexCount; i++) {
			res[i] = (int) Math.round(r * Math.cos(angle)) + x;
			angle += addAngle;
		}
		return res;
	}

	private static int[] getYCoordinates(int y, int r, int vertexCount, double startAngle) {
		int[] res = new int[vertexCount];
		double addAngle = 2 * Math.PI / vertexCount;
		double angle = startAngle;
		for (int i = 0; i < vertexCount; i++) {
			// Screen y grows downward, so increasing angles turn clockwise on screen; r = 10 at 60
			// degrees gives a y offset of 9 (8.66 rounded).
			res[i] = (int) Math.round(r * Math.sin(angle)) + y;
			angle += addAngle;
		}
		return res;
	}
}
