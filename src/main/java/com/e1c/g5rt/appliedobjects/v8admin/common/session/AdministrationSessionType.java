package com.e1c.g5rt.appliedobjects.v8admin.common.session;

import com.e1c.g5rt.types.IG5Type;

/** Тип «Сеанс рабочего сервера» */
public final class AdministrationSessionType implements IG5Type {

	/** Единственный экземпляр типа */
	public static final AdministrationSessionType INSTANCE = new AdministrationSessionType();

	private AdministrationSessionType() {
	}
}
