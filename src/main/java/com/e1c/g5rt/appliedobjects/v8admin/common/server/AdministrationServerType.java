/*
 * Singleton runtime type for the administration server; the private constructor leaves INSTANCE as
 * its only instance of this class.
 */
package com.e1c.g5rt.appliedobjects.v8admin.common.server;

import com.e1c.g5rt.types.IG5Type;

/** Тип «Сервер администрирования» */
public final class AdministrationServerType implements IG5Type {

	/** Единственный экземпляр типа */
	public static final AdministrationServerType INSTANCE = new AdministrationServerType();

	private AdministrationServerType() {
	}
}
