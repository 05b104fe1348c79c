package kids.com.rhyme.Utilities;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonUtils {

    /**
     * Remote config answers "" for a missing key, so empty counts as null.
     */
    public static boolean isNull(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNotNull(String value) {
        return !isNull(value);
    }

    /**
     * The objects of the array, in order; a null array gives an empty list.
     */
    public static ArrayList<JSONObject> makeArrayList(JSONArray array) {
        ArrayList<JSONObject> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    list.add(object);
                }
            }
        }
        return list;
    }

    /**
     * Shows a back arrow in the toolbar that goes back from the activity.
     */
    public static void setBackNavigationToolbar(final AppCompatActivity activity, Toolbar toolbar) {
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }
}
