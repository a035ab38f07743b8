/*
 * Builds the vertical list of recommendation cards under a result page. It uses a fixed order of
 * card types and drops the one type that the caller's card number maps to. bind collects the card
 * types, and moduleOf folds several caller card numbers into one type. FeedsAdapter uses each type
 * number directly as the RecyclerView view type and picks the matching view holder. Every card
 * inflates the same item layout.
 */
package com.mf.mainfunctions.modules.result.feeds;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.result.feeds.viewholder.AntiVirusHolder;
import com.mf.mainfunctions.modules.result.feeds.viewholder.AppViewHolder;
import com.mf.mainfunctions.modules.result.feeds.viewholder.BaseViewHolder;
import com.mf.mainfunctions.modules.result.feeds.viewholder.BatteryViewHolder;
import com.mf.mainfunctions.modules.result.feeds.viewholder.BoostViewHolder;
import com.mf.mainfunctions.modules.result.feeds.viewholder.CPUViewHolder;
import com.mf.mainfunctions.modules.result.feeds.viewholder.JunkViewHolder;
import com.mf.mainfunctions.modules.result.feeds.viewholder.NotificationViewHolder;
import com.mf.mainfunctions.modules.result.feeds.viewholder.WxCleanHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommendation cards under the result page: one card for each other module, each opening that module.
 */
public class FeedsManager {

    /**
     * Card type numbers, also used as RecyclerView view types; the values are not contiguous.
     */
    private static final int CARD_BOOST = 1;
    private static final int CARD_JUNK = 2;
    private static final int CARD_BATTERY = 3;
    private static final int CARD_CPU = 4;
    private static final int CARD_NOTIFICATION = 6;
    private static final int CARD_WX = 7;
    private static final int CARD_ANTI_VIRUS = 10;
    private static final int CARD_APP = 20;

    /**
     * @param card   the result page's card type: the module just used gets no card
     * @param from   the caller's position in the page (0 for the result page)
     * @param source where the module was opened from
     */
    public void bind(Activity activity, RecyclerView recyclerView, int card, int from, String source) {
        // Without a list to fill, the call does nothing.
        if (recyclerView == null) {
            return;
        }
        List<Integer> cards = new ArrayList<>();
        // The display order of the cards, top to bottom.
        int[] all = {CARD_NOTIFICATION, CARD_JUNK, CARD_BOOST, CARD_CPU, CARD_BATTERY, CARD_ANTI_VIRUS, CARD_WX, CARD_APP};
        for (int type : all) {
            // Example: card 9 maps to CARD_WX, so the chat-clean card is dropped and 7 cards
            // remain; a card such as 5 matches no type, so all 8 are shown.
            if (type != moduleOf(card)) {
                cards.add(type);
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new FeedsAdapter(activity, cards));
    }

    // The result page's card type as the module it belongs to
    private static int moduleOf(int card) {
        // Card numbers 7, 9, 15 and 16 all count as the chat-clean module, and 11 counts as junk;
        // any other number is compared as it is.
        switch (card) {
            case 7:
            case 9:
            case 15:
            case 16:
                return CARD_WX;
            case 11:
                return CARD_JUNK;
            default:
                return card;
        }
    }

    private static class FeedsAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        private final Activity activity;
        private final List<Integer> cards;

        FeedsAdapter(Activity activity, List<Integer> cards) {
            this.activity = activity;
            this.cards = cards;
        }

        @Override
        public int getItemViewType(int position) {
            // The stored card number itself is the view type, so onCreateViewHolder can switch on
            // it.
            return cards.get(position);
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_feeds_card, parent, false);
            switch (viewType) {
                case CARD_NOTIFICATION:
                    return new NotificationViewHolder(view);
                case CARD_JUNK:
                    return new JunkViewHolder(view);
                case CARD_BOOST:
                    return new BoostViewHolder(view);
                case CARD_CPU:
                    return new CPUViewHolder(view);
                case CARD_BATTERY:
                    return new BatteryViewHolder(view);
                case CARD_ANTI_VIRUS:
                    return new AntiVirusHolder(view);
                case CARD_WX:
                    return new WxCleanHolder(view);
                // Covers CARD_APP and any other number.
                default:
                    return new AppViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return cards.size();
        }
    }
}
