/*
 * Checks that PinyinUtils.initialLetter groups a name by its first letter. Latin letters keep
 * their case, leading spaces and no-break spaces are skipped, Chinese characters give a lowercase
 * pinyin initial, and digits or empty text fall into "#". Each test builds the Launcher activity
 * before calling the util.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import com.ellaria.brand.zenlauncher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class PinyinUtilsTest {

    @Test
    public void latinAndChineseNamesGiveTheirInitial() {
        Robolectric.buildActivity(Launcher.class).setup();
        assertEquals("M", PinyinUtils.initialLetter("Maps"));
        assertEquals("c", PinyinUtils.initialLetter(" \u00a0camera"));
        assertEquals("w", PinyinUtils.initialLetter("微信"));
        assertEquals("z", PinyinUtils.initialLetter("支付宝"));
        assertEquals("a", PinyinUtils.initialLetter("阿里"));
        assertEquals("#", PinyinUtils.initialLetter("2048"));
        assertEquals("#", PinyinUtils.initialLetter(""));
        // Cyrillic names are grouped by letter only under a Russian locale.
        assertEquals("#", PinyinUtils.initialLetter("Карты"));
    }

    @Test
    @Config(qualifiers = "ru")
    public void russianLocaleKeepsCyrillicInitials() {
        Robolectric.buildActivity(Launcher.class).setup();
        // Under the ru qualifier the Cyrillic letter is kept uppercase, as written, while Chinese
        // text still maps to its pinyin initial.
        assertEquals("К", PinyinUtils.initialLetter("Карты"));
        assertEquals("b", PinyinUtils.initialLetter("百度"));
    }
}
