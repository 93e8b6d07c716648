/*
 * Search screen that shows stored search history while the keyword box is empty, and live ship and
 * port results once text is typed. Each edit goes through keywordChanged, which flips the two
 * panels and pushes non-empty text into a PublishSubject. After de-duplication and a 300 ms
 * debounce, the subscriber cancels any running request and starts ShipService.search, whose answer
 * is grouped into ship and port sections for the grouped RecyclerView. Picking a result or a
 * history row records it in SearchHistoryDao and, like cancel, hands a Bundle back as fragment
 * result 101 and pops the page. initArgs must run before the rest, since it injects keyword and
 * creates the DAO that everything else uses.
 */
package com.valvanix.android.fragment.quicksearch;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.core.collection.CollUtil;

import com.alibaba.fastjson.JSONObject;
import com.valvanix.android.R;
import com.valvanix.android.adapter.QuickSearchHistoryHistoryItemAdapter;
import com.valvanix.android.core.BaseFragment;
import com.valvanix.android.core.dao.SearchHistoryDao;
import com.valvanix.android.core.domain.entity.SearchHistory;
import com.valvanix.android.core.domain.model.ResultBody;
import com.valvanix.android.core.domain.model.SearchResult;
import com.valvanix.android.core.http.framework.ScbHttpProxy;
import com.valvanix.android.core.http.service.ShipService;
import com.valvanix.android.core.http.subscriber.NoTipRequestSubscriber;
import com.valvanix.android.utils.L;
import com.valvanix.android.widget.CleanableEditText;
import com.valvanix.android.widget.grouprecycler.GroupItemDecoration;
import com.valvanix.android.widget.grouprecycler.GroupRecyclerAdapter;
import com.valvanix.android.widget.grouprecycler.OnChildClickListener;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.valvanix.android.widget.StatefulLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

@Page(name = "quicksearch_ship_his")
public class QuickSearchHistoryFragment extends BaseFragment {

    private static final String TAG = QuickSearchHistoryFragment.class.getSimpleName();

    @BindView(R.id.et_history_keyword)
    CleanableEditText et_history_keyword;

    @BindView(R.id.lv_history_history)
    ListView lv_history_history;

    @BindView(R.id.ll_history_history)
    LinearLayout ll_history_history;

    @BindView(R.id.gv_history_result)
    RecyclerView gv_history_result;

    @BindView(R.id.sl_history_result)
    StatefulLayout sl_history_result;

    /**
     * Set by XRouter injection in initArgs from the "keyword" argument; null when the caller
     * passed none.
     */
    @AutoWired(name = "keyword")
    String keyword;

    private SearchHistoryDao searchHistoryDao;

    private QuickSearchHistoryHistoryItemAdapter quickSearchHistoryHistoryItemAdapter;
    /**
     * Each group is a SearchResult whose list holds JSONObject children taken from the search
     * answer, tagged with a "type" of 1 for ships or 2 for ports.
     */
    private GroupRecyclerAdapter<SearchResult, TitleViewHolder, ResultItemViewHolder> groupRecyclerAdapter;

    /**
     * Carries non-empty keywords from keywordChanged into the debounced pipeline that initDebounce
     * builds.
     */
    private PublishSubject<String> publishSubject;

