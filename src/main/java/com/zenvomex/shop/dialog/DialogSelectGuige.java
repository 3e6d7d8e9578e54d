/*
 * Builds one RadioButton per SKU inside rg_guige, and tracks the picked index and the quantity in
 * two fields. Changing the pick clamps the quantity to the new SKU's stock and reports that SKU to
 * getGuige. The minus and plus views step the quantity by one, staying between 1 and the stock.
 * The two action views dismiss the dialog first and then call getBuyNum.
 */
package com.zenvomex.shop.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.greenleaf.entity.home.shop.ShopEntity;
import com.zenvomex.shop.R;

import java.util.ArrayList;

/**
 * The spec picker: one SKU is picked (the first at the start) and a quantity from 1 up to that
 * SKU's stock is set, then "收藏" hands back doType 1 and "加入购物车" doType 2.
 */
public class DialogSelectGuige extends Dialog {

    public interface GetBuyNum {
        void getGuige(ShopEntity shopEntity, int position);

        void getBuyNum(int total, int doType, ShopEntity shopEntity);
    }

    private final ArrayList<ShopEntity> skus;
    private int selected;
    private int num = 1;

    public DialogSelectGuige(Activity activity, ArrayList<ShopEntity> skus, GetBuyNum getBuyNum) {
        super(activity);
        this.skus = skus;
        setContentView(R.layout.dialog_select_guige);
        RadioGroup rgGuige = findViewById(R.id.rg_guige);
        TextView tvNum = findViewById(R.id.tv_num);
        for (int i = 0; i < skus.size(); i++) {
            RadioButton radioButton = new RadioButton(activity);
            // Button ids are the index plus 1, and the listener recovers the index with checkedId
            // - 1. For example, the third SKU gets id 3 and index 2.
            radioButton.setId(i + 1);
            radioButton.setText(skus.get(i).getSku_name() + "  ¥" + skus.get(i).getStore_price() + "  库存" + skus.get(i).getSku_stock());
            rgGuige.addView(radioButton);
        }
        // check(1) is called before the listener is set, so the first SKU starts out picked
        // without a getGuige call, and selected keeps its default of 0.
        if (!skus.isEmpty()) rgGuige.check(1);
        rgGuige.setOnCheckedChangeListener((group, checkedId) -> {
            selected = checkedId - 1;
            // Clamps to the new stock but never below 1. For example, num 5 with stock 3 becomes
            // 3, and stock 0 still leaves 1.
            num = Math.max(1, Math.min(num, stock()));
            tvNum.setText(String.valueOf(num));
            getBuyNum.getGuige(skus.get(selected), selected);
        });
        findViewById(R.id.tv_minus).setOnClickListener(v -> {
            if (num > 1) tvNum.setText(String.valueOf(--num));
        });
        findViewById(R.id.tv_add).setOnClickListener(v -> {
            if (num < stock()) tvNum.setText(String.valueOf(++num));
        });
        findViewById(R.id.tv_collect).setOnClickListener(v -> {
            dismiss();
            getBuyNum.getBuyNum(num, 1, skus.isEmpty() ? null : skus.get(selected));
        });
        findViewById(R.id.tv_add_cart).setOnClickListener(v -> {
            if (skus.isEmpty() || stock() <= 0) return;
            dismiss();
            getBuyNum.getBuyNum(num, 2, skus.get(selected));
        });
    }

    private int stock() {
        return skus.get(selected).getSku_stock();
    }
}
