/*
 * Callback for photo picking: PickPhotoComplete receives the chosen photo's path, and
 * PickPhotoFail signals a failed pick.
 */
package com.galrodex.xgame;

public interface IPickPhotoCallBack {
    void PickPhotoComplete(String photopath);

    void PickPhotoFail();
}
