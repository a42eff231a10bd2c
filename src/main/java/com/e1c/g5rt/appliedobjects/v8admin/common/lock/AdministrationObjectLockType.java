/*
 * Singleton runtime type that AdministrationCluster.getObjectLocks uses to tag its lock arrays;
 * INSTANCE is its only instance.
 */
package com.e1c.g5rt.appliedobjects.v8admin.common.lock;

import com.e1c.g5rt.types.IG5Type;

/** Тип «Объект блокировки» */
public final class AdministrationObjectLockType implements IG5Type {

	/** Единственный экземпляр типа */
	public static final AdministrationObjectLockType INSTANCE = new AdministrationObjectLockType();

	private AdministrationObjectLockType() {
	}
}
