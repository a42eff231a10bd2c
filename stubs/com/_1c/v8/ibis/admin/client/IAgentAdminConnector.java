// Stand-in for the administration API: opens connections to administration servers.
package com._1c.v8.ibis.admin.client;

import com._1c.v8.ibis.admin.IAgentAdminConnection;

public interface IAgentAdminConnector {

	IAgentAdminConnection connect(String address, int port);

	void shutdown();
}
