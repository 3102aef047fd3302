/*
 * Routes the game's reporting. Lifecycle, register, login and custom events pass straight through
 * to a LogReportSDK, while login, pay and crash error logs are posted directly to the SDK
 * error-log endpoint. Payment reporting keeps state: getVirtualOrder requests an order and records
 * whether the reply succeeded, and onPayReport forwards a payment only after such a successful
 * reply has been stored. initLogReport runs at startup, uploading saved crash text before it
 * initialises the reporting SDK. Callers normally share the single instance returned by
 * getDefault.
 */
package com.eltator.logreport;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.utils.TWHttpUtils;
import com.eltator.gamesdk.base.CommonFunctionUtils;
import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.BaseData;
import com.eltator.gamesdk.net.model.FastRegResult;
import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.gamesdk.net.model.SyToutiaoGetOrderBean;
import com.eltator.gamesdk.net.service.BaseService;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.net.utilss.MD5;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TwCrashHandlerInfoUtils;
import com.eltator.logreport.sdk.LogReportSDK;
import com.eltator.logreport.sdk.RegisterEvent;


public class LogReportUtils{
    /**
     * Lazily created shared instance returned by getDefault.
     */
    private static LogReportUtils defaultInstance;
    /**
     * Every report call delegates to this object, and each LogReportUtils builds its own in the
     * constructor.
     */
    private LogReportSDK reportSDK;
    /**
    *定义日志类型编码
     * 1：登录错误日志
     * 2：支付错误日志
     * 3：游戏崩溃日志
     * **/
    public static final String LOGINERRORDATACODE = "1";
    public static final String PAYERRORDATACODE = "2";
    public static final String CRASHHANDLERCODE = "3";

    /**
     * Holds the last order reply. It is set on every response, cleared on a network error, and
     * checked by onPayReport.
     */
    private SyToutiaoGetOrderBean mSyToutiaoGetOrderBean;
    /**是否获取创建订单成功**/
    private boolean isGetOrderSucc = false;
    /**
     * Double-checked creation. The outer check skips locking once the instance exists, and the
     * inner check inside the lock stops two threads that both saw null from each building one.
     */
    public static LogReportUtils getDefault(){
        if(defaultInstance==null){
            synchronized (LogReportUtils.class){
                if(defaultInstance==null){
                    defaultInstance=new LogReportUtils();
                }
            }
        }
        return defaultInstance;
    }
    public LogReportUtils() {
        reportSDK = new LogReportSDK();
    }

    /**
     * 调用创建订单，获取虚拟币订单**/
    public void getVirtualOrder(final TWPayParams payParams, final Context context){
        Log.i("eltator","getVirtualOrder ==========");
        //客户端是否需要获取虚拟订单及上报虚拟币
        if(!reportSDK.getVirtualOrders()){
            Log.i("eltator","getVirtualOrder return");
            return;
        }
        String appId = TwBaseInfo.gAppId;
        long time = System.currentTimeMillis();
        //MD5加密
        String key = "YOUR_SIGN_KEY";
        // The signature input is the username, app id, price, timestamp and key joined with no
        // separators. For example, user "a", app "7" and price 6 give "a76" followed by the time
        // and key, and that string is MD5-hashed. The same time value is also sent as the time
        // parameter.
        String strSign = TWSDK.getInstance().getUser().getUsername()+appId+payParams.getPrice()+time+key;
        String sign = MD5.getMD5String(strSign);

        TwHttpUtils.getInstance().post().url(BaseService.SY_TOUTIAO_GET_ORDER)
                .addParams("money",""+payParams.getPrice())
                .addParams("time",""+time)
                .addParams("site_id",CommonFunctionUtils.getSiteId(context))
                .addParams("uname",""+TWSDK.getInstance().getUser().getUsername())
                .addParams("sign",sign)
                .build()
                .execute(new Callback<SyToutiaoGetOrderBean>(SyToutiaoGetOrderBean.class) {
                    @Override
                    protected void onError(int error, String msg) {
                        mSyToutiaoGetOrderBean = null;
                    }
                    @Override
                    protected void onNext(SyToutiaoGetOrderBean bean) {
                        mSyToutiaoGetOrderBean = bean;
                        Log.i("eltator","syToutiaoGetOrderBean  is "+bean.toString());
                        // Reset before the error code is checked, so a failing reply that follows
                        // an earlier success no longer lets onPayReport through.
                        isGetOrderSucc = false;
                        if(bean.getError()==1){//获取订单成功
                            isGetOrderSucc = true;
                            reportSDK.onOrderReport(payParams,bean,true);

                        }else if(bean.getError() == -2){
                            Log.i("eltator","syToutiaoGetOrderBean.getError()=-2");
                        }else{//获取订单失败
                            reportSDK.onOrderReport(payParams,bean,false);
                        }

                    }
                });
    }
    /**
     * 上报崩溃日志并初始化上报SDK**/
    public void initLogReport(final Context context,Bundle savedInstanceState){
        //获取当前应用的日志渠道号
        Object channelId = TWHttpUtils.getObjectFromMateData(context,"ELTATOR_CHANNELID");
        // Pending crash logs are uploaded only when the manifest carries ELTATOR_CHANNELID. The SDK
        // init below runs either way.
        if(channelId!=null){

            // Crash text saved by an earlier run. A null or empty result means there is nothing to
            // upload.
            String crashHandlerInfo = TwCrashHandlerInfoUtils.getCrashHandlerInfo(context);
            if(!TextUtils.isEmpty(crashHandlerInfo)){
                TwHttpUtils.getInstance().post().url(BaseService.SDKERRORLOG_URL)
                        .addParams("msg",crashHandlerInfo)
                        .addParams("type",CRASHHANDLERCODE)
                        .addParams("error_time",SPUtils.get(context, "ERRORLOGTIME","").toString())
                        .build()
                        .execute(new Callback<BaseData>(BaseData.class){
                            @Override
                            protected void onNext(BaseData bean) {
                                // The saved crash text is deleted only after the server accepts
                                // it. On error it is kept, so the next startup tries the upload
                                // again.
                                TwCrashHandlerInfoUtils.delCrashHandlerInfo(context);
                            }
                            @Override
                            protected void onError(int error, String msg) {}
                        });
            }

        }
        // Runs whether or not a crash upload was started, and does not depend on that upload's
        // result.
        reportSDK.initLogReport(context,savedInstanceState);
    }

