/*
 * Loads and saves chart settings through the storage base class, which gets this class's
 * directory, file prefix, default object and allowed stored classes from the overrides. loadData
 * turns any storage failure into a new default ChartSettings, and saveData prints a failed save
 * and returns normally.
 */
package cl.cgs.rmes.utilities.chart.settings;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.storage.StorageLoaderAbstract;
import cl.cgs.rmes.storage.StorageManagerException;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.HashSet;

public class ChartSettingsLoader extends StorageLoaderAbstract {

	private static final String DIR = "chartsettings";
	private static final String PREFIX = "chartsettings";
	private Configuration conf;
	
	public ChartSettingsLoader(){
		this(Configuration.getInstance());
	}
	
	public ChartSettingsLoader(Configuration conf){
		this.conf = conf;
	}
	
	@Override
	public String getDir() {
		return DIR;
	}

	@Override
	public String getPrefix() {
		return PREFIX;
	}

	@Override
	public ODBPersistent createDefault() {
		return new ChartSettings();
	}

	/**
	 * Limits stored content to ChartSettings and the ChartData it holds; a new set is built on
	 * each call.
	 */
	@Override
	public HashSet<Class> getAllowedClasses() {
		HashSet<Class> set = new HashSet<>();
		set.add(ChartSettings.class);
		set.add(ChartData.class);
		return set;
	}
	
	/**
	 * A StorageManagerException does not reach the caller; it yields a fresh default ChartSettings
	 * in place of the stored one.
	 */
	public ChartSettings loadData(Chain chain){
		try {
			ChartSettings data = (ChartSettings) load(chain);
			return data;
		} catch (StorageManagerException ex) {
			return (ChartSettings) createDefault();
		}
	}
	
	/**
	 * Failures are only printed, so the caller is not told whether the save succeeded.
	 */
	public void saveData(Chain chain, ChartSettings data){
		try {
			save(chain, data);
		} catch (StorageManagerException ex) {
			ex.printStackTrace();
		}
	}

}
