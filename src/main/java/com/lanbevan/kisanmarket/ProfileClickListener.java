/*
 * Tapping the profile picture opens MyProfile's photo-source chooser.
 */
package com.lanbevan.kisanmarket;

import android.view.View;

class ProfileClickListener implements View.OnClickListener{

    final MyProfile profile;

    ProfileClickListener(MyProfile profile_){
        this.profile = profile_;
    }


    @Override
    public void onClick(View v) {
        profile.showPhotoChooser();
    }
}
