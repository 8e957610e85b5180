/*
 * Collects a listing for sale: category, commodity, quality type, unit, quantity, description and
 * photo. onCreate loads the categories and the first category's commodities in the language held
 * in Prefs, fills the name lists the pickers show, and hands this activity to a listener class for
 * each field and for the price button. showSelectDialog and showPhotoDialog are the pickers. An
 * image that is picked or captured returns through onActivityResult to handleImageResult, which
 * stores a file path in imagePath and shows a scaled preview. onResume reapplies the label
 * strings.
 */
package com.lanbevan.kisanmarket;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbevan.kisanmarket.adapter.MarketStatusAdapter;
import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.alerts.Utils;
import com.lanbevan.kisanmarket.database.KisanMarketDatabase;
import com.lanbevan.kisanmarket.model.Category;
import com.lanbevan.kisanmarket.model.Product;
import com.lanbevan.kisanmarket.model.Product2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SellProduct extends Activity {

    /**
     * Request codes matched in onActivityResult. Because they are final ints set to constants,
     * they are constant expressions and can be used as case labels there.
     */
    final int requestCamera = 0;
    final int requestGallery = 1;
    final int requestCrop = 2;
    String imagePath;
    MarketStatusAdapter marketAdapter;
    ListView listView;
    /**
     * productNames and categoryNames are filled index by index from products and categories, so
     * position n in a name list describes element n of the matching model list.
     */
    List productNames = new ArrayList();
    List unitNames = new ArrayList();
    List cityNames = new ArrayList();
    List typeNames = new ArrayList();
    List products = new ArrayList();
    List categories = new ArrayList();
    List categoryNames = new ArrayList();
    KisanMarketDatabase database;
    /**
     * Picks the branch in handleImageResult and must be set by onActivityResult before that call.
     * True reads the bitmap the camera returns; false reads a gallery content URI.
     */
    boolean useCamera = false;
    ImageView productImage;
    TextView productNameView;
    TextView qtyTypeView;
    TextView photoLabel;
    TextView typeView;
    TextView cityText;
    TextView categoryView;
    String qtyType;
    EditText quantityInput;
    EditText descriptionInput;
    String productName = "";
    String stateName = "";
    String quality = "Good";
    String notes = "";
    String quantityUnit = "Quintal";
    String selectedValue;
    String selectedType;
    TextView stateText;
    Button priceButton;
    int selectedPosition = 0;
    int selectedCityId = 0;
    int selectedTypeId = 0;
    int selectedUnitId = 0;
    int categoryId = 1;
    int productId = 1;

    /**
     * Because this field is static, all instances share one value and it survives the activity;
     * this class never assigns it.
     */
    static Product2 selectedProduct;

    /**
     * Offers camera or gallery. The listener gets the same option array, so the clicked index maps
     * to its label.
     */
    final void showPhotoDialog() {
        final CharSequence[] photoOptions = {"Take Photo",
                "Choose from Gallery"};

        AlertDialog.Builder builder = new AlertDialog.Builder(SellProduct.this);

        builder.setTitle("Add Photo!");
        builder.setItems(photoOptions, new PhotoSourceDialogListener2(this, photoOptions));

        builder.show();
    }


    /**
     * Reads every label and hint from string resources again on each resume, so they follow the
     * current resource locale. The priceButton check skips the work when the views were never
     * bound.
     */
    private void refreshLabels() {
        if (priceButton != null) {

            priceButton.setText(R.string.btn_price);
            productNameView.setHint(R.string.select_product);
            quantityInput.setHint(R.string.hint_quantity);
            typeView.setHint(R.string.select_type);
            descriptionInput.setHint(R.string.hint_desc);
            qtyTypeView.setHint(R.string.select_unit);
            photoLabel.setText(R.string.title_add_photo);
        }

    }

    /**
     * Inserts the bitmap into the MediaStore image collection under the title "Title" and returns
     * the content URI of the new entry, which getPathFromUri then turns into a file path.
     */
    public Uri saveBitmapToUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);

        return Uri.parse(path);
    }

    /**
     * Queries all columns for the URI and reads the DATA column of the first row, which for a
     * MediaStore image holds its file path.
     */
    public String getPathFromUri(Uri inUri) {
        Cursor cursor = this.getContentResolver().query(inUri, null, null, null, null);
        cursor.moveToFirst();

        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);

        String path = cursor.getString(idx);
        cursor.close();
        return path;

    }

    /**
     * Turns the chosen image into a file and decodes it with Utils.decodeFile. It then overwrites
     * imagePath with the path Utils.saveBitmap returns, so imagePath ends up naming that saved
     * copy rather than the source file.
     */
    public void handleImageResult(Intent imageReturnedIntent)
    {
        imagePath = "";
        Bitmap bitmap = null;
        if(useCamera) {
            // The camera hands back its bitmap in the "data" extra. That bitmap is stored in the
            // gallery first so that, as in the gallery case, there is a file path to decode.
            Bitmap photo = (Bitmap) imageReturnedIntent.getExtras().get("data");
            Uri tempUri = saveBitmapToUri(getApplicationContext(), photo);
            imagePath = getPathFromUri(tempUri);
            bitmap = Utils.decodeFile(new File(imagePath));
        }
        else {
            Uri selectedImage = imageReturnedIntent.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // A gallery result carries a content URI, and its DATA column gives the file path that
            // is decoded below.
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            imagePath = cursor.getString(columnIndex);
            cursor.close();
            bitmap = Utils.decodeFile(new File(imagePath));
            }
            imagePath = Utils.saveBitmap(getApplicationContext(), bitmap);

        // Screens with density below 3 pass 120 as the scaling argument and denser screens pass
        // 90; for example, density 2.0 uses 120 and density 3.0 uses 90.
        if( getResources().getDisplayMetrics().density < 3) {
            Drawable drawable = Utils.toScaledDrawable(bitmap, this, 120);
            productImage.setImageDrawable(drawable);
        }
        else
        {
            Drawable drawable = Utils.toScaledDrawable(bitmap, this, 90);
            productImage.setImageDrawable(drawable);
        }
    }


    /**
     * selectF picks the title: 1 product, 2 state, 3 city, 4 type, 5 unit, 6 category; any other
     * value keeps the layout's own title. The same code goes to SellProductItemListener together
     * with the shown list and the dialog, so one listener class serves every picker.
     */
    public void showSelectDialog(List list, int selectF) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.custom_select_city_dialog, null);

        final Dialog dialog = new Dialog(SellProduct.this);
        dialog.setCancelable(true);

        ListView nList = (ListView) layout
                .findViewById(R.id.popupspinner);
        nList.setAdapter(new ArrayAdapter(this,
                android.R.layout.select_dialog_singlechoice, list));

        TextView titleTxt = (TextView) layout.findViewById(R.id.titleTxt);

        if (selectF == 1) {
            titleTxt.setText(getResources().getString(R.string.select_product));
        } else if (selectF == 2) {
            titleTxt.setText(getResources().getString(R.string.select_state));
        } else if (selectF == 3) {
            titleTxt.setText(getResources().getString(R.string.select_city));
        } else if (selectF == 5) {
            titleTxt.setText(getResources().getString(R.string.select_unit));
        } else if (selectF == 4) {
            titleTxt.setText(getResources().getString(R.string.select_type));
        } else if (selectF == 6) {
            titleTxt.setText(getResources().getString(R.string.select_category));
        }


        nList.setOnItemClickListener(new SellProductItemListener(this, selectF, list, dialog));

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.show();

    }

    /**
     * Only RESULT_OK results are handled, so a cancelled camera or gallery leaves the preview and
     * imagePath as they were. Other request codes are ignored.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode,
                imageReturnedIntent);
        switch (requestCode) {
            case requestCamera:
                if (resultCode == RESULT_OK) {
                  useCamera = true;
                  handleImageResult(imageReturnedIntent);
                }

                break;
            case requestGallery:
                if (resultCode == RESULT_OK) {
                    useCamera = false;
                    handleImageResult(imageReturnedIntent);

                }
                break;

        }
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sell_product);

        ActionBar actionBar = getActionBar();
        actionBar.setTitle(getResources().getString(R.string.sell_prod));
        actionBar.setDisplayHomeAsUpEnabled(true);

        priceButton = (Button) findViewById(R.id.btnPrice);
        productImage = (ImageView) findViewById(R.id.imgIcon);
        productNameView = (TextView) findViewById(R.id.prod_name);
        typeView = (TextView) findViewById(R.id.type);
        qtyTypeView = (TextView) findViewById(R.id.qty_type);
        photoLabel = (TextView) findViewById(R.id.capture_img);
        categoryView = (TextView) findViewById(R.id.category_name);
        quantityInput = (EditText) findViewById(R.id.qtyProd);
        descriptionInput = (EditText) findViewById(R.id.descProd);


        try {
            database = new KisanMarketDatabase(this);
        } catch (IOException e) {

            e.printStackTrace();
        }

        quantityInput.addTextChangedListener(new QuantityWatcher(this));

        descriptionInput.addTextChangedListener(new DescriptionWatcher(this));

        // The unit choices come from the unit_list array resource in stored order and go to the
        // picker that the quantity-type label opens.
        List list = new ArrayList();
        String[] items = getResources().getStringArray(R.array.unit_list);
        for (int i = 0; i < items.length; i++) {
            list.add(items[i]);
        }

        qtyTypeView.setOnClickListener(new OpenListPickerListener(this, list));

        priceButton.setOnClickListener(new SellProductSubmitListener(this));

        productImage.setOnClickListener(new PhotoButtonListener(this));

        // typeNames is filled from type_list before the type label gets its listener, so the list
        // is complete by the time the label can be tapped.
        String[] typeArr = getResources().getStringArray(R.array.type_list);
        for (int i = 0; i < typeArr.length; i++) {
            typeNames.add(typeArr[i]);
        }

        typeView.setOnClickListener(new QualityButtonListener(this));

        // Each language branch does the same work using the matching name getter. All three load
        // only the first category's commodities, so the product list starts out limited to that
        // category.
        if (Prefs.getString(SellProduct.this, "lang").equals("en")) {

            categories = database.getCategories();
            // Needs at least one category, and at least one commodity in the first category,
            // because index 0 is read from both lists.
            products = database.getCommoditiesByCategory((((Category)categories.get(0)).getId()));
            for (int i = 0; i < products.size(); i++) {

                productNames.add(((Product)products.get(i)).getNameEn());
            }

            for (int i = 0; i < categories.size(); i++) {

                categoryNames.add(((Category)categories.get(i)).getNameEn());
            }


            // The first category and product names are displayed right away, matching the ids
            // stored after the branch.
            categoryView.setText((CharSequence) categoryNames.get(0));
            productNameView.setText((CharSequence) productNames.get(0));

        } else if (Prefs.getString(SellProduct.this, "lang").equals("hi")) {
            categories = database.getCategories();
            products = database.getCommoditiesByCategory((((Category)categories.get(0)).getId()));
            for (int i = 0; i < products.size(); i++) {

                productNames.add(((Product)products.get(i)).getNameHi());
            }

            for (int i = 0; i < categories.size(); i++) {

                categoryNames.add(((Category)categories.get(i)).getNameHi());
            }


            categoryView.setText((CharSequence) categoryNames.get(0));
            productNameView.setText((CharSequence) productNames.get(0));

        } else if (Prefs.getString(SellProduct.this, "lang").equals("mr")) {

            categories = database.getCategories();
            products = database.getCommoditiesByCategory((((Category)categories.get(0)).getId()));
            for (int i = 0; i < products.size(); i++) {

                productNames.add(((Product)products.get(i)).getNameMr());
            }

            for (int i = 0; i < categories.size(); i++) {

                categoryNames.add(((Category)categories.get(i)).getNameMr());
            }


            categoryView.setText((CharSequence) categoryNames.get(0));
            productNameView.setText((CharSequence) productNames.get(0));

        }

        // Both ids come from the first entries once the language branch has run, so categoryId and
        // productId match the names just shown.
        categoryId = ((Category)categories.get(0)).getId();
        productId = ((Product)products.get(0)).getId();

        productNameView.setOnClickListener(new ProductButtonListener(this));
        categoryView.setOnClickListener(new CityButtonListener(this));



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem item = menu.findItem(R.id.settings);
        Drawable drawable = item.getIcon();
        // The white SRC_IN tint goes on a mutated copy, so other uses of the same icon resource
        // keep their colour.
        drawable.mutate().setColorFilter(Color.argb(255, 255, 255, 255), PorterDuff.Mode.SRC_IN);
        item.setIcon(drawable);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.settings:
                Intent i = new Intent(SellProduct.this, SettingsActivity.class);
                startActivity(i);
                handled = true;

                break;
            case android.R.id.home:
                finish();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshLabels();

    }

}
