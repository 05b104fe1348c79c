/*
 * Holds one promoted-app row: fill shows the name, loads the icon with Glide and sets a click
 * action chosen from the item JSON. With no "url", a click launches the app by package id when it
 * is installed. Otherwise it opens a confirm dialog whose yes button opens the store page and
 * whose no button shows an interstitial. With a "url", a click opens the link in the in-app
 * browser when "webview" is true, and in the external browser otherwise. Every launch goes through
 * ActivitySwitchHelper's shared context.
 */
package kids.com.rhyme.holders;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdView;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;

import org.json.JSONObject;

public class AppViewHolder extends RecyclerView.ViewHolder {
    ImageView icon;
    /**
     * googleText is hidden once the download dialog has been opened from this row.
     */
    TextView name, googleText;


    public AppViewHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.app_icon);
        name = itemView.findViewById(R.id.app_name);
        googleText = itemView.findViewById(R.id.google_text);
    }

    /**
     * Missing keys read as follows: "name" and "app_id" become "", "webview" becomes false, and
     * "url" and "image" become null through the fallback argument, so only an absent url selects
     * the app branch.
     */
    public void fill(JSONObject item, int index) {

        String appName = item.optString("name");
        final String appId = item.optString("app_id");
        boolean web_view = item.optBoolean("webview");
        final String url = item.optString("url", null);


        //Image url of the app icon
        String image = item.optString("image", null);


        //Setting the name
        name.setText(appName);


        //loads image from internet if not cached
        Glide.with(ActivitySwitchHelper.getContext()).load(image)
                .error(R.drawable.placeholder)
                .placeholder(R.drawable.placeholder)
                .thumbnail(.05f)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(icon);


        // The listener captures this item's values, and each fill replaces it, so a recycled row
        // acts on its latest item.
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (url == null) {
                    boolean appIsInstalled = ActivitySwitchHelper.isAppInstalled(appId);
                    if (appIsInstalled) {
                        Intent intent = ActivitySwitchHelper.context
                                .getPackageManager().getLaunchIntentForPackage(appId);
                        ActivitySwitchHelper.context.startActivity(intent);
                    } else {
                        googleText.setVisibility(View.GONE);
                        // The cast needs the row root to be a CardView; it serves only as the
                        // parent for inflating the dialog layout.
                        openExitDialogBox((CardView) itemView, appId);
                    }
                } else {
                    if (web_view) {
                        ActivitySwitchHelper.openInAppBrowser(url, appName, true);
                    } else {
                        ActivitySwitchHelper.openInBrowser(url);
                    }
                }
            }
        });

    }

    /**
     * Inflates custom_dialog against mainLayout without attaching it, so the layout takes its
     * params from that parent. The dialog window is then stretched to full width and content
     * height.
     */
    public void openExitDialogBox(ViewGroup mainLayout, final String appId) {
        LayoutInflater inflater = LayoutInflater.from(ActivitySwitchHelper.context);
        LinearLayout layout;
        layout = (LinearLayout) inflater.inflate(R.layout.custom_dialog, mainLayout, false);

        final Dialog dialog = new Dialog(ActivitySwitchHelper.context);
        dialog.setContentView(layout);

        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // Without a window the size change is skipped and the dialog keeps its default size.
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }

        // The dialog is shown first; the title, banner and listeners below are set on content that
        // is already on screen.
        dialog.show();

        TextView titleTextView = layout.findViewById(R.id.textView_title);
        titleTextView.setText("Do you want to download this App ?");

        final TextView yes = layout.findViewById(R.id.next_button);
        final TextView no = layout.findViewById(R.id.cancel_button);

        final AdView adView = layout.findViewById(R.id.unit_adview);
        ActivitySwitchHelper.openAdviewAd(adView);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ActivitySwitchHelper.showToast("App is opening.");
                // Opens the store details page for appId with ACTION_VIEW.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appId);
                Intent storeIntent = new Intent(Intent.ACTION_VIEW, uri);
                ActivitySwitchHelper.context.startActivity(storeIntent);

            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining dismisses the dialog and then shows an interstitial.
                dialog.dismiss();
                ActivitySwitchHelper.openGoogleInterstitial();

            }
        });


    }


}
