/*
 * Shows the saved Card objects in a RecyclerView, one row per card, and hands the tapped Card to
 * the adapterInteraction listener. Each row shows the card's token as text and an image that
 * UIFunctions.getCardTypeDrawable picks from the scheme string. Holders are made once per visible
 * row and rebound by position. The click listener reads the holder's current position when tapped,
 * so a recycled row reports the card it now shows. The list is kept by reference.
 */
package com.sellerix.mobikwikpglib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.sellerix.mobikwikpglib.R;
import com.sellerix.mobikwikpglib.lib.Card;
import com.sellerix.mobikwikpglib.utils.UIFunctions;

import java.util.List;

/** The buyer's saved cards, each with its scheme logo and masked number; a tapped card goes to the listener. */
public class SavedCardsOptionsAdapter extends RecyclerView.Adapter<SavedCardsOptionsAdapter.ViewHolder> {

    public interface adapterInteraction {
        void onSavedCardClicked(Card card);
    }

    private final List<Card> cards;
    private final adapterInteraction listener;

    public SavedCardsOptionsAdapter(List<Card> cards, adapterInteraction listener) {
        this.cards = cards;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saved_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Card card = cards.get(position);
        // The token is what the buyer sees; the id stays in the Card for the payment call.
        holder.number.setText(card.getCardToken());
        // setImageResource replaces the logo of the card the recycled row showed before.
        holder.scheme.setImageResource(UIFunctions.getCardTypeDrawable(card.getCardScheme()));
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatTextView number;
        private final AppCompatImageView scheme;

        public ViewHolder(View view) {
            super(view);
            number = view.findViewById(R.id.text_view_card_num);
            scheme = view.findViewById(R.id.image_view_card_scheme);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION comes during a removal or a pending data change, and that tap is
                    // dropped, as is any tap when no listener was given.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && listener != null) {
                        listener.onSavedCardClicked(cards.get(position));
                    }
                }
            });
        }
    }
}
