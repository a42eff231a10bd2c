/*
 * Administrator of the administration server itself. write() registers the record, with whatever
 * name and password were set on it, through the agent connection given at construction. Each call
 * sends the record again.
 */
package com.e1c.g5rt.appliedobjects.v8admin.runtime.administrator;

import com._1c.v8.ibis.admin.IAgentAdminConnection;
import com._1c.v8.ibis.admin.IRegUserInfo;
import com.e1c.g5rt.utils.common.G5Preconditions;

/** Администратор сервера администрирования */
public final class ServerAdmin extends AdministrationAdministrator {

	private final IAgentAdminConnection connection;

	/** Создает администратора сервера администрирования */
	public ServerAdmin(IRegUserInfo userInfo, IAgentAdminConnection connection) {
		super(userInfo);
		this.connection = G5Preconditions.checkArgumentNotNull(connection);
	}

	/** Регистрирует администратора на сервере администрирования */
	@Override
	public void write() {
		connection.regAgentUser(userInfo);
	}
}
