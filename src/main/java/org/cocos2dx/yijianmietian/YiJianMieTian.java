/*
 * Hosts the Cocos2d-x game as an Android activity and ties its lifecycle to the FGwan SDK held by
 * Platform37QM. The static block loads the native libraries when the class is initialized.
 * onCreate then sets the package and storage names and installs the GL surface view from the
 * test_demo layout. It stores the activity in a static field and only then asks PlatformFactory to
 * initialize the SDK. The later lifecycle callbacks drive the GL view directly and post the SDK's
 * onResume, onStop and logout calls to the main looper.
 */
package org.cocos2dx.yijianmietian;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bxsd.qmxx.wan.R;
import com.fivegwan.multisdk.api.ResultListener;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.welvavan.Platform37QM;
import org.welvavan.PlatformFactory;

public class YiJianMieTian extends Cocos2dxActivity {
	private Cocos2dxGLSurfaceView mGLView;
	private static YiJianMieTian mYiJianMieTian = null;
	
    static {
        System.loadLibrary("cocosdenshion");
        System.loadLibrary("lua");
        System.loadLibrary("game");
    }
    
    @Override 
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //设置包名和存储目录名
        String packageName = getApplication().getPackageName();
        super.setPackageName(packageName);
        String directoryName = getResources().getString(R.string.directory_name);
        Cocos2dxActivity.setStorageName(directoryName);
        
        mGLView = new LuaGLSurfaceView(this);
        setContentView(mGLView);
        Cocos2dxEditText textField = new Cocos2dxEditText(this);
        mGLView.setTextField(textField);
        setContentView(R.layout.test_demo);
        // The layout's surface view replaces the one built above, so from here on mGLView, and
        // every lifecycle method below, uses the layout's view with its textField.
        mGLView = findViewById(R.id.test_demo_gl_surfaceview);
        mGLView.setTextField(findViewById(R.id.textField));
        
        //保存实例
        mYiJianMieTian= this;
        
        //初始化37sdk
        PlatformFactory.getPlatform().initSDK();
    }
    
    /**
     * 得到YiJianMieTian的实例
     */
    public static YiJianMieTian getMainActivity(){
    	// Null until onCreate has run. Platform37QM.initSDK reads resources through this instance,
    	// which is why onCreate stores it before initializing the SDK.
    	return mYiJianMieTian;
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        mGLView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGLView.onResume();
        System.out.println("onResume");
        //onResume的生命周期方法放到ui线程处理
        new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// getFGwan returns the instance that initSDK created during onCreate, so this task
				// depends on onCreate having completed first.
				Platform37QM.getFGwan().onResume();
			}
		});
        System.out.println("done onResume");
    }

    @Override
    protected void onDestroy() {
    	mGLView.onDestroy();
	    Log.d("MieShen","onDestroy");
	    //注销放到ui线程处理
	    new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Platform37QM.getFGwan().logout(getMainActivity(), new ResultListener() {
					@Override
					public void onSuccess(Bundle bundle) {
						System.out.println("logout success");
					}
					
					@Override
					public void onFailture(int code, String msg) {
					}
				});
			}
		});
	    // The posted logout runs in a later main-thread task, so it happens after super.onDestroy
	    // returns, with the activity still reachable through getMainActivity.
	    super.onDestroy();
	}
    
    @Override
    protected void onStop(){
    	super.onStop();
        //onStop的生命周期方法放到ui线程处理
        new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Platform37QM.getFGwan().onStop();
			}
		});
    	System.out.println("done onStop");
    }
    
    
    
}
