/*
 * Acts on a choice in the photo source dialog by comparing the text of the chosen label. Take
 * Photo starts the camera and Choose from Gallery starts an image picker, each for a result under
 * SellProduct's matching request code. Any other label only closes the dialog.
 */
package com.lanbevan.kisanmarket;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

class PhotoSourceDialogListener2
  implements DialogInterface.OnClickListener
{
  final SellProduct product;
  private final CharSequence[] options;

  PhotoSourceDialogListener2(SellProduct product, CharSequence[] options)
  {
    this.product = product;
    this.options = options;
  }

  @Override
  public void onClick(DialogInterface dialog, int pos)
  {
    Intent intent;
    // Matching uses the exact English labels, so options must contain these strings for either
    // action to run.
    if (this.options[pos].equals("Take Photo"))
    {
      intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      this.product.startActivityForResult(intent, this.product.requestCamera);
    } 
    else if (this.options[pos].equals("Choose from Gallery"))
    {
      intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      intent.setType("image/*");
      this.product.startActivityForResult(Intent.createChooser(intent, "Select File"), this.product.requestGallery);
    }
    else
    {
      dialog.dismiss();
    }
  }
}
