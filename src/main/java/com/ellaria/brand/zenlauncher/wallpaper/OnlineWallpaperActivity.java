/*
 * onCreate sets up an empty grid and starts a WallpaperLoader whose callbacks move their work to
 * the UI thread. A successful load stores the list in the static wallpapers field and rebuilds the
 * adapter's cells from its size, while a failure only shows a toast. A tap maps the tapped cell
 * back to a list index and passes that wallpaper's mobile image address to DetailAndCropActivity
 * as the intent data. onDestroy sets the loader's cancelled flag.
 */
package com.ellaria.brand.zenlauncher.wallpaper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import app.wallpaper.ItemLayoutFactory;
import app.wallpaper.WallpaperListAdapter;
import app.wallpaper.model.WallpaperInfo;
import app.wallpaper.net.WallpaperLoader;

import com.ellaria.brand.zenlauncher.R;
import com.ellaria.zenlauncher.common.BaseActivity;

import java.util.List;

/**
 * Grid of the online wallpapers; a tap opens one to be cropped and set.
 */
public class OnlineWallpaperActivity extends BaseActivity {
    /** The loaded list; WallpaperListAdapter reads it by each cell's position. */
    public static List<WallpaperInfo> wallpapers;
    public GridView gridView;
    public WallpaperListAdapter adapter;
    public WallpaperLoader loader;

    /** Keeps the list and lays out one plain cell per wallpaper (no ads are loaded). */
    public void showWallpapers(List<WallpaperInfo> result) {
        wallpapers = result;
        // Runs only from the load callback on the UI thread, so the static list and the adapter
        // change together before any tap can read them.
        adapter.replaceItems(new ItemLayoutFactory().buildLayout(result.size(), 0, null));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_wallpaper);
        gridView = (GridView) findViewById(R.id.gv_online_wallpaper);
        adapter = new WallpaperListAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The cell's own stored position, not the grid position, is the index into
                // wallpapers.
                WallpaperInfo info = wallpapers.get(adapter.getItem(position).getPosition());
                Intent intent = new Intent(OnlineWallpaperActivity.this, DetailAndCropActivity.class);
                intent.setData(Uri.parse(info.getUrlMobile()));
                startActivity(intent);
            }
        });
        loader = new WallpaperLoader(this);
        // Both callbacks post their work with runOnUiThread, so the grid and the toast are only
        // touched on the main thread, whatever thread the loader reports from.
        loader.setListener(new WallpaperLoader.LoadListener() {
            @Override
            public void onWallpapersLoaded(final List<WallpaperInfo> result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showWallpapers(result);
                    }
                });
            }

            @Override
            public void onLoadFailed() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(OnlineWallpaperActivity.this, R.string.wallpaper_load_failed, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        loader.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loader.cancelled = true;
    }
}