    /**
     * 进入游戏**/
    public void onResumeReport(){
        reportSDK.onResumeReport();
    }
    /**
     * 退出游戏**/
    public void onPauseReport(){
        reportSDK.onPauseReport();
    }
    /**
     * 注册成功后上报**/
    public void onRegisterSuccReport(FastRegResult result){
            reportSDK.onRegisterReport(result);
    }
    /**上报创建角色**/
    public void onCreateRoleReport(){
        // No registration result is passed; the ROLE_CREATE event type alone identifies this
        // report.
        reportSDK.onRegisterReport(null,RegisterEvent.ROLE_CREATE);
    }
    /**上报创建角色等级**/
    public void onLevelUpReport(String level){
        // The level is forwarded as given, with no check for null or empty.
        reportSDK.onRegisterReport(null,RegisterEvent.ROLE_LEVEL_UP,level);
    }

    /**
     * Overload keyed by eventCode: 2 reports role creation and 4 a level-up
     * with levelCode. Other codes and empty input do nothing.
     */
    public void onRegisterSuccReport(String eventCode,String levelCode){
        if(!TextUtils.isEmpty(eventCode)){
            if(eventCode.equals("2")){//创建角色
                onCreateRoleReport();
            }else if(eventCode.equals("4")){//角色升级
                onLevelUpReport(levelCode);
            }
        }

    }


    public void onRegisterErrorReport(int errorCode,String errorMsg){
        reportSDK.onRegisterErrorReport(errorCode,errorMsg);
    }
    /**登录成功后上报**/
    public void onLoginReport(LoginReturn lr){
        reportSDK.onLoginReport(lr);
    }
    /**充值成功后上报**/
    public void onPayReport(TWPayParams payParams,String orderNo,boolean succ){
        // Payments are reported only after getVirtualOrder has stored a reply with error 1. Until
        // such a reply exists, payment reports are dropped without notice.
        if(isGetOrderSucc&&mSyToutiaoGetOrderBean!=null)
            reportSDK.onPayReport(payParams,orderNo,succ);
    }
    /**通用事件上报接口**/
    public void onEventReport(Object o){
        reportSDK.onEventReport(o);
    }
    /**透传SDK**/
    public void onNewIntentReport(Intent intent){
        reportSDK.onNewIntentReport(intent);
    }

    /**退出游戏**/
    public void onStopReport(){
        reportSDK.onStopReport();
    }
    /**退出游戏**/
    public void onDestroyReport(){
        reportSDK.onDestroyReport();
    }

    public void onRestartReport(){
        reportSDK.onRestartReport();
    }

    public void onConfigurationChangedReport(Configuration newConfig){
        reportSDK.onConfigurationChangedReport(newConfig);
    }

    public void onSaveInstanceStateReport(Bundle savedInstanceState){
        reportSDK.onSaveInstanceStateReport(savedInstanceState);
    }

    /**支付错误上报**/
    public void doPayErrorReport(final String msg, final String fileName, final String params){
        // Posted without a callback, so the outcome is not observed. The url field is fileName +
        // "?" + params, so "pay" with "id=5" gives "pay?id=5", and error_time is the current time
        // in milliseconds.
        TwHttpUtils.getInstance().post().url(BaseService.SDKERRORLOG_URL)
                .addParams("msg",msg)
                .addParams("url",fileName+"?"+params)
                .addParams("type",PAYERRORDATACODE)
                .addParams("error_time", System.currentTimeMillis() + "")
                .build()
                .execute();
    }
    /**登录错误上报**/
    public void onLoginErrorReport(final String msg, final String url,final String params){
        // Same request shape as doPayErrorReport, but tagged with type LOGINERRORDATACODE ("1").
        TwHttpUtils.getInstance().post().url(BaseService.SDKERRORLOG_URL)
                .addParams("msg",msg)
                .addParams("url",url+"?"+params)
                .addParams("type",LOGINERRORDATACODE)
                .addParams("error_time", System.currentTimeMillis() + "")
                .build()
                .execute();

    }
    /**关闭退出游戏界面**/
    public void onExitResult(){
        reportSDK.onExitResult();
    }
}
