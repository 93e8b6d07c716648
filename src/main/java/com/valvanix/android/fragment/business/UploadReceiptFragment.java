/*
 * Lets the user pick receipt images into a three-column grid and then leave the page. The
 * adapter's add callback opens the picture selector, seeded with the current selection, under
 * request code 188. onActivityResult takes the returned list for that same code, stores it and
 * updates the grid, so the next pick starts from it.
 */
package com.valvanix.android.fragment.business;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valvanix.android.R;
import com.valvanix.android.adapter.ImageSelectGridAdapter;
import com.valvanix.android.core.BaseFragment;
import com.valvanix.android.utils.Utils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.ArrayList;
import java.util.List;

@Page(name="upload_receipt")
public class UploadReceiptFragment extends BaseFragment {

    @BindView(R.id.rv_pics)
    RecyclerView rv_pics;

    private ImageSelectGridAdapter mAdapter;
    private List<LocalMedia> mSelectList = new ArrayList<>();
    private List<String> imgUrls = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_upload_receipt;
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initViews() {
        // 1. 初始化图片的recycle-view
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false);
        // Three columns, scrolling vertically.
        this.rv_pics.setLayoutManager(gridLayoutManager);
        this.rv_pics.setTooltipText("上传回单");


        // 添加回调函数：点击添加时打开图片选择器
        mAdapter = new ImageSelectGridAdapter(getActivity(), () -> Utils.getPictureSelector(this).selectionMedia(mSelectList).forResult(188));
        rv_pics.setAdapter(mAdapter);

    }

    @OnClick(R.id.btn_confirm)
    public void confirmClick() {
        // 返回上一页
        getFragmentManager().popBackStack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other results and request codes leave the selection unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            // The result replaces the previous selection rather than adding to it, which is why
            // the picker is seeded with that selection.
            mSelectList = PictureSelector.obtainMultipleResult(data);
            mAdapter.update(mSelectList);
        }
    }
}
