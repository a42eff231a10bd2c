/*
 * Wraps one lock record from the agent administration API as a value of the G5 administration lock
 * type. The record is held for the object's lifetime and each getter reads from it on every call.
 * Only the lock start time is converted, through Utils.fromDate; the identifiers and description
 * are returned as the record gives them.
 */
package com.e1c.g5rt.appliedobjects.v8admin.runtime.lock;

import com._1c.v8.ibis.admin.IObjectLockInfo;
import com.e1c.g5rt.appliedobjects.v8admin.common.lock.AdministrationObjectLockType;
import com.e1c.g5rt.appliedobjects.v8admin.runtime.Utils;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.vals.IG5TypeHolder;
import com.e1c.g5rt.utils.common.G5Preconditions;

import java.util.UUID;

import org.threeten.bp.Instant;

/** Объект блокировки */
public final class AdministrationObjectLock implements IG5TypeHolder {

	private final IObjectLockInfo objectLockInfo;

	/** Создает объект блокировки */
	public AdministrationObjectLock(IObjectLockInfo objectLockInfo) {
		// Rejects null here, so no getter can reach a null record.
		this.objectLockInfo = G5Preconditions.checkArgumentNotNull(objectLockInfo);
	}

	@Override
	public IG5Type getG5Type() {
		return AdministrationObjectLockType.INSTANCE;
	}

	/** Время начала блокировки */
	public Instant getLockBeginTime() {
		// Converts the record's lock time into a threeten Instant.
		return Utils.fromDate(objectLockInfo.getLockedAt());
	}

	/** ИД заблокированного объекта */
	public UUID getObjectID() {
		return objectLockInfo.getObject();
	}

	/** ИД сеанса, установившего блокировку */
	public UUID getSessionID() {
		return objectLockInfo.getSid();
	}

	/** ИД соединения, установившего блокировку */
	public UUID getConnectionID() {
		return objectLockInfo.getConnectionId();
	}

	/** Описание */
	public String getDescription() {
		return objectLockInfo.getLockDescr();
	}
}
