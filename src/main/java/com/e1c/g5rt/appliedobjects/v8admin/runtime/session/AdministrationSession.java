package com.e1c.g5rt.appliedobjects.v8admin.runtime.session;

import com._1c.v8.ibis.admin.IAgentAdminConnection;
import com._1c.v8.ibis.admin.ISessionInfo;
import com.e1c.g5rt.appliedobjects.v8admin.common.session.AdministrationSessionType;
import com.e1c.g5rt.appliedobjects.v8admin.runtime.Utils;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.vals.IG5TypeHolder;
import com.e1c.g5rt.utils.common.G5Preconditions;
import com.google.common.base.Strings;

import java.util.UUID;

import org.threeten.bp.Instant;

/** Сеанс рабочего сервера */
public final class AdministrationSession implements IG5TypeHolder {

	/**
	 * All getters read this info object when called.
	 */
	private final ISessionInfo sessionInfo;
	private final IAgentAdminConnection connection;
	/**
	 * The cluster ID is kept because the connection's interrupt and terminate calls take both a
	 * cluster ID and a session ID.
	 */
	private final UUID clusterId;

	/** Создает сеанс рабочего сервера */
	public AdministrationSession(ISessionInfo sessionInfo,
			IAgentAdminConnection connection, UUID clusterId) {
		// All three arguments are required, so null fails here rather than on first use.
		this.sessionInfo = G5Preconditions.checkArgumentNotNull(sessionInfo);
		this.connection = G5Preconditions.checkArgumentNotNull(connection);
		this.clusterId = G5Preconditions.checkArgumentNotNull(clusterId);
	}

	@Override
	public IG5Type getG5Type() {
		return AdministrationSessionType.INSTANCE;
	}

	/** Время, по истечении которого «спящий» сеанс завершается, сек. */
	public int getHibernateSessionTerminateTime() {
		// The counters below are returned as read, with no unit conversion. The doc of each getter
		// gives the unit.
		return sessionInfo.getHibernateSessionTerminationTime();
	}

	/** Пассивное состояние сеанса после активности, по истечении которого сеанс может быть переведен в «спящий» режим, сек. */
	public int getPassiveSessionHibernateTime() {
		return sessionInfo.getPassiveSessionHibernateTime();
	}

	/** Дата и время начала сеанса */
	public Instant getBeginTime() {
		return Utils.fromDate(sessionInfo.getStartedAt());
	}

	/** Дата и время последней активности в сеансе */
	public Instant getLastActivityTime() {
		return Utils.fromDate(sessionInfo.getLastActiveAt());
	}

	/** Суммарная длительность вызовов, мсек */
	public int getCallDurationTotal() {
		// An int of milliseconds tops out at 2,147,483,647 ms, about 24.8 days.
		return sessionInfo.getDurationAll();
	}

	/** Длительность вызовов, мсек, за последние 5 минут */
	public long getCallDurationLast5Min() {
		return sessionInfo.getDurationLast5Min();
	}

	/** Длительность текущего вызова службы, мсек */
	public int getServiceCallDurationCurrent() {
		return sessionInfo.getDurationCurrentService();
	}

	/** Суммарная длительность вызовов служб, мсек */
	public int getServiceCallDurationTotal() {
		return sessionInfo.getDurationAllService();
	}

	/** Длительность вызовов служб, мсек, за последние 5 минут */
	public long getServiceCallDurationLast5Min() {
		return sessionInfo.getDurationLast5MinService();
	}

	/** Длительность, мсек. Суммарное значение длительности вызовов к СУБД */
	public int getDBMSCallDurationTotal() {
		return sessionInfo.getDurationAllDbms();
	}

	/** Длительность вызовов к СУБД, мсек, за последние 5 минут */
	public long getDBMSCallDurationLast5Min() {
		return sessionInfo.getDurationLast5MinDbms();
	}

	/** Длительность текущего вызова к СУБД, мсек */
	public int getDBMSCallDurationCurrent() {
		return sessionInfo.getDurationCurrentDbms();
	}

	/** Длительность текущего вызова, мсек */
	public int getCallDurationCurrent() {
		return sessionInfo.getDurationCurrent();
	}

	/** ИД информационной базы, с которой связан сеанс */
	public UUID getInfoBaseID() {
		return sessionInfo.getInfoBaseId();
	}

	/** Процесс рабочего сервера, на котором создан сеанс.*/
	public UUID getProcessID() {
		return sessionInfo.getWorkingProcessId();
	}

	/** ИД сеанса */
	public UUID getSessionID() {
		return sessionInfo.getSid();
	}

	/** ИД соединения сеанса с рабочим процессом */
	public UUID getConnectionID() {
		return sessionInfo.getConnectionId();
	}

	/** Имя пользователя информационной базы, под которым создан сеанс */
	public String getUserName() {
		return sessionInfo.getUserName();
	}

	/** Приложение, в котором создан сеанс */
	public String getApplicationName() {
		// The application name is the info's app ID string, returned unchanged.
		return sessionInfo.getAppId();
	}

	/** Если вызов выполняется сейчас, то имя текущего вызываемого метода */
	public String getCurrentServiceName() {
		return sessionInfo.getCurrentServiceName();
	}

	/** Общее количество вызовов */
	public int getCallCountTotal() {
		return sessionInfo.getCallsAll();
	}

