// Stand-in for the administration API: a cluster's registration data.
package com._1c.v8.ibis.admin;

import java.util.UUID;

public class ClusterInfo implements IClusterInfo {

	private UUID clusterId;
	private String name;
	private String hostName;
	private int mainPort;

	@Override
	public UUID getClusterId() {
		return clusterId;
	}

	@Override
	public void setClusterId(UUID clusterId) {
		this.clusterId = clusterId;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getHostName() {
		return hostName;
	}

	@Override
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	@Override
	public int getMainPort() {
		return mainPort;
	}

	@Override
	public void setMainPort(int mainPort) {
		this.mainPort = mainPort;
	}
}
