/*
 * Shows a paged list of bidding records from BiddingService, with a sort popup, a filter drawer
 * and a province-city picker for the start and end places. Each pull-to-refresh or load-more first
 * rebuilds the shared params object from the current sort flags, filter fields, picked region
 * codes and pageParams, then advances pageParams.pageNo after each non-empty page. The header
 * shows the stored user's avatar, name and an unread-message dot. onResume and onPause time the
 * visit and report stays longer than ten seconds, and onResume also opens a source detail screen
 * once when a "bid" argument is present.
 */
package com.valvanix.android.fragment.source;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.PageUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvanix.android.DemoDataProvider;
import com.valvanix.android.R;
import com.valvanix.android.activity.MessageActivity;
import com.valvanix.android.activity.SourceActivity;
import com.valvanix.android.adapter.SourceItemAdapter;
import com.valvanix.android.core.BaseFragment;
import com.valvanix.android.core.domain.model.PageReqParams;
import com.valvanix.android.core.domain.model.ProvinceInfoV2;
import com.valvanix.android.core.domain.model.ResultBody;
import com.valvanix.android.core.enums.EventTrackPageEnum;
import com.valvanix.android.core.http.framework.ScbHttpProxy;
import com.valvanix.android.core.http.service.BiddingService;
import com.valvanix.android.core.http.service.EventTrackService;
import com.valvanix.android.core.http.service.MessageService;
import com.valvanix.android.core.http.subscriber.NoTipRequestSubscriber;
import com.valvanix.android.core.http.subscriber.TipRequestSubscriber;
import com.valvanix.android.utils.L;
import com.valvanix.android.utils.TokenUtils;
import com.valvanix.android.utils.UserUtils;
import com.valvanix.android.utils.XToastUtils;
import com.valvanix.android.widget.StatefulLayout;
import com.xuexiang.xaop.annotation.IOThread;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;
import com.xuexiang.xui.widget.textview.badge.Badge;
import com.xuexiang.xui.widget.textview.badge.BadgeView;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * 货源-全部货源
 */
@Page(name = "source_all")
public class SourceAllFragment extends BaseFragment {

