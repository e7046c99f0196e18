package com.welletro.computerluncherwin.utileswin;

public class ParamFactory {
	/**
	 * Each call returns a new c.d.a.a.d_2 after one d(key, value) call.
	 */
	public static c.d.a.a.d_2 create(String key, String value) {
		c.d.a.a.d_2 paramList = new c.d.a.a.d_2();
	    paramList.d(key, value);
	    return paramList;
	  }
}
