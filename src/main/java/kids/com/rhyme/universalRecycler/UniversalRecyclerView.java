/*
 * The view keeps one list of JSON rows and shows it through its own adapter. fill(rows) appends to
 * the list, fill(url, ...) appends and then also appends the "items" that the url answers, and
 * clearAllBlocks empties the list. Each row's "ty" string is looked up in TYPES to choose a
 * holder: a banner ad, a native ad, an app, or a RowHolder for videos, bundled videos and blocks.
 * A RowHolder's click action depends on the row's type and on flags in the row, so it may play a
 * bundled video, open a block, change or start a YouTube video, or show a story dialog.
 */
package kids.com.rhyme.universalRecycler;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.BaseCustomAsyncClass;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.Utilities.CommonUtils;
import kids.com.rhyme.Utilities.LoadNativeAds;
import kids.com.rhyme.activity.RecyclerActivity;
import kids.com.rhyme.activity.YoutubeActivity;
import kids.com.rhyme.fragments.OfflineFragment;
import kids.com.rhyme.holders.AdviewHolder;
import kids.com.rhyme.holders.AppViewHolder;
import kids.com.rhyme.views.GradientNativeAdView;

import org.json.JSONObject;

/**
 * A list of JSON rows; each row's "ty" picks how it is shown. A vertical list unless the screen
 * sets another layout.
 */
public class UniversalRecyclerView extends RecyclerView {
    /**
     * The view type is the index in this list, so TYPE_AD, TYPE_ADS and TYPE_APP must stay equal
     * to the positions of "ad", "ads" and "app".
     */
    private static final List<String> TYPES = Arrays.asList("yy", "vv", "ad", "ads", "app", "block");
    private static final int TYPE_AD = 2;
    private static final int TYPE_ADS = 3;
    private static final int TYPE_APP = 4;

    /**
     * The list is only added to or cleared, and each change is followed by a full
     * notifyDataSetChanged.
     */
    private final ArrayList<JSONObject> items = new ArrayList<>();

    public UniversalRecyclerView(Context context) {
        this(context, null);
    }

