/*
 * Shows a bottom sheet that lists net-banking banks and reports the one the user taps. The bank
 * list and heading travel in the fragment arguments. A RecyclerView uses a three-column grid: the
 * first six entries appear as icon tiles and the rest as full-width text rows, and the adapter
 * picks its row layout by the same position rule. A tap on either kind of row passes that bank to
 * the Listener taken from the parent fragment or the host, then dismisses the sheet. Tile icons
 * come from a shared image cache, or are downloaded when they are not cached.
 */
package com.sellerix.mobikwikpglib.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sellerix.mobikwikpglib.R;
import com.sellerix.mobikwikpglib.lib.BankCode;
import com.sellerix.mobikwikpglib.utils.DownloadImageTask;
import com.sellerix.mobikwikpglib.utils.ImagesCache;
import com.sellerix.mobikwikpglib.utils.Utils;

import java.util.ArrayList;

public class NetbankingGridListBottomFragment extends BottomSheetDialogFragment {

    /**
     * Bundle keys under which newInstance stores the bank list and heading, read back in
     * onViewCreated.
     */
    private static final String STRING_ARRAY_LIST = "string_array_list";
    private static final String HEADING_STRING = "heading_string";
    /**
     * Set in onAttach and cleared in onDetach; the row click handlers check it so taps made after
     * detach do nothing.
     */
    private Listener mListener;
    private View view;
    private NetBankingOptionsAdapter adapter;
    /**
     * Taken from the dialog in onCreateDialog and used in onStart, which the dialog lifecycle runs
     * after onCreateDialog.
     */
    private BottomSheetBehavior mBehavior;

