// Stand-in for the administration API: connects to InMemoryAgentServer instances started in this JVM.
package com._1c.v8.ibis.admin.client;

import com._1c.v8.ibis.admin.IAgentAdminConnection;

import java.util.concurrent.atomic.AtomicBoolean;

public class AgentAdminConnectorFactory {

	/** The timeout is not used: the stand-in server answers in memory. */
	public IAgentAdminConnector createConnector(long timeoutMillis) {
		AtomicBoolean shutDown = new AtomicBoolean();
		return new IAgentAdminConnector() {
			@Override
			public IAgentAdminConnection connect(String address, int port) {
				return InMemoryAgentServer.connect(address, port, shutDown);
			}

			@Override
			public void shutdown() {
				shutDown.set(true);
			}
		};
	}
}
