/*
 * Finds the activity the app declares for MAIN/LAUNCHER and runs it through create, start and
 * resume under Robolectric with the launcher's intent. It then prints the activity's class name
 * and the texts of the latest dialog's content, cancel and submit views.
 */
package fensazo.com.cuican;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start under Robolectric: launches the MAIN/LAUNCHER activity as Android's launcher
 * would and prints its first screen. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        // The intent is given the resolved component, so the activity receives what a launcher
        // would send.
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class),
                launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name)).setup().get();
        System.out.println("launched " + activity.getLocalClassName());
        // Expects the launched screen to have shown a dialog holding these three text views.
        for (int id : new int[]{R.id.content, R.id.cancel, R.id.submit}) {
            System.out.println(((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText());
        }
    }
}
