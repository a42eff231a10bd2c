/*
 * Singleton runtime type that AdministrationAdministrator.getG5Type returns; the private
 * constructor leaves INSTANCE as its only instance.
 */
package com.e1c.g5rt.appliedobjects.v8admin.common.administrator;

import com.e1c.g5rt.types.IG5Type;

/** Тип «Администратор» */
public final class AdministrationAdministratorType implements IG5Type {

	/** Единственный экземпляр типа */
	public static final AdministrationAdministratorType INSTANCE = new AdministrationAdministratorType();

	private AdministrationAdministratorType() {
	}
}
