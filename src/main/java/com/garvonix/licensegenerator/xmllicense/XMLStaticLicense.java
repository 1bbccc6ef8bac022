package com.garvonix.licensegenerator.xmllicense;

import com.garvonix.licensegenerator.LicenseDateFormat;
import com.garvonix.licensegenerator.exception.InvalidLicenseCause;
import com.garvonix.licensegenerator.exception.InvalidLicenseException;
import com.garvonix.licensegenerator.exception.LicenseException;
import com.garvonix.licensegenerator.mac.core.LocalMacsExtractor;
import com.garvonix.licensegenerator.mac.core.LocalMacsExtractorException;
import com.garvonix.licensegenerator.mac.core.MACAddress;
import com.garvonix.licensegenerator.mac.core.MACAddressFormatter;
import com.garvonix.licensegenerator.ntp.AsynchSntpClient;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * License bound to the machines whose MACs it lists, valid from its creation date up to its
 * expiration date (both dd/MM/yyyy, inclusive). Optionally limited to some users, checked against
 * the time of an NTP server, and bound to a minimum value of the usage counter (-1 for none).
 */
public class XMLStaticLicense extends XMLLicense {

	/**
	 * One day of 24 h in milliseconds; it makes the expiration day inclusive.
	 */
	private static final long ONE_DAY = 24L * 60 * 60 * 1000;

	private List<String> users = new ArrayList<String>();
	private List<String> macList = new ArrayList<String>();
	private String expiration;
	private String created;
	private String ntpServer = "";
	/**
	 * The XML element keeps this spelling, so renaming it stops existing files from being read.
	 */
	private boolean ntpRequiered;
	/**
	 * -1 disables the counter check.
	 */
	private int initCounter = -1;

	/**
	 * The creation date is the day the license object is made; a parsed license takes the one
	 * stored in the file.
	 */
	public XMLStaticLicense() {
		// parse sets this back to null, so a file without "created" fails the date check instead
		// of taking today.
		created = LicenseDateFormat.getInstance().format(new Date());
	}

	/**
	 * Users separated by spaces, commas or semicolons; empty for any user.
	 */
	public void setUsersAsString(String usersString) {
		// A null or empty string gives an empty list, which allows any user.
		users = split(usersString);
	}

	/**
	 * MACs separated by spaces; the file holds them separated by "_ ".
	 */
	public void setMacListAsString(String macsString) {
		macList = split(macsString);
	}

	private static List<String> split(String s) {
		List<String> list = new ArrayList<String>();
		if (s != null) {
			// Splits on "_" followed by whitespace, or on runs of whitespace, commas and
			// semicolons. For example, "aa_ bb,cc;  dd" gives [aa, bb, cc, dd], while "a_b" stays
			// one token.
			for (String token : s.trim().split("_\\s+|[\\s,;]+")) {
				if (!token.isEmpty()) {
					list.add(token);
				}
			}
		}
		return list;
	}

	public String getExpiration() {
		return expiration;
	}

	/**
	 * @param expiration last valid day, dd/MM/yyyy
	 */
	public void setExpiration(String expiration) {
		this.expiration = expiration;
	}

	public void setNtpServer(String ntpServer) {
		this.ntpServer = ntpServer;
	}

	public void setNtpRequiered(boolean ntpRequiered) {
		this.ntpRequiered = ntpRequiered;
	}

	public void setInitCounter(int initCounter) {
		this.initCounter = initCounter;
	}

	@Override
	public String createStampFromProperties() {
		// The stamp text is built from these fields in this order, joined by "_". Users and MACs
		// go through the same formatter as toXml. User and pass are not part of it.
		return getUid() + "_" + getProduct() + "_" + getVersion() + "_" + getFlavor() + "_" + getSerial()
				+ "_" + XMLLicenseUtilities.macsToString(users) + "_" + XMLLicenseUtilities.macsToString(macList)
				+ "_" + expiration + "_" + created + "_" + ntpServer + "_" + ntpRequiered + "_" + initCounter;
	}

	private static void addText(Document doc, Element parent, String name, String value) {
		Element e = doc.createElement(name);
		// A null value is written as empty text, so parse reads it back as "".
		Text t = doc.createTextNode(value != null ? value : "");
		e.appendChild(t);
		parent.appendChild(e);
	}

