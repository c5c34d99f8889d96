/*
 * Checks the device helpers under Robolectric: build ids read from XML on the classpath, the
 * per-device channel with its saved copy, the exception counter and the XML report written under
 * the SD card platform dir, and the log level read from a file on external storage. Several
 * helpers keep static state, such as ChannelInfo's cached channel and ShellLog.level. Tests
 * therefore reset those fields before they rely on a fresh read.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void mountSdCard() {
        // The helpers read and write files on external storage, so it is reported as mounted
        // before each test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Deletes shell_exception.tim before each test; the exception test expects its first
        // record to give a count of 1.
        new File(PathConfig.sdcardPlatformDir(), "shell_exception.tim").delete();
        // ShellLog.level is static and the log test changes it, so it is put back to ERROR here.
        ShellLog.level = Log.ERROR;
    }

    @Test
    public void buildIdsComeFromTheClasspathAndChannelOnlyForKnownDevices() {
        assertEquals("zenlauncher", CopyrightReader.getAppId(app));
        assertEquals("default", CopyrightReader.getChannelFromXml(app));
        // A resource file that is absent yields an empty string rather than an error.
        assertEquals("", CopyrightReader.readXmlValue("missing.xml", "APPID", app));

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "1234");
        // Clears the cached channel so getChannel resolves it again for the ANDROID_ID just set;
        // with id 1234 the expected channel is empty.
        ChannelInfo.initialized = false;
        ChannelInfo.channel = "";
        assertEquals("", ChannelInfo.getChannel(app));

        // A known device without a channel entry in its package gets "0", saved for later.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "3003963490");
        // Only the initialized flag is cleared here; loadSavedChannel then reads back the "0" that
        // getChannel stored.
        ChannelInfo.initialized = false;
        assertEquals("0", ChannelInfo.getChannel(app));
        assertEquals("0", ChannelInfo.loadSavedChannel(app));
    }

    @Test
    public void exceptionsAreCountedAndTheLastIsWrittenAsXml() {
        ExceptionReporter.recordException(new RuntimeException("first"));
        assertEquals(1, ExceptionReporter.readExceptionCount());

        // reportException counts too, taking the count to 2. It also writes shell_exception.xml
        // holding the app id and channel joined by an underscore, the version passed in, the
        // package name and the count in r50.
        ExceptionReporter.reportException(new IllegalStateException("boom & <bang>"), app, "1.0");
        assertEquals(2, ExceptionReporter.readExceptionCount());
        String xml = new String(FileUtil.readBytes(PathConfig.sdcardPlatformDir() + "shell_exception.xml"));
        assertTrue(xml, xml.contains("<p04>zenlauncher_default</p04>"));
        assertTrue(xml, xml.contains("<s01>1.0</s01>"));
        assertTrue(xml, xml.contains("<p07>" + app.getPackageName() + "</p07>"));
        assertTrue(xml, xml.contains("<r50>2</r50>"));
        assertTrue(xml, xml.contains("boom & <bang>"));

        // At 9999 a further record leaves the count where it is.
        ExceptionReporter.writeExceptionCount(9999);
        ExceptionReporter.recordException(new RuntimeException("again"));
        assertEquals(9999, ExceptionReporter.readExceptionCount());
    }

    @Test
    public void shellLogLevelComesFromTheLevelFile() {
        assertFalse(ShellLog.isLevelEnabled(Log.DEBUG));
        ShellLog.level = Log.ERROR;
        // Writing "3", the value of Log.DEBUG, to CooeeLogLevel.dat makes isLevelEnabled accept
        // DEBUG, although level was just set to ERROR.
        FileUtil.writeBytes(Environment.getExternalStorageDirectory() + PathConfig.relativePlatformDir()
                + "CooeeLogLevel.dat", "3".getBytes());
        assertTrue(ShellLog.isLevelEnabled(Log.DEBUG));

        ShellLog.level = Log.INFO;
        ShadowLog.clear();
        // With level at INFO, a warning is still logged, under the tag CooeeShell.
        ShellLog.logWarn("low space");
        assertEquals("low space", ShadowLog.getLogsForTag("CooeeShell").get(0).msg);
    }
}
