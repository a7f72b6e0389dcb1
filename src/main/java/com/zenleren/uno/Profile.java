/*
 * Shows the player's stored profile (name, level, chip count, games won and played, robot avatar)
 * and lets them change the picture or edit the name and avatar. The update button opens a dialog
 * whose gallery and camera buttons get this activity. Permission outcomes come back to
 * onRequestPermissionsResult, which starts the picker or camera for a result. onActivityResult
 * then shows the returned bitmap and commits a file path under "USER_PICTURE". The GameManager
 * singleton's avatarNames, avatarFrames and avatarSelected arrays are shared between onCreate, the
 * edit dialog and PictureAdapter. Background music is paused and resumed with the activity
 * lifecycle.
 */
package com.zenleren.uno;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenleren.unoworld.R;
import com.zenleren.utils.PreferenceManager;

import app.game.BaseActivity;
import app.game.GameManager;
import app.game.SoundManager;
import app.ui.listeners.ProfileCameraClickListener;
import app.ui.listeners.ProfileImageClickListener;
import app.ui.listeners.ProfileNoOpClickListener;
import app.ui.listeners.ProfileOptionClickListener;
import app.ui.listeners.ProfilePhotoClickListener;
import app.ui.listeners.ProfileSaveClickListener;
import app.ui.listeners.ProfileTouchListener;
import app.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class Profile extends BaseActivity implements View.OnClickListener {
    // Request codes for permission requests and activity results
    public int permissionPickCode = 100;
    /**
     * The two permission codes must differ from each other, and so must the two request codes,
     * because each callback picks its branch by equality alone.
     */
    public int requestPickCode = 101;
    public int requestCaptureCode = 102;
    public int permissionCameraCode = 103;
    public AppCompatTextView txtWon;
    public AppCompatTextView txtPlay;
    public AppCompatTextView txtName;
    public AppCompatTextView txtLevel;
    public AppCompatTextView chipButtonText;
    public AppCompatImageView closeButton;
    public AppCompatImageView updateButton;
    public AppCompatImageView editButton;
    public Dialog avatarDialog;
    /**
     * Fetched once when the activity is constructed; the avatar arrays read here and in
     * PictureAdapter all come from this object.
     */
    public GameManager gameConfig = GameManager.getInstance();
    public Activity activity;
    public Animation clickAnimation;
    public SoundManager soundManager;
    public PictureAdapter pictureAdapter;
    public AppCompatImageView profilePic;
    public Dialog proDialog;
    public AppCompatSeekBar seekBar;

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the music is wrapped so that a failure there is only printed and the pause still
        // completes.
        try {
            soundManager.pauseMusic();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Music restarts only when the stored music flag is on, so a muted player stays silent
        // after returning to this screen.
        if (PreferenceManager.isMusicOn()) {
            soundManager.playMusic();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile);
        activity = this;
        // soundManager and clickAnimation are created before any listener is registered, because
        // playClickEffect uses both on every click.
        soundManager = new SoundManager(getApplicationContext());
        clickAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_click);
        seekBar = findViewById(R.id.seekBar1);
        seekBar.setOnTouchListener(new ProfileTouchListener(this));
        // The slider starts at the stored level progress, and touches on it go to
        // ProfileTouchListener, which receives this activity.
        seekBar.setProgress(PreferenceManager.getCompLevelProgress());
        
        txtLevel = findViewById(R.id.txtlevel);
        // If the stored level is 3, the label reads "Level: 3".
        txtLevel.setText("" + StringUtils.newBuilderWith("Level: ").append(PreferenceManager.getCompLevel()).toString());
        chipButtonText = findViewById(R.id.chipbtn);
        chipButtonText.setOnClickListener(this);
        chipButtonText.setText(gameConfig.formatNumber(PreferenceManager.getChips()));
        txtName = findViewById(R.id.name);
        closeButton = findViewById(R.id.btnclose);
        profilePic = findViewById(R.id.profilepic);
        updateButton = findViewById(R.id.btn_update);
        editButton = findViewById(R.id.btnedit);
        editButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        
        txtPlay = findViewById(R.id.txtplay);
        txtWon = findViewById(R.id.txtwon);
        // Appending each stored value to an empty builder turns it into text, so 12 games won
        // displays as "12".
        txtWon.setText(StringUtils.newBuilderWith("").append(PreferenceManager.getGamesWon()).toString());
        txtPlay.setText(StringUtils.newBuilderWith("").append(PreferenceManager.getGamesPlayed()).toString());
        txtName.setText(StringUtils.newBuilderWith("").append(PreferenceManager.getUserName()).toString());
        // The stored robot index selects a drawable name from avatarNames. That index must be within
        // avatarNames.
        profilePic.setBackgroundResource(getDrawableId(gameConfig.avatarNames[PreferenceManager.getRoboIndex()]));
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each button registered this activity as its listener, so the handler tells them apart by
        // comparing the clicked view with the stored fields.
        if (view == updateButton) {
            playClickEffect(updateButton);
            // A fresh dialog is built on every click. The isFinishing check stops it from being
            // shown while the activity is closing.
            avatarDialog = new Dialog(this);
            avatarDialog.setContentView(R.layout.profile_dialog);
            avatarDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            Button avatar = avatarDialog.findViewById(R.id.btn_avatar);
            Button gallery = avatarDialog.findViewById(R.id.btn_gallery);
            Button camera = avatarDialog.findViewById(R.id.btn_camera);
            avatar.setOnClickListener(new ProfileNoOpClickListener(this));
            gallery.setOnClickListener(new ProfilePhotoClickListener(this));
            camera.setOnClickListener(new ProfileCameraClickListener(this));
            if (avatarDialog != null && !avatarDialog.isShowing() && !isFinishing()) {
                avatarDialog.show();
            }
        } else if (view == closeButton) {
            playClickEffect(closeButton);
            finishWithSlideOut(activity);
        } else if (view == editButton) {
            playClickEffect(editButton);
            try {
                proDialog = new Dialog(this);
                proDialog.setContentView(R.layout.pro_dialog);
                proDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                // Back presses and outside touches do not dismiss this dialog, so it closes only
                // through its own controls.
                proDialog.setCancelable(false);
                AppCompatImageView close = proDialog.findViewById(R.id.btnclose);
                AppCompatEditText editname = proDialog.findViewById(R.id.editname);
                AppCompatTextView save = proDialog.findViewById(R.id.btn_save);
                RecyclerView rec = proDialog.findViewById(R.id.rec);
                rec.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
                // Marks the stored robot index as selected in the shared array before the adapter
                // binds, so that row is drawn highlighted. Other entries keep whatever values they
                // already had.
                gameConfig.avatarSelected[PreferenceManager.getRoboIndex()] = true;
                editname.setText("" + PreferenceManager.getUserName());
                pictureAdapter = new PictureAdapter();
                rec.setAdapter(pictureAdapter);
                close.setOnClickListener(new ProfileImageClickListener(this, close));
                save.setOnClickListener(new ProfileSaveClickListener(this, save, editname));
                if (proDialog != null && !proDialog.isShowing() && !isFinishing()) {
                    proDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view == chipButtonText) {
            playClickEffect(chipButtonText);
        }
    }

    /**
     * Starts the click animation on the view and posts the click sound to soundManager's handler,
     * so playback runs through that handler's queue rather than inline.
     */
    public final void playClickEffect(View view) {
        view.startAnimation(clickAnimation);
        soundManager.handler.post(new SoundManager.PlayClickSound(soundManager, this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Gallery branch: a missing intent makes data.getData() throw, which the outer catch
            // prints. Otherwise the full image is decoded and shown, and its resolved path is
            // saved.
            if (requestCode == requestPickCode && resultCode == RESULT_OK) {
                try {
                    final Uri imageUri = data.getData();
                    final InputStream imageStream = getContentResolver().openInputStream(imageUri);
                    final Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                    // If openInputStream throws FileNotFoundException, nothing is displayed and
                    // the stored picture path stays unchanged.
                    imageStream.close();
                    profilePic.setImageBitmap(selectedImage);
                    String selectedImagePath = getImagePath(getApplicationContext(), imageUri);
                    // The saved value can be "Not found" when getImagePath cannot resolve a file
                    // path for the URI.
                    PreferenceManager.editor.putString("USER_PICTURE", selectedImagePath).commit();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == requestCaptureCode && resultCode == RESULT_OK) {
                // The capture intent sets no output URI, so the camera returns only a small bitmap
                // in the "data" extra.
                Bundle bundle = data.getExtras();
                Bitmap bitmap = (Bitmap) bundle.get("data");
                profilePic.setImageBitmap(bitmap);
                Context inContext = getApplicationContext();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                // Inserts the bitmap into MediaStore with the title "Title" and gets back a
                // content URI string. That URI is then queried for its file path.
                String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), bitmap, "Title", null);
                Uri uri = Uri.parse(path);
                // If there is no resolver or the query returns no cursor, imagePath stays "" and
                // that is the value committed.
                String imagePath = "";
                Cursor cursor=null;
                if (getContentResolver() != null) {
                    cursor = getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        imagePath = cursor.getString(idx);
                        cursor.close();
                    }
                }
                File file = new File(imagePath);
                PreferenceManager.editor.putString("USER_PICTURE", file.toString()).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries only the DATA column and reads the first row. It returns "Not found" when there is
     * no cursor, no row, or a null value. getColumnIndexOrThrow throws if the column is absent,
     * and that error reaches the caller.
     */
    public static String getImagePath(Context context, Uri uri) {
        String result = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(projection[0]);
                result = cursor.getString(column_index);
            }
            cursor.close();
        }
        if (result == null) {
            result = "Not found";
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionPickCode) {
            // An empty grantResults array, which happens when the request is interrupted, counts
            // as not granted. A denied pick permission does nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, requestPickCode);
            }
        } else if (requestCode == permissionCameraCode) {
            // Unlike the pick branch, the camera branch tells the user the outcome either way
            // before opening the camera.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "camera permission granted", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, requestCaptureCode);
            } else {
                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Looks the drawable up by resource name in this app's package. getIdentifier returns 0 when
     * no drawable has that name.
     */
    public final int getDrawableId(String imageName) {
        return getResources().getIdentifier(StringUtils.concat("", imageName), "drawable", getPackageName());
    }

    /**
     * One row per avatarFrames entry. avatarNames and avatarSelected are read at the same positions, so
     * both must be at least as long as avatarFrames.
     */
    public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureViewHolder> {
        public Profile profile = Profile.this;

        // the selection is held in gameConfig.avatarSelected, which the caller has already set
        public void setSelectedIndex(int index) {
        }

        @Override
        public void onBindViewHolder(@NonNull PictureViewHolder holder, final int position) {
            // Selected entries get the highlighted background. Every row uses the same position to
            // index avatarSelected, avatarFrames and avatarNames.
            if (gameConfig.avatarSelected[position]) {
                holder.backgroundView.setBackgroundResource(R.drawable.update_p_bk_2);
            } else {
                holder.backgroundView.setBackgroundResource(R.drawable.update_p_bk);
            }
            holder.backgroundView2.setBackgroundResource(gameConfig.avatarFrames[position]);
            holder.profileImage.setBackgroundResource(getDrawableId(gameConfig.avatarNames[position]));
            // A new listener is attached on every bind, carrying this adapter and the row's
            // position.
            holder.backgroundView.setOnClickListener(new ProfileOptionClickListener(this, position));
        }

        @NonNull
        @Override
        public PictureViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself; the parent is
            // passed only so the layout parameters resolve.
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.adapter_profile_update, parent, false);
            return new PictureViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return gameConfig.avatarFrames.length;
        }

        public class PictureViewHolder extends RecyclerView.ViewHolder {
            public AppCompatImageView backgroundView;
            public AppCompatImageView backgroundView2;
            public AppCompatImageView profileImage;

            /**
             * Looks up the three image views once per holder, so binding does not repeat
             * findViewById.
             */
            public PictureViewHolder(@NonNull final View itemView) {
                super(itemView);
                backgroundView = itemView.findViewById(R.id.bk);
                backgroundView2 = itemView.findViewById(R.id.bk2);
                profileImage = itemView.findViewById(R.id.pp);
            }
        }
    }


}
