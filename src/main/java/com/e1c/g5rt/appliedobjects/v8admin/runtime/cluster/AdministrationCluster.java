/*
 * Cluster object for the runtime's scripts. It holds a cluster's registration data and the
 * connection that data came through. The name, host and port setters change only the held info
 * object until write() registers it and stores the ID the server returns. Sessions and locks are
 * fetched anew from the connection on every call, keyed by the cluster ID, and wrapped in
 * read-only arrays tagged with their runtime types.
 */
package com.e1c.g5rt.appliedobjects.v8admin.runtime.cluster;

import com._1c.v8.ibis.admin.IAgentAdminConnection;
import com._1c.v8.ibis.admin.IClusterInfo;
import com._1c.v8.ibis.admin.IObjectLockInfo;
import com._1c.v8.ibis.admin.ISessionInfo;
import com.e1c.g5rt.appliedobjects.v8admin.common.cluster.AdministrationClusterType;
import com.e1c.g5rt.appliedobjects.v8admin.common.lock.AdministrationObjectLockType;
import com.e1c.g5rt.appliedobjects.v8admin.common.session.AdministrationSessionType;
import com.e1c.g5rt.appliedobjects.v8admin.runtime.lock.AdministrationObjectLock;
import com.e1c.g5rt.appliedobjects.v8admin.runtime.session.AdministrationSession;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.collections.iface.IG5ReadableArray;
import com.e1c.g5rt.types.collections.impl.G5ReadableArray;
import com.e1c.g5rt.types.vals.IG5TypeHolder;
import com.e1c.g5rt.utils.common.G5Preconditions;

import java.util.UUID;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

/** Кластер серверов */
public final class AdministrationCluster implements IG5TypeHolder {

	/**
	 * Stored as given, not copied, so the setters and write() change the caller's info object too.
	 */
	private final IClusterInfo clusterInfo;
	private final IAgentAdminConnection connection;

	/** Создает кластер серверов */
	public AdministrationCluster(IClusterInfo clusterInfo, IAgentAdminConnection connection) {
		this.clusterInfo = G5Preconditions.checkArgumentNotNull(clusterInfo);
		this.connection = G5Preconditions.checkArgumentNotNull(connection);
	}

	@Override
	public IG5Type getG5Type() {
		return AdministrationClusterType.INSTANCE;
	}

	/** ИД кластера */
	public UUID getClusterID() {
		return clusterInfo.getClusterId();
	}

	/** Имя кластера */
	public String getName() {
		return clusterInfo.getName();
	}

	/** Устанавливает имя кластера */
	public void setName(String name) {
		clusterInfo.setName(name);
	}

	/** Имя компьютера центрального сервера кластера */
	public String getHostName() {
		return clusterInfo.getHostName();
	}

	/** Устанавливает имя компьютера центрального сервера кластера */
	public void setHostName(String hostName) {
		clusterInfo.setHostName(hostName);
	}

	/** Сетевой порт центрального сервера кластера */
	public int getPort() {
		return clusterInfo.getMainPort();
	}

	/** Устанавливает сетевой порт центрального сервера кластера */
	public void setPort(int port) {
		clusterInfo.setMainPort(port);
	}

	/** Регистрирует кластер на сервере администрирования и запоминает полученный ИД */
	public void write() {
		// A cluster created without an ID gets one here: the ID that regCluster returns replaces
		// the local one, and getSessions, getObjectLocks and later lookups by getClusterID then
		// use it.
		clusterInfo.setClusterId(connection.regCluster(clusterInfo));
	}

	/** Сеансы кластера */
	public IG5ReadableArray<AdministrationSession> getSessions() {
		// Each session gets the connection and this cluster's ID so that it can act on the server.
		// The items are snapshots taken at the time of the call, so a session wrapper does not see
		// later changes such as an interrupted call; fetch the list again to see them.
		return G5ReadableArray.wrapItems(AdministrationSessionType.INSTANCE, StreamSupport
				.stream(connection.getSessions(getClusterID()))
				.map((ISessionInfo item) -> new AdministrationSession(item, connection, getClusterID()))
				.collect(Collectors.toList()));
	}

	/** Блокировки объектов кластера */
	public IG5ReadableArray<AdministrationObjectLock> getObjectLocks() {
		// Locks get only their info record and no connection, so they can only be read.
		return G5ReadableArray.wrapItems(AdministrationObjectLockType.INSTANCE, StreamSupport
				.stream(connection.getLocks(getClusterID()))
				.map(AdministrationObjectLock::new)
				.collect(Collectors.toList()));
	}
}
