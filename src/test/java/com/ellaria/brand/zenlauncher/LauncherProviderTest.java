package com.ellaria.brand.zenlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import app.core.home.main.model.UsageReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import provider.contract.CommonTimeContract;
import provider.contract.ShortcutsContract;

@RunWith(RobolectricTestRunner.class)
public class LauncherProviderTest {

    @Test
    public void insertQueryUpdateDeleteWithNotify() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        final ArrayList<Uri> changes = new ArrayList<Uri>();
        resolver.registerContentObserver(ShortcutsContract.contentUri, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                changes.add(uri);
            }
        });
        ContentValues values = new ContentValues();
        values.put("title", "Mail");
        values.put("position", 0);
        long id = ContentUris.parseId(resolver.insert(ShortcutsContract.contentUri, values));
        values.put("title", "Browser");
        values.put("position", 1);
        resolver.insert(Uri.parse("content://com.ellaria.brand.zenlauncher.settings/shortcuts?notify=false"), values);
        assertEquals(1, changes.size());

        values.put("title", "Post");
        assertEquals(1, resolver.update(ShortcutsContract.buildItemUri(id, true), values, null, null));
        // A row uri adds its id to the selection.
        assertEquals(0, resolver.update(ShortcutsContract.buildItemUri(id, false), values, "title=?",
                new String[] {"Browser"}));
        Cursor c = resolver.query(ShortcutsContract.contentUri, new String[] {"title"}, null, null, "_id");
        assertEquals(2, c.getCount());
        assertTrue(c.moveToFirst());
        assertEquals("Post", c.getString(0));
        c.close();

        assertEquals(1, resolver.delete(ShortcutsContract.buildItemUri(id, true), null, null));
        assertEquals(0, resolver.delete(ShortcutsContract.buildItemUri(id, true), null, null));
        assertEquals(3, changes.size());
        c = resolver.query(ShortcutsContract.buildItemUri(id, false), null, null, null, null);
        assertFalse(c.moveToFirst());
        c.close();

        UsageReport report = new UsageReport();
        report.date = "2024-05-01";
        report.duration = 90;
        report.type = 1;
        LauncherModel.saveUsageReport(RuntimeEnvironment.getApplication(), report);
        c = resolver.query(CommonTimeContract.contentUri, new String[] {"date", "duration", "type"}, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals("2024-05-01", c.getString(0));
        assertEquals(90, c.getLong(1));
        assertEquals(1, c.getInt(2));
        c.close();
    }
}
