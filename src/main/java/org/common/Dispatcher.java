/*
 * luaToJava passes its string unchanged, with no parsing or checks, to the bridge's call on the
 * one fixed Lua global.
 */
package org.common;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Hands the platform's JSON results to the game's Lua scripts.
 */
public class Dispatcher {
	/** The Lua global function that receives every result. */
	static final String LUA_FUNCTION = "platformCallback";

	public static void luaToJava(String json) {
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(LUA_FUNCTION, json);
	}
}
