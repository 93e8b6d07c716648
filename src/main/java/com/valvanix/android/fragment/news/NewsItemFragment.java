/*
 * Article list for one news category, filtered by the typeId passed through newInstance.
 * firstLoadPage starts an automatic refresh, both the refresh and load-more listeners go through
 * loadArticles, and PageListSubscriber fills the adapter and advances the shared pageParams. A row
 * tap reports the article id and the displayed read count to the listener given to newInstance.
 */
package com.valvanix.android.fragment.news;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.valvanix.android.R;
import com.valvanix.android.core.BaseFragment;
import com.valvanix.android.core.domain.model.PageReqParams;
import com.valvanix.android.core.http.framework.ScbHttpProxy;
import com.valvanix.android.core.http.service.NewsService;
import com.valvanix.android.core.http.subscriber.PageListSubscriber;
import com.valvanix.android.widget.StatefulLayout;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;


/**
 * 资讯分类下的文章列表（NewsFragment 的一页），首次显示时加载；点击文章交给 newInstance 传入的回调
 */
@Page(name = "news_item")
public class NewsItemFragment extends BaseFragment {

    /**
     * Argument keys for the Bundle built in newInstance.
     */
    private static final String TYPE_ID = "typeId";
    private static final String TYPE_NAME = "typeName";

    @BindView(R.id.srl_news)
    SmartRefreshLayout srl_news;

    @BindView(R.id.sl_news)
    StatefulLayout sl_news;

    @BindView(R.id.rv_news)
    RecyclerView rv_news;

    /**
     * The listener is held only in this field, not in the arguments, so an instance not built by
     * newInstance has no listener; the click handler checks for null.
     */
    private OnArticleClickListener articleClickListener;
    private SmartRecyclerAdapter<JSONObject> adapter;

    PageReqParams pageParams = new PageReqParams();

    public interface OnArticleClickListener {
        void onArticleClick(String articleId, String readCount);
    }

    public static NewsItemFragment newInstance(String typeId, String typeName, OnArticleClickListener listener) {
        // Putting typeId in the arguments lets loadArticles read it on every request.
        Bundle args = new Bundle();
        args.putString(TYPE_ID, typeId);
        args.putString(TYPE_NAME, typeName);
        NewsItemFragment fragment = new NewsItemFragment();
        fragment.setArguments(args);
        fragment.articleClickListener = listener;
        return fragment;
    }

    @Override
    protected TitleBar initTitle() {
        // No title bar is built for this embedded page.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_item;
    }

    @Override
    protected void initViews() {
        sl_news.setMessageTextColor("#BFBFBF");
        sl_news.setEmptyImageRes(R.drawable.ic_empty);
        sl_news.setImageTint(null);

        adapter = new SmartRecyclerAdapter<JSONObject>(R.layout.adapter_news_item) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, JSONObject model, int position) {
                // A blank or missing readCount shows as 0, and the same defaulted string goes to
                // the listener, so the caller gets exactly what the row showed.
                String readCount = StrUtil.blankToDefault(model.getString("readCount"), "0");
                holder.text(R.id.tv_news_title, model.getString("title"));
                holder.text(R.id.tv_news_time, model.getString("publishTime"));
                holder.text(R.id.tv_news_read_count, readCount + "阅读");
                holder.click(R.id.ll_news_item, v -> {
                    if (articleClickListener != null) {
                        articleClickListener.onArticleClick(model.getString("id"), readCount);
                    }
                });
            }
        };
        // A RecyclerView lays out items only once it has a layout manager; a vertical linear one
        // is used here.
        rv_news.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_news.setAdapter(adapter);
    }

    @Override
    protected void firstLoadPage() {
        srl_news.autoRefresh();
    }

    @Override
    protected void initListeners() {
        srl_news.setOnRefreshListener(layout -> loadArticles(true));
        srl_news.setOnLoadMoreListener(layout -> loadArticles(false));
    }

    /**
     * refresh 从第一页重新加载并替换列表，否则追加 pageNo 指向的下一页
     */
    private void loadArticles(boolean refresh) {
        // A refresh always restarts from page 1, while load-more requests the pageNo left by the
        // last successful page. For example, with pageSize 10 and 25 articles, load-more asks for
        // page 2 after the first page.
        if (refresh) {
            pageParams.pageNo = 1;
        }
        JSONObject params = new JSONObject();
        // Each request is filtered by the category id stored in the arguments.
        params.put("typeId", getArguments().getString(TYPE_ID));
        params.put("pageNo", pageParams.pageNo);
        params.put("pageSize", pageParams.pageSize);
        ScbHttpProxy.proxy(NewsService.class).articleList(params)
                .subscribeWith(new PageListSubscriber(refresh, pageParams, srl_news, sl_news, adapter));
    }
}
