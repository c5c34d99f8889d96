/*
 * Shows image files from a wallpaper folder on external storage in a grid and sends the chosen
 * image, as a URI, to DetailAndCropActivity. An image can also come from a system image picker,
 * whose result returns through onActivityResult. The other buttons open the live wallpaper chooser
 * or OnlineWallpaperActivity, or close the screen. onCreate must inflate the layout, then bind
 * views, then load the list, because loadWallpapers sets the adapter on wallpaperGrid. Grid
 * position i matches imagePaths index i, since the adapter items are built from imagePaths in the
 * same order.
 */
package com.ellaria.brand.zenlauncher.wallpaper.local;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.wallpaper.WallpaperUtils;
import app.wallpaper.ui.WallpaperAdapter;
import app.wallpaper.ui.WallpaperItem;
import app.util.ResourceUtils;

import com.ellaria.brand.zenlauncher.R;
import com.ellaria.brand.zenlauncher.wallpaper.DetailAndCropActivity;
import com.ellaria.brand.zenlauncher.wallpaper.OnlineWallpaperActivity;
import com.ellaria.zenlauncher.common.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WallPaperLocalActivity extends BaseActivity implements View.OnClickListener {

    public Uri mUri;
    public GridView wallpaperGrid;
    public ArrayList<String> imagePaths;
    public LinearLayout pickImageLayout;
    public LinearLayout liveWallpaperLayout;
    public ImageView closeButton;
    public WallpaperAdapter adapter;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK and returns false instead of throwing when no installed activity
     * handles the intent.
     */
    public boolean startActivitySafely(Intent intent) {
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException ignored) {
            return false;
        }
    }

    public final void loadWallpapers() {
        // When storage is not mounted, imagePaths and adapter are left as they were, which is null
        // on the first call, and the grid gets no adapter and so no items.
        if (!WallpaperUtils.isExternalStorageMounted()) {
            return;
        }
        imagePaths = new ArrayList<>();
        File file = Environment.getExternalStorageDirectory();
        // Resolves to "<external storage root>/zenlauncher/wallpaper", which is created when
        // missing so that an empty folder yields an empty grid.
        String filePath = file.getPath() + "/" + "zenlauncher" + "/" + "wallpaper";
        file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // listFiles returns null if the path is not a readable directory (for example, if mkdirs
        // failed), so that case is guarded below and leaves the list empty.
        File[] files = file.listFiles();
        if (files != null) {
            // Each entry is added in the order listFiles returns it, and that order fixes the grid
            // positions.
            for (int i = 0; i < files.length; i++) {
                String photoPath = files[i].getAbsolutePath();
                imagePaths.add(photoPath);
            }
        }
        List<WallpaperItem> wallpapers = new ArrayList<>();
        for (int i = 0; i < imagePaths.size(); i++) {
            wallpapers.add(new WallpaperItem(imagePaths.get(i)));
        }
        // The adapter is replaced on each call, so a repeat call rebuilds the grid from a fresh
        // listing.
        adapter = new WallpaperAdapter(this, wallpapers, wallpaperGrid);
        wallpaperGrid.setAdapter(adapter);
    }

    /**
     * Needs setContentView to have run first, since every findViewById here reads the inflated
     * activity_local layout.
     */
    public final void initViews() {
        wallpaperGrid = (GridView) findViewById(R.id.gv_wallpaper);
        pickImageLayout = (LinearLayout) findViewById(R.id.ll_pick_image);
        liveWallpaperLayout = (LinearLayout) findViewById(R.id.ll_live_wallpaper);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        ((TextView) findViewById(R.id.tv_pick_image)).setText(
                ResourceUtils.getString(this, R.string.pick_image));
        ((TextView) findViewById(R.id.tv_live_wallpaper)).setText(
                ResourceUtils.getString(this, R.string.live_wallpaper));
        ((TextView) findViewById(R.id.tv_default_wallpaper)).setText(
                ResourceUtils.getString(this, R.string.default_wallpaper));
        pickImageLayout.setOnClickListener(this);
        liveWallpaperLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        findViewById(R.id.ll_online_wallpaper).setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result is ignored, so data is only read on RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request code 1 is the one used for the image picker in onClick. The picked content
            // URI is kept in mUri and passed on as the crop screen's intent data.
            case 1:
                mUri = data.getData();
                Intent intent = new Intent(this, DetailAndCropActivity.class);
                intent.setData(mUri);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_pick_image:
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(Intent.createChooser(intent, "Complete action using"), 1);
                break;
            case R.id.ll_live_wallpaper:
                // Goes through startActivitySafely, so a device without a live wallpaper chooser
                // does nothing instead of crashing.
                startActivitySafely(new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER"));
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.ll_online_wallpaper:
                startActivity(new Intent(this, OnlineWallpaperActivity.class));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local);
        initViews();
        loadWallpapers();
        wallpaperGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(WallPaperLocalActivity.this, DetailAndCropActivity.class);
                intent.setData(Uri.fromFile(new File(imagePaths.get(position))));
                startActivity(intent);
            }
        });
    }
}
