/*
 * Builds the share-target grid entirely in code, with no layout file: each row is a vertical
 * LinearLayout holding a 40 dp icon above an 11 sp single-line label. submitList copies the given
 * targets into the adapter's own list and redraws every row. The three constructors all end in one
 * Interaction: one passed in directly, one built from a SaveFragment through SaveShareInteraction,
 * or one that turns a tapped position into an entry of PACKAGES for a callback. A tap reads the
 * holder's position when it happens and passes that position and its item to the Interaction.
 */
package com.priledor.videowithmusic.videomaker.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priledor.videowithmusic.videomaker.fragment.SaveShareInteraction;
import com.priledor.videowithmusic.videomaker.fragment.SaveFragment;
import com.priledor.videowithmusic.videomaker.models.ItemShare;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The share-target grid under a saved video: one icon with its name per ItemShare. A tap reports
 * the target's position to the Interaction.
 */
public class Share_Adapter extends RecyclerView.Adapter<Share_Adapter.ShareHolder> {
    /** Package of each position of MyAllData.listShare; "" is any app. */
    private static final String[] PACKAGES = {"com.whatsapp", "com.instagram.android", "com.twitter.android", "com.facebook.orca", ""};

    private final Interaction interaction;
    /**
     * Owned by the adapter, so later changes to a caller's list do not show until submitList is
     * called again.
     */
    private final List<ItemShare> items = new ArrayList<>();

    public interface Interaction {
        void onItemSelected(int position, ItemShare item);
    }

    public Share_Adapter(Interaction interaction) {
        this.interaction = interaction;
    }

    public Share_Adapter(SaveFragment fragment) {
        this(new SaveShareInteraction(fragment));
    }

    /** share gets the package of the tapped target, or "" for any app. */
    public Share_Adapter(final Function1<? super String, Unit> share) {
        this(new Interaction() {
            @Override
            public void onItemSelected(int position, ItemShare item) {
                // Positions outside PACKAGES are dropped with no call, so a sixth share item would
                // do nothing when tapped.
                if (position >= 0 && position < PACKAGES.length) share.invoke(PACKAGES[position]);
            }
        });
    }

    public void submitList(List<ItemShare> list) {
        items.clear();
        // A null list leaves the grid empty.
        if (list != null) items.addAll(list);
        // No diff is computed, so every row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ShareHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // For example, at a density of 2.0 this is 12 px on each side.
        int pad = dp(context, 6);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(icon, new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));
        TextView name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        name.setSingleLine(true);
        root.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ShareHolder(root, icon, name);
    }

    @Override
    public void onBindViewHolder(final ShareHolder holder, int position) {
        ItemShare item = items.get(position);
        holder.icon.setImageResource(item.getResId());
        holder.name.setText(item.getName());
        // The position is read when the click happens, not captured at bind time, so a row that
        // has moved still reports its current index. A tap during removal gets NO_POSITION and is
        // ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && interaction != null) {
                    interaction.onItemSelected(index, items.get(index));
                }
            }
        });
    }

    private static int dp(Context context, int dp) {
        // Rounds to the nearest pixel, e.g. 40 dp at a density of 2.625 gives 105 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static class ShareHolder extends RecyclerView.ViewHolder {
        /**
         * Kept from onCreateViewHolder so binding needs no view lookup.
         */
        final ImageView icon;
        final TextView name;

        ShareHolder(View itemView, ImageView icon, TextView name) {
            super(itemView);
            this.icon = icon;
            this.name = name;
        }
    }
}
