/*
 * Base class for administrator objects. It wraps a registration record and reports the
 * administrator runtime type. The name and password setters edit that record in place, and nothing
 * reaches a server until a subclass's write() sends it. The getter reads the record's current
 * name, so it shows changes made through the setters before any write.
 */
package com.e1c.g5rt.appliedobjects.v8admin.runtime.administrator;

import com._1c.v8.ibis.admin.IRegUserInfo;
import com.e1c.g5rt.appliedobjects.v8admin.common.administrator.AdministrationAdministratorType;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.vals.IG5TypeHolder;
import com.e1c.g5rt.utils.common.G5Preconditions;

/** Администратор */
public abstract class AdministrationAdministrator implements IG5TypeHolder {

	/**
	 * Shared with subclasses so that write() can send the same record that the setters changed.
	 */
	protected final IRegUserInfo userInfo;

	/** Создает администратора */
	protected AdministrationAdministrator(IRegUserInfo userInfo) {
		this.userInfo = G5Preconditions.checkArgumentNotNull(userInfo);
	}

	@Override
	public IG5Type getG5Type() {
		return AdministrationAdministratorType.INSTANCE;
	}

	/** Имя администратора */
	public String getName() {
		return userInfo.getName();
	}

	/** Устанавливает имя администратора */
	public void setName(String name) {
		userInfo.setName(name);
	}

	/** Устанавливает пароль администратора */
	public void setPassword(String password) {
		userInfo.setPassword(password);
	}

	/** Записывает администратора */
	public abstract void write();
}
