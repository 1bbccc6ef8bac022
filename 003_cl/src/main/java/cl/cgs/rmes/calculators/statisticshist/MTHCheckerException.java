package cl.cgs.rmes.calculators.statisticshist;

// SKELETON
public class MTHCheckerException {
}
