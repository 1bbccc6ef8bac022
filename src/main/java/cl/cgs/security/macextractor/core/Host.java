/*
 * Holds a host name and an ordered list of adapters. The list is filled by HostExtractor from the
 * local interfaces or by XmlHostReader from a file, and is read by XmlHostWriter and print.
 * Adapters stay in the order addAdapter received them, and that order decides which one
 * getEthernetMAC returns.
 */
package cl.cgs.security.macextractor.core;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class Host {

	public final static Pattern NAME_PATTERN = Pattern.compile("[\\w-_ ]*");

	private String name;
	private List<Adapter> adapterList;

	public Host() {
		adapterList = new ArrayList<Adapter>();
	}

	public Host(String name) {
		this.name = name;
		adapterList = new ArrayList<Adapter>();
	}

	/**
	 * Returns the host's own list rather than a copy, so adding to or removing from it changes
	 * this host.
	 */
	public List<Adapter> getAdapterList() {
		return adapterList;
	}

	public void addAdapter(Adapter adapther) {
		this.adapterList.add(adapther);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void print() {
		System.out.println("Host: " + this.name);
		System.out.println("=============================================");
		for (Adapter a : this.adapterList) {
			System.out.println("nombre: " + a.getName());
			System.out.println("display: " + a.getDisplayName());
			System.out.println("activo: " + a.isUp());
			System.out.println("mac: " + a.getMac());
			System.out.println("=============================================");
		}
	}

	/**
	 * Obtiene el primer adaptador correspondiente a una interfaz de red
	 * cableada (tarjeta de red)
	 * 
	 * @return el adaptador cableado, o null si no existe
	 */
	public Adapter getEthernetMAC() {

		// Scans in insertion order and stops at the first adapter whose isEthernet is true; yields
		// null when the list is empty or no adapter matches.
		Adapter ethAdapter = null;
		for (Adapter adapter : this.adapterList) {
			if (adapter.isEthernet()) {
				ethAdapter = adapter;
				break;
			}
		}
		return ethAdapter;
	}

}