    public UniversalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The vertical default is set here; a horizontal block list replaces it, and
        // onCreateViewHolder checks the manager in use.
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new RowAdapter());
    }

    /**
     * Adds the rows after those already shown.
     */
    public void fill(List<JSONObject> rows) {
        items.addAll(rows);
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Shows the given rows, then adds the rows of the "items" array that the url answers.
     * The callback gets the status, at once when there is no url.
     */
    public void fill(String url, List<JSONObject> rows, final BasicCallBack callBack) {
        // Given rows are shown before the request starts, so they appear even when the request
        // fails.
        if (rows != null) {
            fill(rows);
        }
        if (CommonUtils.isNull(url)) {
            if (callBack != null) {
                // The success status comes with null data here, not a JSONObject, so callers must
                // not cast data without checking it.
                callBack.callBack(ActivitySwitchHelper.STATUS_SUCCESS, null);
            }
            return;
        }
        // THREAD_POOL_EXECUTOR lets several lists fetch at the same time instead of waiting in the
        // default serial queue.
        new BaseCustomAsyncClass(new BasicCallBack() {
            @Override
            public void callBack(int status, Object data) {
                if (status == ActivitySwitchHelper.STATUS_SUCCESS) {
                    // A reply with no "items" array gives an empty list, so nothing is added but
                    // the callback still gets success.
                    fill(CommonUtils.makeArrayList(((JSONObject) data).optJSONArray("items")));
                }
                if (callBack != null) {
                    callBack.callBack(status, data);
                }
            }
        }, url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void clearAllBlocks() {
        items.clear();
        getAdapter().notifyDataSetChanged();
    }

    private class RowAdapter extends Adapter<ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // A missing or unknown "ty" gives -1 from indexOf; "yy" gives 0, "vv" 1 and "block" 5,
            // and all of these fall to the default RowHolder.
            return TYPES.indexOf(items.get(position).optString("ty"));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType) {
                case TYPE_AD:
                    return new AdviewHolder(inflater.inflate(R.layout.row_ad, parent, false));
                case TYPE_ADS:
                    // The native ad is chosen when the holder is made, and no branch of
                    // onBindViewHolder matches this anonymous holder, so a recycled holder keeps
                    // its first ad.
                    View adView = new GradientNativeAdView(parent.getContext(), LoadNativeAds.getRandomAd());
                    adView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    return new ViewHolder(adView) {
                    };
                case TYPE_APP:
                    return new AppViewHolder(inflater.inflate(R.layout.row_app, parent, false));
                default:
                    View row = inflater.inflate(R.layout.row_item, parent, false);
                    // In a horizontal list each row takes a part of the width, not all of it.
                    if (getLayoutManager().canScrollHorizontally()) {
                        // At a density of 2.0, 160 dp becomes 320 px per row.
                        row.getLayoutParams().width = (int) (160 * getResources().getDisplayMetrics().density);
                    }
                    return new RowHolder(row);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            JSONObject item = items.get(position);
            // Holders are matched by class; a holder that is none of these three is left as it was
            // made.
            if (holder instanceof AdviewHolder) {
                ((AdviewHolder) holder).fill(item);
            } else if (holder instanceof AppViewHolder) {
                ((AppViewHolder) holder).fill(item, position);
            } else if (holder instanceof RowHolder) {
                ((RowHolder) holder).fill(item, position);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * A video (yy), bundled video (vv) or block (block) row.
     */
    private class RowHolder extends ViewHolder {
        final ImageView image;
        final TextView text;

        RowHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.row_image);
            text = itemView.findViewById(R.id.row_text);
        }

        /**
         * Sets up the image, text and click action of a row from its JSON, using the row's
         * position for the bundled video and image arrays.
         */
        void fill(final JSONObject item, final int position) {
            final Context context = itemView.getContext();
            // optString gives "" for a missing key, so the equals checks below never meet null.
            final String type = item.optString("ty");
            final String name = item.optString("name");
            final String videoId = item.optString("videoId");
            final String thumbUrl = "https://img.youtube.com/vi/" + videoId + "/0.jpg";
            // Holders are recycled, so both views are shown again before a branch hides one;
            // otherwise a holder that last showed a block would keep its image hidden.
            image.setVisibility(VISIBLE);
            text.setVisibility(VISIBLE);
            if (type.equals("vv")) {
                // The position indexes the bundled image array, so a "vv" row must not sit past
                // that array's end.
                image.setImageResource(OfflineFragment.images[position]);
                text.setVisibility(GONE);
            } else if (type.equals("block")) {
                text.setText(item.optString("header"));
                image.setVisibility(GONE);
            } else if (CommonUtils.isNull(videoId)) {
                // A story has no video, so no thumbnail.
                text.setText(name);
                image.setVisibility(GONE);
            } else {
                text.setText(name);
                // The placeholder is shown while the thumbnail loads and again if it fails.
                Glide.with(context).load(thumbUrl)
                        .placeholder(R.drawable.placeholder)
                        .error(R.drawable.placeholder)
                        .into(image);
            }
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type.equals("vv")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse("android.resource://" + context.getPackageName()
                                + "/" + OfflineFragment.videos[position]), "video/*");
                        context.startActivity(intent);
                    } else if (type.equals("block")) {
                        Intent intent = new Intent(context, RecyclerActivity.class);
                        // The block's whole JSON, with its inner "data" rows, goes to
                        // RecyclerActivity as text.
                        intent.putExtra("data", item.toString());
                        context.startActivity(intent);
                    } else if (item.optBoolean("bottom")) {
                        // A row flagged "bottom" goes through YoutubeActivity.changeData instead
                        // of starting a new activity; this is checked before the story tag, so a
                        // row that has both flags is treated as "bottom".
                        YoutubeActivity.changeData(videoId, name);
                    } else if (item.optString("tag").equals("story")) {
                        // The dialog shows the row's "des" text; a missing "des" gives an empty
                        // message.
                        new AlertDialog.Builder(context)
                                .setTitle(name)
                                .setMessage(item.optString("des"))
                                .setPositiveButton(android.R.string.ok, null)
                                .show();
                    } else {
                        Intent intent = new Intent(context, YoutubeActivity.class);
                        intent.putExtra("videoId", videoId);
                        intent.putExtra("thumb_url", thumbUrl);
                        // A row without "res" puts a null extra instead of an empty string.
                        intent.putExtra("responseJson", item.optString("res", null));
                        intent.putExtra("pos", position);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }
}
