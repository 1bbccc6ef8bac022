package cl.cgs.rmes.calculators.epm;

// SKELETON
public class EPMPdfExporter {
}
