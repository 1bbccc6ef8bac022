/*
 * Wraps each subsystem's nickname and tuples in a transporter and sends the list, with the
 * context's full interval and chain, to the "srv_rmes_data_extractoravisos" service of the
 * "mes.rmesdata" plugin. The transporter list under "saptuples" in the reply is returned to the
 * caller.
 */
package cl.cgs.rce.ui.service;

import cl.cgs.rce.gui.RceUiData;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.service.PluginServicesUtils;
import cl.cgs.rmes.utilities.transporters.RmesUtilSapTupleTransporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RceDetentionTableServiceProvider {
	private static final PluginLogger log = PluginServices.getLogger(RceDetentionTableServiceProvider.class);
	public List<RmesUtilSapTupleTransporter> getDetentionsSap(RceUiData context, List<Subsystem> ssList) throws PluginException{
		List<RmesUtilSapTupleTransporter> tuplesDataList = new ArrayList<>();
		for(int i=0;i<ssList.size();i++){
			// The cast needs getTuples() to hold an ArrayList at runtime; any other List type
			// throws ClassCastException here.
			tuplesDataList.add(new RmesUtilSapTupleTransporter(ssList.get(i).getNickname(), (ArrayList<Tuple>) ssList.get(i).getTuples()));
		}
		Map<String, Object> request = PluginServicesUtils.createMap(
				"saptuples", tuplesDataList,
				"interval", context.getIntervalCutter().getFullInterval(),
				"chain", context.getChain()
		);
		Map<String, Object> response = PluginServicesUtils.serve(
				"mes.rmesdata",
				"srv_rmes_data_extractoravisos",
				request
		);
		// With no reply the caller gets null rather than an empty list, so callers must check for
		// null.
		if (response == null) {
			return null;
		}
		return (List<RmesUtilSapTupleTransporter>)response.get("saptuples");
	}
}
