/*
 * Starts the app the way its manifest does: it finds the LAUNCHER activity, opens it through
 * AppTest's start, and draws the first screen into target/start-screen.png. Native graphics mode
 * is needed so that drawing the view produces real pixels in the bitmap.
 */
package com.britetix.liepinbusiness;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's start command (see README): the backend stand-in, then the app from its manifest
 * (MyApplication, then the LAUNCHER activity); saves the first screen to target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first activity that answers the launcher intent; get(0) throws if the manifest
        // declares none.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        System.out.println("backend at " + backend.baseUrl() + ", launching " + type.getName());
        // setClassName makes the launcher intent explicit for the resolved activity before it is
        // started.
        screenshot(start(type, launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name)), "target/start-screen.png");
    }

    static void screenshot(Activity activity, String file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; createBitmap throws when the width or
        // height is 0, so the activity must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // there.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot saved to " + file);
    }
}
