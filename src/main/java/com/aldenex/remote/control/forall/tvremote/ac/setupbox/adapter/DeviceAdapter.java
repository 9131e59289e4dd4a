/*
 * Shows remote entries as rows with a code, a brand icon and a download marker, and forwards a
 * tapped entry to the listener given at construction. A row's icon is the drawable whose resource
 * name equals the entry's brand. Before calling the listener, a tap stores its position in the
 * static AppHelper.selectedIndex, so code that reads that field sees the new index.
 */
package com.aldenex.remote.control.forall.tvremote.ac.setupbox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldenex.remote.control.forall.tvremote.ac.setupbox.R;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.extra.AppHelper;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.model.ControlEntry;

import java.util.ArrayList;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder> {
    Context context;
    ArrayList<ControlEntry> devices;
    /**
     * Called on every row tap; it must not be null.
     */
    OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(ControlEntry controlEntry);
    }

    public DeviceAdapter(Context context, ArrayList<ControlEntry> devices, OnItemClickListener listener) {
        this.context = context;
        this.devices = devices;
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the root layout params of remote_item are not applied to the row.
        return new DeviceViewHolder(LayoutInflater.from(context).inflate(R.layout.remote_item, null));
    }

    @Override
    public void onBindViewHolder(final DeviceViewHolder holder, final int position) {
        ControlEntry deviceModel = devices.get(position);
        // The download marker shows only for entries that are not enabled.
        if (deviceModel.isEnabled()) {
            holder.downloadIcon.setVisibility(View.GONE);
        } else {
            holder.downloadIcon.setVisibility(View.VISIBLE);
        }
        holder.name.setText(deviceModel.getCode());
        // getIdentifier returns 0 when no drawable has the brand's name.
        int resId = context.getResources().getIdentifier(deviceModel.getBrand(), "drawable", context.getApplicationContext().getPackageName());
        holder.image.setImageResource(resId);
        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remember the tapped position globally before notifying the listener
                AppHelper.selectedIndex = position;
                listener.onItemClick(devices.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    class DeviceViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView image, downloadIcon;
        LinearLayout row;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.id_remotename);
            image = itemView.findViewById(R.id.id_image);
            downloadIcon = itemView.findViewById(R.id.id_download);
            row = itemView.findViewById(R.id.rc_row);
        }
    }
}
