package start;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, the host here: starts the activity named by -Dactivity
 * (the launcher by default), lets it settle and writes what it shows to
 * target/screenshots/NAME.png. Run it with
 * mvn -B test -Dtest=Start -Dactivity=com.ellaria.brand.zenlauncher.Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", "com.ellaria.brand.zenlauncher.Launcher");
        // As on a device, a few apps are installed beside the launcher.
        ShadowPackageManager packages = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (String app : new String[] {"Browser", "Camera", "Mail", "Music"}) {
            ComponentName component = new ComponentName("com.example." + app.toLowerCase(), "com.example.Main");
            packages.addActivityIfNotPresent(component).nonLocalizedLabel = app;
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            packages.addIntentFilterForActivity(component, filter);
        }
        // The host's native graphics fill their JNI class table on first use with no lock: two of
        // the app's decoding threads doing that at once abort the JVM, so this thread does it first.
        BitmapFactory.decodeFileDescriptor(new FileDescriptor());
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                .setup().get();
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name.substring(name.lastIndexOf('.') + 1) + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }
}
