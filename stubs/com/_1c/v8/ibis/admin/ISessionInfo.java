// Stand-in for the administration API: a session and its figures (times in ms, sizes in bytes).
package com._1c.v8.ibis.admin;

import java.util.Date;
import java.util.UUID;

public interface ISessionInfo {
	int getHibernateSessionTerminationTime();
	int getPassiveSessionHibernateTime();
	Date getStartedAt();
	Date getLastActiveAt();
	int getDurationAll();
	long getDurationLast5Min();
	int getDurationCurrentService();
	int getDurationAllService();
	long getDurationLast5MinService();
	int getDurationAllDbms();
	long getDurationLast5MinDbms();
	int getDurationCurrentDbms();
	int getDurationCurrent();
	UUID getInfoBaseId();
	UUID getWorkingProcessId();
	UUID getSid();
	UUID getConnectionId();
	String getUserName();
	String getAppId();
	String getCurrentServiceName();
	int getCallsAll();
	long getCallsLast5Min();
	String getHost();
	String getLocale();
	int getSessionId();
	int getBlockedByDbms();
	int getBlockedByLs();
	long getWriteBytesTotal();
	long getWriteBytesLast5Min();
	long getWriteBytesCurrent();
	long getBytesAll();
	long getBytesLast5Min();
	long getDbmsBytesAll();
	long getDbmsBytesLast5Min();
	long getReadBytesTotal();
	long getReadBytesLast5Min();
	long getReadBytesCurrent();
	long getMemoryTotal();
	long getMemoryLast5Min();
	long getMemoryCurrent();
	long getCpuTimeAll();
	long getCpuTimeLast5Min();
	long getCpuTimeCurrent();
	String getDbProcInfo();
	boolean getHibernate();
	String getDataSeparation();
}
