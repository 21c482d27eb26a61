/*
 * Robolectric tests that build YiJianMieTian afresh for each test and push JSON requests through
 * the platform from PlatformFactory. Each test then checks two logs. Lines tagged
 * Cocos2dxLuaJavaBridge are parsed as the values Lua received, and lines tagged FGwan are read as
 * the calls the SDK was given. send idles the main looper after every request, so callbacks posted
 * there are logged before any assertion. Private fields are reached by reflection, either to fetch
 * the SDK's switch-account listener or to swap in an SDK that refuses sign-in and accepts payment.
 */
package org.cocos2dx.yijianmietian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;

import com.bxsd.qmxx.wan.R;
import com.fgwansdk.FGwan;
import com.fivegwan.multisdk.api.ResultListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.welvavan.Platform37QM;
import org.welvavan.PlatformFactory;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Each request and lifecycle step runs through the game's own code, with the engine and the SDK
 * as stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class YiJianMieTianTest {
	private ActivityController<YiJianMieTian> controller;
	private String appid;

	@Before
	public void start() {
		// setup() runs create, start and resume, so the first two tests expect init and onResume
		// to be logged already.
		controller = Robolectric.buildActivity(YiJianMieTian.class).setup();
		// The same appid resource is expected back in the init log line and in the login and
		// switch results.
		appid = controller.get().getString(R.string.appid);
	}

	private static void send(String request) {
		PlatformFactory.getPlatform().doFunction(request);
		// Idling runs everything queued on the main looper, so results the platform posts there
		// are logged before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The JSON values handed to Lua, oldest first. */
	private static List<JSONObject> lua() throws Exception {
		List<JSONObject> results = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
			// The bridge logs the function name, a space and then the JSON, so the value starts at
			// the first brace; a message with no brace makes indexOf give -1 and substring throw.
			results.add(new JSONObject(item.msg.substring(item.msg.indexOf('{'))));
		}
		return results;
	}

	private static String sdk() {
		StringBuilder calls = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FGwan")) {
			// Joined with newlines, so each check is a contains on one string.
			calls.append(item.msg).append('\n');
		}
		return calls.toString();
	}

	private static Field field(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		// Lets the tests read or replace fields that are not public.
		field.setAccessible(true);
		return field;
	}

	@Test
	public void startShowsLayoutViewAndInitialisesSdk() throws Exception {
		YiJianMieTian activity = controller.get();
		assertSame(activity, YiJianMieTian.getMainActivity());
		// Passes only if mGLView holds the very view found in the layout.
		assertSame(activity.findViewById(R.id.test_demo_gl_surfaceview), field(YiJianMieTian.class, "mGLView").get(activity));
		// The trailing space stops an appid that merely begins with this one from matching, since
		// appkey follows it.
		assertTrue(sdk().contains("init appid=" + appid + " "));
	}

	@Test
	public void lifecycleReachesSdk() {
		assertTrue(sdk().contains("onResume"));
		controller.pause().stop();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(sdk().contains("onStop"));
		// Stopping must not sign out; only destroy does, as the next check shows.
		assertFalse(sdk().contains("logout"));
		controller.destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(sdk().contains("logout"));
	}

	@Test
	public void loginSendsAccountToLua() throws Exception {
		send("{\"func_name\":\"login\"}");
		JSONObject result = lua().get(0);
		assertEquals("login", result.getString("funcType"));
		assertEquals(0, result.getInt("resultCode"));
		assertTrue(sdk().contains("login userid=" + result.getString("userid")));
		// username must be guest followed by the same userid that the SDK logged at login.
		assertEquals("guest" + result.getString("userid"), result.getString("username"));
		assertFalse(result.getString("token").isEmpty());
		assertEquals(appid, result.getString("appid"));
	}

	@Test
	public void payReportsUnpaidWithDefaultNameAndWholeMoney() throws Exception {
		// The empty cname must reach the SDK as 元宝, and money 6.9 must reach it as 6, cut to a
		// whole number.
		send("{\"func_name\":\"pay\",\"cname\":\"\",\"money\":6.9,\"extra\":\"e1\",\"serverid\":\"s1\"}");
		assertTrue(sdk().contains("pay cname=元宝 money=6 extra=e1 serverid=s1"));
		JSONObject result = lua().get(0);
		assertEquals("pay", result.getString("funcType"));
		// resultCode 1 marks a failure and carries the SDK's code and msg, while 0 marks success
		// in the other tests.
		assertEquals(1, result.getInt("resultCode"));
		assertEquals(FGwan.CODE_UNPAID, result.getInt("code"));
		assertEquals("unpaid", result.getString("msg"));
		// This request has no money field and must be dropped before the SDK, so Lua still holds
		// one value and no gold payment is logged.
		send("{\"func_name\":\"pay\",\"cname\":\"gold\",\"extra\":\"e2\",\"serverid\":\"s2\"}");
		assertEquals(1, lua().size());
		assertFalse(sdk().contains("pay cname=gold"));
	}

	@Test
	public void serverInSendsRoleInfoOnlyWhenComplete() {
		// Without level the role info is held back; the second request, with level 30, must reach
		// submitRoleInfo.
		send("{\"func_name\":\"server_in\",\"serverid\":\"1\",\"serverName\":\"S1\",\"roleId\":\"r1\",\"roleName\":\"Hero\"}");
		assertFalse(sdk().contains("submitRoleInfo"));
		send("{\"func_name\":\"server_in\",\"serverid\":\"1\",\"serverName\":\"S1\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"level\":30}");
		assertTrue(sdk().contains("submitRoleInfo serverid=1 serverName=S1 roleId=r1 roleName=Hero level=30"));
	}

	@Test
	public void logoutTellsOnlySdk() throws Exception {
		// logout must reach the SDK yet send nothing to Lua, unlike change_account below.
		send("{\"func_name\":\"logout\"}");
		assertTrue(sdk().contains("logout"));
		assertTrue(lua().isEmpty());
	}

	@Test
	public void changeAccountReportsLogoutThenLogin() throws Exception {
		// change_account must give Lua a logout success followed by a login success, in that
		// order.
		send("{\"func_name\":\"change_account\"}");
		List<JSONObject> results = lua();
		assertEquals(2, results.size());
		assertEquals("logout", results.get(0).getString("funcType"));
		assertEquals(0, results.get(0).getInt("resultCode"));
		assertEquals("login", results.get(1).getString("funcType"));
		assertEquals(0, results.get(1).getInt("resultCode"));
	}

	@Test
	public void switchAccountListenerReportsQiehuan() throws Exception {
		// Reads the listener the platform registered on the SDK object, then calls it directly,
		// because nothing else in the test fires it.
		ResultListener listener = (ResultListener) field(FGwan.class, "switchAccountListener").get(Platform37QM.getFGwan());
		Bundle account = new Bundle();
		account.putString("userid", "42");
		account.putString("username", "other");
		account.putString("token", "t42");
		listener.onSuccess(account);
		// Both outcomes fire back to back, so Lua must see two qiehuan results in order: the
		// account fields on success, then code 7 and msg on failure.
		listener.onFailture(7, "cancelled");
		JSONObject switched = lua().get(0);
		assertEquals("qiehuan", switched.getString("funcType"));
		assertEquals(0, switched.getInt("resultCode"));
		assertEquals("42", switched.getString("userid"));
		assertEquals("other", switched.getString("username"));
		assertEquals("t42", switched.getString("token"));
		assertEquals(appid, switched.getString("appid"));
		JSONObject failed = lua().get(1);
		assertEquals("qiehuan", failed.getString("funcType"));
		assertEquals(1, failed.getInt("resultCode"));
		assertEquals(7, failed.getInt("code"));
		assertEquals("cancelled", failed.getString("msg"));
	}

	@Test
	public void destroySignsOutAndEndsProcess() {
		// destroy must both log out and kill the process, which ShadowProcess records instead of
		// ending the test run.
		PlatformFactory.getPlatform().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(sdk().contains("logout"));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void badRequestsAreDropped() throws Exception {
		// The SDK log already holds the startup lines, so it is compared with its state before
		// these sends.
		String before = sdk();
		// Invalid JSON, a request without func_name and an unknown func_name must each leave both
		// logs unchanged.
		send("not json");
		send("{\"money\":6}");
		send("{\"func_name\":\"open_user_center\"}");
		assertTrue(lua().isEmpty());
		assertEquals(before, sdk());
	}

	/** An SDK that refuses sign-in and takes payment, put in the stand-in's place. */
	private static class RefusingPaidSdk extends FGwan {
		RefusingPaidSdk(Activity activity) {
			super(activity, "a", "k");
		}

		@Override
		public void login(ResultListener listener) {
			// Fails at once with code 9, the value the test later expects in Lua.
			listener.onFailture(9, "refused");
		}

		@Override
		public void pay(String cname, int money, String extra, String serverid, ResultListener listener) {
			// An empty Bundle is enough, because the pay check reads only funcType and resultCode
			// 0.
			listener.onSuccess(new Bundle());
		}
	}

	@Test
	public void loginFailureAndPaidPurchaseReachLua() throws Exception {
		// fGwan is static, so the target is null, and the replacement serves every later request
		// in this test.
		field(Platform37QM.class, "fGwan").set(null, new RefusingPaidSdk(controller.get()));
		send("{\"func_name\":\"login\"}");
		send("{\"func_name\":\"pay\",\"cname\":\"gold\",\"money\":6,\"extra\":\"e1\",\"serverid\":\"s1\"}");
		JSONObject login = lua().get(0);
		assertEquals("login", login.getString("funcType"));
		assertEquals(1, login.getInt("resultCode"));
		assertEquals(9, login.getInt("code"));
		assertEquals("refused", login.getString("msg"));
		JSONObject pay = lua().get(1);
		assertEquals("pay", pay.getString("funcType"));
		assertEquals(0, pay.getInt("resultCode"));
	}
}
