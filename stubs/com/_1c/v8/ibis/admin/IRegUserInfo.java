// Stand-in for the administration API: an administrator's name and password.
package com._1c.v8.ibis.admin;

public interface IRegUserInfo {

	String getName();

	void setName(String name);

	String getPassword();

	void setPassword(String password);
}
