/*
 * A bottom sheet that lists UPI apps, given as ResolveInfo entries, and reports the one tapped to
 * the host. It should be built with newInstance, which puts the list in the fragment arguments so
 * that it outlives re-creation of the fragment. onCreateView reads the list back and feeds it to
 * an inner adapter. The host activity becomes the callback in onAttach and is dropped in onDetach.
 * A tap on a row sends that row's ResolveInfo to the callback and then dismisses the sheet.
 */
package com.sellerix.mobikwikpglib.fragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sellerix.mobikwikpglib.R;
import com.sellerix.mobikwikpglib.helper.UpiIntentCallback;

import java.util.ArrayList;

/**
 * Bottom sheet listing the installed UPI apps that can pay the intent; the picked app goes to the
 * host activity's UpiIntentCallback and the sheet closes.
 */
public class UpiIntentBottomSheet extends BottomSheetDialogFragment {
    /**
     * The bundle key that newInstance writes and onCreateView reads.
     */
    private static final String KEY_APPS = "upi_apps";

    /**
     * This is null outside the span from onAttach to onDetach, which is why the row click checks
     * it.
     */
    private UpiIntentCallback callback;

    public static UpiIntentBottomSheet newInstance(ArrayList<ResolveInfo> upiApps) {
        UpiIntentBottomSheet sheet = new UpiIntentBottomSheet();
        Bundle args = new Bundle();
        // ResolveInfo is Parcelable, so the list is rebuilt from the arguments when the system
        // restores the fragment.
        args.putParcelableArrayList(KEY_APPS, upiApps);
        sheet.setArguments(args);
        return sheet;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement UpiIntentCallback, or the cast throws at attach time.
        callback = (UpiIntentCallback) context;
    }

    @Override
    public void onDetach() {
        // Cleared so the sheet holds no reference to the activity once it is detached.
        callback = null;
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_string_list_dialog, container, false);
        TextView heading = view.findViewById(R.id.bottom_sheet_text);
        heading.setText(R.string.select_upi_app);
        // Missing arguments or a missing list give null, which becomes an empty list below, so the
        // adapter never holds null.
        ArrayList<ResolveInfo> apps = getArguments() != null ? getArguments().<ResolveInfo>getParcelableArrayList(KEY_APPS) : null;
        RecyclerView list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new UpiAppsAdapter(apps != null ? apps : new ArrayList<ResolveInfo>()));
        return view;
    }

    private class UpiAppsAdapter extends RecyclerView.Adapter<UpiAppsAdapter.AppViewHolder> {
        private final ArrayList<ResolveInfo> apps;

        UpiAppsAdapter(ArrayList<ResolveInfo> apps) {
            this.apps = apps;
        }

        @NonNull
        @Override
        public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_string_image_dialog_item, parent, false);
            return new AppViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
            // Label and icon are loaded from the PackageManager on every bind and are not cached.
            PackageManager pm = holder.itemView.getContext().getPackageManager();
            ResolveInfo app = apps.get(position);
            holder.text.setText(app.loadLabel(pm));
            holder.icon.setImageDrawable(app.loadIcon(pm));
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }

        class AppViewHolder extends RecyclerView.ViewHolder {
            private final AppCompatTextView text;
            private final AppCompatImageView icon;

            AppViewHolder(View view) {
                super(view);
                text = view.findViewById(R.id.text);
                icon = view.findViewById(R.id.img_icon);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        // A row being removed or waiting for an update has no position. A tap on
                        // it neither reports an app nor closes the sheet.
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        if (callback != null) {
                            callback.upiIntentClicked(apps.get(position));
                        }
                        // The sheet closes after every valid tap, even when no callback is
                        // attached.
                        dismiss();
                    }
                });
            }
        }
    }
}
