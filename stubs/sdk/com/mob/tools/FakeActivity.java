// Stand-in for the share SDK's page base class com.mob.tools.FakeActivity (not the real SDK).
package com.mob.tools;

public class FakeActivity {
    /** Called when the page closes; true keeps it open. */
    public boolean onFinish() {
        return false;
    }
}
