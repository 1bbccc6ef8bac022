/*
 * Builds a Host for the local machine. Its name comes from InetAddress.getLocalHost, then every
 * interface the JVM reports is visited, and an Adapter is added only when the interface has a
 * hardware address that parses as a six-group MAC. parseMac renders the raw bytes as
 * colon-separated hex for MACAddressFormatter, and any address it rejects is dropped silently.
 * Lookup failures surface as HostException.
 */
package cl.cgs.security.macextractor.core;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.Enumeration;

public class HostExtractor {

	public static Host getHost() throws HostException {

		try {
			Host host = new Host();
			InetAddress localHost = InetAddress.getLocalHost();
			host.setName(localHost.getHostName());
			Enumeration<NetworkInterface> nis = NetworkInterface
					.getNetworkInterfaces();
			while (nis.hasMoreElements()) {

				NetworkInterface ni = nis.nextElement();
				if (ni != null) {
					byte[] macInBytes = ni.getHardwareAddress();
					if (macInBytes != null) {
						MACAddress mac = parseMac(macInBytes);
						if (mac != null) {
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
			return host;
		} catch (SocketException e) {
			throw new HostException("Error Al obtener MACs", e);
		} catch (UnknownHostException e) {
			throw new HostException("Error Al obtener MACs", e);
		}
	}

	private static MACAddress parseMac(byte[] mac) {

		try {
			StringBuilder sb = new StringBuilder(18);
			for (byte b : mac) {
				if (sb.length() > 0)
					sb.append(':');
				// Formatter treats a negative byte as unsigned, so (byte) -42 prints as d6; six
				// bytes give 17 characters such as 14:d6:4d:3a:69:25.
				sb.append(String.format("%02x", b));
			}
			// An address of any length other than six bytes, such as eight, gives the wrong group
			// count, and null is returned so the caller skips it.
			return MACAddressFormatter.getInstance().parse(sb.toString());
		} catch (ParseException ex) {
			return null;
		}
	}

	public static void main(String[] args) throws HostException {

		Host host = HostExtractor.getHost();
		host.print();
	}

}
