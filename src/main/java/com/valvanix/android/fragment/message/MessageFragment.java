/*
 * Paged message list built on SmartRefreshLayout. firstLoadPage triggers an automatic refresh,
 * both the refresh and load-more listeners go through loadMessages, and PageListSubscriber fills
 * the adapter and moves the shared pageParams along. Each row shows title, content, time and an
 * unread dot. A tap hands the row's JSON object and its dot view to messageClick, which changes
 * the row in place.
 */
package com.valvanix.android.fragment.message;

import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;


import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.valvanix.android.R;
import com.valvanix.android.core.BaseFragment;
import com.valvanix.android.core.domain.model.PageReqParams;
import com.valvanix.android.core.domain.model.ResultBody;
import com.valvanix.android.core.http.framework.ScbHttpProxy;
import com.valvanix.android.core.http.service.MessageService;
import com.valvanix.android.core.http.subscriber.NoTipRequestSubscriber;
import com.valvanix.android.core.http.subscriber.PageListSubscriber;
import com.valvanix.android.widget.StatefulLayout;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;


/**
 * 消息列表：下拉刷新回到第一页，上拉加载下一页；点击未读消息先标记已读，再按消息的链接跳转
 */
@Page(name = "message")
public class MessageFragment extends BaseFragment {

    @BindView(R.id.srl_message)
    SmartRefreshLayout srl_message;

    @BindView(R.id.sl_message)
    StatefulLayout sl_message;

    @BindView(R.id.lv_message)
    ListView lv_message;

    private SmartRecyclerAdapter<JSONObject> adapter;

    /**
     * Shared with every PageListSubscriber this page creates; each one writes total and advances
     * pageNo after a successful page.
     */
    PageReqParams pageParams = new PageReqParams();

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle().setImmersive(true);
        titleBar.setTitle("消息");
        titleBar.setLeftImageResource(R.drawable.ic_back);
        titleBar.setBackgroundColor(Color.WHITE);
        titleBar.setTitleColor(Color.parseColor("#262626"));
        // Tints the status bar white to match the title bar.
        StatusBarUtils.initStatusBarStyle(getActivity(), false, Color.WHITE);
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initViews() {
        sl_message.setMessageTextColor("#BFBFBF");
        sl_message.setEmptyImageRes(R.drawable.ic_empty);
        sl_message.setImageTint(null);

        adapter = new SmartRecyclerAdapter<JSONObject>(R.layout.adapter_message_item) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, JSONObject model, int position) {
                holder.text(R.id.tv_message_title, model.getString("title"));
                holder.text(R.id.tv_message_content, model.getString("content"));
                holder.text(R.id.tv_message_time, model.getString("createTime"));
                // readFlag is read on every bind, so once messageClick sets it to 1, a rebound row
                // no longer shows the dot.
                holder.visible(R.id.v_message_unread, isUnread(model) ? View.VISIBLE : View.GONE);
                // The dot view is looked up from this holder at click time and handed over, so it
                // can be hidden without a rebind.
                holder.click(R.id.ll_message_item, v -> messageClick(model, holder.itemView.findViewById(R.id.v_message_unread)));
            }
        };
        lv_message.setAdapter(adapter);
    }

    @Override
    protected void firstLoadPage() {
        // autoRefresh fires the refresh listener set in initListeners, so the first page arrives
        // through loadMessages(true).
        srl_message.autoRefresh();
    }

    @Override
    protected void initListeners() {
        srl_message.setOnRefreshListener(layout -> loadMessages(true));
        srl_message.setOnLoadMoreListener(layout -> loadMessages(false));
    }

    private static boolean isUnread(JSONObject item) {
        // fastjson's getIntValue yields 0 for a missing or null readFlag, so such a message counts
        // as unread.
        return item.getIntValue("readFlag") == 0;
    }

    /**
     * refresh 从第一页重新加载并替换列表，否则追加 pageNo 指向的下一页
     */
    private void loadMessages(boolean refresh) {
        if (refresh) {
            // pageNo is reset before the params are built, so a refresh always asks for page 1;
            // load-more uses the pageNo left by the last successful page.
            pageParams.pageNo = 1;
        }
        JSONObject params = new JSONObject();
        params.put("pageNo", pageParams.pageNo);
        params.put("pageSize", pageParams.pageSize);
        ScbHttpProxy.proxy(MessageService.class).messageList(params)
                .subscribeWith(new PageListSubscriber(refresh, pageParams, srl_message, sl_message, adapter));
    }

    /**
     * 未读消息标记已读后隐藏小红点；跳转不等待标记结果
     */
    private void messageClick(JSONObject item, View unreadDot) {
        // Already-read messages skip the request. Failures of the mark-read call are silent
        // because NoTipRequestSubscriber ignores errors.
        if (isUnread(item)) {
            ScbHttpProxy.proxy(MessageService.class).readMessage(item.getString("id"))
                    .subscribeWith(new NoTipRequestSubscriber<ResultBody>() {
                        @Override
                        protected void onSuccess(ResultBody result) {
                            // Updating the model keeps the dot hidden when the row is rebound
                            // later.
                            item.put("readFlag", 1);
                            unreadDot.setVisibility(View.GONE);
                        }
                    });
        }
        JSONObject params = item.getJSONObject("params");
        // A message without params still passes a non-null JSONObject to the jump handler.
        MessageHelper.messageJumpHandle(this, item, params == null ? new JSONObject() : params);
    }
}
