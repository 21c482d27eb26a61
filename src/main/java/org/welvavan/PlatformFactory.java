/*
 * Creates a single Platform37QM lazily on the first getPlatform call and returns that same object
 * on every later call.
 */
package org.welvavan;

public class PlatformFactory {

	/*
	 * 多渠道平台接口，函数调用出入口是doFunction.
	 */
	private static PlatformInterface platformObj = null;
	
	public static PlatformInterface getPlatform() {
		if (null == platformObj) {
		//单渠道形态
		//Platform37QM:返回37QM平台接口        
		platformObj = new Platform37QM();
		}		
		return platformObj;
	}

}
