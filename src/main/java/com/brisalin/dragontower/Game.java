/*
 * Runs the game as a GameActivity subclass that supplies this title's parts: it loads the native
 * library, returns the authenticator and billing objects the base class asks for, registers
 * ranking endpoints with HttpRequester in onCreate, and builds the two billing error dialogs by
 * id.
 */
package com.brisalin.dragontower;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.brisalin.android.GameActivity;
import com.brisalin.auth.Authenticator;
import com.brisalin.billing.WispBilling;
import com.brisalin.dragontower.googleplay.DragonTowerBilling;
import com.brisalin.http.HttpRequester;

public class Game extends GameActivity
{
	private static final String BASE_URL_SECURE = "https://game-server.example";
	private static final String BASE_URL = "http://game-server.example";

	private Dialog createErrorDialog(String title, String message)
	{
		// Not cancelable, so the back key does not dismiss it; the OK button has no listener and
		// only closes it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder
		.setTitle(title)
		.setIcon(android.R.drawable.stat_sys_warning)
		.setMessage(message)
		.setCancelable(false)
		.setPositiveButton(android.R.string.ok, null);

		return builder.create();
	}

	/**
	 * Runs once when the class loads, so the native library is in place before any instance is
	 * created.
	 */
	static
	{
		System.loadLibrary("DragonTowerAndroid");
	}

	@Override
	protected Authenticator createAuthManager()
	{
		// All three auth endpoints use the HTTPS base; the final number is passed as given.
		return new Authenticator(this,
				BASE_URL_SECURE + "/DT/server_state.php",
				BASE_URL_SECURE + "/DT/auth_confirm.php",
				BASE_URL_SECURE + "/DT/auth_register.php",
				16507);
	}
    
	@Override
	protected WispBilling createBilling(Activity activity)
	{
		return new DragonTowerBilling(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Registered after super.onCreate; only rank registration uses HTTPS, while the six lookup
		// names use the plain HTTP base.
		HttpRequester.linkUrl("RegisterRank",		BASE_URL_SECURE + "/DT/rank_register.php");
		HttpRequester.linkUrl("NormalTop",			BASE_URL + "/DT/rank_normal_top.php");
		HttpRequester.linkUrl("NormalMy",			BASE_URL + "/DT/rank_normal_my.php");
		HttpRequester.linkUrl("ChallengeTop",		BASE_URL + "/DT/rank_challenge_top.php");
		HttpRequester.linkUrl("ChallengeMy",		BASE_URL + "/DT/rank_challenge_my.php");
		HttpRequester.linkUrl("AchievementTop",		BASE_URL + "/DT/rank_achievement_top.php");
		HttpRequester.linkUrl("AchievementMy",		BASE_URL + "/DT/rank_achievement_my.php");
	}
	
	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog result = null;

		// Ids 1 and 2 show the same message under different titles; any other id returns null.
		switch (id) {
		case 1:
			result = createErrorDialog("Can't make purchases", "The Market billing service is not available at this time.  You can continue to use this app but you won't be able to make purchases.");
			break;
		case 2:
			result = createErrorDialog("Can't connect to Market", "The Market billing service is not available at this time.  You can continue to use this app but you won't be able to make purchases.");
			break;
		}
		
		return result;
	}
}
