/*
 * Hosts a Unity player and connects it to a platform SDK for account, payment and lifecycle calls,
 * and to a separate ad SDK. When the activity is the root of its task, onCreate stores it in the
 * static instance, starts both SDKs and takes the popup singleton. A successful platform init then
 * triggers login. The public and static methods post their work to the UI thread or to an SDK
 * main-thread runner, and several of them read instance, so onCreate must run first. Background
 * music is one static MediaPlayer, mp, shared by the play and stop overloads: onStop releases it
 * and onResume may recreate it.
 */
package com.sollaza.sdk.test;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Toast;

import com.sollaza.adsdk.ASCAdManager;
import com.sollaza.adsdk.platform.ASCAdInitListener;
import com.sollaza.adsdk.platform.ASCAdPlatform;
import com.sollaza.sdk.ASCOrder;
import com.sollaza.sdk.ASCSDK;
import com.sollaza.sdk.ProductQueryResult;
import com.sollaza.sdk.SDKTools;
import com.sollaza.sdk.log.Log;
import com.sollaza.sdk.platform.ASCExitListener;
import com.sollaza.sdk.platform.ASCInitListener;
import com.sollaza.sdk.platform.ASCPlatform;
import com.sollaza.sdk.verify.UToken;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.List;

public class MainActivity extends UnityPlayerActivity {
    private boolean musicStarted;
    private boolean unitys;
    /**
     * Set only by a root onCreate. The static play(), stop() and start_music dereference it, so it
     * is null until a root activity has been created.
     */
    private static MainActivity instance;
    private FloatPopup floatPopup;
    private FloatPopupItem item;
    public static Application application;
    public static final String LOG_TAG = MainActivity.class.getSimpleName();
    /**
     * Written by showVideo and read in onVideoResult when a video reports "1". It chooses which
     * Unity object receives the reward message.
     */
    public static String videoType;
    /**
     * Holds at most one player. play(Context, int) releases the previous one before creating a new
     * one, and stop(Context) sets this to null after release.
     */
    public static MediaPlayer mp = null;

    /**
     * Returns null until a root onCreate has run. A non-root copy that finished at once never
     * replaces it.
     */
    public static MainActivity GetInstance() {
        return instance;
    }

