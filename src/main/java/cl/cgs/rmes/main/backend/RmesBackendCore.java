/*
 * Parses command-line options and dispatches them to registered backend services, or prints help,
 * a version line or the list of services. The constructor fills a map keyed by each service's id.
 * service() picks the option from args[0]. For -s it looks the service up by args[1]: with exactly
 * two arguments it prints that service's help, and with three it calls serve with args[2]. An
 * unknown id prints a not-found message followed by the service list.
 */
package cl.cgs.rmes.main.backend;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RmesBackendCore {

    /**
     * Keyed by getId(); registering a second service with the same id would replace the first,
     * since put overwrites.
     */
    private final Map<String, RmesBackendService> serviceMap;

    public RmesBackendCore() {
        serviceMap = new HashMap<String, RmesBackendService>();
        addService(new RmesBackendServicePlant());
    }

    private void addService(RmesBackendService service) {
        serviceMap.put(service.getId(), service);
    }

    public void service(String args[]) {
        // With no arguments nothing is printed, not even the trailing blank line.
        if (args.length == 0) {
            return;
        }
        String firstArg = args[0];

        // Opcion de Ayuda
        if (firstArg.equals("-h")) {
            System.out.println("RMES Backend Service");
            System.out.println("Modo de empleo: java -jar project-rmes.jar <OPCION>");
            System.out.println("Provee servicios backend del software");
            System.out.println("");
            System.out.println("OPCION");
            System.out.println("\t-h\t Imprime la pantalla actual");
            System.out.println("\t-v\t Muestra informacion de la version actual de RMES");
            System.out.println("\t-l\t Imprime la lista de servicios disponibles");
            System.out.println("\t-s\t Llamada a un servicio del backend");

        } // Muestra informacion de la version
        else if (firstArg.equals("-v")) {
            System.out.println("RMES 6.5");

        } // Lista los servicios disponibles
        else if (firstArg.equals("-l")) {
            printServices();

        } // Llama a un servicio especifico
        // java -jar project-rmes.jar -s PLANT /tmp/param.properties
        // java -jar project-rmes.jar -s PLANT
        else if (firstArg.equals("-s")) {

            // Muestra mensaje de ayuda del servicio
            if (args.length == 2) {
                String secondArg = args[1];
                // The lookup is case-sensitive, so "-s plant" does not match the id PLANT.
                RmesBackendService service = serviceMap.get(secondArg);
                if (service != null) {
                    service.printHelp();
                } else {
                    System.out.println("Servicio no encontrado: " + secondArg);
                    System.out.println();
                    printServices();
                }
            } else if (args.length == 3) {
                // Invoca al servicio
                String secondArg = args[1];
                String thirdArg = args[2];
                RmesBackendService service = serviceMap.get(secondArg);
                if (service != null) {
                    service.serve(thirdArg);
                } else {
                    System.out.println("Servicio no encontrado: " + secondArg);
                    System.out.println();
                    printServices();
                }
            }

        }

        // Every branch reaches this once arguments are present; unrecognised options, and -s with
        // a count other than two or three, print only this blank line.
        System.out.println();

    }

    private void printServices() {
        System.out.println("SERVICIOS DISPONIBLES");

        Set<Map.Entry<String, RmesBackendService>> entrySet = serviceMap.entrySet();
        // The listing follows HashMap iteration order, not registration order.
        for (Map.Entry<String, RmesBackendService> e : entrySet) {
            RmesBackendService service = e.getValue();
            System.out.println("  - " + service.getId() + "\t " + service.getInfo());
        }
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {

        // Builds the core and dispatches the command-line options to service().
        new RmesBackendCore().service(args);
    }
}
