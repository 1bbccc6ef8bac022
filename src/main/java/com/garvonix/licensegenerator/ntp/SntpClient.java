package com.garvonix.licensegenerator.ntp;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Date;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;

/**
 * Asks an NTP server for the current time (through commons-net's NTP client).
 */
public class SntpClient {

	private static final int TIMEOUT = 8000;

	/**
	 * @param server host name or address of the time server
	 * @return the server's transmit time
	 * @throws IOException if the server cannot be reached or does not answer in time
	 */
	public static Date getNTPDate(String server) throws IOException {
		NTPUDPClient client = new NTPUDPClient();
		// 8 s, below the 10 s that AsynchSntpClient waits.
		client.setDefaultTimeout(TIMEOUT);
		try {
			client.open();
			TimeInfo info = client.getTime(InetAddress.getByName(server));
			// Returns the server's transmit time as is, with no correction for network delay.
			return info.getMessage().getTransmitTimeStamp().getDate();
		} finally {
			// Closes the socket on failure too.
			client.close();
		}
	}
}
