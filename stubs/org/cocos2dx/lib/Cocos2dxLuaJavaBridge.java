// Stand-in for the Cocos2d-x engine's Java-to-Lua bridge: there is no Lua state here, so the call
// is written to the log, where a run or a test reads what reached Lua.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	/**
	 * Only logs the name and value, unlike the engine's native method, which calls the Lua global
	 * function and returns an int.
	 */
	public static void callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		Log.i("Cocos2dxLuaJavaBridge", luaFunctionName + " " + value);
	}
}
