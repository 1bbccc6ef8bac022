/*
 * Declares a public class with no fields or methods of its own.
 */
package cl.cgs.rmes.imported;

public class DataGridDialogViewer 
{
}
