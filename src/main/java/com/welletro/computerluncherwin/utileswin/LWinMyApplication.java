package com.welletro.computerluncherwin.utileswin;

import android.app.Application;
import android.content.Intent;

import c.e.a.b.j.g;

public class LWinMyApplication extends Application {

	/**
	 * Null until setLaunchIntent is called.
	 */
	private Intent launchIntent;
	/**
	 * @return the launchIntent
	 */
	public Intent getLaunchIntent() {
		return launchIntent;
	}
	/**
	 * @param launchIntent the launchIntent to set
	 */
	public void setLaunchIntent(Intent launchIntent) {
		this.launchIntent = launchIntent;
	}

	@Override
	public void onCreate() {
		
		super.onCreate();

		c.e.a.c.e.a(getApplicationContext());

		// Every setter runs before builder.t() below, so all of these values are set when the
		// config is built.
		c.e.a.b.e.b_2 builder = new c.e.a.b.e.b_2(
				getApplicationContext());
		builder.G(480, 800);
		builder.K(1);
		builder.L(4);
		builder.J(g.FIFO);
		builder.v();
		// 2 * 1024 * 1024 evaluates to 2,097,152.
		builder.F(new c.e.a.a.b.c.b_2(2 * 1024 * 1024));
		builder.H(2 * 1024 * 1024);
		builder.I(13);
		// 50 * 1024 * 1024 evaluates to 52,428,800.
		builder.y(50 * 1024 * 1024);
		builder.w(100);
		builder.x(new c.e.a.a.a.c.b_2());
		builder.D(new c.e.a.b.m.a_2(getApplicationContext()));
		builder.C(new c.e.a.b.k.a_2(true));
		builder.u(c.e.a.b.c_2.t());
		builder.M();

		c.e.a.b.e config = builder.t();
		// The finished config is passed once, at application start.
		c.e.a.b.d_2.f().g(config);
	}

}