	@Override
	public Element toXml(Document doc) throws LicenseException {
		Element eLicencia = doc.createElement("staticLicense");
		addText(doc, eLicencia, "uid", getUid());
		addText(doc, eLicencia, "product", getProduct());
		addText(doc, eLicencia, "version", getVersion());
		addText(doc, eLicencia, "flavor", getFlavor());
		addText(doc, eLicencia, "serial", getSerial());
		// User and pass elements are written only when non-empty.
		if (getUser() != null && !getUser().isEmpty()) {
			eLicencia.appendChild(create(doc, getUser(), "user"));
		}
		if (getPass() != null && !getPass().isEmpty()) {
			eLicencia.appendChild(create(doc, getPass(), "pass"));
		}
		addText(doc, eLicencia, "users", XMLLicenseUtilities.macsToString(users));
		addText(doc, eLicencia, "macs", XMLLicenseUtilities.macsToString(macList));
		addText(doc, eLicencia, "expiration", expiration);
		addText(doc, eLicencia, "created", created);
		addText(doc, eLicencia, "ntpServer", ntpServer);
		addText(doc, eLicencia, "ntpRequiered", Boolean.toString(ntpRequiered));
		addText(doc, eLicencia, "initCounter", Integer.toString(initCounter));
		// The stamp element is appended last, after all the fields.
		eLicencia.appendChild(createStamp(doc));
		return eLicencia;
	}

	public static boolean canParse(Element e) {
		return e.getNodeName().equals("staticLicense");
	}

	/**
	 * Reads the license back; an element missing from the file keeps its default and then fails
	 * the stamp check.
	 */
	public static XMLLicense parse(Element e) {
		XMLStaticLicense lic = new XMLStaticLicense();
		lic.created = null;
		NodeList values = e.getChildNodes();
		for (int i = 0; i < values.getLength(); i++) {
			Node n = values.item(i);
			if (n instanceof Element) {
				Element child = (Element) n;
				String nodeName = child.getNodeName();
				// Text is taken as written, including surrounding whitespace; only initCounter is
				// trimmed. Unknown element names are ignored.
				String value = child.getTextContent();
				if (nodeName.equals("stamp")) {
					lic.setEncryptedStamp(value);
				} else if (nodeName.equals("user")) {
					lic.setRealUser(value);
				} else if (nodeName.equals("pass")) {
					lic.setRealPass(value);
				} else if (nodeName.equals("uid")) {
					lic.setUid(value);
				} else if (nodeName.equals("product")) {
					lic.setProduct(value);
				} else if (nodeName.equals("version")) {
					lic.setVersion(value);
				} else if (nodeName.equals("flavor")) {
					lic.setFlavor(value);
				} else if (nodeName.equals("serial")) {
					lic.setSerial(value);
				} else if (nodeName.equals("users")) {
					lic.setUsersAsString(value);
				} else if (nodeName.equals("macs")) {
					lic.setMacListAsString(value);
				} else if (nodeName.equals("expiration")) {
					lic.setExpiration(value);
				} else if (nodeName.equals("created")) {
					lic.created = value;
				} else if (nodeName.equals("ntpServer")) {
					lic.setNtpServer(value);
				} else if (nodeName.equals("ntpRequiered")) {
					lic.setNtpRequiered(Boolean.parseBoolean(value));
				} else if (nodeName.equals("initCounter")) {
					try {
						lic.setInitCounter(Integer.parseInt(value.trim()));
					} catch (NumberFormatException ex) {
						// keeps -1; the stamp check then refuses the license
					}
				}
			}
		}
		return lic;
	}

	/**
	 * Checks product, version, flavor and serial, the stamp, this machine's MACs, the user, the
	 * dates and the usage counter, in that order; the first failure is thrown.
	 */
	@Override
	public void check(String product, String version, String flavor, String serial, int counter)
			throws InvalidLicenseException {
		// The NTP query in checkDates runs only after the earlier checks pass.
		checkCommons(product, version, flavor, serial);
		checkStamp();
		checkMacs();
		checkUser();
		checkDates();
		checkCounter(counter);
	}

