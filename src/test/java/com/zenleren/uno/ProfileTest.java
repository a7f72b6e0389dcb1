/*
 * Drives the Profile screen under Robolectric and checks what it reads from and writes to
 * PreferenceManager. The first test seeds stored stats and opens the screen. It then changes the
 * name and avatar through the edit dialog and checks both the stored values and the visible name.
 * The second test opens the picture dialog and plays the system's part itself. It answers
 * permission requests by calling onRequestPermissionsResult and returns pick and capture results
 * through the shadow activity, then checks that the profile image got a drawable.
 */
package com.zenleren.uno;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenleren.unoworld.R;
import com.zenleren.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Reads a view's text by id; the cast throws ClassCastException if the id names a view that is
     * not a TextView.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void statsShowAndNameAndAvatarAreSaved() {
        // Committed before the activity is built so its setup reads them; CHIPS is expected with
        // digit grouping, 12345 showing as 12,345.
        PreferenceManager.editor.putInt("complevel", 3).putLong("CHIPS", 12345L).putString("USER_NAME", "Ann")
                .putInt("GAME_WON", 4).putInt("GAME_PLAYED", 9).commit();
        Profile profile = Robolectric.buildActivity(Profile.class).setup().get();
        assertEquals("Level: 3", text(profile, R.id.txtlevel));
        assertEquals("12,345", text(profile, R.id.chipbtn));
        assertEquals("Ann", text(profile, R.id.name));
        assertEquals("4", text(profile, R.id.txtwon));
        assertEquals("9", text(profile, R.id.txtplay));

        profile.findViewById(R.id.btnedit).performClick();
        // Runs the posted work so the dialog is showing and its RecyclerView has laid out its
        // items before the third child (index 2) is tapped; the saved robo index 2 matches that
        // position.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editname)).setText("Bob");
        ((RecyclerView) dialog.findViewById(R.id.rec)).getChildAt(2).findViewById(R.id.bk).performClick();
        // Saving closes the dialog, stores name and avatar position, and updates the name view on
        // the screen already open, without recreating it.
        dialog.findViewById(R.id.btn_save).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Bob", PreferenceManager.getUserName());
        assertEquals(2, PreferenceManager.getRoboIndex());
        assertEquals("Bob", text(profile, R.id.name));
    }

    @Test
    public void galleryAndCameraAskTheirPermissionAndShowThePicture() {
        Profile profile = Robolectric.buildActivity(Profile.class).setup().get();
        ShadowActivity shadow = shadowOf(profile);
        // Taken before the dialog opens; both the gallery and the camera result must land on this
        // same view.
        ImageView picture = profile.findViewById(R.id.profilepic);
        profile.findViewById(R.id.btn_update).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.btn_gallery).performClick();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // The shadow only records the request; nothing is granted until onRequestPermissionsResult
        // is called below.
        assertArrayEquals(storage, shadow.getLastRequestedPermission().requestedPermissions);
        // refused once, the next tap asks again
        ShadowActivity.PermissionsRequest refused = shadow.getLastRequestedPermission();
        // Delivers the denial directly, with the refused request's own code, as the system would
        // after its prompt.
        profile.onRequestPermissionsResult(refused.requestCode, storage, new int[]{PackageManager.PERMISSION_DENIED});
        // With a rationale allowed, the next tap is expected to make a new request rather than
        // give up; assertNotSame proves a fresh request object was recorded.
        shadowOf(profile.getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], true);
        dialog.findViewById(R.id.btn_gallery).performClick();
        assertNotSame(refused, shadow.getLastRequestedPermission());
        profile.onRequestPermissionsResult(shadow.getLastRequestedPermission().requestCode, storage,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Granting storage is what starts the ACTION_PICK activity for result;
        // getNextStartedActivityForResult also takes it off the shadow's queue, so the camera
        // check later sees only the capture intent.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Registers a 16-byte stream so the content resolver can open the picked uri when the
        // result is handled.
        shadowOf(profile.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[16]));
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertNotNull(picture.getDrawable());

        // Cleared so the final non-null check can only pass if the camera result set a new
        // drawable.
        picture.setImageDrawable(null);
        dialog.findViewById(R.id.btn_camera).performClick();
        String[] camera = {Manifest.permission.CAMERA};
        assertArrayEquals(camera, shadow.getLastRequestedPermission().requestedPermissions);
        profile.onRequestPermissionsResult(shadow.getLastRequestedPermission().requestCode, camera,
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // ACTION_IMAGE_CAPTURE without an output uri returns a small bitmap under the "data"
        // extra, which is how this result hands over the 8 by 8 photo.
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertNotNull(picture.getDrawable());
    }
}
