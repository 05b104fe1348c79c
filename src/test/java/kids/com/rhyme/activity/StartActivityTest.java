package kids.com.rhyme.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import kids.com.naniteremorni.R;
import kids.com.rhyme.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartActivityTest extends AppTestBase {

    @Test
    public void startsFromLauncherAndOpensFirstTab() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        assertEquals("Nani Teri Morni", ((TextView) activity.findViewById(R.id.heading)).getText().toString());

        activity.findViewById(R.id.top_1).performClick();
        idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeScreenTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("tab_position", -1));
    }
}