    /**
     * The banner calls are posted with runOnUiThread so any thread can invoke them. Unlike
     * showInters, showSplash and showVideo, they are not gated by an availability flag.
     */
    private void hideBanner() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ASCAdPlatform.getInstance().hideBanner();
            }
        });
    }


    private void initSDK() {
        // The init outcome and every later account or payment event come back through this one
        // listener, as plain integer codes.
        ASCPlatform.getInstance().init(this, new ASCInitListener() {

            @Override
            public void onInitResult(int result, String desc) {
                Log.d("ASCSDK", "init result.code:" + result + ";msg:" + desc);
                switch (result) {
                    // Login is requested only after init reports code 1. Code 2 only shows a
                    // toast, and any other code is only logged.
                    case 1:
                        //初始化成功之后立即登录
                        login();
                        Toast.makeText(MainActivity.this, "初始化成功", Toast.LENGTH_LONG).show();
                        break;
                    case 2:
                        Toast.makeText(MainActivity.this, "初始化失败", Toast.LENGTH_LONG).show();
                        break;
                }
            }

            @Override
            public void onLoginResult(int result, UToken token) {
                switch (result) {
                    // Code 4 only reads the ASC_LOGIN_GAME_URL value through SDKTools.getMetaData
                    // and logs it; the token is not kept here. Code 5 shows a toast.
                    case 4:
                        String loginUrl = SDKTools.getMetaData(MainActivity.this, "ASC_LOGIN_GAME_URL");
                        Log.d("ASCSDK", "the login test url is " + loginUrl);
                        break;
                    case 5:
                        Toast.makeText(MainActivity.this, "登录失败", Toast.LENGTH_LONG).show();
                        break;
                }
            }

            @Override
            public void onSinglePayResult(int result, ASCOrder order) {
                Log.d("ASCSDK", "single pay callback. code:" + result);
                switch (result) {

                }
            }

            @Override
            public void onPayResult(int result, String msg) {
                Log.d("ASCSDK", "pay result. code:" + result + ";msg:" + msg);
                // Only codes 33 and 34 produce a toast. Every other code is just logged on the
                // line above.
                switch (result) {
                    case 33:
                        Toast.makeText(MainActivity.this, "支付取消", Toast.LENGTH_LONG).show();
                        break;
                    case 34:
                        Toast.makeText(MainActivity.this, "未知错误", Toast.LENGTH_LONG).show();
                        break;
                }
            }


            @Override
            public void onProductQueryResult(List<ProductQueryResult> list) {
                // The list must be non-null, because its size is read for the log.
                Log.d("ASCSDK", "product query result:" + list.size());
                Toast.makeText(MainActivity.this, "商品查询成功", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onDestroy() {
                Log.d("ASCSDK", "game onDestroy callback called.");
            }

            @Override
            public void onLogout() {

            }


            @Override
            public void onObbInfoResult(String obbInfo) {
                // 可以不管忽略返回

            }

            @Override
            public void onRankInfoResult(String s) {
            }

            @Override
            public void onGiftResult(String s) {
            }

            @Override
            public void onSwitchAccount(UToken uToken) {

            }
        });

        // The ad SDK is started right after the platform init call, without waiting for
        // onInitResult.
        ASCAdPlatform.getInstance().initAdSdk(this, new ASCAdInitListener() {
            @Override
            public void onSplashResult(String msg) {

            }


            @Override
            public void onBannerResult(String msg) {

            }

            @Override
            public void onVideoResult(String msg) {
                Log.d("ASCSDK", "onVideoResult result:" + msg);

                // "0" shows a failure toast. "1" sends RewardedVideoCompleted, with an empty
                // argument, to the Unity object named by videoType, but only when that name is
                // "Main Camera". Any other message or type is ignored.
                switch (msg) {
                    case "0":
                        Toast.makeText(MainActivity.this, "初始化失败", Toast.LENGTH_LONG).show();
                        break;
                    case "1":
                        switch (videoType){
                            case "Main Camera":
                                UnityPlayer.UnitySendMessage(videoType, "RewardedVideoCompleted","");
                                break;
                            default:
                        }
                        break;
                }
            }

            @Override
            public void onIntersResult(String msg) {

            }
        });
    }


    private void login() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ASCPlatform.getInstance().login(MainActivity.this);
            }
        });
    }

    /**
     * This wraps play(instance, R.raw.background) on the UI thread, so instance must already be
     * set.
     */
    public static void play() {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.play(instance, R.raw.background);
            }
        });
    }

    /**
     * Stopping first releases any earlier player, so repeated calls restart the looping track
     * instead of layering copies.
     */
    public static void play(Context context, int resId) {
        stop(context);
        MainActivity.mp = MediaPlayer.create(context, resId);
        MainActivity.mp.setLooping(true);
        MainActivity.mp.start();
    }

    private void showBanner() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ASCAdPlatform.getInstance().showBanner();
            }
        });
    }


    private void showInters() {
        // The flag is checked on the caller's thread. When it is false, nothing is shown and no
        // message is given.
        if(ASCAdPlatform.getInstance().getIntersFlag()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ASCAdPlatform.getInstance().showInters();
                }
            });
        }
    }

    private void showSplash() {
        // Gated the same way as showInters: when getSplashFlag is false the call does nothing.
        if(ASCAdPlatform.getInstance().getSplashFlag()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ASCAdPlatform.getInstance().showSplash();
                }
            });
        }
    }

    /**
     * The type is stored before the flag check. onVideoResult therefore routes the reward by
     * whichever type was requested last, even if that request found no video. When no video is
     * ready, a toast is shown instead.
     */
    private void showVideo(String type) {

        videoType=type;
        if(ASCAdPlatform.getInstance().getVideoFlag()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ASCAdPlatform.getInstance().showVideo();
                }
            });
        }else{
            Toast.makeText(MainActivity.this, "暂无视频广告，请稍后再试", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * This posts stop(instance) to the UI thread, so instance must already be set.
     */
    public static void stop() {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.stop(instance);
            }
        });
    }

    /**
     * Once mp is null, further calls do nothing.
     */
    public static void stop(Context context) {
        if (MainActivity.mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
    }

    /**
     * Shows the text as a long toast and also prints it to standard output.
     */
    void Toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
        System.out.print(text);
    }

    /**
     * floatPopup is null before onCreate and in a non-root copy, so in those cases this does
     * nothing.
     */
    public void close_unity() {
        if (floatPopup != null) {
            floatPopup.dismiss();
        }
    }

    public void exchangeGift(){
        // Runs through ASCSDK's main-thread runner and always passes "0".
        ASCSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ASCPlatform.getInstance().exchangeGift("0");
            }
        });
    }

    /**
     * The dialog appears only when the SDK calls onGameExit. "好吧" just closes it. "一会再玩" finishes
     * the activity and then ends the process with System.exit(0).
     */
    public void exit(){
        ASCPlatform.getInstance().exitSDK(new ASCExitListener() {
            @Override
            public void onGameExit() {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                //    设置对话框标题
                builder.setTitle("退出确认");
                //    设置对话框显示的内容
                builder.setMessage("主公，现在还早，要不要再玩一会？");
                //    设置对话框可以按返回键取消
                builder.setCancelable(true);
                //    确定按钮只关闭对话框，继续游戏
                builder.setPositiveButton("好吧", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                //    中性按钮退出游戏
                builder.setNeutralButton("一会再玩", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MainActivity.this.finish();
                        System.exit(0);
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * These flag getters ask the ad platform directly on the caller's thread each time; nothing is
     * cached.
     */
    public boolean getElectFlag(){
        return ASCAdPlatform.getInstance().getElectFlag();
    }

    public boolean getFeedFlag(){
        Log.d("ASCSDK", "getFeedFlag ==================:");
        return ASCAdPlatform.getInstance().getFeedFlag();
    }

    public boolean hasVideoAds(){
        return ASCAdPlatform.getInstance().getVideoFlag();
    }

    public void hideElectGif(){
        Log.d("ASCSDK", "hideElectGif ==================");
        // The hide calls go through ASCAdManager's main-thread runner, while the matching show
        // calls use ASCSDK's.
        ASCAdManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ASCAdPlatform.getInstance().hideElectGif();
            }
        });
    }
    public void  hideFeed(){
        Log.d("ASCSDK", "hideFeed ==================:");
        ASCAdManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ASCAdPlatform.getInstance().hideFeed();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK receives the result before the framework's own handling.
        ASCSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When another activity already roots the task, this copy finishes without touching
        // instance, the SDKs or floatPopup.
        if(!isTaskRoot()){
            finish();
        }else {

            instance = this;

            initSDK();

            Util.setContext(this);

            // Kept so that set_unity and close_unity can show and dismiss the same popup.
            floatPopup = FloatPopup.getInstance();
        }
    }

    @Override
    public void onDestroy() {
        Log.d("ASCSDK", "onDestroy");
        // The SDK teardown runs before the framework's onDestroy, and the popup singleton is
        // released afterward. A non-root launch that finished at once leaves both to the running
        // instance.
        if (instance == this) {
            ASCSDK.getInstance().onDestroy();
        }
        super.onDestroy();
        if (instance == this) {
            FloatPopup.getInstance().release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Volume keys adjust the music stream and show the system volume UI. Back opens the exit
        // flow.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                break;
            case KeyEvent.KEYCODE_BACK:
                exit();
                break;
        }
        // Returns true for every key, so all key events are consumed here and none reach the
        // superclass.
        return true;
    }


    @Override
    public void onNewIntent(Intent intent) {
        Log.d("ASCSDK", "onNewIntent");
        ASCSDK.getInstance().onNewIntent(intent);

        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        Log.d("ASCSDK", "onPause");
        ASCSDK.getInstance().onPause();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are forwarded only to the SDK.
        ASCSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        Log.d("ASCSDK", "onReStart");
        // As in the other lifecycle methods, the SDK is told before the superclass runs.
        ASCSDK.getInstance().onRestart();
        super.onRestart();
    }

    @Override
    public void onResume() {
        Log.d("ASCSDK", "onResume");
        ASCSDK.getInstance().onResume();
        super.onResume();
        // Music is restarted on resume only after start_music has set musicStarted and while the
        // FloatPopupItem.sound flag is false. The delay is 3 milliseconds, not seconds.
        if (musicStarted && !FloatPopupItem.sound) {
            // A Handler built with no Looper argument uses the current thread's looper. onResume
            // runs on the main thread, so the play call runs there too.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainActivity.play(MainActivity.this, R.raw.background);
                }
            }, 3);
        }
    }

    @Override
    public void onStart() {
        Log.d("ASCSDK", "onStart");
        ASCSDK.getInstance().onStart();
        super.onStart();

    }

    @Override
    public void onStop() {
        Log.d("ASCSDK", "onStop");
        // The SDK sees onStop first. After super.onStop, the music is stopped and released;
        // onResume recreates it only if start_music ran earlier.
        ASCSDK.getInstance().onStop();
        super.onStop();
        //停止背景音乐
        stop(this);
    }

    /**
     * Shows the popup taken in onCreate. If onCreate never reached that point, this does nothing.
     */
    public void set_unity() {
        if (floatPopup != null) {
            floatPopup.show();
        }
    }

    public void showElect(final String position){
        ASCSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("ASCSDK", "showElect ==================:" + position);
                // The position string is passed to the ad platform unchanged.
                ASCAdPlatform.getInstance().showElect(position);
            }
        });
    }

    public void showElectGif(final float x,final float y){
        ASCSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("ASCSDK", "showElect ================== gif");
                // The x and y coordinates are forwarded unchanged. The same applies in showFeed
                // below.
                ASCAdPlatform.getInstance().showElectGif(x,y);
            }
        });
    }

    public void  showFeed(final float x,final float y){
        ASCSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("ASCSDK", "showFeed ================== x" + x);
                ASCAdPlatform.getInstance().showFeed(x, y);
            }
        });
    }

    /**
     * Sets musicStarted first so that later onResume calls know music was requested and resume it.
     */
    public void start_music() {
        musicStarted = true;
        // The flag is set on the caller's thread before playback is posted to the UI thread.
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.play(instance, R.raw.background);
            }
        });
    }


}
