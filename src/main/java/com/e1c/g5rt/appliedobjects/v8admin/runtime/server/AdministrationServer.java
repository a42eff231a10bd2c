/*
 * Holds one connector to an administration agent and, once connected, one connection that every
 * cluster and administrator wrapper it creates shares. The call order is: construct, connect,
 * usually authenticate, then query or create. Before connect the connection field is still null,
 * so the query and create methods depend on connect having run. close shuts the connector down on
 * a daemon worker thread and waits a bounded time. It then drops both references, and isClosed
 * reports true from then on.
 */
package com.e1c.g5rt.appliedobjects.v8admin.runtime.server;

import com._1c.v8.ibis.admin.IAgentAdminConnection;
import com._1c.v8.ibis.admin.IClusterInfo;
import com._1c.v8.ibis.admin.IRegUserInfo;
import com._1c.v8.ibis.admin.client.AgentAdminConnectorFactory;
import com._1c.v8.ibis.admin.client.IAgentAdminConnector;
import com.e1c.g5rt.appliedobjects.v8admin.common.administrator.AdministrationAdministratorType;
import com.e1c.g5rt.appliedobjects.v8admin.common.cluster.AdministrationClusterType;
import com.e1c.g5rt.appliedobjects.v8admin.common.server.AdministrationServerType;
import com.e1c.g5rt.appliedobjects.v8admin.runtime.Utils;
import com.e1c.g5rt.appliedobjects.v8admin.runtime.administrator.AdministrationAdministrator;
import com.e1c.g5rt.appliedobjects.v8admin.runtime.administrator.ServerAdmin;
import com.e1c.g5rt.appliedobjects.v8admin.runtime.cluster.AdministrationCluster;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.collections.iface.IG5ReadableArray;
import com.e1c.g5rt.types.collections.impl.G5ReadableArray;
import com.e1c.g5rt.types.vals.IG5Closeable;
import com.e1c.g5rt.utils.common.G5Preconditions;

import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import org.threeten.bp.Duration;

/** Сервер администрирования */
public final class AdministrationServer implements IG5Closeable {

	/**
	 * The longest wait, in seconds, for connector shutdown in closeConnectionInThread; after that
	 * the shutdown is abandoned.
	 */
	private static final int TIMEOUT_FOR_CLOSE_CONNECTIONS = 5; // seconds

	/**
	 * Set in the constructor and nulled by close; its null state is what marks the server as
	 * closed.
	 */
	private IAgentAdminConnector connector;
	/**
	 * Null until connect, and replaced if connect runs again; every wrapper handed out holds this
	 * same reference.
	 */
	private IAgentAdminConnection connection;

	/** Создает сервер администрирования */
	public AdministrationServer(Duration connectionTimeout) {
		// The timeout is passed in milliseconds, so Duration.ofSeconds(10) becomes 10000.
		connector = new AgentAdminConnectorFactory()
				.createConnector(connectionTimeout.toMillis());
	}

	/**
	 * Устанавливает соединение с агентом
	 *
	 * @param agentAddress адрес агента
	 * @param agentPort порт агента
	 */
	public void connect(String agentAddress, int agentPort) {
		// Rejects a null or empty address before any connection attempt.
		G5Preconditions.checkIsNotNullOrEmpty(agentAddress);
		connection = connector.connect(agentAddress, agentPort);
	}

	@Override
	public IG5Type getG5Type() {
		return AdministrationServerType.INSTANCE;
	}

	/**
	 * @return список администраторов сервера администрирования
	 */
	public IG5ReadableArray<AdministrationAdministrator> getAdministrators() {
		// Wraps each agent administrator record as a ServerAdmin bound to this connection, then
		// returns the list as a G5 array typed by the administrator type.
		return G5ReadableArray.wrapItems(AdministrationAdministratorType.INSTANCE, StreamSupport
				.stream(connection.getAgentAdmins())
				.map((IRegUserInfo item) -> new ServerAdmin(item, connection))
				.collect(Collectors.toList()));
	}

	/**
	 * Аутентификация на сервере администрирования
	 *
	 * @param userName имя администратора сервера администрирования
	 * @param password пароль администратора сервера администрирования
	 */
	public void authenticate(String userName, String password) {
		// Checks only for null, so empty strings still reach the agent.
		G5Preconditions.checkArgumentsNotNull(userName, password);
		connection.authenticateAgent(userName, password);
	}

	/**
	 * @return список администрируемых кластеров сервера администрирования
	 */
	public IG5ReadableArray<AdministrationCluster> getClusters() {
		// Each cluster record becomes an AdministrationCluster that shares this connection.
		return G5ReadableArray.wrapItems(AdministrationClusterType.INSTANCE, StreamSupport
				.stream(connection.getClusters())
				.map((IClusterInfo item) -> new AdministrationCluster(item, connection))
				.collect(Collectors.toList()));
	}

	/**
	 * Возвращает администрируемый кластер сервера администрирования по идентификатору.
	 *
	 * @param clusterUUID идентификатор кластера
	 *
	 * @return кластер с указанным идентификатором
	 */
	public AdministrationCluster getCluster(UUID clusterUUID) {
		G5Preconditions.checkArgumentNotNull(clusterUUID);
		// The cluster info is fetched once, at this call, and passed to the wrapper with the
		// shared connection.
		return new AdministrationCluster(
				connection.getClusterInfo(clusterUUID), connection);
	}

	/**
	 * Создает нового администратора
	 *
	 * @return Новый администратор
	 */
	public AdministrationAdministrator createAdministrator() {
		// Only builds a wrapper around the record from Utils.createNewAdmin; this method itself
		// sends nothing through the connection.
		return new ServerAdmin(Utils.createNewAdmin(), connection);
	}

	/**
	 * Создает новый кластер
	 *
	 * @return Новый кластер
	 */
	public AdministrationCluster createCluster() {
		return new AdministrationCluster(Utils.createNewCluster(), connection);
	}

	@Override
	public boolean isClosed() {
		// Closed state depends only on the connector, not on the connection.
		return connector == null;
	}

	@Override
	public void close() {
		// A second close finds the connector null and does nothing.
		if (connector != null) {
			closeConnectionInThread(connector);
			// Both fields are cleared even if the shutdown timed out or failed.
			connector = null;
			connection = null;
		}
	}

	/**
	 * Закрывает соединение в отдельной нитке, ожидая завершения
	 * не дольше TIMEOUT_FOR_CLOSE_CONNECTIONS секунд
	 */
	private static void closeConnectionInThread(IAgentAdminConnector connector) {
		// Worker threads are daemons, so a hung shutdown cannot keep the JVM alive.
		ExecutorService executorService = Executors.newSingleThreadExecutor(r ->
		{
			Thread result = Executors.defaultThreadFactory().newThread(r);
			result.setDaemon(true);
			return result;
		});
		// Shutdown runs on the worker so that the caller's wait can be bounded.
		Future<?> future = executorService.submit(connector::shutdown);
		try {
			// Waits at most five seconds; timeout, interruption and shutdown errors are all
			// swallowed, so close returns normally.
			future.get(TIMEOUT_FOR_CLOSE_CONNECTIONS, TimeUnit.SECONDS);
		} catch (InterruptedException | ExecutionException | TimeoutException e) {
			// не дождались закрытия - нитка будет остановлена ниже
		}
		// Interrupts the worker if shutdown is still running and stops the executor, which is
		// never reused.
		executorService.shutdownNow();
	}
}
