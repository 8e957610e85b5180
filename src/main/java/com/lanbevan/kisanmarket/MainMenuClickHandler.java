/*
 * Shows MainActivity's terms dialog when the attached view is clicked, reading and changing no
 * other state.
 */
package com.lanbevan.kisanmarket;

import android.view.View;

class MainMenuClickHandler implements View.OnClickListener {
    final MainActivity activity;

    MainMenuClickHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showTermsDialog();
    }
}
