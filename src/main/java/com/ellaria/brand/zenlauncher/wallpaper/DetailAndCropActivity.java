package com.ellaria.brand.zenlauncher.wallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import app.wallpaper.WallpaperUtils;

import com.ellaria.brand.zenlauncher.R;
import com.ellaria.zenlauncher.common.BaseActivity;

import java.io.InputStream;
import java.net.URL;

/**
 * Shows the image whose Uri the starting intent carries as its data, and sets it, cropped to the
 * screen, as the wallpaper.
 */
public class DetailAndCropActivity extends BaseActivity implements View.OnClickListener {
    public Uri uri;
    public Bitmap bitmap;
    public ImageView cropImage;
    public Button setButton;

    /**
     * Decodes the image at uri: a web address is downloaded, anything else is opened through the
     * content resolver. Returns null when it can't be read.
     */
    public Bitmap decodeImage(Uri uri) {
        try (InputStream in = uri.getScheme().startsWith("http") ? new URL(uri.toString()).openStream()
                : getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Shows the decoded image and lets it be set; a null image leaves the button off. */
    public void showImage(Bitmap image) {
        bitmap = image;
        if (image == null) {
            Toast.makeText(this, R.string.wallpaper_set_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        cropImage.setImageBitmap(image);
        setButton.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        boolean set = WallpaperUtils.setWallpaper(this, bitmap);
        Toast.makeText(this, set ? R.string.wallpaper_set_done : R.string.wallpaper_set_failed, Toast.LENGTH_SHORT).show();
        if (set) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_crop);
        cropImage = (ImageView) findViewById(R.id.crop_image);
        setButton = (Button) findViewById(R.id.button_setWallPaper);
        setButton.setOnClickListener(this);
        setButton.setEnabled(false);
        uri = getIntent().getData();
        // Reading may go over the network, so it runs off the main thread.
        new Thread() {
            @Override
            public void run() {
                final Bitmap image = decodeImage(uri);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showImage(image);
                    }
                });
            }
        }.start();
    }
}
