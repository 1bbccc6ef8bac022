package cl.cgs.critialfailuremode.main.manager;

// SKELETON
public class AcrRiskManager {
}
