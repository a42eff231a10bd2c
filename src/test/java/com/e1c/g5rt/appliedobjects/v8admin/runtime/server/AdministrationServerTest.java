/*
 * Tests AdministrationServer and the cluster, session, lock and administrator objects it hands
 * out. Each test runs against an InMemoryAgentServer started afresh on a fixed port and seeded
 * with one administrator, one cluster and two sessions. setUp connects and authenticates as that
 * administrator, and tearDown closes the connection and stops the agent, which frees the endpoint
 * for the next test. Sessions are fetched again through session(index) whenever a test checks a
 * change, because each fetch is a snapshot.
 */
package com.e1c.g5rt.appliedobjects.v8admin.runtime.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com._1c.v8.ibis.admin.client.InMemoryAgentServer;
import com.e1c.g5rt.appliedobjects.v8admin.runtime.administrator.AdministrationAdministrator;
import com.e1c.g5rt.appliedobjects.v8admin.runtime.cluster.AdministrationCluster;
import com.e1c.g5rt.appliedobjects.v8admin.runtime.lock.AdministrationObjectLock;
import com.e1c.g5rt.appliedobjects.v8admin.runtime.session.AdministrationSession;

import java.io.UncheckedIOException;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.threeten.bp.Duration;

public class AdministrationServerTest {

	/**
	 * Kept apart from the example's 1545 because the agent rejects a second start on an endpoint
	 * that is still in use within this JVM.
	 */
	private static final int PORT = 21545;

	private InMemoryAgentServer agent;
	private UUID clusterId;
	private UUID sid;
	private AdministrationServer server;

	@Before
	public void setUp() {
		agent = InMemoryAgentServer.start("localhost", PORT);
		agent.addAdministrator("admin", "secret");
		clusterId = agent.addCluster("Main", "localhost", 1541);
		// The Accountant is opened first, so on a fresh agent it is session number 1 and index 0,
		// and the Manager is index 1.
		sid = agent.openSession(clusterId, "Accountant", "1CV8C", "desk-1");
		agent.openSession(clusterId, "Manager", "WebClient", "desk-2");
		server = connect("admin", "secret");
	}

	@After
	public void tearDown() {
		server.close();
		// Without stop the endpoint stays registered, and the next setUp's start would throw
		// IllegalStateException for an address already in use.
		agent.stop();
	}

	/**
	 * Returns a server that is only connected and authenticated; a wrong name or password throws
	 * out of authenticate before anything is returned.
	 */
	private static AdministrationServer connect(String name, String password) {
		AdministrationServer result = new AdministrationServer(Duration.ofSeconds(1));
		result.connect("localhost", PORT);
		result.authenticate(name, password);
		return result;
	}

	private AdministrationSession session(int index) {
		return server.getCluster(clusterId).getSessions().get(index);
	}

	@Test
	public void connectRefusesEmptyAddressAndAddressWithoutServer() {
		AdministrationServer other = new AdministrationServer(Duration.ofSeconds(1));
		assertThrows(IllegalArgumentException.class, () -> other.connect("", PORT));
		// PORT + 1 has no agent started on it, so the connection is refused with
		// UncheckedIOException.
		assertThrows(UncheckedIOException.class, () -> other.connect("localhost", PORT + 1));
	}

	@Test
	public void authenticateChecksPasswordAndGuardsCalls() {
		AdministrationServer other = new AdministrationServer(Duration.ofSeconds(1));
		other.connect("localhost", PORT);
		// The agent has an administrator, so listing clusters before authenticate is refused.
		assertThrows(IllegalStateException.class, other::getClusters);
		assertThrows(IllegalStateException.class, () -> other.authenticate("admin", "wrong"));
		// The test expects a null password to fail with NullPointerException. The agent itself
		// would answer a null password with IllegalStateException, so this check has to happen in
		// AdministrationServer before the agent is called.
		assertThrows(NullPointerException.class, () -> other.authenticate("admin", null));
		other.authenticate("admin", "secret");
		assertEquals(1, other.getClusters().size());
	}

	@Test
	public void getAdministratorsListsServerAdministrators() {
		assertEquals(1, server.getAdministrators().size());
		assertEquals("admin", server.getAdministrators().get(0).getName());
	}

