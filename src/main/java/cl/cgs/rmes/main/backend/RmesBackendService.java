/*
 * Contract each backend service implements for lookup, help, description and execution.
 */
package cl.cgs.rmes.main.backend;

public interface RmesBackendService {
    
    public String getId();

    public void printHelp();

    public String getInfo();

    public void serve(String fileParameters);
    
}
