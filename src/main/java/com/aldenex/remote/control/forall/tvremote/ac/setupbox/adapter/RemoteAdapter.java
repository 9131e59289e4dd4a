/*
 * Binds RemoteModel items to rows with a name and an icon looked up by drawable name, and passes
 * taps and long presses to two listeners set after construction. Both listeners receive the row
 * view and the bound position, so callers map the position back to their own list. Neither
 * listener is checked for null, so both setters must be called before the user can touch a row.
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
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.listener.ItemClickListener;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.listener.ItemSelectListener;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.model.RemoteModel;

import java.util.ArrayList;

public class RemoteAdapter extends RecyclerView.Adapter<RemoteAdapter.RemoteViewHolder> {
    Context context;

    private ArrayList<RemoteModel> remotes;

    ItemClickListener clickListener;
    ItemSelectListener longClickListener;

    public class RemoteViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView icon;
        LinearLayout row;


        public RemoteViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.id_image);
            name = view.findViewById(R.id.id_remotename);
            row = view.findViewById(R.id.rc_row);
        }
    }

    public RemoteAdapter(Context context, ArrayList<RemoteModel> remotes) {
        this.context = context;
        this.remotes = remotes;
    }

    @Override
    public void onBindViewHolder(RemoteViewHolder remoteViewHolder, int position) {
        // Taken at bind time; the listeners receive the position, not this object.
        final RemoteModel remote = remotes.get(position);
        remoteViewHolder.name.setText(remote.getName());
        // Looks up the icon by drawable name from getImageName(). getIdentifier returns 0 when no
        // drawable has that name.
        int resId = context.getResources().getIdentifier(remote.getImageName(), "drawable", context.getPackageName());
        remoteViewHolder.icon.setImageResource(resId);
        remoteViewHolder.row.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap before setClickListener has been called throws a NullPointerException.
                clickListener.onItemClick(v, position);
            }
        });
        remoteViewHolder.row.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onItemSelect(v, position);
                // Returning true consumes the long press, so no regular click fires after it.
                return true;
            }
        });
    }

    @Override
    public RemoteViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating against the parent without attaching keeps the row's layout params from the
        // parent's type.
        return new RemoteViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.remote_item, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return remotes.size();
    }

    public void setClickListener(ItemClickListener listener) {
        clickListener = listener;
    }

    public void setLongClickListener(ItemSelectListener listener) {
        longClickListener = listener;
    }
}
