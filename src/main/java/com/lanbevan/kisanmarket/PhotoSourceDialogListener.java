/*
 * Handles the choice in the profile photo dialog. "Take Photo" launches the camera and "Choose
 * from Gallery" opens a chooser over image pickers, using profile.requestCamera or
 * profile.requestGallery as the request code so the result returns to MyProfile. Any other option
 * closes the dialog.
 */
package com.lanbevan.kisanmarket;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

class PhotoSourceDialogListener implements DialogInterface.OnClickListener{
    private final CharSequence[] options;
    final MyProfile profile;

    PhotoSourceDialogListener(MyProfile profile, CharSequence[] options){
        this.profile = profile;
        this.options = options;
    }


    @Override
    public void onClick(DialogInterface dialog, int item) {
        // Options are matched by exact text, so the labels in options must be spelled exactly like
        // these strings.
        if (options[item].equals("Take Photo"))
        {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            profile.startActivityForResult(intent,profile.requestCamera);
        }

        else if (options[item].equals("Choose from Gallery"))
        {
            Intent intent = new Intent(Intent.ACTION_PICK,

                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            // Limits the pick to images of any format.
            intent.setType("image/*");

            profile.startActivityForResult(Intent.createChooser(intent, "Select File"),
                    profile.requestGallery);

        }
        else {
            dialog.dismiss();
        }
    }
}
