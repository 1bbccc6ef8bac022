package cl.cgs.rmes.calculators.reliability;

// SKELETON
public class SubsystemTbfListProcessorData {
}
