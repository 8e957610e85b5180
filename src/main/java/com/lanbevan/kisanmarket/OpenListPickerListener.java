/*
 * Opens SellProduct's selection dialog over the list given at construction, with index 5, which
 * SellProductItemListener handles as a quantity-unit choice.
 */
package com.lanbevan.kisanmarket;

import android.view.View;

import java.util.List;

class OpenListPickerListener implements View.OnClickListener
{

    final SellProduct product;

    private final List items;

    OpenListPickerListener(SellProduct product, List items)
    {
        super();
        this.product = product;
        this.items = items;
    }

    @Override
    public void onClick(View v)
    {
            product.showSelectDialog(items, 5);
    }
}
