/*
 * A CardView whose background can be replaced by a two-colour linear gradient with rounded
 * corners.
 */
package kids.com.rhyme.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * A card painted with a two-colour gradient.
 */
public class GradientCardView extends CardView {

    public GradientCardView(Context context) {
        super(context);
    }

    public GradientCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This replaces whatever background the card had; radius is in pixels and rounds the
     * gradient's corners.
     */
    public void setGradientColor(GradientDrawable.Orientation orientation, int startColor, int endColor, float radius) {
        GradientDrawable gradient = new GradientDrawable(orientation, new int[]{startColor, endColor});
        gradient.setCornerRadius(radius);
        setBackground(gradient);
    }
}
