/*
 * Opens either ShipFragment or GoodsFragment with a white status bar, chosen by the openType extra
 * and handed the same launch extras.
 */
package com.valvanix.android.activity;

import android.graphics.Color;
import android.os.Bundle;

import com.valvanix.android.core.BaseActivity;
import com.valvanix.android.core.enums.ShipGoodsOpenTypeEnum;
import com.valvanix.android.fragment.goods.GoodsFragment;
import com.valvanix.android.fragment.ship.ShipFragment;
import com.xuexiang.xui.utils.StatusBarUtils;

public class ShipGoodsActivity extends BaseActivity {

    @Override
    protected void initStatusBarStyle() {
        StatusBarUtils.initStatusBarStyle(this, false, Color.WHITE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getIntent().getExtras();
        // Missing extras or a missing openType key both fall back to the SHIP value, so the ship
        // page is the default.
        int openType = null == bundle ? ShipGoodsOpenTypeEnum.SHIP.getValue() : bundle.getInt("openType", ShipGoodsOpenTypeEnum.SHIP.getValue());

        if (ShipGoodsOpenTypeEnum.SHIP.getValue() == openType) {
            this.openPage(ShipFragment.class, getIntent().getExtras());
        } else {
            this.openPage(GoodsFragment.class, getIntent().getExtras());
        }
    }
}
