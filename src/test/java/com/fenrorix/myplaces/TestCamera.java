/*
 * Test helper that plays the camera app for the app's camera button: it registers a fake activity
 * for ACTION_IMAGE_CAPTURE, clicks the button, checks the capture intent, writes a real JPEG to
 * the file that the output URI names, and delivers RESULT_OK back to the activity.
 */
package com.fenrorix.myplaces;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import javax.imageio.ImageIO;

/** Plays the camera app's part: answers ACTION_IMAGE_CAPTURE with a small JPEG. */
class TestCamera {
    static void takePhoto(Activity activity, View cameraButton) throws Exception {
        ComponentName camera = new ComponentName("test.camera", "test.camera.Camera");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // With the filter in the DEFAULT category, the package manager can resolve the capture
        // intent to the fake camera.
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(camera, filter);

        // FileProvider keeps the roots of the first test's folders in a static cache
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        cameraButton.performClick();

        Intent intent = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, intent.getAction());
        Uri uri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.fenrorix.myplaces.fileprovider", uri.getAuthority());
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                uri.getLastPathSegment());
        // A 64 by 48 black image is written to the Pictures folder under the URI's last path
        // segment, which is taken to be the file name.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
        // receiveResult delivers RESULT_OK with null data for the peeked intent's request, as a
        // camera that wrote to EXTRA_OUTPUT would.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
    }
}
