/*
 * Builds a Host for the local machine. Its name comes from the local address lookup, and one
 * Adapter is added for each network interface whose hardware address can be turned into a
 * six-group MAC. Interfaces without a hardware address, or whose bytes do not parse, are skipped
 * silently. Socket and host-lookup failures are wrapped in HostException with the original cause
 * kept.
 */
package com.garvonix.licensegenerator.mac.core;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.Enumeration;

public class HostExtractor {

	/**
	 * Obtiene una representacion del host fisico local
	 * 
	 * @return ver descripcion
	 * @throws HostException
	 */
	public static Host getHost() throws HostException {
		Host host;
		try {
			host = new Host();
			InetAddress localHost = InetAddress.getLocalHost();
			host.setName(localHost.getHostName());

			byte[] macInBytes;
            MACAddress mac;
			NetworkInterface ni;
			Enumeration<NetworkInterface> nis = NetworkInterface
					.getNetworkInterfaces();
			while (nis.hasMoreElements()) {
				ni = nis.nextElement();
				if (ni != null) {
					macInBytes = ni.getHardwareAddress();
					if (macInBytes != null) {
                        // A null result from parseMac means the bytes did not form six hex groups,
                        // so the interface is left out.
                        mac=parseMac(macInBytes);
                        if(mac!=null)
                        {
                            Adapter adapter = new Adapter();
                            adapter.setName(ni.getName());
                            adapter.setDisplayName(ni.getDisplayName());
                            adapter.setUp(ni.isUp());
                            adapter.setMac(mac);
                            host.addAdapter(adapter);
                        }
					}
				}
			}
		} catch (SocketException e) {
			throw new HostException("Error Al obtener MACs", e);
		} catch (UnknownHostException e) {
			throw new HostException("Error Al obtener MACs", e);
		}
		return host;
	}

    /**
     * Convierte los bytes de una direccion fisica en una MAC; null si no es valida.
     * 
     * @param mac
     * @return
     */
    private static MACAddress parseMac(byte[] mac)
    {
        try {
            StringBuilder sb = new StringBuilder(18);
            for (byte b : mac) {
                if (sb.length() > 0)
                    sb.append(':');
                // Each byte becomes two lowercase hex digits, with negative bytes read as
                // unsigned, so bytes 20 and -42 yield "14:d6". Eight-byte addresses give eight
                // groups and fail the six-group check.
                sb.append(String.format("%02x", b));
            }
            return MACAddressFormatter.getInstance().parse(sb.toString());
        }
        catch (ParseException ex) {
            return null;
        }
    }

	/**
	 * Metodo de prueba
	 * 
	 * @param args
	 * @throws HostException
	 */
	public static void main(String args[]) throws HostException {
		Host host = HostExtractor.getHost();
		host.print();
	}
}
