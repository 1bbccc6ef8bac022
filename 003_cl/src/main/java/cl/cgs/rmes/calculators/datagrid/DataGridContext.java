package cl.cgs.rmes.calculators.datagrid;

// SKELETON
public class DataGridContext {
}
