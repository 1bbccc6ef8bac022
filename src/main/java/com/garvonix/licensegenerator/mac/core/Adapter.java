package com.garvonix.licensegenerator.mac.core;

/**
 * Adaptador de red del host: su nombre, nombre para mostrar, MAC y si esta activo.
 */
public class Adapter {

    private String name;
    private String displayName;
    private MACAddress mac;
    private boolean up;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public MACAddress getMac() {
        return mac;
    }

    public void setMac(MACAddress mac) {
        this.mac = mac;
    }

    public boolean isUp() {
        return up;
    }

    public void setUp(boolean up) {
        this.up = up;
    }

    /**
     * Una interfaz cableada: en Linux su nombre empieza con "eth" o "en", en Windows su nombre
     * para mostrar dice "Ethernet".
     */
    public boolean isEthernet() {
        String n = name != null ? name.toLowerCase() : "";
        String d = displayName != null ? displayName.toLowerCase() : "";
        // Case-insensitive, and null names count as empty. "eth0" and "enp3s0" match, and so does
        // any other name starting with "en". A display name containing "Ethernet" matches
        // regardless of the name.
        return n.startsWith("eth") || n.startsWith("en") || d.contains("ethernet");
    }
}
