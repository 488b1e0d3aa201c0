/*
 * Serves as the entry point for starting sign-in, sign-out and identity queries. Every public
 * instance method first checks that the calling uid is signed with the same certificate as this
 * app, and throws SecurityException otherwise. One configuration object is shared statically by
 * all instances and created on first use. The sign-in methods register the listener in
 * AuthenticationListeners under the pid, then start the phone or tablet activity. The other
 * methods pass the work to static methods of AuthenticationUI.
 */
package com.orange.authentication.manager.highLevelApi.client.impl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.RemoteException;

import com.orange.authentication.manager.OLAuthenticationManager;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiConfiguration;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener;
import com.orange.authentication.manager.ui.AuthenticationUI;
import com.orange.authentication.manager.ui.AuthenticationUITablet;

public class AuthenticationUIApi
{

	private Context _ctx;
	private int _pid;
	/**
	 * This object is shared by every instance and replaced wholesale by
	 * setAuthenticationConfiguration.
	 */
	private static AuthenticationUIConfiguration _conf;

	/**
	 * Unlike the instance methods, this does no caller check.
	 */
	public static AuthenticationUIConfiguration getConfiguration(Context ctx)
	{
		if (_conf == null) {
			_conf = new AuthenticationUIConfiguration(ctx);
		}
		return _conf;
	}

	public AuthenticationUIApi(Context ctx,
			int pid)
	{
		_ctx = ctx;
		_pid = pid;
		if (_conf == null) {
			_conf = new AuthenticationUIConfiguration(ctx);
		}
		// The constructor itself throws SecurityException for a caller that does not match.
		checkCaller(ctx, Binder.getCallingUid());
	}

	public void setAuthenticationConfiguration(ClientAuthenticationApiConfiguration cnf) throws RemoteException
	{
		checkCaller(_ctx, Binder.getCallingUid());

		// A configuration of any other class makes this cast throw ClassCastException.
		_conf = (AuthenticationUIConfiguration) cnf;

		// If the manager rejects the platform, it is shut down and the platform is set again; the
		// result of that second attempt is not checked.
		if (!OLAuthenticationManager.getInstance().setPlatform(_conf.getPlatform())) {
			OLAuthenticationManager.getInstance().shutdown();
			OLAuthenticationManager.getInstance().setPlatform(_conf.getPlatform());
		}
		
	}

	/**
	 * Returns the shared instance rather than a new one, so a caller's edits change the live
	 * settings.
	 */
	public AuthenticationUIConfiguration createAuthenticationConfiguration()
	{
		checkCaller(_ctx, Binder.getCallingUid());
		return _conf;
	}

	public AuthenticationUIConfiguration getCurrentAuthenticationConfiguration()
	{
		checkCaller(_ctx, Binder.getCallingUid());
		return _conf;
	}

	public void signOut()
	{
		checkCaller(_ctx, Binder.getCallingUid());
		AuthenticationUI.signOut(_ctx);
	}

	public void signInWithUI(ClientAuthenticationApiListener l)
	{
		checkCaller(_ctx, Binder.getCallingUid());
		Intent newIntent = null;
		if (isTabletDevice(_ctx)) {
			newIntent = new Intent(_ctx, AuthenticationUITablet.class);
			newIntent.putExtra("tablet_mode", true);
		}
		else {
			newIntent = new Intent(_ctx, AuthenticationUI.class);
			newIntent.putExtra("tablet_mode", false);
		}
		newIntent.putExtra(AuthenticationListeners.CALLER_PID, _pid);
		// This flag is required when _ctx is not an Activity.
		newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The listener is stored before the activity starts, under the same pid that was put into
		// the intent.
		AuthenticationListeners.setListener(_pid, l);
		_ctx.startActivity(newIntent);
	}

	public void signInSilentlyUsingLastIdentity(ClientAuthenticationApiListener l)
	{
		checkCaller(_ctx, Binder.getCallingUid());
		AuthenticationUI.signInWithLastIdentity(_ctx, l, isTabletDevice(_ctx));
	}

	public void signInWithAppCredentials(ClientAuthenticationApiListener l, String client_app_id, String client_app_secret, String client_app_url_forward)
	{
		checkCaller(_ctx, Binder.getCallingUid());
		// Unlike signInWithUI, no tablet_mode extra is added here.
		Intent newIntent = null;
		if (isTabletDevice(_ctx)) {
			newIntent = new Intent(_ctx, AuthenticationUITablet.class);
		}
		else {
			newIntent = new Intent(_ctx, AuthenticationUI.class);
		}
		newIntent.putExtra(AuthenticationListeners.CALLER_PID, _pid);
		newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		AuthenticationListeners.setListener(_pid, l);
		_ctx.startActivity(newIntent);
	}

	public AuthenticationUIIdentity getLastUsedIdentity()
	{
		checkCaller(_ctx, Binder.getCallingUid());
		return AuthenticationUI.getLastUsedIdentity(_ctx);
	}

	public AuthenticationUIIdentity getCurrentSessionIdentity()
	{
		checkCaller(_ctx, Binder.getCallingUid());
		return AuthenticationUI.getCurrentSessionIdentity();
	}

	/**
	 * For a call made in-process rather than across Binder, getCallingUid returns this app's own
	 * uid, so the check passes.
	 */
	private void checkCaller(Context ctx, int caller_uid)
	{
		PackageManager mgt = ctx.getPackageManager();
		String msg_err = "caller uid " + caller_uid + " NOT granted.";
		// only callers signed with the same certificate are accepted
		if ((mgt.checkSignatures(ctx.getApplicationInfo().uid, caller_uid) != PackageManager.SIGNATURE_MATCH)) {
			throw new SecurityException(msg_err);
		}
	}

	/**
	 * A device whose smallest width is 600dp counts as a tablet; one at 360dp does not.
	 */
	public static boolean isTabletDevice(Context ctx)
	{
		boolean result = false;
		if (ctx.getResources().getConfiguration().smallestScreenWidthDp >= 600)
			result = true;
		return result;
	}

}
