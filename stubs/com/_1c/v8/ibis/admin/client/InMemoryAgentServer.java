// Stand-in for the administration server, which commands the cluster's machines and is not rebuilt here: it keeps
// administrators, clusters and each cluster's sessions and locks in memory, started in this JVM at an address and port.
package com._1c.v8.ibis.admin.client;

import com._1c.v8.ibis.admin.ClusterInfo;
import com._1c.v8.ibis.admin.IAgentAdminConnection;
import com._1c.v8.ibis.admin.IClusterInfo;
import com._1c.v8.ibis.admin.IObjectLockInfo;
import com._1c.v8.ibis.admin.IRegUserInfo;
import com._1c.v8.ibis.admin.ISessionInfo;
import com._1c.v8.ibis.admin.RegUserInfo;

import java.io.UncheckedIOException;
import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class InMemoryAgentServer {

	private static final Map<String, InMemoryAgentServer> STARTED = new ConcurrentHashMap<>();

	private final String endpoint;
	private final Map<String, String> admins = new LinkedHashMap<>();
	private final Map<UUID, Cluster> clusters = new LinkedHashMap<>();
	private final Map<UUID, String> terminationReasons = new HashMap<>();
	private int lastSessionNumber;

	/** A session or a lock is kept as the values of its info's getters, by getter name. */
	private static final class Cluster {
		private ClusterInfo info;
		private final Map<UUID, Map<String, Object>> sessions = new LinkedHashMap<>();
		private final List<Map<String, Object>> locks = new ArrayList<>();
	}

	private InMemoryAgentServer(String endpoint) {
		this.endpoint = endpoint;
	}

	/** Starts a server at the address and port; connectors in this JVM reach it there until stop(). */
	public static InMemoryAgentServer start(String address, int port) {
		InMemoryAgentServer server = new InMemoryAgentServer(address + ":" + port);
		if (STARTED.putIfAbsent(server.endpoint, server) != null) {
			throw new IllegalStateException("Address already in use: " + server.endpoint);
		}
		return server;
	}

	public void stop() {
		STARTED.remove(endpoint, this);
	}

	static IAgentAdminConnection connect(String address, int port, AtomicBoolean shutDown) {
		// Servers are looked up by address and port in a static map of this JVM, with no network
		// connection, unlike the administration API's connector, which connects over the network
		// to a running administration server.
		InMemoryAgentServer server = STARTED.get(address + ":" + port);
		if (server == null) {
			throw new UncheckedIOException(new ConnectException("Connection refused: " + address + ":" + port));
		}
		return server.new Connection(shutDown);
	}

	public void addAdministrator(String name, String password) {
		admins.put(name, password);
	}

	public UUID addCluster(String name, String hostName, int mainPort) {
		ClusterInfo info = new ClusterInfo();
		info.setName(name);
		info.setHostName(hostName);
		info.setMainPort(mainPort);
		return register(info);
	}

	/** A client opens a session in the cluster; returns the session's ID. */
	public UUID openSession(UUID clusterId, String userName, String appId, String host) {
		Map<String, Object> session = new HashMap<>();
		UUID sid = UUID.randomUUID();
		session.put("getSid", sid);
		session.put("getConnectionId", UUID.randomUUID());
		session.put("getSessionId", ++lastSessionNumber);
		session.put("getUserName", userName);
		session.put("getAppId", appId);
		session.put("getHost", host);
		session.put("getStartedAt", new Date());
		session.put("getLastActiveAt", new Date());
		cluster(clusterId).sessions.put(sid, session);
		return sid;
	}

	/** The session calls a service; the call stays current until it is interrupted. */
	public void call(UUID clusterId, UUID sid, String serviceName, int durationMillis) {
		Map<String, Object> session = session(clusterId, sid);
		session.put("getCurrentServiceName", serviceName);
		session.put("getDurationCurrent", durationMillis);
		session.put("getCallsAll", (Integer) session.getOrDefault("getCallsAll", 0) + 1);
		session.put("getLastActiveAt", new Date());
	}

	/** The session locks an object. */
	public void lock(UUID clusterId, UUID sid, UUID object, String description) {
		Map<String, Object> lock = new HashMap<>();
		lock.put("getLockedAt", new Date());
		lock.put("getObject", object);
		lock.put("getSid", sid);
		lock.put("getConnectionId", session(clusterId, sid).get("getConnectionId"));
		lock.put("getLockDescr", description);
		cluster(clusterId).locks.add(lock);
	}

	/** The reason each terminated session was given, null where none was. */
	public Map<UUID, String> getTerminationReasons() {
		return terminationReasons;
	}

	private UUID register(IClusterInfo info) {
		UUID id = info.getClusterId() != null ? info.getClusterId() : UUID.randomUUID();
		ClusterInfo kept = copy(info);
		kept.setClusterId(id);
		clusters.computeIfAbsent(id, key -> new Cluster()).info = kept;
		return id;
	}

	private Cluster cluster(UUID clusterId) {
		Cluster cluster = clusters.get(clusterId);
		if (cluster == null) {
			throw new IllegalArgumentException("Unknown cluster: " + clusterId);
		}
		return cluster;
	}

	private Map<String, Object> session(UUID clusterId, UUID sid) {
		Map<String, Object> session = cluster(clusterId).sessions.get(sid);
		if (session == null) {
			throw new IllegalArgumentException("Unknown session: " + sid);
		}
		return session;
	}

	private static ClusterInfo copy(IClusterInfo info) {
		ClusterInfo copy = new ClusterInfo();
		copy.setClusterId(info.getClusterId());
		copy.setName(info.getName());
		copy.setHostName(info.getHostName());
		copy.setMainPort(info.getMainPort());
		return copy;
	}

	/** Info objects as sent over a connection: snapshots; a value never set reads as null or zero. */
	private static <T> List<T> infos(Class<T> type, Collection<Map<String, Object>> items) {
		List<T> result = new ArrayList<>();
		for (Map<String, Object> item : items) {
			Map<String, Object> values = new HashMap<>(item);
			result.add(type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
					(proxy, method, args) -> {
						Class<?> returned = method.getReturnType();
						Object value = values.get(method.getName());
						// Figures that are never set, such as memory, CPU time, byte counts and
						// DBMS durations, read as zero or null in this stub, whereas a real
						// administration server reports measured values.
						return value != null || !returned.isPrimitive()
								? value : Array.get(Array.newInstance(returned, 1), 0);
					})));
		}
		return result;
	}

	private final class Connection implements IAgentAdminConnection {

		private final AtomicBoolean shutDown;
		private boolean authenticated;

		private Connection(AtomicBoolean shutDown) {
			this.shutDown = shutDown;
		}

		private void check(boolean needsAuthentication) {
			if (shutDown.get()) {
				throw new IllegalStateException("The connector is shut down");
			}
			if (needsAuthentication && !authenticated && !admins.isEmpty()) {
				throw new IllegalStateException("Not authenticated");
			}
		}

		@Override
		public void authenticateAgent(String userName, String password) {
			check(false);
			if (password == null || !password.equals(admins.get(userName))) {
				throw new IllegalStateException("Wrong administrator name or password");
			}
			authenticated = true;
		}

		@Override
		public List<IRegUserInfo> getAgentAdmins() {
			check(true);
			List<IRegUserInfo> result = new ArrayList<>();
			for (String name : admins.keySet()) {
				RegUserInfo info = new RegUserInfo();
				info.setName(name);
				result.add(info);
			}
			return result;
		}

		@Override
		public void regAgentUser(IRegUserInfo userInfo) {
			check(true);
			admins.put(userInfo.getName(), userInfo.getPassword());
		}

		@Override
		public List<IClusterInfo> getClusters() {
			check(true);
			List<IClusterInfo> result = new ArrayList<>();
			for (Cluster cluster : clusters.values()) {
				result.add(copy(cluster.info));
			}
			return result;
		}

		@Override
		public IClusterInfo getClusterInfo(UUID clusterId) {
			check(true);
			return copy(cluster(clusterId).info);
		}

		@Override
		public UUID regCluster(IClusterInfo clusterInfo) {
			check(true);
			return register(clusterInfo);
		}

		@Override
		public List<ISessionInfo> getSessions(UUID clusterId) {
			check(true);
			return infos(ISessionInfo.class, cluster(clusterId).sessions.values());
		}

		@Override
		public List<IObjectLockInfo> getLocks(UUID clusterId) {
			check(true);
			return infos(IObjectLockInfo.class, cluster(clusterId).locks);
		}

		@Override
		public void interruptCurrentServerCall(UUID clusterId, UUID sid, String message) {
			check(true);
			Map<String, Object> session = session(clusterId, sid);
			session.remove("getDurationCurrent");
			session.remove("getCurrentServiceName");
		}

		@Override
		public void terminateSession(UUID clusterId, UUID sid) {
			terminateSession(clusterId, sid, null);
		}

		@Override
		public void terminateSession(UUID clusterId, UUID sid, String message) {
			check(true);
			session(clusterId, sid);
			cluster(clusterId).sessions.remove(sid);
			cluster(clusterId).locks.removeIf(lock -> sid.equals(lock.get("getSid")));
			terminationReasons.put(sid, message);
		}
	}
}