	@Test
	public void createdAdministratorIsListedAndAuthenticates() {
		AdministrationAdministrator admin = server.createAdministrator();
		admin.setName("operator");
		admin.setPassword("pass");
		admin.write();
		// Administrators are listed in the order they were added, so the new one follows "admin"
		// at index 1.
		assertEquals("operator", server.getAdministrators().get(1).getName());
		// Authenticating a fresh connection proves that the written password reached the agent.
		connect("operator", "pass").close();
	}

	@Test
	public void getClustersListsClusters() {
		assertEquals(1, server.getClusters().size());
		assertEquals(clusterId, server.getClusters().get(0).getClusterID());
	}

	@Test
	public void getClusterFetchesByIdAndRefusesNullOrUnknown() {
		assertEquals("Main", server.getCluster(clusterId).getName());
		assertThrows(NullPointerException.class, () -> server.getCluster(null));
		// A random ID names no registered cluster, and the agent refuses it with
		// IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> server.getCluster(UUID.randomUUID()));
	}

	@Test
	public void createdClusterIsListedAndFetchedByNewId() {
		AdministrationCluster cluster = server.createCluster();
		cluster.setName("Reserve");
		cluster.setHostName("reserve-host");
		cluster.setPort(2541);
		// The new cluster has no ID until this point; write stores the agent's fresh ID, which the
		// getCluster call below uses.
		cluster.write();
		assertEquals(2, server.getClusters().size());
		AdministrationCluster fetched = server.getCluster(cluster.getClusterID());
		assertEquals("Reserve", fetched.getName());
		assertEquals("reserve-host", fetched.getHostName());
		assertEquals(2541, fetched.getPort());
	}

	@Test
	public void closeTwiceIsHarmless() {
		assertFalse(server.isClosed());
		server.close();
		assertTrue(server.isClosed());
		server.close();
		assertTrue(server.isClosed());
	}

	@Test
	public void getSessionsReadsSessionFigures() {
		agent.call(clusterId, sid, "Post", 1200);
		AdministrationSession session = session(0);
		assertEquals(sid, session.getSessionID());
		// The agent numbers sessions from 1 in the order they are opened.
		assertEquals(1, session.getSessionNumber());
		assertEquals("Accountant", session.getUserName());
		assertEquals("1CV8C", session.getApplicationName());
		assertEquals("desk-1", session.getHostName());
		// The single call above counts once.
		assertEquals(1, session.getCallCountTotal());
		assertEquals("Manager", session(1).getUserName());
	}

	@Test
	public void interruptCurrentCallClearsCallAndRefusesUnknownSession() {
		agent.call(clusterId, sid, "Post", 1200);
		AdministrationSession session = session(0);
		session.interruptCurrentCall("Stop");
		// Fetched again, because the `session` object still holds the figures from before the
		// interrupt.
		assertNull(session(0).getCurrentServiceName());
		assertEquals(0, session(0).getCallDurationCurrent());
		session.terminateSession(null);
		// Once the session is terminated, the agent no longer knows its ID, so any further action
		// on it throws IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> session.interruptCurrentCall("Stop"));
	}

	@Test
	public void terminateSessionSendsReasonOnlyWhenGiven() {
		UUID other = session(1).getSessionID();
		// After this, the Manager session is the only one left, so it is the one session(0)
		// returns on the line with the empty reason.
		session(0).terminateSession("Maintenance");
		assertEquals("Maintenance", agent.getTerminationReasons().get(sid));
		assertEquals(1, server.getCluster(clusterId).getSessions().size());
		// An empty reason is expected to reach the agent as no reason at all: the ID is recorded,
		// but its stored reason is null.
		session(0).terminateSession("");
		assertTrue(agent.getTerminationReasons().containsKey(other));
		assertNull(agent.getTerminationReasons().get(other));
	}

	@Test
	public void getObjectLocksReadsLocks() {
		UUID object = UUID.randomUUID();
		agent.lock(clusterId, sid, object, "Invoice");
		AdministrationObjectLock lock = server.getCluster(clusterId).getObjectLocks().get(0);
		assertEquals(object, lock.getObjectID());
		assertEquals(sid, lock.getSessionID());
		// The agent copies the session's connection ID into the lock when the lock is taken, so
		// the two must match.
		assertEquals(session(0).getConnectionID(), lock.getConnectionID());
		assertEquals("Invoice", lock.getDescription());
	}
}
