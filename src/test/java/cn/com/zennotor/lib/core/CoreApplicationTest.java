/*
 * Starts CoreTestApp as the Robolectric application and checks that the current process was killed
 * during application start. The test name ties this to a build not signed with the expected key.
 */
package cn.com.zennotor.lib.core;

import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class CoreApplicationTest {

    @Test
    public void aBuildNotSignedWithTheOriginalKeyEndsItsProcessAtStart() {
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
