/*
 * Goods-posting form page. The bound edit texts are read only when submit is tapped; the required
 * fields are checked, then everything is sent as one JSON object to ShipGoodsService.addGoods.
 * While the request runs, a small loading dialog is shown. A failure appears as an error toast
 * from TipProgressLoadingSubscriber, and a success toast is followed by a return to the previous
 * page.
 */
package com.valvanix.android.fragment.goods;

import android.graphics.Color;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.valvanix.android.R;
import com.valvanix.android.core.BaseFragment;
import com.valvanix.android.core.domain.model.ResultBody;
import com.valvanix.android.core.http.framework.ScbHttpProxy;
import com.valvanix.android.core.http.loader.MiniLoadingDialogLoader;
import com.valvanix.android.core.http.service.ShipGoodsService;
import com.valvanix.android.core.http.subscriber.TipProgressLoadingSubscriber;
import com.valvanix.android.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * 发布货盘：the fields a goods row shows; on success the page goes back to the list.
 */
@Page(name = "addGoods")
public class AddGoodsFragment extends BaseFragment {

    @BindView(R.id.et_goodsname)
    EditText et_goodsname;

    @BindView(R.id.et_goodstonn)
    EditText et_goodstonn;

    @BindView(R.id.et_starts)
    EditText et_starts;

    @BindView(R.id.et_ends)
    EditText et_ends;

    @BindView(R.id.et_goodsdate)
    EditText et_goodsdate;

    @BindView(R.id.et_floatdate)
    EditText et_floatdate;

    @BindView(R.id.et_remarks)
    EditText et_remarks;

    @Override
    protected TitleBar initTitle() {
        // Immersive white title bar with dark title text and a back icon.
        TitleBar titleBar = super.initTitle().setImmersive(true);
        titleBar.setTitle("发布货盘");
        titleBar.setLeftImageResource(R.drawable.ic_back);
        titleBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
        titleBar.setTitleColor(Color.parseColor("#262626"));
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_goods;
    }

    /**
     * Nothing to set up here: the binding class binds the views and wires the submit click.
     */
    @Override
    protected void initViews() {
    }

    @OnClick(R.id.btn_submit)
    public void submitClick() {
        JSONObject form = new JSONObject();
        // Every value is trimmed, so whitespace-only input counts as blank in the check below and
        // is never sent with padding.
        form.put("goodsname", et_goodsname.getText().toString().trim());
        form.put("goodstonn", et_goodstonn.getText().toString().trim());
        form.put("starts", et_starts.getText().toString().trim());
        form.put("ends", et_ends.getText().toString().trim());
        form.put("goodsdate", et_goodsdate.getText().toString().trim());
        form.put("floatdate", et_floatdate.getText().toString().trim());
        form.put("remarks", et_remarks.getText().toString().trim());
        // 必填项校验，提示第一个空的
        String[][] required = {{"goodsname", "请填写货物名称"}, {"goodstonn", "请填写货物吨位"}, {"starts", "请填写装货港"}, {"ends", "请填写卸货港"}};
        // Checks run in array order and stop at the first blank field. For example, with the name
        // filled but the tonnage empty, only the tonnage warning shows and no request is sent.
        // Dates and remarks are optional and go out as empty strings.
        for (String[] r : required) {
            if (StrUtil.isBlank(form.getString(r[0]))) {
                XToastUtils.warning(r[1]);
                return;
            }
        }
        ScbHttpProxy.proxy(ShipGoodsService.class).addGoods(form)
                .subscribeWith(new TipProgressLoadingSubscriber<ResultBody>(new MiniLoadingDialogLoader(getContext())) {
                    @Override
                    protected void onSuccess(ResultBody body) {
                        XToastUtils.success("发布成功");
                        // popToBack runs only in onSuccess, so after a failure the page stays open
                        // with the input intact.
                        popToBack();
                    }
                });
    }
}
