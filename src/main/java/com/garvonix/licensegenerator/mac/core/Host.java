/*
 * Holds a host name and a growable list of its network adapters, filled through addAdapter.
 * getAdapterList hands out that same list, so callers that sort or change it change the host
 * itself; print dumps each adapter to standard output.
 */
package com.garvonix.licensegenerator.mac.core;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class Host {
    /**
     * Patron para validacion de nombre. Solo permite letras, numeros, guiones, guiones bajos y espacios.
     */
    public static final Pattern NAME_PATTERN = Pattern.compile("[\\w-_ ]*");
    
    /**
     * el nombre del host.
     */
    private String name;

    /**
     * La lista de adaptadores del host.
     */
    private List<Adapter> adapterList;

    public Host() {
        // Both constructors create the list, so getAdapterList never returns null; the no-argument
        // constructor leaves the name null until setName is called.
        adapterList = new ArrayList<Adapter>();
    }

    public Host(String name) {
        this.name = name;
        adapterList = new ArrayList<Adapter>();
    }

    public List<Adapter> getAdapterList() {
        return adapterList;
    }

    public void addAdapter(Adapter adapther) {
        adapterList.add(adapther);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void print() {
        System.out.println("Host: " + name);
        System.out.println("=============================================");
        // One block per adapter, each closed by a separator line.
        for (Adapter a : adapterList) {
            System.out.println("nombre: " + a.getName());
            System.out.println("display: " + a.getDisplayName());
            System.out.println("activo: " + a.isUp());
            System.out.println("mac: " + a.getMac());
            System.out.println("=============================================");
        }
    }
}
