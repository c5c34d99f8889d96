package com.ellaria.brand.zenlauncher.favorite;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import app.model.AppInfo;
import app.model.ShortcutInfo;

import com.ellaria.brand.zenlauncher.scenes.SpeedDial;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import provider.contract.ShortcutsContract;

/**
 * Keeps the favorites: each is a row of the shortcuts table and an icon on the speed dial.
 */
public class FavoriteController {
    public Context context;
    public SpeedDial speedDial;
    public ArrayList<ShortcutInfo> favorites = new ArrayList<ShortcutInfo>();

    public FavoriteController(Context context, SpeedDial speedDial) {
        this.context = context;
        this.speedDial = speedDial;
    }

    /**
     * Appends the app at the next position and stores it.
     */
    public void addApp(ShortcutInfo info) {
        info.position = favorites.size();
        ContentValues values = new ContentValues();
        info.writeToValues(values);
        info.id = Long.parseLong(context.getContentResolver()
                .insert(ShortcutsContract.contentUri, values).getLastPathSegment());
        favorites.add(info);
    }

    /**
     * Reads the stored favorites by position; icons come from the loaded apps with the same
     * component.
     */
    public void load(List<AppInfo> apps) {
        favorites.clear();
        Cursor cursor = context.getContentResolver().query(ShortcutsContract.contentUri,
                new String[] {"_id", "title", "intent", "position"}, null, null, "position");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                ShortcutInfo info = new ShortcutInfo();
                info.id = cursor.getLong(0);
                info.title = cursor.getString(1);
                info.position = cursor.getInt(3);
                try {
                    info.intent = Intent.parseUri(cursor.getString(2), 0);
                } catch (URISyntaxException e) {
                    continue;
                }
                for (AppInfo app : apps) {
                    if (app.componentName.equals(info.intent.getComponent())) {
                        info.icon = app.icon;
                    }
                }
                favorites.add(info);
            }
        } finally {
            cursor.close();
        }
    }

    /** Swaps the favorites at positions a and b, stored and in the list. */
    public void swap(int a, int b) {
        ShortcutInfo first = favorites.get(a);
        ShortcutInfo second = favorites.get(b);
        first.position = b;
        second.position = a;
        favorites.set(a, second);
        favorites.set(b, first);
        for (ShortcutInfo info : new ShortcutInfo[] {first, second}) {
            ContentValues values = new ContentValues();
            values.put("position", info.position);
            context.getContentResolver().update(ShortcutsContract.buildItemUri(info.id, true), values, null, null);
        }
    }

    /** Drops the favorite and its stored row; the favorites after it move up one position. */
    public void remove(ShortcutInfo info) {
        int index = favorites.indexOf(info);
        favorites.remove(index);
        context.getContentResolver().delete(ShortcutsContract.buildItemUri(info.id, true), null, null);
        for (int i = index; i < favorites.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("position", favorites.get(i).position = i);
            context.getContentResolver().update(ShortcutsContract.buildItemUri(favorites.get(i).id, true), values, null, null);
        }
    }

    /** True when the app is among the favorites. */
    public boolean contains(AppInfo app) {
        for (ShortcutInfo info : favorites) {
            if (info.intent != null && app.componentName.equals(info.intent.getComponent())) {
                return true;
            }
        }
        return false;
    }

    /** Shows the favorites on the speed dial. */
    public void update() {
        speedDial.setItems(favorites);
    }
}
