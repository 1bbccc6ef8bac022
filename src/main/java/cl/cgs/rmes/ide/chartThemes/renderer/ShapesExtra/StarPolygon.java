package cl.cgs.rmes.ide.chartThemes.renderer.ShapesExtra;

import java.awt.Polygon;

/**
 * Estrella de n puntas con centro (x, y): las puntas estan a radio r y los vertices interiores a
 * radio innerR, alternados; la primera punta esta en el angulo dado (en radianes).
 */
public class StarPolygon extends Polygon {

	public StarPolygon(int x, int y, int r, int innerR, int vertexCount, double startAngle) {
		super(getXCoordinates(x, r, innerR, vertexCount, startAngle),
				getYCoordinates(y, r, innerR, vertexCount, startAngle), vertexCount * 2);
	}

	private static int[] getXCoordinates(int x, int r, int innerR, int vertexCount, double startAngle) {
		// Points and inner vertices alternate, so the array holds 2n entries: even indexes are
		// points, odd indexes inner vertices.
		int[] res = new int[vertexCount * 2];
		double addAngle = 2 * Math.PI / vertexCount;
		double angle = startAngle;
		// Each inner vertex sits halfway between two points; with 5 points it lies 36 degrees
		// after the first point.
		double innerAngle = startAngle + Math.PI / vertexCount;
		for (int i = 0; i < vertexCount; i++) {
			res[i * 2] = (int) Math.round(r * Math.cos(angle)) + x;
			angle += addAngle;
			res[i * 2 + 1] = (int) Math.round(innerR * Math.cos(innerAngle)) + x;
			innerAngle += addAngle;
		}
		return res;
	}

	private static int[] getYCoordinates(int y, int r, int innerR, int vertexCount, double startAngle) {
		int[] res = new int[vertexCount * 2];
		double addAngle = 2 * Math.PI / vertexCount;
		double angle = startAngle;
		// Must use the same angle sequence as getXCoordinates so that x and y entries pair up at
		// the same index.
		double innerAngle = startAngle + Math.PI / vertexCount;
		for (int i = 0; i < vertexCount; i++) {
			res[i * 2] = (int) Math.round(r * Math.sin(angle)) + y;
			angle += addAngle;
			res[i * 2 + 1] = (int) Math.round(innerR * Math.sin(innerAngle)) + y;
			innerAngle += addAngle;
		}
		return res;
	}
}
