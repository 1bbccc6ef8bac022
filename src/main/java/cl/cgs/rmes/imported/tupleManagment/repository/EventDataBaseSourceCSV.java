/*
 * Adds nothing to Repository; only its type sets it apart.
 */
package cl.cgs.rmes.imported.tupleManagment.repository;

public class EventDataBaseSourceCSV extends Repository {
}
