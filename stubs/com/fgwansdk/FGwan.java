// Stand-in for the channel SDK (sign-in and billing): no such service can be reached from here.
// Sign-in is a local account, billing always answers unpaid, and every call is written to the log.
package com.fgwansdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.fivegwan.multisdk.api.ResultListener;

import java.util.UUID;

public class FGwan {
	private static final String TAG = "FGwan";
	/** Code given with the unpaid answer. */
	public static final int CODE_UNPAID = 203;

	private final String userid;
	/** Called by the SDK's own account-switch screen, which the stand-in does not have. */
	private ResultListener switchAccountListener;

	public FGwan(Activity activity, String appid, String appkey) {
		Log.i(TAG, "init appid=" + appid + " appkey=" + appkey);
		userid = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 100000000L));
	}

	public void setSwitchAccountListener(ResultListener listener) {
		switchAccountListener = listener;
	}

	public void login(ResultListener listener) {
		Bundle bundle = new Bundle();
		bundle.putString("userid", userid);
		bundle.putString("username", "guest" + userid);
		bundle.putString("token", UUID.randomUUID().toString());
		Log.i(TAG, "login userid=" + userid);
		listener.onSuccess(bundle);
	}

	public void pay(String cname, int money, String extra, String serverid, ResultListener listener) {
		Log.i(TAG, "pay cname=" + cname + " money=" + money + " extra=" + extra + " serverid=" + serverid);
		listener.onFailture(CODE_UNPAID, "unpaid");
	}

	public void submitRoleInfo(String serverId, String serverName, String roleId, String roleName, String level) {
		Log.i(TAG, "submitRoleInfo serverid=" + serverId + " serverName=" + serverName + " roleId=" + roleId
				+ " roleName=" + roleName + " level=" + level);
	}

	public void logout(Activity activity, ResultListener listener) {
		Log.i(TAG, "logout userid=" + userid);
		listener.onSuccess(new Bundle());
	}

	public void onResume() {
		Log.i(TAG, "onResume");
	}

	public void onStop() {
		Log.i(TAG, "onStop");
	}
}
