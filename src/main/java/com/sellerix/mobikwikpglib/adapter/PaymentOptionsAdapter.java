/*
 * Feeds a list of PaymentOptions rows into a RecyclerView and reports taps back through the
 * adapterInteraction listener. Each row shows only the option's name. The click handler is set
 * once per view holder and looks up the row's position only when tapped, so the option handed back
 * matches what the row shows after recycling. The list is kept by reference, so the adapter only
 * sees changes to it after a notify call.
 */
package com.sellerix.mobikwikpglib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.sellerix.mobikwikpglib.R;

import java.util.ArrayList;

/** The payment options list; a tapped row goes to the listener. */
public class PaymentOptionsAdapter extends RecyclerView.Adapter<PaymentOptionsAdapter.ViewHolder> {

    /**
     * The tapped row's whole PaymentOptions is handed over, and the host reads its id to choose
     * the screen.
     */
    public interface adapterInteraction {
        void onPaymentOptionClicked(PaymentOptions paymentOptions);
    }

    private final ArrayList<PaymentOptions> paymentOptions;
    /**
     * This may be null, and then taps are ignored.
     */
    private final adapterInteraction listener;

    public PaymentOptionsAdapter(ArrayList<PaymentOptions> paymentOptions, adapterInteraction listener) {
        this.paymentOptions = paymentOptions;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // applies the row layout's params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_option, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Binding sets only the text, because the click handler needs no per-row state.
        holder.text.setText(paymentOptions.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return paymentOptions.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatTextView text;

        public ViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.text);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, not at bind time, because the holder is
                    // reused for other rows. It is NO_POSITION while the row is being removed or
                    // an update is pending, and such taps are dropped.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && listener != null) {
                        listener.onPaymentOptionClicked(paymentOptions.get(position));
                    }
                }
            });
        }
    }
}
