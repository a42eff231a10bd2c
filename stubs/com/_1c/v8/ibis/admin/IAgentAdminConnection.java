// Stand-in for the administration API: a connection to an administration server (only the called members).
package com._1c.v8.ibis.admin;

import java.util.List;
import java.util.UUID;

public interface IAgentAdminConnection {

	List<IRegUserInfo> getAgentAdmins();

	void authenticateAgent(String userName, String password);

	void regAgentUser(IRegUserInfo userInfo);

	List<IClusterInfo> getClusters();

	IClusterInfo getClusterInfo(UUID clusterId);

	UUID regCluster(IClusterInfo clusterInfo);

	List<ISessionInfo> getSessions(UUID clusterId);

	List<IObjectLockInfo> getLocks(UUID clusterId);

	void interruptCurrentServerCall(UUID clusterId, UUID sid, String message);

	void terminateSession(UUID clusterId, UUID sid);

	void terminateSession(UUID clusterId, UUID sid, String message);
}
