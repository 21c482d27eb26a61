// Stand-in for the Cocos2d-x engine's activity: the engine's Java library and native code are not
// part of this build. It keeps the names the game hands it.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
	private static String storageName;
	private String packageName;

	protected void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public static void setStorageName(String storageName) {
		Cocos2dxActivity.storageName = storageName;
	}
}
