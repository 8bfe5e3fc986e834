/*
 * Robolectric tests of the photo picker screen, run against three coloured photos in a "Holiday"
 * album. Each test starts from setUp, which resets the file-provider cache, grants media and
 * camera permissions, seeds the fake media store and then builds and resumes the activity. The
 * first test walks the album list, the photo grid, the selection strip and the start button, and
 * checks the photos handed to the editor. The second test covers a camera capture that returns
 * after the screen has been recreated.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.model.LocalImage;
import com.LorriLor.VideoSlideshow.ui.fragment.MediaRows;
import com.videomaker.videoslideshow.videoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ListPhotoActivityTest {
    /**
     * Rebound after recreation in the camera test, so it always points at the live instance.
     */
    private ListPhotoActivity activity;
    /**
     * Kept so a test can recreate the same activity, as a rotation would.
     */
    private ActivityController<ListPhotoActivity> controller;

    @Before
    public void setUp() throws Exception {
        // FileProvider caches its roots statically; each test has its own files folder
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        // Granted before the activity is built, so permission checks during its setup already
        // pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.CAMERA);
        // The three photos share one folder, so the album list holds exactly one entry.
        MediaRows.install();
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Holiday");
        MediaRows.addPhoto(dir, "a.png", Color.RED);
        MediaRows.addPhoto(dir, "b.png", Color.GREEN);
        MediaRows.addPhoto(dir, "c.png", Color.BLUE);
        // setup() drives create, start and resume.
        controller = Robolectric.buildActivity(ListPhotoActivity.class).setup();
        activity = controller.get();
        // Runs work the activity posted to the main looper, such as filling its lists.
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A RecyclerView attaches view holders only after measure and layout; without this pass
     * findViewHolderForAdapterPosition returns null and the lookup throws.
     */
    private View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void picksPhotosOfAnAlbumAndOpensTheEditorWithThem() {
        RecyclerView folders = activity.binding.recyclerFolder;
        assertEquals(1, folders.getAdapter().getItemCount());
        row(folders, 0).performClick();
        assertEquals(View.VISIBLE, activity.binding.recyclerPhoto.getVisibility());
        assertEquals("Holiday", activity.binding.tvNameFolder.getText().toString());

        RecyclerView grid = activity.binding.recyclerPhoto;
        // Two grid taps pick photos 0 and 1, which shows the strip and sets the count to 2.
        row(grid, 0).performClick();
        row(grid, 1).performClick();
        assertEquals(View.VISIBLE, activity.binding.rlContainerPlease.getVisibility());
        assertEquals(activity.getString(R.string.text_number, 2), activity.binding.tvNumber.getText().toString());

        // two photos are not enough
        activity.binding.linearButtonStart.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(activity.getString(R.string.dialog_text_minimum_photo),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.dismiss();

        // remove one from the strip, pick two more
        row(activity.binding.recyclerPhotoChoose, 1).findViewById(R.id.imgRemove).performClick();
        assertEquals(activity.getString(R.string.text_number, 1), activity.binding.tvNumber.getText().toString());
        row(grid, 1).performClick();
        row(grid, 2).performClick();

        activity.binding.linearButtonStart.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoMakerActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<LocalImage> chosen = next.getExtras().getParcelableArrayList("BUNDLE_LIST_CHOSEN_PHOTO");
        assertEquals(3, chosen.size());
        // The extras keep pick order, so the first and last entries match photos 0 and 2.
        assertEquals(activity.photos.get(0).getPath(), chosen.get(0).getPath());
        assertEquals(activity.photos.get(2).getPath(), chosen.get(2).getPath());

        // back goes from the grid to the albums
        activity.binding.lnListPhotoBack.performClick();
        assertEquals(View.VISIBLE, folders.getVisibility());
        assertEquals(activity.getString(R.string.choose_photo_title), activity.binding.tvNameFolder.getText().toString());
        // A second back, with the albums already showing, closes the screen.
        activity.binding.lnListPhotoBack.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraCaptureAddsThePhotoTaken() throws Exception {
        activity.binding.lnCallCamera.performClick();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertNotNull(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // the camera app writes the picture where it was told
        String path = activity.capturedPhotoPath;
        // One byte is enough to make the file exist at the path the activity chose.
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(new byte[]{1});
        }
        // the screen is recreated (a rotation) while the camera app is open
        activity = controller.recreate().get();
        // The result intent is empty, so the new instance must have kept capturedPhotoPath through
        // recreation to add the photo.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent());
        assertEquals(1, activity.chosenPhotos.size());
        assertEquals(path, activity.chosenPhotos.get(0).getPath());
        assertEquals(activity.getString(R.string.text_number, 1), activity.binding.tvNumber.getText().toString());
    }
}
