package cl.cgs.rmes.calculators.oee;

// SKELETON
public class OeeCategoryItemLabelGeneratorEmpty {
}
