/*
 * Every method returns void, and doFunction takes the whole request as one unparsed JSON string.
 */
package org.welvavan;

/**
 * 多渠道平台接口: Lua calls doFunction with a JSON request; initSDK starts the channel SDK and
 * destroy signs out and ends the game.
 */
public interface PlatformInterface {
	void doFunction(String request);

	void initSDK();

	void destroy();
}
