/*
 * Responds to a tap on the profile photo by starting image selection. On API 23 and above, it
 * requests READ_EXTERNAL_STORAGE under permissionPickCode in every case and leaves the next step
 * to the activity's permission result. Below API 23, it opens the image picker directly.
 */
package app.ui.listeners;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenleren.uno.Profile;

public class ProfilePhotoClickListener implements android.view.View.OnClickListener {

    public final Profile profile;

    public ProfilePhotoClickListener(Profile profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // When permission is not granted, it is requested, after a refusal too.
            if (ContextCompat.checkSelfPermission(profile, Manifest.permission.READ_EXTERNAL_STORAGE) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(profile, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    String[] p = {Manifest.permission.READ_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(profile, p, profile.permissionPickCode);
                } else {
                    ActivityCompat.requestPermissions(profile, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, profile.permissionPickCode);
                }
            } else {
                // When the permission is already granted, the request returns a granted result
                // without a prompt, so one result path handles both cases.
                String[] p = {Manifest.permission.READ_EXTERNAL_STORAGE};
                ActivityCompat.requestPermissions(profile, p, profile.permissionPickCode);
            }
        } else {
            // Before API 23 permissions come with installation, so ACTION_PICK for any image type
            // starts at once, and its reply arrives under requestPickCode.
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
            photoPickerIntent.setType("image/*");
            profile.startActivityForResult(photoPickerIntent, profile.requestPickCode);
        }
    }
}
