package com.garvitia.android.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garvitia.android.R;

import custom.CfgIsdk;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;

import org.json.JSONObject;

public class Util {
    private static final String TAG = "Indo.Util";
    private static final String IMAGE_DIR = "imageDir";

    /**
     * Returns null when the response can be handed to ResponseParser, otherwise the message to
     * show. A transport failure (status -1) or an empty body is a connection failure; an HTTP
     * error status still passes when its body is JSON, since the API puts its message there.
     */
    public static String validateResponse(Activity aActivity, int aStatusCode, byte[] aResponse) {
        if (aStatusCode > 0 && aResponse != null && aResponse.length > 0) {
            if (aStatusCode >= 200 && aStatusCode < 300) {
                return null;
            }
            try {
                new JSONObject(new String(aResponse, "UTF-8"));
                return null;
            } catch (Exception e) {
                ILog.d(TAG, "HTTP " + aStatusCode + " without a JSON body");
            }
        }
        return aActivity.getString(R.string.connection_failed);
    }

    /**
     * Hex MD5 digest (lower case) of the UTF-8 bytes of the text.
     */
    public static String MD5(String aText) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(aText.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            ILog.e(TAG, "MD5 failed: " + e.getMessage());
            return "";
        }
    }

    public static String getFileNameFromUrl(String aUrl) {
        return aUrl.substring(aUrl.lastIndexOf('/') + 1);
    }

    private static File getImageFile(Activity aActivity, String aFileName) {
        return new File(aActivity.getDir(IMAGE_DIR, Context.MODE_PRIVATE), aFileName);
    }

    /**
     * Returns the image cached under the file name, or null when there is none.
     */
    public static Bitmap loadImageFromStorage(Activity aActivity, String aFileName) {
        File file = getImageFile(aActivity, aFileName);
        if (!file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * Caches the image under the file name. A null image (a failed download) is not cached.
     */
    public static void saveToInternalStorage(Activity aActivity, String aFileName, Bitmap aImage) {
        if (aImage == null) {
            return;
        }
        File file = getImageFile(aActivity, aFileName);
        try {
            FileOutputStream out = new FileOutputStream(file);
            aImage.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            ILog.e(TAG, "Can't save image " + aFileName + ": " + e.getMessage());
        }
    }

    public static boolean isPermissionGranted(Activity aActivity, String aPermission) {
        return CfgIsdk.CheckPermission_s2_p(aActivity, aPermission, 0);
    }

    /**
     * The answer comes back to the activity's onRequestPermissionsResult with the request code.
     */
    public static void askingForPermissions(Activity aActivity, String[] aPermissions, int aRequestCode) {
        CfgIsdk.CheckPermission_s2(aActivity, aPermissions, aRequestCode);
    }

    public static void askingForStoragePermissions(Activity aActivity, int aRequestCode) {
        askingForPermissions(aActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, aRequestCode);
    }
}