    /**
     * Values go in the arguments Bundle so the framework can restore them when it recreates the
     * fragment.
     */
    public static NetbankingGridListBottomFragment newInstance(String headingText, ArrayList<BankCode> netBankingOptions) {
        final NetbankingGridListBottomFragment fragment = new NetbankingGridListBottomFragment();
        final Bundle args = new Bundle();
        args.putString(HEADING_STRING, headingText);
        args.putSerializable(STRING_ARRAY_LIST, netBankingOptions);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment, when present, takes precedence over the host; the cast throws
        // ClassCastException if the chosen object does not implement Listener.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            mListener = (Listener) parentFragment;
        } else {
            mListener = (Listener) context;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        view = View.inflate(getContext(), R.layout.fragment_string_list_dialog, null);
        dialog.setContentView(view);
        // The inflated view's parent is the sheet container that the dialog created in
        // setContentView, so it must be read after that call.
        mBehavior = BottomSheetBehavior.from(((View) view.getParent()));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_string_list_dialog, container, false);
        return view;

    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Opens the sheet fully expanded instead of at its peek height, so the grid and list show
        // without dragging.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        final RecyclerView recyclerView = view.findViewById(R.id.list);
        // Three columns, so a tile spanning one fills a third of a row and a row spanning three
        // fills the whole width.
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        // The first six banks are shown as icons in a grid, the rest as full-width rows
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With 10 banks, positions 0 to 5 form two rows of three tiles and positions 6 to
                // 9 take one row each; the threshold must match getItemViewType.
                if (position < 6)
                    return 1;
                else return 3;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is only attached when a heading was supplied, so the list stays empty
        // without one.
        if (getArguments() != null && getArguments().getString(HEADING_STRING) != null) {
            final TextView tvHeading = view.findViewById(R.id.bottom_sheet_text);
            tvHeading.setText(getArguments().getString(HEADING_STRING));

            // Casts the Serializable read back from the arguments to the list type that
            // newInstance stored.
            adapter = new NetBankingOptionsAdapter((ArrayList<BankCode>) getArguments().getSerializable(STRING_ARRAY_LIST));
            recyclerView.setAdapter(adapter);
        }

    }

    public interface Listener {
        void onItemClick(BankCode netBankingOption);
    }

    /**
     * Serves two row kinds from one list, using the layout resource id itself as the view type.
     */
    public class NetBankingOptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final ArrayList<BankCode> netBankingOptions;

        public NetBankingOptionsAdapter(ArrayList<BankCode> pricesListBottomSheet) {
            this.netBankingOptions = pricesListBottomSheet;
        }

        @Override
        public int getItemCount() {
            return netBankingOptions.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the layout id lets onCreateViewHolder inflate viewType directly; position
            // 5 gives the image tile and position 6 the text row.
            if (position < 6)
                return R.layout.fragment_string_image_dialog_item;
            else return R.layout.fragment_netbanking_list_dialog_item;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Recomputes the view type to know which holder class was created for this position,
            // so the cast matches.
            if (getItemViewType(position) == R.layout.fragment_string_image_dialog_item) {
                ImageViewHolder imageHolder = (ImageViewHolder) holder;
                imageHolder.bind(netBankingOptions.get(position));
            } else {
                NetBankingViewHolder netBankingViewHolder = (NetBankingViewHolder) holder;
                netBankingViewHolder.bind(netBankingOptions.get(position));
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            if (viewType == R.layout.fragment_string_image_dialog_item) {
                return new ImageViewHolder(view);
            } else {
                return new NetBankingViewHolder(view);
            }
        }

        public class NetBankingViewHolder extends RecyclerView.ViewHolder {

            private AppCompatTextView text;

            public NetBankingViewHolder(View view) {
                super(view);
                text = view.findViewById(R.id.text);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // The position can be NO_POSITION while the adapter is changing its
                            // data; the tap is then ignored rather than indexing the list with it.
                            int adapterPosition = getAdapterPosition();
                            if (adapterPosition == RecyclerView.NO_POSITION) {
                                return;
                            }
                            mListener.onItemClick(netBankingOptions.get(adapterPosition));
                            // Dismissed only after the listener has received the bank, so the
                            // choice is delivered before the sheet closes.
                            NetbankingGridListBottomFragment.this.dismiss();
                        }
                    }
                });

            }

            public void bind(BankCode netBankingOption) {
                text.setText(netBankingOption.getBankName());
            }

        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {

            private AppCompatTextView text;
            private AppCompatImageView imgIcon;

            public ImageViewHolder(View view) {
                super(view);
                text = view.findViewById(R.id.text);
                imgIcon = view.findViewById(R.id.img_icon);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same click handling as the text rows: ignore taps after detach or
                        // without a valid position, report the bank, then dismiss.
                        if (mListener != null) {
                            int adapterPosition = getAdapterPosition();
                            if (adapterPosition == RecyclerView.NO_POSITION) {
                                return;
                            }
                            mListener.onItemClick(netBankingOptions.get(adapterPosition));
                            NetbankingGridListBottomFragment.this.dismiss();
                        }
                    }
                });

            }

            public void bind(BankCode netBankingOption) {
                text.setText(netBankingOption.getBankName());
                ImagesCache warehouse = ImagesCache.getInstance();
                // The image URL is the cache key, so banks sharing a URL share one cached bitmap.
                Bitmap cachedImg = warehouse.getImageFromWarehouse(netBankingOption.getImageUrl());
                if (cachedImg != null)
                    imgIcon.setImageBitmap(cachedImg);
                else {
                    // A placeholder is shown until the download finishes, so a reused tile does
                    // not keep showing a previous bank's icon meanwhile.
                    imgIcon.setImageResource(R.drawable.base);
                    // The download task is given a 56 dp square target size, converted to pixels
                    // for this screen.
                    final int imgDimen = Utils.dpToPixel(getActivity(), 56);
                    DownloadImageTask imageTask = new DownloadImageTask(warehouse, imgIcon, imgDimen, imgDimen);
                    imageTask.execute(netBankingOption.getImageUrl());
                }
            }

        }
    }
}
