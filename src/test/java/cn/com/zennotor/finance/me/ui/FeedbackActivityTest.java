/*
 * Drives the feedback screen through two sends on one activity. A send with the text box empty
 * must raise a toast and leave the screen open. The same button, once text is filled in, must
 * raise the thanks toast and finish the activity.
 */
package cn.com.zennotor.finance.me.ui;

import android.widget.EditText;

import cn.com.zennotor.finance.FreshApp;
import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.StandInTest;
import cn.com.zennotor.finance.me.Fresh;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Feedback goes to the stand-in's feedback.php; the server refuses an empty text and the screen stays. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class FeedbackActivityTest extends StandInTest {

    @Test
    public void sendsFeedbackAndClosesButStaysOnAnEmptyText() throws Exception {
        // setup() takes the activity through create, start and resume, so the send button is wired
        // before the first click.
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals("请填写反馈内容", Fresh.nextToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_feedback)).setText("列表加载很快");
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals("感谢您的反馈", Fresh.nextToast());
        assertTrue(activity.isFinishing());
    }
}
