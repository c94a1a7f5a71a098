/*
 * When init runs, decodes the file given to setFilename into a Bitmap and opens the Facebook share
 * dialog on the controller's activity with that single photo. setFilename has to come before init.
 */
package com.garvitia.android.controller;

import android.app.Activity;
import android.graphics.BitmapFactory;

import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

/**
 * Shares one image file through the Facebook share dialog; it shows no screen of its own.
 */
public class FacebookSharedController extends ViewController {
    private String mFilename;

    public FacebookSharedController(Activity activity) {
        super(activity);
    }

    public void setFilename(String filename) {
        mFilename = filename;
    }

    @Override
    public void init() {
        // BitmapFactory.decodeFile returns null for a missing or unreadable file, and the photo is
        // then built without a bitmap.
        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(BitmapFactory.decodeFile(mFilename))
                .build();
        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();
        ShareDialog.show(mActivity, content);
    }
}
