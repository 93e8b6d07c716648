// Stand-in for PictureSelector: picks pictures through the system's ACTION_GET_CONTENT image/* picker.
// Use: PictureSelector.create(fragment).selectionMedia(chosen).forResult(code); in onActivityResult,
// PictureSelector.obtainMultipleResult(data) gives the earlier choice plus the new pictures.
package com.luck.picture.lib;

import android.content.ClipData;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private static List<LocalMedia> sSelected = new ArrayList<>();
    private final Fragment mFragment;

    private PictureSelector(Fragment fragment) {
        mFragment = fragment;
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment);
    }

    /**
     * The pictures already chosen; the picker adds to them
     */
    public PictureSelector selectionMedia(List<LocalMedia> selected) {
        sSelected = new ArrayList<>(selected);
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        mFragment.startActivityForResult(Intent.createChooser(intent, null), requestCode);
    }

    /**
     * Unlike PictureSelector, which reads the picks from the intent's extras and gives an empty
     * list for null data, this returns the selectionMedia list plus each picked uri.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>(sSelected);
        if (data == null) {
            return result;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                result.add(new LocalMedia(clip.getItemAt(i).getUri().toString()));
            }
        } else if (data.getData() != null) {
            result.add(new LocalMedia(data.getData().toString()));
        }
        return result;
    }
}
