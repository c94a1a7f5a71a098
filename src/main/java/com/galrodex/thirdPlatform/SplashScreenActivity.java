/*
 * Shows a splash video before handing over to the Unity player activity, after making sure write
 * access to external storage is granted. onCreate either requests the permission or plays the
 * video. Permission results pass through EasyPermissions into the granted and denied callbacks,
 * and a denial can go through the settings dialog and onActivityResult back to a new request.
 * Video completion, any touch, an exception during the check, or a second creation in the same
 * process each end in jump, which starts the Unity activity and finishes this one.
 */
package com.galrodex.thirdPlatform;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.widget.Toast;
import android.widget.VideoView;

import com.galrodex.unity.unityplayer.DodUnityPlayerNativeActivity;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SplashScreenActivity extends Activity implements EasyPermissions.PermissionCallbacks {
    private static final int RC_STORAGE_PERM = 0x01; //Storage auth code
    private int m_askRound = 0x01;
    private int m_deniedNum = 0x01;              //Denied num
    /**
     * Static, so it persists across activity instances in the same process; only the first
     * instance asks for permission and plays the video.
     */
    private static boolean m_haveInit = false;
    private String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE}; //Necessary auth arr

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (m_haveInit) {
            jump();
            return;
        }
        m_haveInit = true;

        // Any exception from the check or the request skips the splash and permission flow and
        // goes straight to the game activity.
        try {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, perms, RC_STORAGE_PERM);
            } else {
                onVideoSplashShow();
            }
        } catch (Exception e) {
            jump();
        }
    }

    private void onVideoSplashShow() {
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        // Plays the raw resource through an android.resource URI built from the package name and
        // the resource id.
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.logo_anim_nonic));

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                jump();
            }
        });
        videoView.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch anywhere skips the video; returning true consumes the event.
        jump();
        return true;
    }

    private void jump() {
        // Stops a second start when both a touch and the video completion call jump.
        if (isFinishing())
            return;
        // The extras of the launching intent are passed on to the Unity activity.
        startActivity(new Intent(this, DodUnityPlayerNativeActivity.class).putExtras(getIntent()));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions routes the result to onPermissionsGranted or onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        Toast.makeText(this, "Grant permissions to game resources" + requestCode, Toast.LENGTH_SHORT).show();
        onVideoSplashShow();
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // m_askRound starts at 1, so the first denial asks again unless it is permanent. It rises only
        // when a permanent denial shows the settings dialog, after which onActivityResult asks once
        // more. A denial once it is 2 ends the process.
        if (m_askRound < 0x02 && !EasyPermissions.somePermissionPermanentlyDenied(this, list))
            ActivityCompat.requestPermissions(this, perms, RC_STORAGE_PERM);
        if (m_askRound == 0x02)
            System.exit(0);
        else {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
                // When the user comes back from the settings screen, the result reaches
                // onActivityResult with DEFAULT_SETTINGS_REQ_CODE.
                new AppSettingsDialog.Builder(this)
                        .setRationale("Required a permission to access External Storage, grant access?")
                        .setPositiveButton("Yes")
                        .setNegativeButton("No")
                        .build()
                        .show();
                m_askRound++;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the settings dialog, whatever the answer: the permission is checked again.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE)
            ActivityCompat.requestPermissions(this, perms, RC_STORAGE_PERM);
    }
}
