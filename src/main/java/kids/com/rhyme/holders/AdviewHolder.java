/*
 * Holds one ad row in a RecyclerView. fill reads the row's JSON and, for an "admob" company,
 * either requests native ads through AdLoader or swaps in a banner view from ActivitySwitchHelper.
 * For native ads, refreshAd registers listeners for app-install and content ads. A loaded ad is
 * inflated from a layout (chosen by adCat for install ads), filled by the matching populate
 * method, and placed in the row's placeholder frame, replacing any earlier ad. showNativeAd stores
 * adCat before the request, so the install listener reads it when the ad arrives.
 */
package kids.com.rhyme.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;

import org.json.JSONObject;

public class AdviewHolder extends RecyclerView.ViewHolder {
    private final String TAG = "fb";
    private View view;
    private AdView adview;
    LayoutInflater inflater;
    /**
     * Banner unit id read from resources on the banner path of fill; never set on the native path.
     */
    public String adId;
    /**
     * Layout choice for install ads: 1 gives the small layout, 2 the very small one, any other
     * value the full one; defaults to 1.
     */
    private int adCat = 1;


    private NativeAd nativeAd;

    public AdviewHolder(View itemView) {
        super(itemView);
        view = itemView;
        adview = itemView.findViewById(R.id.unit_adview);
        // Inflater taken from ActivitySwitchHelper's shared context rather than from itemView;
        // used for every native ad layout.
        inflater = (LayoutInflater) ActivitySwitchHelper.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * Populates a {@link NativeAppInstallAdView} object with data from a given
     * {@link NativeAppInstallAd}.
     *
     * @param nativeAppInstallAd the object containing the ad's assets
     * @param adView             the view to be populated
     */
    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                          NativeAppInstallAdView adView) {
        // The video controller is read first so the media-or-image branch below can check whether
        // the ad carries video.
        VideoController vc = nativeAppInstallAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        // Each asset view is registered first, because the lines below read it back through the
        // matching getter.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(
                nativeAppInstallAd.getIcon().getDrawable());
        // The layout holds both a media view and an image view; only one is registered, and the
        // other is hidden depending on video content.
        MediaView mediaView = adView.findViewById(R.id.appinstall_media);
        ImageView mainImageView = adView.findViewById(R.id.appinstall_image);
        RelativeLayout relativeLayout = adView.findViewById(R.id.relative_native);

        // Apps can check the VideoController's hasVideoContent property to determine if the
        // NativeAppInstallAd has a video asset.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            List<NativeAd.Image> images = nativeAppInstallAd.getImages();
            // An ad with no images leaves the image view empty but visible.
            if (images.size() > 0) {
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            }
        }

        // Hide the price view when the ad has no price
        View priceView = adView.getPriceView();
        // INVISIBLE keeps the view's space, so the rest of the layout does not shift.
        if (nativeAppInstallAd.getPrice() == null && priceView != null) {
            priceView.setVisibility(View.INVISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Populates a {@link NativeContentAdView} object with data from a given
     * {@link NativeContentAd}.
     *
     * @param nativeContentAd the object containing the ad's assets
     * @param adView          the view to be populated
     */
    private void populateContentAdView(NativeContentAd nativeContentAd,
                                       NativeContentAdView adView) {
        // Content ads register six asset views; unlike install ads there is no video branch, and
        // the image view is always the one used.
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

        List<NativeAd.Image> images = nativeContentAd.getImages();

        // Only the first image is shown; an empty list leaves the view as inflated.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // Some aren't guaranteed, however, and should be checked.
        NativeAd.Image logoImage = nativeContentAd.getLogo();

        // The logo is optional; a missing logo is hidden with INVISIBLE so its space stays in the
        // layout.
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        // setNativeAd comes after every asset view is registered and filled, so the ad is bound to
        // the finished view.
        adView.setNativeAd(nativeContentAd);
    }

    /**
     * Returns at once when neither type is requested. Otherwise it builds one AdLoader for the
     * native unit id in resources, with a listener for each requested type, and starts videos
     * muted. Every call sends a new request, so a row that is bound again loads a fresh ad.
     */
    private void refreshAd(boolean app, boolean content) {
        if (!app && !content) {
            return;
        }

        AdLoader.Builder builder = new AdLoader.Builder(ActivitySwitchHelper.context, ActivitySwitchHelper.context.getString(R.string.native_key));

        if (app) {
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                    FrameLayout frameLayout =
                            itemView.findViewById(R.id.fl_adplaceholder);
                    NativeAppInstallAdView adView;
                    // adCat is read when the ad arrives, not when it was requested; for example,
                    // an item with "cat":2 gives the very small layout.
                    if (adCat == 1) {
                        adView = (NativeAppInstallAdView) inflater
                                .inflate(R.layout.native_layout_installed_small, null);

                    } else if (adCat == 2) {
                        adView = (NativeAppInstallAdView) inflater
                                .inflate(R.layout.native_layout_installed_very_small, null);
                    } else {
                        adView = (NativeAppInstallAdView) inflater
                                .inflate(R.layout.native_layout_installed, null);
                    }
                    populateAppInstallAdView(appInstallAd, adView);
                    // Clearing the frame first means a rebound row shows only the most recent ad.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }
            });
        }
        if (content) {
            builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd contentAd) {
                    FrameLayout frameLayout =
                            itemView.findViewById(R.id.fl_adplaceholder);
                    // Content ads always use one layout; adCat does not affect them.
                    NativeContentAdView adView = (NativeContentAdView) inflater
                            .inflate(R.layout.native_layout_content, null);
                    populateContentAdView(contentAd, adView);
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }
            });
        }
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        // Load failures are ignored, so the placeholder keeps whatever it held before.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Stores the category before loading so the install listener sees it; both ad types are always
     * requested.
     */
    private void showNativeAd(int adCat) {
        this.adCat = adCat;
        refreshAd(true, true);
    }


    /**
     * Reads "company" (default "admob"), "cat" (default 1) and "type". A company string without
     * "admob" leaves the row untouched, and because contains is used, any string holding "admob"
     * matches. An item such as {"ty":"ad","company":"admob","type":"native"} with no cat takes the
     * native path with adCat 1.
     */
    public void fill(JSONObject item) {
        String company = item.optString("company", "admob");
        int cat = item.optInt("cat", 1);
        if (company.contains("admob")) {
            // A missing type reads as "", which gives a banner. The banner replaces the row's
            // previous one in the root, which must be a RelativeLayout for the cast to work.
            if (item.optString("type").contains("native")) showNativeAd(cat);
            else {
                adId = ActivitySwitchHelper.context.getString(R.string.banner_ad);
                ((RelativeLayout) view).removeView(adview);
                // The returned view becomes the held adview, so the next bind removes this one
                // before adding its own.
                adview = ActivitySwitchHelper.openAdviewAd(adId);
                ((RelativeLayout) view).addView(adview);
            }
        }
    }
}
