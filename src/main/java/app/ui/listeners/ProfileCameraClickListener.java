/*
 * Opens the camera to take a profile picture. On API 23 and above it first asks for the CAMERA
 * permission when that permission is not yet granted.
 */
package app.ui.listeners;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import com.zenleren.uno.Profile;

public class ProfileCameraClickListener implements View.OnClickListener {
    public final Profile profile;

    public ProfileCameraClickListener(Profile activity) {
        this.profile = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (profile.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // No capture starts on this tap; the answer arrives in Profile's
                // onRequestPermissionsResult tagged with permissionCameraCode.
                profile.requestPermissions(new String[]{Manifest.permission.CAMERA}, profile.permissionCameraCode);
            } else {
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                profile.startActivityForResult(intent, profile.requestCaptureCode);
            }
        } else {
            // Below API 23 the permission is granted at install, so capture starts at once; the
            // photo returns through onActivityResult with requestCaptureCode.
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            profile.startActivityForResult(intent, profile.requestCaptureCode);
        }
    }
}
