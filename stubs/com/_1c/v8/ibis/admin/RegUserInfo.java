// Stand-in for the administration API: an administrator's name and password.
package com._1c.v8.ibis.admin;

public class RegUserInfo implements IRegUserInfo {

	private String name;
	private String password;

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getPassword() {
		return password;
	}

	@Override
	public void setPassword(String password) {
		this.password = password;
	}
}
