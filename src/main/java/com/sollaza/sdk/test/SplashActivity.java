/*
 * Shows a fullscreen launch layout, then opens MainActivity after about three seconds and closes
 * itself. onCreate finishes at once if the activity is not its task's root; otherwise it calls
 * toMainActivity. That method sets the window and layout on the UI thread, then a background
 * thread waits, checks that the activity is still alive, and launches MainActivity. A permission
 * callback for request code 1024 also leads into toMainActivity, but only when every requested
 * permission was granted.
 */
package com.sollaza.sdk.test;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A second copy started into an existing task closes without showing the splash or
        // starting another MainActivity.
        if (!this.isTaskRoot()) {
            finish();
        } else {
            toMainActivity();
        }

    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {

        try {
            List<String> lackedPermission = new ArrayList<String>();
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] requestedPermissions = packageInfo.requestedPermissions;
            for(int i =0;i<requestedPermissions.length;i++){
                System.out.println("所有"+requestedPermissions[i]);
                switch (requestedPermissions[i]){
                    case "android.permission.READ_PHONE_STATE":
                        if(checkSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED){
                            lackedPermission.add("android.permission.READ_PHONE_STATE");
                        }
                        break;
                    case "android.permission.WRITE_EXTERNAL_STORAGE":
                        System.out.println("权限添加"+requestedPermissions[i]);
                        if(checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED){
                            lackedPermission.add("android.permission.WRITE_EXTERNAL_STORAGE");
                        }
                        break;
                }
            }

            System.out.println("权限"+lackedPermission.size());
            if (lackedPermission.size() == 0) {
                toMainActivity();
            } else {
                String[] requestPermissions = new String[lackedPermission.size()];
                lackedPermission.toArray(requestPermissions);
                requestPermissions(requestPermissions, 1024);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1024 is handled. If any permission is denied, nothing is launched from
        // here.
        if (requestCode == 1024) {

            if (hasAllPermissionsGranted(grantResults)) {
                toMainActivity();
                Toast.makeText(this,"应用权限齐全",Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns true for an empty array, because the loop never runs. For {0, -1} (GRANTED, DENIED)
     * it stops at the second entry and returns false.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        boolean result = true;
        for (int re : grantResults) {
            if (re == PackageManager.PERMISSION_DENIED) {
                result = false;
                break;
            }
        }
        return result;
    }


    //显示闪屏，3秒后启动MainActivity
    void toMainActivity() {
        // The fullscreen flag is added before the layout is set, so the splash appears without the
        // status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        // The wait runs on a worker thread so the UI thread stays free to draw the splash during
        // the three seconds.
        new Thread(){
            @Override
            public void run() {
                try {
                    // This waits off the UI thread for 3000 ms. startActivity and finish are then
                    // called from this background thread, unless the activity was closed meanwhile.
                    sleep(3000);
                    if (SplashActivity.this.isFinishing() || SplashActivity.this.isDestroyed()) {
                        return;
                    }
                    Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                    SplashActivity.this.startActivity(intent);
                    SplashActivity.this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }
}
