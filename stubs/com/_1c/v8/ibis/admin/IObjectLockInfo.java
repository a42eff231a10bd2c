// Stand-in for the administration API: an object lock that a session holds.
package com._1c.v8.ibis.admin;

import java.util.Date;
import java.util.UUID;

public interface IObjectLockInfo {

	Date getLockedAt();

	UUID getObject();

	UUID getSid();

	UUID getConnectionId();

	String getLockDescr();
}
