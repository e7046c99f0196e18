/*
 * Pairs a name with a boolean flag in two public, mutable fields.
 */
package com.welletro.computerluncherwin.utileswin;

public class LabeledFlag {
	public String name;
	public boolean flag;

	public LabeledFlag(String name, boolean flag) {
		this.name = name;
		this.flag = flag;
	}
}