    /**
     * Both list queries are driven from this layout: its refresh callback loads the first page and
     * its load-more callback appends the next one.
     */
    @BindView(R.id.sa_srl_waterfall_source)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.sa_rv_waterfall)
    RecyclerView sa_rv_waterfall;

    /**
     * Serves as the anchor the sort popup drops below and as the click target that opens the
     * filter drawer.
     */
    @BindView(R.id.ll_source_all_filter)
    RelativeLayout ll_source_all_filter;
    /**
     * The filter form lives in this drawer's END side; submitClick closes it and starts a refresh.
     */
    @BindView(R.id.dl_source)
    DrawerLayout dl_source;

    /**
     * Its text is sent as loadingPort; et_source_xzg's text is sent as unloadingPort.
     */
    @BindView(R.id.et_source_zzg)
    EditText et_source_zzg;

    @BindView(R.id.et_source_xzg)
    EditText et_source_xzg;

    @BindView(R.id.et_source_goods)
    EditText et_source_goods;

    @BindView(R.id.et_ton_min)
    EditText et_ton_min;

    @BindView(R.id.et_ton_max)
    EditText et_ton_max;

    /**
     * Shows the label of the sort currently applied, taken from sorts.
     */
    @BindView(R.id.tv_sort_now)
    TextView tv_sort_now;

    @BindView(R.id.tv_header_nickname)
    TextView tv_header_nickname;

    /**
     * Holds the picked place as "province-city"; getDefaultCity splits this form back apart to
     * preselect the picker.
     */
    @BindView(R.id.tv_end_port_city)
    TextView tv_end_port_city;

    @BindView(R.id.tv_start_port_city)
    TextView tv_start_port_city;

    @BindView(R.id.home_iv_header_notice)
    ImageView home_iv_header_notice;

    @BindView(R.id.home_riv_header_avatar)
    RadiusImageView home_riv_header_avatar;

    /**
     * Switches between empty, content and error views according to each query result.
     */
    @BindView(R.id.sl_main)
    StatefulLayout sl_main;

    /**
     * Created in initRecyclerView; initListeners dereferences it, so the list must be built before
     * listeners are attached.
     */
    SourceItemAdapter sourceItemAdapter;
    @BindView(R.id.home_tv_header_text_avatar)
    TextView home_tv_header_text_avatar;

    private LinearLayout selectContent;
    /**
     * Order matters: handleSort maps indices 0-1 to dateSort, 2-3 to deadSort and 4-5 to tonSort,
     * and index 0 is the initial selection, matching the starting szrqSort of -1.
     */
    private String[] sorts = new String[]{"受载时间倒序", "受载时间正序", "截止日期正序", "截止日期倒序", "吨位高到低", "吨位低到高"};


    private PopupWindow selectPopupWindow;
    /**
     * pageNo is the page the next query asks for; the refresh listener resets it to 1 and each
     * non-final successful page increments it.
     */
    PageReqParams pageParams = new PageReqParams();
    /**
     * Reused for every query; initParams overwrites all fifteen keys each time, so no value from a
     * previous request survives.
     */
    private JSONObject params = new JSONObject();
    /**
     * Counts header-click reloads of user info, capped at three per fragment instance.
     */
    private int reloadUserInfoTimes = 0;
    /**
     * The four region codes come from getProvinceCode and getCityCode after a pick and are null
     * until then or after a reset.
     */
    private String startProvinceId;
    private String startCityId;
    private String endProvinceId;
    private String endCityId;
    private int dwSort = 0; // -1 从高到低 1 从低到高
    /**
     * Starts at -1 with the other two flags at 0, so the first load is ordered by date descending;
     * after handleSort at most one of the three is non-zero.
     */
    private int szrqSort = -1; // -1 倒序 1 正序
    private int deadSort = 0; // 当同时存在时 0 1 截止日期正序，0 -1  截止日期倒序
    private Badge badge;
    /**
     * Set from elapsedRealtime in onResume and cleared to null in onPause, so it is non-null only
     * while the page is resumed.
     */
    private Long pageStartTime;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_source_all;
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected com.xuexiang.xpage.utils.TitleBar initTitleBar() {
        return null;
    }

    @Override
    protected void initViews() {
        // initRecyclerView runs last here because it creates the adapter that initListeners later
        // needs.
        loadUserInfo();
        initSelectPopup();
        initRecyclerView();
    }


    /**
     * Called right before each query so the request carries the current sort flags, filter text,
     * picked codes and page number; pushState is always 0.
     */
    private void initParams() {
        params.put("dateSort", szrqSort);
        params.put("deadSort", deadSort);
        params.put("tonSort", dwSort);
        params.put("pushState", 0);
        params.put("loadingPort", et_source_zzg.getText());
        params.put("unloadingPort", et_source_xzg.getText());
        params.put("minTons", et_ton_min.getText());
        params.put("maxTons", et_ton_max.getText());
        params.put("goodsCategories", et_source_goods.getText());
        params.put("pageNo", pageParams.pageNo);
        params.put("pageSize", pageParams.pageSize);
        params.put("startProvinceId", startProvinceId);
        params.put("startCityId", startCityId);
        params.put("endProvinceId", endProvinceId);
        params.put("endCityId", endCityId);
    }


    private void initSelectPopup() {
        selectContent = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_simple_listview, null);
        // The label starts at the first sort, matching the default flag values.
        tv_sort_now.setText(sorts[0]);
        List<TextView> sortItemViews = new ArrayList<>();
        for (int i = 0; i < sorts.length; i++) {
            View selectItem = getLayoutInflater().inflate(R.layout.layout_simple_listview_item, null);
            TextView tv_sim_lv_item_str = selectItem.findViewById(R.id.tv_sim_lv_item_str);
            tv_sim_lv_item_str.setText(sorts[i]);
            // Only the first row starts highlighted, consistent with the initial sort.
            if (i == 0) {
                tv_sim_lv_item_str.setTextColor(Color.parseColor("#1477F9"));
            }
            tv_sim_lv_item_str.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows are matched by label text, and all labels are distinct, so only the
                    // clicked row gets the highlight color and all others are reset.
                    String text = ((TextView) v).getText().toString();
                    for (TextView tv : sortItemViews) {
                        if (Objects.equals(tv.getText(), text)) {
                            tv.setTextColor(Color.parseColor("#1477F9"));
                        } else {
                            tv.setTextColor(Color.parseColor("#262626"));
                        }
                    }
                    handleSort(text);
                }
            });
            sortItemViews.add(tv_sim_lv_item_str);
            selectContent.addView(selectItem);
        }

        // Width and height are set in sortsClick just before each show.
        selectPopupWindow = new PopupWindow(selectContent);
        selectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Hides the soft keyboard using the activity decor view's window token; nothing happens if no
     * InputMethodManager is returned.
     */
    private void handleDismiss() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Each label sets exactly one flag and zeroes the others: for sorts[4], szrqSort is 0,
     * deadSort 0 and dwSort -1. autoRefresh then fires the refresh listener, which resets pageNo
     * to 1, so a new sort always restarts from the first page.
     */
    private void handleSort(String text) {
        tv_sort_now.setText(text);
        // dateSort -1 倒序 1 正序  0 不参与排序
        szrqSort = Objects.equals(sorts[0], text) ? -1 : Objects.equals(sorts[1], text) ? 1 : 0;
        // 当同时存在时 0 1 截止日期正序，0 -1  截止日期倒序
        deadSort = Objects.equals(sorts[2], text) ? 1 : Objects.equals(sorts[3], text) ? -1 : 0;
        // tonSort -1 从高到低 1 从低到高 0 不参与排序
        dwSort = Objects.equals(sorts[4], text) ? -1 : Objects.equals(sorts[5], text) ? 1 : 0;
        selectPopupWindow.dismiss();
        refreshLayout.autoRefresh();
    }

    @OnClick(R.id.ll_source_all_sorts)
    public void sortsClick() {
        // A click toggles the popup: it closes it when shown, otherwise sizes it and drops it
        // below the filter bar.
        if (selectPopupWindow.isShowing()) {
            selectPopupWindow.dismiss();
        } else {
            selectPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            selectPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            selectPopupWindow.showAsDropDown(ll_source_all_filter);
            // Outside-touch is set after showing, and update() applies that change to the window
            // already on screen.
            selectPopupWindow.setOutsideTouchable(true);
            selectPopupWindow.update();
        }
    }

    @OnClick(R.id.ll_source_all_filter)
    public void filterClick() {
        dl_source.openDrawer(GravityCompat.END);
    }

    @OnClick(R.id.tv_filter_reset)
    public void resetClick() {
        // Resetting only clears the filter fields and region codes; sort flags stay and no query
        // runs until the form is submitted.
        tv_start_port_city.setText(null);
        tv_end_port_city.setText(null);
        this.startProvinceId = null;
        this.startCityId = null;
        this.endProvinceId = null;
        this.endCityId = null;
        et_source_zzg.setText(null);
        et_source_xzg.setText(null);
        et_source_goods.setText(null);
        et_ton_min.setText(null);
        et_ton_max.setText(null);
        XToastUtils.success("重置筛选");
    }

    @OnClick(R.id.tv_filter_submit)
    public void submitClick() {
        // autoRefresh triggers the refresh listener, which reads the drawer fields through
        // initParams.
        dl_source.closeDrawer(GravityCompat.END);
        refreshLayout.autoRefresh();
    }

    /**
     * Mode 1 gives the ascending icon, -1 the descending one and any other value the neutral one;
     * setBounds is needed because setCompoundDrawables draws with the drawable's own bounds.
     */
    private void setSortIcon(Button button, int mode) {
        int res;
        if (mode == 1) {
            res = R.drawable.icon_sort_asc;
        } else if (mode == -1) {
            res = R.drawable.icon_sort_desc;
        } else {
            res = R.drawable.icon_sort_none;
        }
        BitmapDrawable drawable = (BitmapDrawable) ResUtils.getDrawable(res);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        button.setCompoundDrawables(null, null, drawable, null);
    }

    private void initRecyclerView() {
        sl_main.setMessageTextColor("#BFBFBF");
        sl_main.setEmptyImageRes(0);
        sl_main.setImageTint(null);
        sl_main.setContainerGravity(Gravity.CENTER_HORIZONTAL);

        // The adapter starts empty; the refresh listener fills it with refresh and the load-more
        // listener appends with loadMore.
        sourceItemAdapter = new SourceItemAdapter(getContext(), true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        sa_rv_waterfall.setLayoutManager(layoutManager);
        sa_rv_waterfall.setAdapter(sourceItemAdapter);
    }

    @Override
    protected void initListeners() {
        // The dial screen opens immediately with the record's phone; the call is then recorded
        // through biddingCall without waiting for or showing its result.
        sourceItemAdapter.setMOnClickListener(new SourceItemAdapter.OnClickListener() {
            @Override
            public void onCallClick(JSONObject data) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + data.getString("phone")));
                startActivity(intent);

                ScbHttpProxy.proxy(BiddingService.class)
                        .biddingCall(data)
                        .subscribeWith(new NoTipRequestSubscriber<ResultBody>() {
                            @Override
                            protected void onSuccess(ResultBody response) {
                                L.d(getClass().getSimpleName(), "记录电话联系货主");
                            }
                        });
            }
        });
        // Refresh resets pageNo to 1 before building params. Example: total 25 and pageSize 10
        // give three pages, so after the first page pageNo becomes 2 for the next load-more.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageParams.pageNo = 1;
            initParams();
            ScbHttpProxy.proxy(BiddingService.class).biddingQueryList(params)
                    .subscribeWith(new TipRequestSubscriber<ResultBody>() {
                        @Override
                        protected void onSuccess(ResultBody result) {
                            // The refresh animation ends before the result is examined, whatever
                            // the outcome.
                            refreshLayout.finishRefresh();
                            JSONObject data = result.data();
                            List<JSONObject> biddings = data.getJSONArray("records").toJavaList(JSONObject.class);
                            // An empty first page disables load-more and shows the empty view
                            // instead of the list.
                            if (CollUtil.isEmpty(biddings)) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                                sl_main.showEmpty();
                            } else {
                                // Refresh replaces the adapter's items, unlike loadMore which
                                // appends.
                                sourceItemAdapter.refresh(biddings);
                                pageParams.total = data.getIntValue("total");
                                // PageUtil.totalPage rounds up, so 25 records at pageSize 10 make
                                // 3 pages.
                                int totalPage = PageUtil.totalPage(pageParams.total, pageParams.pageSize);
                                // On the last page load-more is disabled and pageNo stays put;
                                // otherwise pageNo moves to the next page.
                                if (pageParams.pageNo >= totalPage) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    pageParams.pageNo++;
                                }
                                sl_main.showContent();
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            // On failure the refresh animation stops and the error view replaces
                            // the list with the exception message.
                            refreshLayout.finishRefresh();
                            sl_main.showError(e.getMessage(), null);
                        }
                    });
        });

        // Load-more does not touch pageNo; it relies on the value the previous successful page
        // left.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            initParams();
            ScbHttpProxy.proxy(BiddingService.class).biddingQueryList(params)
                    .subscribeWith(new TipRequestSubscriber<ResultBody>() {
                        @Override
                        protected void onSuccess(ResultBody result) {
                            SourceAllFragment.this.refreshLayout.finishLoadMore();
                            JSONObject data = result.data();
                            List<JSONObject> biddings = data.getJSONArray("records").toJavaList(JSONObject.class);
                            if (CollUtil.isEmpty(biddings)) {
                                SourceAllFragment.this.refreshLayout.finishLoadMoreWithNoMoreData();
                                // An empty follow-up page keeps the earlier pages shown.
                                sl_main.showContent();
                            } else {
                                sourceItemAdapter.loadMore(biddings);
                                pageParams.total = data.getIntValue("total");
                                int totalPage = PageUtil.totalPage(pageParams.total, pageParams.pageSize);
                                // Example: total 25, pageSize 10 and pageNo 3 give 3 >= 3, so no
                                // further pages are offered.
                                if (pageParams.pageNo >= totalPage) {
                                    SourceAllFragment.this.refreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    pageParams.pageNo++;
                                }
                                sl_main.showContent();
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            SourceAllFragment.this.refreshLayout.finishLoadMore();
                            // pageNo is not advanced on failure, so the next load-more asks for
                            // the same page again.
                            sl_main.showError(e.getMessage(), null);
                        }
                    });
        });
        refreshLayout.autoRefresh();
    }

    /**
     * 按省名查找省编码，找不到时返回空对象的编码
     */
    public String getProvinceCode(String name) {
        // A linear search by name with StrUtil.equals, so a null name only matches a province
        // whose name is null.
        ProvinceInfoV2 fail = new ProvinceInfoV2();
        ProvinceInfoV2 provinceInfoV2 = options1Items.stream().filter(v -> StrUtil.equals(name, v.getName())).findFirst().orElse(fail);
        return provinceInfoV2.getCode();
    }

    /**
     * 按省名和市名查找市编码，省不存在时返回 null
     */
    public String getCityCode(String province, String city) {
        ProvinceInfoV2.City cfail = new ProvinceInfoV2.City();
        // An unknown province yields null, while a known province with an unknown city yields the
        // code of a blank City.
        ProvinceInfoV2 provinceInfoV2 = options1Items.stream().filter(v -> StrUtil.equals(province, v.getName())).findFirst().orElse(null);
        if (provinceInfoV2 == null) {
            return null;
        }
        ProvinceInfoV2.City cityInfo = provinceInfoV2.getChildren().stream().filter(c -> StrUtil.equals(c.getName(), city)).findFirst().orElse(cfail);
        return cityInfo.getCode();
    }

    @Override
    protected void initArgs() {
        // Fills the picker's province and city lists; mHasLoaded becomes true only once both are
        // built.
        loadData(DemoDataProvider.getProvinceInfoV2s());
    }

    @OnClick(R.id.ll_start_port_city)
    public void startPortCityOnClick(TextView view) {
        // The picker preselects from the current label and hands back [province, city]; the codes
        // and the label text are updated together.
        showPickerView(view.getText().toString(), cs -> {
            startProvinceId = getProvinceCode(cs.get(0));
            startCityId = getCityCode(cs.get(0), cs.get(1));
            tv_start_port_city.setText(String.join("-", cs));
        });
    }

    @OnClick(R.id.ll_end_port_city)
    public void endPortCityOnClick(TextView view) {
        showPickerView(view.getText().toString(), cs -> {
            endProvinceId = getProvinceCode(cs.get(0));
            endCityId = getCityCode(cs.get(0), cs.get(1));
            tv_end_port_city.setText(String.join("-", cs));
        });
    }


    @IOThread
    private void loadData(List<ProvinceInfoV2> provinceInfos) {
        this.options1Items = provinceInfos;

        for (ProvinceInfoV2 provinceInfo : provinceInfos) {
            List<String> citys = new ArrayList<>();
            for (ProvinceInfoV2.City city : provinceInfo.getChildren()) {
                citys.add(city.getName());
            }
            options2Items.add(citys);
        }
        mHasLoaded = true;
    }

    /**
     * 所有省
     */
    private List<ProvinceInfoV2> options1Items = new ArrayList<>();

    /**
     * 所有市
     */
    private List<List<String>> options2Items = new ArrayList<>();

    /**
     * Guards showPickerView until loadData has filled both lists; onDestroyView sets it back to
     * false.
     */
    private boolean mHasLoaded;

    /**
     * The callback rebuilds the chosen names from the two indices: the province's picker text and
     * the city name at options2Items[options1][options2].
     */
    private void showPickerView(String initStr, Consumer<List<String>> consumer) {
        if (!mHasLoaded) {
            XToastUtils.toast("数据加载中...");
            return;
        }
        int[] position = getDefaultCity(initStr);
        OptionsPickerView pickerView = new OptionsPickerBuilder(getContext(), (v, options1, options2, options3) -> {
            //返回的分别是三个级别的选中位置
            consumer.accept(CollUtil.newArrayList(
                    options1Items.get(options1).getPickerViewText(),
                    options2Items.get(options1).get(options2)));
            return false;
        }).setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .isRestoreItem(true)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .isDialog(true)
                .setSelectOptions(position[0], position[1])
                .build();

        pickerView.setPicker(options1Items, options2Items);
        pickerView.show();
    }

    /**
     * A fixed default pair is used unless initStr splits on "-" into exactly two parts, so a name
     * containing "-" falls back to the default. Unmatched names leave index 0; for example a
     * province at index 3 with its city at child index 5 yields {3, 5}.
     */
    private int[] getDefaultCity(String initStr) {
        String[] divStr = new String[]{"安徽省", "芜湖市"};
        if (StrUtil.isNotBlank(initStr)) {
            String[] split = initStr.split("-");
            if (split.length == 2) {
                divStr[0] = split[0];
                divStr[1] = split[1];
            }
        }
        int[] position = new int[2];
        for (int i = 0; i < options1Items.size(); i++) {
            ProvinceInfoV2 pr = options1Items.get(i);
            if (divStr[0].equals(pr.getName())) {
                position[0] = i;
                List<ProvinceInfoV2.City> children = pr.getChildren();
                for (int j = 0; j < children.size(); j++) {
                    ProvinceInfoV2.City city = children.get(j);
                    if (divStr[1].equals(city.getName())) {
                        position[1] = j;
                        break;
                    }
                }
                break;
            }
        }
        return position;
    }

    @Override
    public void onDestroyView() {
        // Clearing both lists and the flag makes the picker show the loading toast until loadData
        // runs again.
        options1Items.clear();
        options2Items.clear();
        mHasLoaded = false;
        super.onDestroyView();
    }

    @OnClick({R.id.tv_header_nickname, R.id.home_riv_header_avatar, R.id.home_tv_header_text_avatar})
    public void nickNameClick(View v) {
        // A click with no stored user info triggers the logout handling instead of a reload.
        if (UserUtils.getUserInfo() == null) {
            TokenUtils.handleLogoutSuccess();
            return;
        }
        // Further clicks are ignored after three reloads; the counter is only reset when a new
        // fragment instance is created.
        if (reloadUserInfoTimes >= 3) {
            return;
        }
        loadUserInfo();
        reloadUserInfoTimes++;
    }

    private void loadUserInfo() {
        JSONObject userInfo = UserUtils.getUserInfo();
        if (userInfo == null) {
            return;
        }
        String userImg = userInfo.getString("userimg");
        String name = userInfo.getString("name");
        // Without an image but with a name, the first character of the name replaces the image
        // avatar.
        if (StrUtil.isBlank(userImg) && StrUtil.isNotBlank(name)) {
            home_tv_header_text_avatar.setText(name.substring(0, 1));
            home_riv_header_avatar.setVisibility(View.GONE);
            home_tv_header_text_avatar.setVisibility(View.VISIBLE);
        } else {
            ImageLoader.get().loadImage(home_riv_header_avatar, userImg);
        }
        tv_header_nickname.setText(name);
        // The notice icon is shown only once user info exists, because the method returns early
        // when it is null.
        home_iv_header_notice.setVisibility(View.VISIBLE);

        // 消息小红点 大于0显示
        ScbHttpProxy.proxy(MessageService.class)
                .unreadCount().subscribeWith(new NoTipRequestSubscriber<ResultBody>() {
            @Override
            protected void onSuccess(ResultBody result) {
                // The dot appears only when the unread count is above zero; with text and
                // background in the same color and a text size of 2, the badge reads as a dot, not
                // a number.
                int data = result.getIntValue(ResultBody.DATA);
                if (data > 0) {
                    // A new badge is created on every successful load, and badge keeps only the
                    // latest one, so the one before is hidden first.
                    if (badge != null) {
                        badge.hide(false);
                    }
                    badge = new BadgeView(SourceAllFragment.this.getContext())
                            .bindTarget(home_iv_header_notice)
                            .setBadgeNumber(1)
                            .setGravityOffset(0, -3, true)
                            .setBadgeTextSize(2, true)
                            .setBadgeTextColor(Color.parseColor("#FA5D4A"))
                            .setBadgeBackgroundColor(Color.parseColor("#FA5D4A"))
                            .setBadgeGravity(Gravity.END | Gravity.TOP);
                }
            }
        });
    }

    @OnClick(R.id.home_iv_header_notice)
    public void noticeClick(View v) {
        // The dot is hidden before the message screen opens.
        if (badge != null) {
            badge.hide(true);
        }
        ActivityUtils.startActivity(MessageActivity.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            pageStartTime = SystemClock.elapsedRealtime();
            Bundle arguments = getArguments();
            if (arguments == null) {
                return;
            }
            String bid = arguments.getString("bid");
            // The arguments are cleared once read, so the detail screen opens only on the first
            // resume after they were set.
            setArguments(null);
            if (StrUtil.isNotBlank(bid)) {
                // FLAG_ACTIVITY_NEW_TASK is added to the intent, and the extras pick the detail
                // fragment and the given source id.
                Intent intent = new Intent(getContext(), SourceActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("openFragment", "source_detail");
                intent.putExtra("sourceId", bid);
                intent.putExtra("isRecord", true);
                intent.putExtra("isTrack", true);
                ActivityUtils.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        try {
            // Only a logged-in user's visit that began with onResume is reported, and only when it
            // lasts longer than ten seconds, counted in whole seconds: 25,400 ms is sent as 25.
            if (StrUtil.isNotBlank(UserUtils.getUserId()) && pageStartTime != null) {
                Long stayMillis = SystemClock.elapsedRealtime() - pageStartTime;
                if (stayMillis > 10_000L) {
                    JSONObject timeOnPage = new JSONObject();
                    timeOnPage.put("pageName", EventTrackPageEnum.SOURCE.getValue());
                    timeOnPage.put("longestSeconds", stayMillis / 1000L);
                    ScbHttpProxy.proxy(EventTrackService.class)
                            .timeOnPage(timeOnPage).subscribeWith(new NoTipRequestSubscriber<ResultBody>() {
                        @Override
                        protected void onSuccess(ResultBody result) {
                        }
                    });
                }
            }
        } catch (Exception e) {
        }
        // Cleared even when reporting fails, since the try swallows any exception, so a later
        // pause without a resume reports nothing.
        pageStartTime = null;
        super.onPause();
    }
}