    /**
     * The search still running; a newer keyword drops it, so a late answer can't replace newer
     * results.
     */
    private Disposable searchRequest;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quicksearch_history;
    }

    @Override
    protected void initArgs() {
        L.d(TAG, "initArgs()");
        // Injection must come before initViews, which copies keyword into the search box.
        XRouter.getInstance().inject(this);
        searchHistoryDao = new SearchHistoryDao(getContext());
    }

    @Override
    protected TitleBar initTitle() {
        StatusBarUtils.initStatusBarStyle(getActivity(), false, Color.WHITE);
        return null;
    }

    @Override
    protected void initViews() {
        L.d(TAG, "initViews()");

        // 搜索框参数填充
        et_history_keyword.setText(keyword);

        // 历史搜索
        quickSearchHistoryHistoryItemAdapter = new QuickSearchHistoryHistoryItemAdapter(getContext(), searchHistoryDao.list("create_time desc"));
        // History rows are read once here, newest first by create_time.
        lv_history_history.setAdapter(quickSearchHistoryHistoryItemAdapter);

        // 搜索结果
        final LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Starts with no groups; the first successful search fills it through update.
        groupRecyclerAdapter = new GroupRecyclerAdapter<SearchResult, TitleViewHolder, ResultItemViewHolder>(null) {
            @NonNull
            @Override
            protected TitleViewHolder onCreateGroupViewHolder(@NonNull ViewGroup parent) {
                return new TitleViewHolder(layoutInflater.inflate(R.layout.adapter_quicksearch_history_result_title, parent, false));
            }

            @NonNull
            @Override
            protected ResultItemViewHolder onCreateChildViewHolder(@NonNull ViewGroup parent) {
                return new ResultItemViewHolder(layoutInflater.inflate(R.layout.adapter_quicksearch_history_result_item, parent, false));
            }

            @Override
            protected void onBindGroupViewHolder(@NonNull TitleViewHolder holder, int groupPosition) {
                holder.update(getGroup(groupPosition));
            }

            @Override
            protected void onBindChildViewHolder(@NonNull ResultItemViewHolder holder, int groupPosition, int childPosition) {
                // The cast holds because onSuccess builds every group list from JSONObjects.
                holder.update((JSONObject) getGroup(groupPosition).getList().get(childPosition));
            }

            @Override
            protected int getChildCount(@NonNull SearchResult group) {
                return group.getList().size();
            }
        };
        gv_history_result.setLayoutManager(new LinearLayoutManager(getContext()));
        gv_history_result.setAdapter(groupRecyclerAdapter);
        GroupItemDecoration groupItemDecoration = new GroupItemDecoration(groupRecyclerAdapter);
        // The divider is drawn between child rows, not around group titles.
        groupItemDecoration.setChildDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.line_separator, null));
        gv_history_result.addItemDecoration(groupItemDecoration);
    }

    /**
     * One ship or port row; which icon shows and whether an MMSI line appears depend on the
     * child's "type".
     */
    private static class ResultItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_shipname, tv_mmsi;
        ImageView iv_icon_ship, iv_icon_port;

        public ResultItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_shipname = itemView.findViewById(R.id.tv_shipname);
            tv_mmsi = itemView.findViewById(R.id.tv_mmsi);
            iv_icon_ship = itemView.findViewById(R.id.iv_icon_ship);
            iv_icon_port = itemView.findViewById(R.id.iv_icon_port);
        }

        public void update(JSONObject jsonObject) {
            // Every child from onSuccess has "type" set, so the unboxing comparison has a value
            // for search results.
            iv_icon_ship.setVisibility(jsonObject.getInteger("type") == 1 ? View.VISIBLE : View.GONE);
            iv_icon_port.setVisibility(jsonObject.getInteger("type") == 2 ? View.VISIBLE : View.GONE);
            tv_shipname.setText(jsonObject.getString("name"));
            // A ship with mmsi 123 shows "MMSI:123"; for a port the text is set to null, which
            // clears any text left from a recycled ship row.
            String mmsi = jsonObject.getInteger("type") == 1 ? "MMSI:" + jsonObject.getString("mmsi") : null;
            tv_mmsi.setText(mmsi);
        }
    }

    private static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView tv_group_title;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_group_title = itemView.findViewById(R.id.tv_group_title);
        }

        public void update(SearchResult searchResult) {
            tv_group_title.setText(searchResult.getTitle());
        }
    }

    @Override
    protected void initListeners() {
        // The subject must exist before keywordChanged first runs, and the explicit call below
        // already pushes into it.
        initDebounce();

        et_history_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires on every edit; the setText in initViews came before it, so the incoming
                // keyword is handed on below and starts a search at once.
                keywordChanged(editable.toString());
            }
        });
        // Runs the current box text through once: an empty box shows the history panel, otherwise
        // the search starts.
        keywordChanged(et_history_keyword.getText().toString());

        lv_history_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                SearchHistory clickItem = (SearchHistory) quickSearchHistoryHistoryItemAdapter.getItem(i);
                // Refreshing the epoch-second timestamp moves this row to the top of the next
                // create_time-descending history list.
                clickItem.setCreateTime(Instant.now().getEpochSecond());
                searchHistoryDao.update(clickItem);

                Bundle bundle = new Bundle();
                bundle.putString("mmsi", clickItem.getId());
                bundle.putString("name", clickItem.getName());
                // Rows stored by onChildClick always have a type, taken from the search result.
                bundle.putString("type", clickItem.getType().toString());
                bundle.putString("content", clickItem.getContent());
                // Same Bundle keys as a picked search result, so the caller reads both the same
                // way.
                backUp(bundle);
            }
        });

        groupRecyclerAdapter.setOnChildClickListener(new OnChildClickListener() {
            @Override
            public void onChildClick(View view, int groupPosition, int childPosition) {
                // The child is read straight from the adapter's current groups, which match the
                // rows on screen.
                JSONObject child = (JSONObject) groupRecyclerAdapter.getGroup(groupPosition).getList().get(childPosition);
                // Ships are keyed by their mmsi and ports by their id; for example, a type-2 child
                // with id "P7" is looked up, stored and returned under "P7". The same key is used
                // below for the new row and for the Bundle.
                SearchHistory searchHistory = searchHistoryDao.get(Objects.equals(child.getInteger("type"), 1) ? child.getString("mmsi") : child.getString("id"));
                if (searchHistory != null) {
                    searchHistory.setCreateTime(Instant.now().getEpochSecond());
                    searchHistoryDao.update(searchHistory);
                } else {
                    // With ten or more stored rows, one row is removed through deleteFirstRow
                    // before inserting; a failure there is only logged, and the insert still goes
                    // ahead.
                    if (searchHistoryDao.count() >= 10){
                        try {
                            searchHistoryDao.deleteFirstRow();
                        } catch (Exception e) {
                            e.printStackTrace();
                            L.e(TAG, "删除记录出现了异常");
                        }
                    }
                    SearchHistory newHistory = new SearchHistory();
                    newHistory.setId(Objects.equals(child.getInteger("type"), 1) ? child.getString("mmsi") : child.getString("id"));
                    newHistory.setName(child.getString("name"));
                    newHistory.setType(child.getInteger("type"));
                    // The whole child JSON is kept so that a later history click can hand back the
                    // same "content" without a new search.
                    newHistory.setContent(child.toString());
                    newHistory.setCreateTime(Instant.now().getEpochSecond());
                    searchHistoryDao.insert(newHistory);
                }

                Bundle bundle = new Bundle();
                bundle.putString("mmsi", Objects.equals(child.getInteger("type"), 1) ? child.getString("mmsi") : child.getString("id"));
                bundle.putString("name", child.getString("name"));
                bundle.putString("type", child.getString("type"));
                bundle.putString("content", child.toJSONString());
                backUp(bundle);

            }
        });
    }

    /**
     * Builds the keyword pipeline once; each keyword that gets through starts one network search
     * whose answer replaces the result groups.
     */
    private void initDebounce() {
        publishSubject = PublishSubject.create();
        // distinctUntilChanged drops a keyword equal to the one just before it, and debounce lets
        // a keyword through only after 300 ms with no newer one, so typing "s", "sh" and "shi"
        // quickly sends a single search for "shi". observeOn moves the callback to the main
        // thread, where the views are touched.
        publishSubject.distinctUntilChanged().debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String req) throws Exception {
                        // Loading is cleared in onComplete, or by the error shown in onError.
                        sl_history_result.showLoading();
                        L.d(TAG, "req:" + req);
                        // Disposing the previous subscription keeps its answer from running
                        // onSuccess after this newer search has started.
                        if (searchRequest != null) {
                            searchRequest.dispose();
                        }
                        searchRequest = ScbHttpProxy.proxy(ShipService.class).search(req).subscribeWith(new NoTipRequestSubscriber<ResultBody>() {
                            @Override
                            protected void onSuccess(ResultBody data) {
                                List<SearchResult> searchResultList = new ArrayList<>();
                                // A missing key or an empty array adds no group, so an answer with
                                // neither key leaves the adapter with an empty list.
                                if (data.containsKey("shipInfo")) {
                                    List<JSONObject> list = data.getJSONArray("shipInfo").toJavaList(JSONObject.class);
                                    if (CollUtil.isNotEmpty(list)) {
                                        List<JSONObject> childList = new ArrayList<>();
                                        for (int i = 0; i < list.size(); i++) {
                                            final JSONObject shipinfo = list.get(i);
                                            shipinfo.put("type", 1);
                                            childList.add(shipinfo);
                                            // The break runs after the add, so a list of 20 ships
                                            // keeps indices 0 to 10, which is 11 rows.
                                            if (i == 10) break;
                                        }
                                        searchResultList.add(new SearchResult("船名", childList));
                                    }
                                }
                                if (data.containsKey("port")) {
                                    List<JSONObject> list = data.getJSONArray("port").toJavaList(JSONObject.class);
                                    if (CollUtil.isNotEmpty(list)) {
                                        for (JSONObject port : list) {
                                            // All ports are kept, and each is tagged type 2 for
                                            // the icon choice and the id-based key used on click.
                                            port.put("type", 2);
                                        }
                                        searchResultList.add(new SearchResult("港口", list));
                                    }
                                }
                                // The ship group, when present, always comes before the port
                                // group.
                                groupRecyclerAdapter.update(searchResultList);
                            }

                            @Override
                            public void onComplete() {
                                // Loading is replaced by the content view when the request
                                // completes.
                                sl_history_result.showContent();
                            }

                            @Override
                            protected void onError(ApiException e) {
                                sl_history_result.showError(e.getMessage(), null);
                            }
                        });
                    }
                });
    }

    public void keywordChanged(String keyword) {
        // The parameter hides the keyword field, which keeps the value injected at start. Only a
        // zero-length string counts as empty, so whitespace still triggers a search.
        boolean isEmpty = keyword.length() < 1;
        switchList(isEmpty);

        if (isEmpty) {
            return;
        }

        // Empty text never reaches the subject, so clearing the box only swaps panels and does not
        // cancel a running request.
        publishSubject.onNext(keyword);
    }

    private void switchList(boolean showHistory) {
        // Exactly one of the history panel and the result panel is visible at a time.
        ll_history_history.setVisibility(showHistory ? View.VISIBLE : View.GONE);
        sl_history_result.setVisibility(showHistory ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.tv_history_cancel)
    public void cancelClick(View view) {
        Bundle bundle = new Bundle();
        // Cancel returns only "back", with no "mmsi", so the caller can tell it apart from a
        // selection under the same result code.
        bundle.putBoolean("back", true);
        backUp(bundle);
    }

    @OnClick(R.id.tv_history_clear)
    public void clearHistory(View view) {
        // Empties the stored history, then gives the list adapter null so that the on-screen rows
        // are replaced as well.
        searchHistoryDao.clear(false);
        quickSearchHistoryHistoryItemAdapter.updateData(null);
    }

    private void backUp(Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // Every exit from this page sets result code 101 before popping back.
        setFragmentResult(101, intent);
        popToBack();
    }
}
