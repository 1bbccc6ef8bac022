/*
 * Reports the height and width of the screen area usable for windows. Both values come from the
 * local graphics environment's maximum window bounds, which exclude areas such as taskbars.
 */
package cl.cgs.rmes.utilities.components.tools;

import java.awt.GraphicsEnvironment;

public class Screen {
        public static int GetScreenWorkingHeight()         {
            return GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().height;

        }
        public static int getScreenWorkingWidth()         {
            return GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().width;
        }

    }
