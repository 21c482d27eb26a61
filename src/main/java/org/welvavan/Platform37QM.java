/*
 * Bridges the game and the FGwan SDK: doFunction parses a JSON request string and, by its
 * func_name, calls login, pay, intoServer, logout or changeAccount. Request fields are read on the
 * calling thread, and the SDK call is then posted to the main looper. Results come back through
 * anonymous ResultListeners, which build a JSON message with funcType and resultCode and hand it
 * to Dispatcher.luaToJava. The static fGwan is created by initSDK, which must run before any
 * request, and it is shared with the activity through getFGwan. pay also keeps the last order it
 * read in instance fields.
 */
package org.welvavan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bxsd.qmxx.wan.R;
import com.fgwansdk.FGwan;
import com.fivegwan.multisdk.api.ResultListener;

import org.cocos2dx.yijianmietian.YiJianMieTian;
import org.common.Dispatcher;
import org.json.JSONException;
import org.json.JSONObject;

public class Platform37QM implements PlatformInterface, ResultListener {
    /**
     * Static so that YiJianMieTian can reach it through getFGwan. It stays null until initSDK
     * runs.
     */
    private static FGwan fGwan;
    /**
     * pay writes these fields one by one, so a call that fails partway leaves the earlier fields
     * from the new request and the later ones from the previous call.
     */
    private int money = 0;
    private String cname = "";
    private String extra = "";
    private String serverid = "";
    /**
     * Copied from the appid resource in initSDK and added to the success messages for login and
     * account switching.
     */
    private String appId = "";
    
    @Override
    public void doFunction(String request) {
        Log.i("doFunction:::", request);
        try {
            // A request such as {"func_name":"server_in","serverid":"3",...} goes to intoServer. A
            // func_name with no branch, such as open_user_center, is ignored. Malformed JSON or a
            // missing func_name ends in the catch below, and nothing is sent back.
            JSONObject requestJson = new JSONObject(request);
            //启动sdk方法
            String funcName = requestJson.getString("func_name");
            //login func
            if(funcName.equals(Constant.func_login)){
                login();
            }
            //pay func
            else if(funcName.equals(Constant.func_pay)){
                pay(requestJson);
            }
            //server_in func
            else if(funcName.equals(Constant.func_in_server)){
                intoServer(requestJson);
            }
            //logout func
            else if(funcName.equals(Constant.func_logout)){
                logout();
            }
            //change_account func
            else if(funcName.equals(Constant.func_change_account)){
                changeAccount();
            }
        } catch (Exception e) {
            // Also catches the JSONException that intoServer throws when one of its fields is
            // missing, so that request ends here without a reply.
            e.printStackTrace();
        }
    }

