package com.lanbevan.kisanmarket;

import android.content.Intent;
import android.view.View;

import com.lanbevan.kisanmarket.alerts.Utils;
import com.lanbevan.kisanmarket.model.Product2;

/**
 * Checks the sell form in the order name, quality, quantity and shows only the first failure. A
 * valid form is handed to MarketStatus.
 */
class SellProductSubmitListener implements View.OnClickListener
{

    final SellProduct product;

    SellProductSubmitListener(SellProduct product)
    {
        super();
        this.product = product;
    }

    @Override
    public void onClick(View v)
    {
        if (product.productNameView.getText().toString().trim().length() == 0)
        {
            Utils.showMessageDialog(product, product.getResources().getString(R.string.toast_msg_prod_name));
        } else
        if (product.typeView.getText().toString().trim().length() == 0)
        {
            Utils.showMessageDialog(product, product.getResources().getString(R.string.toast_msg_prod_quality));
        } else
        // display error as quantity
        if (product.quantityInput.getText().toString().trim().length() == 0 || !product.quantityInput.getText().toString().trim().matches("0*\\d{1,9}") || Integer.parseInt(product.quantityInput.getText().toString().trim()) <= 0)
        {
            // Reached for empty text, text that is not a whole number of at most nine digits
            // (such as "2.5"), or a whole number of 0.
            Utils.showMessageDialog(product, product.getResources().getString(R.string.toast_msg_prod_quantity));
        } else
        {
            // The listing reaches MarketStatus through the static SellProduct.selectedProduct; the
            // intent carries only the isSell flag. Quantity is passed as trimmed text.
            SellProduct.selectedProduct = new Product2(0, product.categoryId, product.productId, product.productNameView.getText().toString().trim(), product.quality, product.descriptionInput.getText().toString().trim(), product.imagePath, product.quantityInput.getText().toString().trim(), "0", "0", product.quantityUnit, product.selectedValue);
            product.startActivity((new Intent(product, MarketStatus.class)).putExtra("isSell", true));
            // Finishing removes the form from the back stack, so Back from MarketStatus does not
            // return to it.
            product.finish();
        }
    }
}