	/** Количество вызовов за последние 5 минут */
	public long getCallCountLast5Min() {
		return sessionInfo.getCallsLast5Min();
	}

	/** Клиентский компьютер, с которого создан сеанс */
	public String getHostName() {
		return sessionInfo.getHost();
	}

	/** ИД локализации, используемой сеансом */
	public String getLocale() {
		return sessionInfo.getLocale();
	}

	/** Номер сеанса */
	public int getSessionNumber() {
		// The session number is an int, separate from the UUID returned by getSessionID. The
		// interrupt and terminate calls use the UUID.
		return sessionInfo.getSessionId();
	}

	/** Номер сеанса СУБД, блокирующего этот сеанс */
	public int getDBMSBlockSessionID() {
		return sessionInfo.getBlockedByDbms();
	}

	/** Номер сеанса, блокирующего этот сеанс по управляемым блокировкам */
	public int getManagedLockSessionNumber() {
		// This returns an int number like getSessionNumber, not a session UUID.
		return sessionInfo.getBlockedByLs();
	}

	/** Размер данных записанных сеансом, байт, всего */
	public long getWriteDataSizeTotal() {
		return sessionInfo.getWriteBytesTotal();
	}

	/** Размер данных записанных сеансом, байт, за последние 5 минут */
	public long getWriteDataSizeLast5Min() {
		return sessionInfo.getWriteBytesLast5Min();
	}

	/** Текущий размер данных записанных сеансом, байт */
	public long getWriteDataSizeCurrent() {
		return sessionInfo.getWriteBytesCurrent();
	}

	/** Размер переданных и полученных сеансом данных к и от внешнему клиентскому приложению, байт, всего */
	public long getClientSentReceivedDataSize() {
		// This covers traffic in both directions with the client application, summed into one byte
		// count.
		return sessionInfo.getBytesAll();
	}

	/** Размер переданных и полученных сеансом данных к и от внешнего клиентского приложения, байт, за последние 5 минут */
	public long getClientSentReceivedDataSizeLast5Min() {
		return sessionInfo.getBytesLast5Min();
	}

	/** Размер переданных и полученных сеансом данных к и от СУБД, байт, всего */
	public long getDBMSSentReceivedDataSizeTotal() {
		return sessionInfo.getDbmsBytesAll();
	}

	/** Размер переданных и полученных сеансом данных к и от СУБД, байт, за последние 5 минут */
	public long getDBMSSentReceivedDataSizeLast5Min() {
		return sessionInfo.getDbmsBytesLast5Min();
	}

	/** Размер прочитанных сеансом данных, байт, всего */
	public long getReadDataSizeTotal() {
		return sessionInfo.getReadBytesTotal();
	}

	/** Размер прочитанных сеансом данных, байт, за последние 5 минут */
	public long getReadDataSizeLast5Min() {
		return sessionInfo.getReadBytesLast5Min();
	}

	/** Текущий размер данных прочитанных сеансом, байт */
	public long getReadDataSizeCurrent() {
		return sessionInfo.getReadBytesCurrent();
	}

	/** Количество памяти используемой сеансом, байт, всего */
	public long getMemoryUsageTotal() {
		return sessionInfo.getMemoryTotal();
	}

	/** Количество памяти используемой сеансом, байт, за последние 5 минут */
	public long getMemoryUsageLast5Min() {
		return sessionInfo.getMemoryLast5Min();
	}

	/** Текущий размер используемой сеансом памяти, байт */
	public long getMemoryUsageCurrent() {
		return sessionInfo.getMemoryCurrent();
	}

	/** Использованное сеансом время ЦП, мсек, всего */
	public long getCPUTimeTotal() {
		return sessionInfo.getCpuTimeAll();
	}

	/** Использованное сеансом время ЦП, мсек, за последние 5 минут */
	public long getCPUTimeLast5Min() {
		return sessionInfo.getCpuTimeLast5Min();
	}

	/** Текущее использованное сеансом время ЦП, мсек */
	public long getCPUTimeCurrent() {
		return sessionInfo.getCpuTimeCurrent();
	}

	/** Соединение с СУБД */
	public String getDBMSConnection() {
		// This is the raw text from getDbProcInfo. This class does not parse it.
		return sessionInfo.getDbProcInfo();
	}

	/** Признак спящего сеанса или нет */
	public boolean getHibernateSession() {
		return sessionInfo.getHibernate();
	}

	/** Область данных сеанса */
	public String getDataSeparation() {
		return sessionInfo.getDataSeparation();
	}

	/**
	 * Прервать текущий вызов в сеансе рабочего сервера
	 *
	 * @param errMessage строка пояснения причины прерывания вызова, выводимая интегрируемому приложению
	 */
	public void interruptCurrentCall(String errMessage) {
		// errMessage is passed on as given, even when null or empty, unlike in terminateSession.
		connection
				.interruptCurrentServerCall(this.clusterId, getSessionID(), errMessage);
	}

	/**
	 * Завершить сеанс
	 *
	 * @param errMessage строка пояснения причины завершения сеанса,
	 * выводимая интегрируемому приложению
	 */
	public void terminateSession(String errMessage) {
		// A null or empty message selects the overload without a message, so an empty string is
		// never sent as the reason.
		if (Strings.isNullOrEmpty(errMessage)) {
			connection.terminateSession(this.clusterId, getSessionID());
		} else {
			connection.terminateSession(this.clusterId, getSessionID(), errMessage);
		}
	}
}
