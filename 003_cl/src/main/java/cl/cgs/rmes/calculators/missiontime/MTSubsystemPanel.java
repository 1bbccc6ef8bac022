package cl.cgs.rmes.calculators.missiontime;

// SKELETON
public class MTSubsystemPanel {
}
