/*
 * Robolectric test of the receipt upload page inside RmAccountActivity. The picture grid starts
 * with one add cell, and tapping it launches a chooser for a result. Two picked URIs in ClipData
 * make three cells, and confirm returns to the account page without finishing the activity.
 */
package com.valvanix.android.business;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.valvanix.android.R;
import com.valvanix.android.TestSupport;
import com.valvanix.android.activity.RmAccountActivity;
import com.valvanix.android.fragment.business.UploadReceiptFragment;
import com.valvanix.android.fragment.user.RmAccountFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UploadReceiptGridTest {

    @Test
    public void addCellOpensThePickerPickedPicturesFillTheGridAndConfirmGoesBack() {
        TestSupport.startServer();
        RmAccountActivity host = Robolectric.buildActivity(RmAccountActivity.class).setup().get();
        // The page is opened inside the existing host activity, without arguments.
        host.openPage(UploadReceiptFragment.class, null);
        // The page is built asynchronously, so the wait checks both that the grid exists and that
        // it has laid out its single add cell.
        assertTrue(TestSupport.idleUntil(() -> host.findViewById(R.id.rv_pics) != null
                && ((RecyclerView) host.findViewById(R.id.rv_pics)).getChildCount() == 1, 5000));
        RecyclerView grid = host.findViewById(R.id.rv_pics);

        grid.getChildAt(0).performClick();
        // Robolectric records the chooser started for a result, and the same intent is used below
        // to return the result.
        Intent picker = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());

        Intent picked = new Intent();
        // Two ClipData items model a pick of several pictures.
        ClipData clip = ClipData.newRawUri(null, Uri.parse("content://media/1"));
        clip.addItem(new ClipData.Item(Uri.parse("content://media/2")));
        picked.setClipData(clip);
        // receiveResult routes RESULT_OK and the data back to whoever started that intent.
        shadowOf(host).receiveResult(picker, Activity.RESULT_OK, picked);
        // Two pictures plus the add cell make three rows.
        assertTrue(TestSupport.idleUntil(() -> grid.getChildCount() == 3, 5000));
        assertEquals(3, grid.getAdapter().getItemCount());

        host.findViewById(R.id.btn_confirm).performClick();
        // The grid disappearing shows the upload page has closed, and the account fragment found
        // by its class-name tag shows the same activity went back to it.
        assertTrue(TestSupport.idleUntil(() -> host.findViewById(R.id.rv_pics) == null, 2000));
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag(RmAccountFragment.class.getName()));
        assertFalse(host.isFinishing());
    }
}
