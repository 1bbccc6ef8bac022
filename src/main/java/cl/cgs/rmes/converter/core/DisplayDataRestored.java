/*
 * Turns a node's saved layout attributes into AWT position, size and background colour objects,
 * built once in the constructor and read through getters.
 */
package cl.cgs.rmes.converter.core;

import cl.cgs.rmes.converter.formaters.FormatterManager;
import cl.cgs.rmes.converter.xml.XmlNode;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;

public class DisplayDataRestored {
	private Point location;
	private Dimension size;
	private Color backgroud;
	public DisplayDataRestored(XmlNode node, FormatterManager formatter) {

		// Coordinates and sizes are read as decimals and truncated toward zero by intValue, so
		// 12.9 becomes 12 and -0.5 becomes 0.
		int x = node.getAttributeAsDouble("pointX", formatter).intValue();
		int y = node.getAttributeAsDouble("pointY", formatter).intValue();
		int width = node.getAttributeAsDouble("width", formatter).intValue();
		int height = node.getAttributeAsDouble("height", formatter).intValue();
		int red = node.getAttributeAsInt("red", formatter);
		int green = node.getAttributeAsInt("green", formatter);
		int blue = node.getAttributeAsInt("blue", formatter);
		location = new Point( x,  y);
		size = new Dimension(width,  height);
		// The AWT Color constructor rejects any component outside 0 to 255 with an
		// IllegalArgumentException.
		backgroud = new Color(red, green, blue);
	}
	public Color getBackgroud() {
		return backgroud;
	}

	public Point getLocation() {
		return location;
	}

	public Dimension getSize() {
		return size;
	}
	
	
}
