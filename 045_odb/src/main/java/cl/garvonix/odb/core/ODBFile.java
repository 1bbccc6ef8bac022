/*
 * Saves one object graph through a platform and loads it back. The constructor registers text
 * formatters for eight basic value types in one converter, which every later run shares. Each
 * persist or restore builds a fresh context, so keys restart at 1 each time. persist prepares the
 * platform for writing, stores the root, and records its key and the real object count before
 * writing. restore prepares the platform for reading, loads its contents and rebuilds the graph
 * from the stored root key.
 */
package cl.garvonix.odb.core;

import cl.garvonix.odb.formaters.ODBBooleanFormater;
import cl.garvonix.odb.formaters.ODBCharFormater;
import cl.garvonix.odb.formaters.ODBDateFormater;
import cl.garvonix.odb.formaters.ODBDoubleFormater;
import cl.garvonix.odb.formaters.ODBFloatFormater;
import cl.garvonix.odb.formaters.ODBIntegerFormater;
import cl.garvonix.odb.formaters.ODBLongFormater;
import cl.garvonix.odb.formaters.ODBStringFormater;
import cl.garvonix.odb.version.ODBVersion;

import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;

public class ODBFile {

	private ODBPlatform platform;
	private ODBConverter converter;
	private Collection<ODBProgressListener> progressListeners;
	/**
	 * Copied into every context created afterwards; a change does not affect a run already
	 * started.
	 */
	private boolean defaultNullOnFailure = false;

	private ODBVersion version = null;

	public ODBFile(ODBPlatform platform) {
		this.platform = platform;
		this.converter = new ODBConverter();

		this.converter.registerFormater(Integer.class,
				new ODBIntegerFormater());
		this.converter.registerFormater(Long.class, new ODBLongFormater());
		this.converter.registerFormater(Float.class, new ODBFloatFormater());
		this.converter.registerFormater(Double.class, new ODBDoubleFormater());
		this.converter
				.registerFormater(Character.class, new ODBCharFormater());
		this.converter.registerFormater(String.class, new ODBStringFormater());
		this.converter.registerFormater(Boolean.class,
				new ODBBooleanFormater());
		this.converter.registerFormater(Date.class, new ODBDateFormater());
	}

	public void setDefaultNullOnFailure(boolean defaultNullOnFailure) {
		this.defaultNullOnFailure = defaultNullOnFailure;
	}

	public void persist(ODBPersistent p, long total) throws ODBException {
		this.persist(p, total, null);
	}

	public void persist(ODBPersistent p, long total, ODBVersion version)
			throws ODBException {
		ODBContext ctx = new ODBContext(this.platform, this.converter,
				this.progressListeners, this.defaultNullOnFailure);

		// Listeners get the start event before the platform is initialized.
		ctx.estimateObjects(total);

		this.platform.init(true);
		long pk = ctx.persistObject(p);
		// The root's key is recorded so restore knows where to begin.
		this.platform.setMainKey(pk, this.converter);

		// The count of objects actually stored, not the estimate.
		this.platform.setSteps(ctx.getRealSteps(), this.converter);

		// Stored before writing so getVersion reports what was last written.
		this.version = version;
		this.platform.write(this.version);

		// The end event is sent only after the write returns normally.
		ctx.close();

	}

	public ODBPersistent restore() throws ODBException {
		ODBContext ctx = new ODBContext(this.platform, this.converter,
				this.progressListeners, this.defaultNullOnFailure);
		this.platform.init(false);
		this.platform.restore(this.converter);
		// After a restore, getVersion reports the stored version instead of the last one written.
		this.version = this.platform.getVersion();
		long mainPk = this.platform.getMainKey(this.converter);
		return this.platform.getObject(mainPk, ctx);
	}

	public void addProgressListener(ODBProgressListener l) {
		// Created on first use; a context built before that holds null and notifies no one.
		if (this.progressListeners == null) {
			this.progressListeners = new LinkedList<ODBProgressListener>();
		}
		this.progressListeners.add(l);
	}

	public void clearProgressListeners() {
		if (this.progressListeners != null) {
			this.progressListeners.clear();
		}
	}

	public ODBVersion getVersion() {
		return this.version;
	}
}
