/*
 * Drives a scripted session. It builds and resumes the activity, then replays each non-blank
 * request line through the platform. After each line it idles the main looper so work posted there
 * runs before the next one. At the end it pauses, stops and destroys the activity.
 */
package org.cocos2dx.yijianmietian;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.welvavan.PlatformFactory;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the game with Robolectric as the host and sends each line of the file named by
 * -Drequests to the platform, as the game's Lua scripts would. Run:
 * mvn -q test -Dtest=Launcher -Drequests=requests.example
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	@Test
	public void run() throws Exception {
		// Sends Log output to the console, where a run's SDK calls and Lua results can be read.
		ShadowLog.stream = System.out;
		ActivityController<YiJianMieTian> controller = Robolectric.buildActivity(YiJianMieTian.class).setup();
		// A missing -Drequests property gives Paths.get a null and ends the run with an exception.
		for (String request : Files.readAllLines(Paths.get(System.getProperty("requests")), StandardCharsets.UTF_8)) {
			if (!request.isBlank()) {
				PlatformFactory.getPlatform().doFunction(request);
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
