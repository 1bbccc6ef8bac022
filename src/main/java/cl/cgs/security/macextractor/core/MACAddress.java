package cl.cgs.security.macextractor.core;

/**
 * Representa la direccion MAC asociada a la interfaz de red
 */
public class MACAddress {

	/**
	 * Groups are kept as parsed, keeping their case, so comparison must ignore case.
	 */
	private String[] groups;

	public MACAddress(String[] data) {
		this.groups = data;
	}

	public String[] getData() {
		return groups;
	}

	/**
	 * Dos MACs son equivalentes si cada uno de sus grupos lo son, teniendo en
	 * cuenta que para las MACs no son relevantes los cambios entre MAyusculas y
	 * mInusculas
	 */
	@Override
	public boolean equals(Object o) {

		// hashCode is not overridden, so equal MACs may still land in different hash buckets.
		if (o instanceof MACAddress) {
			String otherGroups[] = ((MACAddress) o).groups;
			// Throws NullPointerException when this instance's own groups are null.
			if (otherGroups == null
					|| this.groups.length != otherGroups.length) {
				return false;
			}
			for (int i = 0; i < this.groups.length; i++) {
				if (!this.groups[i].equalsIgnoreCase(otherGroups[i])) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Para representar la MAC en la forma <l>aa-bb-cc-dd-ee-ff</l> se
	 * genera utilizando el formateador <code>MACAddressFormatter</code>
	 */
	@Override
	public String toString() {

		// Formatting reads six groups, so an instance built with fewer groups throws here.
		return MACAddressFormatter.getInstance().format(this);
	}
}
