package cl.cgs.consolidadokpicustom.ui;

// SKELETON
public class CkpiCustomMainPanel {
}
