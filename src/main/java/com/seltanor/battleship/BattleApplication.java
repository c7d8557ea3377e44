/*
 * Application subclass whose onCreate only calls the superclass.
 */
package com.seltanor.battleship;

import android.app.Application;

public class BattleApplication extends Application
{
	@Override
	public void onCreate()
	{
		super.onCreate();
	}
}
