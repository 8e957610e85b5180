/*
 * Opens the profile screen's selection dialog over the names of all states in profile.states. It
 * passes false, while the city picker passes true.
 */
package com.lanbevan.kisanmarket;

import android.view.View;

import com.lanbevan.kisanmarket.model.State;

import java.util.ArrayList;
import java.util.List;

class CommodityListClickListener2 implements View.OnClickListener{

    final MyProfile profile;

    CommodityListClickListener2(MyProfile profile_){
        this.profile = profile_;
    }


    @Override
    public void onClick(View v) {
        List<String> items = new ArrayList<String>();
        for(int i = 0;i < profile.states.size();i++){
            items.add(((State) profile.states.get(i)).getName());
        }

        profile.showSelectionDialog(items,false);
    }
}