	private void checkMacs() throws InvalidLicenseException {
		// Every MAC in the license is parsed first, so one unparsable entry rejects the license
		// even if another MAC matches.
		List<MACAddress> licenseMacs = new ArrayList<MACAddress>();
		for (String mac : macList) {
			try {
				licenseMacs.add(MACAddressFormatter.getInstance().parse(mac));
			} catch (ParseException ex) {
				throw new InvalidLicenseException("MAC invalida en la licencia", "", mac,
						InvalidLicenseCause.INVALID_MAC_IN_LICENSE, ex);
			}
		}
		List<MACAddress> localMacs;
		try {
			localMacs = LocalMacsExtractor.getLocalMacs();
		} catch (LocalMacsExtractorException ex) {
			// A failure to read local MACs is reported with the same cause as a missing MAC.
			throw new InvalidLicenseException("No se pudieron leer las MACs locales", "",
					XMLLicenseUtilities.macsToString(macList), InvalidLicenseCause.MAC_NOT_FOUND_IN_LICENCE, ex);
		}
		// One local MAC found in the list is enough. An empty MAC list rejects every machine.
		for (MACAddress local : localMacs) {
			if (licenseMacs.contains(local)) {
				return;
			}
		}
		throw new InvalidLicenseException("MAC no encontrada en la licencia", localMacs.toString(),
				XMLLicenseUtilities.macsToString(macList), InvalidLicenseCause.MAC_NOT_FOUND_IN_LICENCE);
	}

	private void checkUser() throws InvalidLicenseException {
		if (users.isEmpty()) {
			return;
		}
		// Compared exactly, case included, with the JVM's user.name.
		String user = System.getProperty("user.name");
		if (!users.contains(user)) {
			throw new InvalidLicenseException("Usuario invalido", user, XMLLicenseUtilities.macsToString(users),
					InvalidLicenseCause.USER);
		}
	}

	/**
	 * Today is the NTP server's date when the license requires it, otherwise this machine's.
	 */
	private void checkDates() throws InvalidLicenseException {
		Date now;
		if (ntpRequiered) {
			try {
				now = AsynchSntpClient.getNTPDate(ntpServer);
			} catch (IOException ex) {
				throw new InvalidLicenseException("Servidor de hora no responde", "", ntpServer,
						InvalidLicenseCause.NTP_NON_RESPONSE, ex);
			}
		} else {
			now = new Date();
		}
		LicenseDateFormat df = LicenseDateFormat.getInstance();
		// Used only in the exception messages.
		String today = df.format(now);
		Date createdDate;
		try {
			createdDate = df.parse(created);
		} catch (ParseException | NullPointerException ex) {
			throw new InvalidLicenseException("Fecha de creacion con formato incorrecto", today, created,
					InvalidLicenseCause.CREATED_DATE_BAD_FORMAT, ex);
		}
		// With a day-only format the creation date parses to the start of that day, so the
		// creation day itself passes.
		if (now.before(createdDate)) {
			throw new InvalidLicenseException("La fecha actual es anterior a la creacion de la licencia", today,
					created, InvalidLicenseCause.TODAY_BEFORE_CREATED);
		}
		// With a day-only format, expiration day D parses to the start of D; adding ONE_DAY
		// refuses only from the start of D+1.
		Date expirationDate;
		try {
			expirationDate = df.parse(expiration);
		} catch (ParseException | NullPointerException ex) {
			throw new InvalidLicenseException("Fecha de expiracion con formato incorrecto", today, expiration,
					InvalidLicenseCause.EXPIRATION_DATE_BAD_FORMAT, ex);
		}
		// The expiration day itself is still valid
		if (now.getTime() >= expirationDate.getTime() + ONE_DAY) {
			throw new InvalidLicenseException("Licencia expirada", today, expiration,
					InvalidLicenseCause.TODAY_AFTER_EXPIRATION_DATE);
		}
	}

	/**
	 * A usage counter below the one the license was issued with means the usage marks were
	 * reset.
	 */
	private void checkCounter(int counter) throws InvalidLicenseException {
		// For example, with initCounter 5, a counter of 4 is refused while 5 or more passes. With
		// initCounter -1, any counter passes.
		if (initCounter >= 0 && counter < initCounter) {
			throw new InvalidLicenseException("Contador de uso invalido", Integer.toString(counter),
					Integer.toString(initCounter), InvalidLicenseCause.COUNTER);
		}
	}
}
