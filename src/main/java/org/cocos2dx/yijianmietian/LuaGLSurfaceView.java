/*
 * Builds the game's GL view from a context alone, passing it unchanged to the engine's view class.
 */
package org.cocos2dx.yijianmietian;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * The game's GL view, made in code before the layout replaces it.
 */
public class LuaGLSurfaceView extends Cocos2dxGLSurfaceView {
	public LuaGLSurfaceView(Context context) {
		super(context);
	}
}
