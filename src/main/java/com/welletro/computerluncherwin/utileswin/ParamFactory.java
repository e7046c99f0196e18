package com.welletro.computerluncherwin.utileswin;

import com.loopj.android.http.RequestParams;

public class ParamFactory {
	/**
	 * Each call returns a new RequestParams after one put(key, value) call.
	 */
	public static RequestParams create(String key, String value) {
		RequestParams paramList = new RequestParams();
	    paramList.put(key, value);
	    return paramList;
	  }
}
