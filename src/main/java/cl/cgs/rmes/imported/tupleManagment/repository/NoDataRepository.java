/*
 * Adds nothing to RepositoryManager; only its type sets it apart.
 */
package cl.cgs.rmes.imported.tupleManagment.repository;

public class NoDataRepository extends RepositoryManager {
}
