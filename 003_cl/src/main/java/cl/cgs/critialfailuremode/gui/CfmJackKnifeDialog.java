package cl.cgs.critialfailuremode.gui;

// SKELETON
public class CfmJackKnifeDialog {
}
