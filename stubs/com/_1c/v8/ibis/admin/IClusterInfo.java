// Stand-in for the administration API: a cluster's registration data.
package com._1c.v8.ibis.admin;

import java.util.UUID;

public interface IClusterInfo {

	UUID getClusterId();

	void setClusterId(UUID clusterId);

	String getName();

	void setName(String name);

	String getHostName();

	void setHostName(String hostName);

	int getMainPort();

	void setMainPort(int mainPort);
}
