package com.lanbevan.kisanmarket;

import android.view.View;

import java.util.List;

/**
 * Opens the shared pick-list with index 5, so the chosen position sets the quantity unit.
 */
class OpenListPickerListener implements View.OnClickListener
{

    final SellProduct product;

    private final List items;

    OpenListPickerListener(SellProduct paramSellProduct, List paramList)
    {
        super();
        this.product = paramSellProduct;
        items = paramList;
    }

    @Override
    public void onClick(View paramView)
    {
            product.showSelectDialog(items, 5);
    }
}
