/*
 * Shows each entry of a JSON array as a full page of centred text. The page views are created when
 * the pager asks for them and removed when it drops them.
 */
package kids.com.rhyme.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import org.json.JSONArray;

/**
 * One page per tip; each tip is a string of the array.
 */
public class VerticalViewPagerAdapter extends PagerAdapter {
    private final Context context;
    private final JSONArray tips;

    public VerticalViewPagerAdapter(Context context, JSONArray tips) {
        this.context = context;
        this.tips = tips;
    }

    @Override
    public int getCount() {
        // The array is read live, so its length at the time of each call decides the page count.
        return tips.length();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView page = new TextView(context);
        // optString turns entries that are not strings, such as numbers, into their text.
        page.setText(tips.optString(position));
        // With no unit given, setTextSize uses scaled pixels (sp); the padding on the next line is
        // in raw pixels.
        page.setTextSize(22);
        page.setGravity(Gravity.CENTER);
        page.setPadding(48, 48, 48, 48);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is its own key object, so identity is all this check needs.
        return view == object;
    }
}
