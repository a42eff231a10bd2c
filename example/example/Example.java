// The start: plays the host runtime, which creates AdministrationServer for its scripts, against the stand-in
// administration server from stubs/ started on localhost.
package example;

import com._1c.v8.ibis.admin.client.InMemoryAgentServer;
import com.e1c.g5rt.appliedobjects.v8admin.runtime.cluster.AdministrationCluster;
import com.e1c.g5rt.appliedobjects.v8admin.runtime.lock.AdministrationObjectLock;
import com.e1c.g5rt.appliedobjects.v8admin.runtime.server.AdministrationServer;
import com.e1c.g5rt.appliedobjects.v8admin.runtime.session.AdministrationSession;
import com.e1c.g5rt.types.collections.iface.IG5ReadableArray;

import java.util.UUID;

import org.threeten.bp.Duration;

/** Пример: сценарий хоста над сервером администрирования */
public final class Example {

	private static final String HOST = "localhost";
	private static final int PORT = 1545;

	/** Точка входа */
	public static void main(String[] args) {
		// Starts the in-process agent at localhost:1545. AdministrationServer reaches it only
		// because both use this address and port, and start throws if the endpoint is already
		// taken.
		InMemoryAgentServer agent = InMemoryAgentServer.start(HOST, PORT);
		agent.addAdministrator("admin", "secret");
		// The cluster's own port 1541 is only recorded and printed; nothing connects to it.
		UUID clusterId = agent.addCluster("Main cluster", HOST, 1541);
		// Opened first, so this session is number 1 and index 0 in every session list below.
		UUID sid = agent.openSession(clusterId, "Accountant", "1CV8C", "desk-1");
		agent.openSession(clusterId, "Manager", "WebClient", "desk-2");
		// Leaves one current call of 1200 ms. The first listing shows this service, 1200 ms and
		// one call for the Accountant, and null, 0 ms and zero calls for the Manager.
		agent.call(clusterId, sid, "Document.Invoice.Post", 1200);
		agent.lock(clusterId, sid, UUID.randomUUID(), "Document.Invoice 42");

		AdministrationServer server = new AdministrationServer(Duration.ofSeconds(10));
		// connect must precede authenticate, and because the agent has an administrator, listing
		// clusters before authenticate is refused.
		server.connect(HOST, PORT);
		server.authenticate("admin", "secret");
		AdministrationCluster cluster = server.getClusters().get(0);
		System.out.println("Cluster " + cluster.getName() + " at " + cluster.getHostName() + ":"
				+ cluster.getPort() + ", ID " + cluster.getClusterID());
		printSessions(cluster);
		IG5ReadableArray<AdministrationObjectLock> locks = cluster.getObjectLocks();
		for (int i = 0; i < locks.size(); i++) {
			AdministrationObjectLock lock = locks.get(i);
			System.out.println("Lock: " + lock.getDescription() + " by session " + lock.getSessionID()
					+ " since " + lock.getLockBeginTime());
		}
		// Index 0 is the Accountant. Terminating it also drops its lock, so the second listing
		// shows only the Manager.
		AdministrationSession session = cluster.getSessions().get(0);
		session.terminateSession("Maintenance");
		// The number comes from the snapshot fetched before termination, so it still reads 1.
		System.out.println("Terminated session " + session.getSessionNumber() + ": Maintenance");
		printSessions(cluster);
		server.close();
		System.out.println("Server closed: " + server.isClosed());
		agent.stop();
	}

	private static void printSessions(AdministrationCluster cluster) {
		IG5ReadableArray<AdministrationSession> sessions = cluster.getSessions();
		System.out.println(sessions.size() + " session(s):");
		for (int i = 0; i < sessions.size(); i++) {
			AdministrationSession session = sessions.get(i);
			System.out.println("  #" + session.getSessionNumber() + " " + session.getUserName() + " in "
					+ session.getApplicationName() + " from " + session.getHostName() + ", started "
					+ session.getBeginTime() + ", calls " + session.getCallCountTotal() + ", current call "
					+ session.getCurrentServiceName() + " " + session.getCallDurationCurrent() + " ms");
		}
	}
}