    @Override
    public void initSDK() {
        // 加载开发者的appkey,appid和actiivty
        String appid = YiJianMieTian.getMainActivity().getResources().getString(R.string.appid);
        String appkey = YiJianMieTian.getMainActivity().getResources().getString(R.string.appkey);
        fGwan = new FGwan(YiJianMieTian.getMainActivity(), appid,appkey);
        appId = appid;
        // An account switch made inside the SDK is reported with funcType qiehuan. It carries the
        // same userid, username, token and appid fields as a login success.
        fGwan.setSwitchAccountListener(new ResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                JSONObject json = new JSONObject();
                try {
                    json.put("funcType", Constant.func_qiehuan);
                    json.put("resultCode",Constant.SUCCESS);
                    json.put("userid",bundle.getString("userid"));
                    json.put("username",bundle.getString("username"));
                    json.put("token",bundle.getString("token"));
                    json.put("appid",appId);
                    Dispatcher.luaToJava(json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailture(int code, String msg) {
                JSONObject json = new JSONObject();
                try {
                    json.put("funcType",Constant.func_qiehuan);
                    json.put("resultCode",Constant.FAIL);
                    // Failure messages carry the SDK's code and msg in place of the user fields.
                    json.put("code",code);
                    json.put("msg",msg);
                    Dispatcher.luaToJava(json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void destroy() {
        // Logs out on the main thread, then ends the process whether logout succeeds or fails, so
        // neither outcome reaches the game.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fGwan.logout(YiJianMieTian.getMainActivity(), new ResultListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        System.out.println("logout success");
                        //注销后结束进程，退出游戏
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                    @Override
                    public void onFailture(int code, String msg) {
                        System.out.println("logout fail");
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });
            }
        });
    }

    /**
     * These ResultListener methods do nothing. The SDK calls that report results pass their own
     * anonymous listeners instead of this object.
     */
    @Override
    public void onFailture(int code, String msg) {
    }

    @Override
    public void onSuccess(Bundle bundle) {
    }

    public void login() {
        //请在UI线程调用登录方法
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Posting lets doFunction call login from any thread. The SDK login runs later in
                // a main-thread task, and changeAccount depends on this behaviour too.
                fGwan.login(new ResultListener() {
                    @Override
                    public void onSuccess(final Bundle bundle) {
                        Log.i("yjmt", "userid:" + bundle.getString("userid")
                                + " username:" + bundle.getString("username"));
                        Log.i("yjmt","appId:"+appId);
                        JSONObject json = new JSONObject();
                        try {
                            // Success example:
                            // {"funcType":"login","resultCode":0,"userid":...,"username":...,"token":...,"appid":...},
                            // with the user fields taken from the SDK bundle.
                            json.put("funcType", Constant.func_login);
                            json.put("resultCode",Constant.SUCCESS);
                            json.put("userid",bundle.getString("userid"));
                            json.put("username",bundle.getString("username"));
                            json.put("token",bundle.getString("token"));
                            json.put("appid",appId);
                            Dispatcher.luaToJava(json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailture(int code, String msg) {
                        Log.i("yjmt", "code:" + code + " msg:" + msg);
                        JSONObject json = new JSONObject();
                        try {
                            json.put("funcType",Constant.func_login);
                            json.put("resultCode",Constant.FAIL);
                            json.put("code",code);
                            json.put("msg",msg);
                            Dispatcher.luaToJava(json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    public void pay(JSONObject requestJson) {
        try {
            // Fields are read in order. If one is missing, the payment does not start and, as in
            // doFunction, nothing is sent to Lua. An empty cname falls back to the default name.
            cname = requestJson.getString("cname");
            if(cname==null || cname.length()<=0){
                cname = "元宝";
            }
            money = requestJson.getInt("money");
            extra = requestJson.getString("extra");
            serverid = requestJson.getString("serverid");
            System.out.println("cname="+cname+"money="+money+"extra="+extra+"serverid="+serverid);
            
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        }
        // Copied now, so a later pay call cannot change the values this task pays with.
        final String payName = cname;
        final int payMoney = money;
        final String payExtra = extra;
        final String payServerid = serverid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                System.out.println("pay::start==========");
                // Payment results come back without order details. Success sends only funcType pay
                // with resultCode 0, and failure adds the SDK's code and msg.
                fGwan.pay(payName,payMoney,payExtra,payServerid, new ResultListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        Log.i("yjmt", "pay ::: onSuccess......");
                        JSONObject json = new JSONObject();
                        try {
                            json.put("funcType",Constant.func_pay);
                            json.put("resultCode",Constant.SUCCESS);
                            Dispatcher.luaToJava(json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailture(int code, String msg) {
                        Log.i("yjmt", "code:" + code + " msg:" + msg);
                        JSONObject json = new JSONObject();
                        try {
                            json.put("funcType",Constant.func_pay);
                            json.put("resultCode",Constant.FAIL);
                            json.put("code",code);
                            json.put("msg",msg);
                            Dispatcher.luaToJava(json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Printed as soon as fGwan.pay returns. The payment outcome is reported only
                // through the listener above.
                System.out.println("pay::end==========");
            }
        });
    }

    public void intoServer(JSONObject requestJson) throws JSONException {
        // All five fields are read before posting, so a missing one throws to doFunction and
        // nothing is submitted. getString coerces a numeric level such as 12 to "12".
        final String server_id = requestJson.getString("serverid");
        final String serverName = requestJson.getString("serverName");
        final String roleId = requestJson.getString("roleId");
        final String roleName = requestJson.getString("roleName");
        final String level = requestJson.getString("level");
        //请在UI线程调用进入游戏方法
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fGwan.submitRoleInfo(server_id, serverName, roleId,roleName, level);
            }
        });
    }

    public void logout() {
    	new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Neither outcome is reported to the game, and a failed logout is ignored.
                fGwan.logout(YiJianMieTian.getMainActivity(), new ResultListener() {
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
    }

    public void changeAccount() {
    	//注销
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A logout success is reported as funcType logout, not change_account, and a
                // failed logout sends nothing. login() below is called right after logout is
                // requested, not from its callback, and it posts its own task, so the SDK login
                // starts in a later main-thread task whatever the logout result.
                fGwan.logout(YiJianMieTian.getMainActivity(), new ResultListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("funcType",Constant.func_logout);
                            json.put("resultCode",Constant.SUCCESS);
                            Dispatcher.luaToJava(json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailture(int code, String msg) {
                    }
                });
                //登录
                login();
            }
        });
    }

    /**
     * Null until initSDK has run. YiJianMieTian uses it for its lifecycle and logout calls.
     */
    public static FGwan getFGwan() {
        return fGwan;
    }
}
