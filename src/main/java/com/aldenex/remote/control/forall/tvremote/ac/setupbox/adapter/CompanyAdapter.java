/*
 * Lists company names and, on a tap, hides the soft keyboard and opens LetsStartActivity for that
 * company. The extras it passes combine the tapped name with the category id and image name held
 * in SelectCompanyActivity's static fields. updateList swaps in a copied list and toggles
 * SelectCompanyActivity's static list and empty views, so those statics must be set before the
 * adapter is used.
 */
package com.aldenex.remote.control.forall.tvremote.ac.setupbox.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldenex.remote.control.forall.tvremote.ac.setupbox.R;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.activity.LetsStartActivity;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.activity.SelectCompanyActivity;

import java.util.ArrayList;

public class CompanyAdapter extends RecyclerView.Adapter<CompanyAdapter.CompanyViewHolder> {
    Context context;
    ArrayList<String> companyNames;

    /**
     * Uses the window token of the focused view, or of a new View when nothing has focus, so the
     * lookup never dereferences a null focus.
     */
    public static void hideKeyboard(Activity activity) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(((activity.getCurrentFocus() == null ? new View(activity) : activity.getCurrentFocus()).getWindowToken()), 0);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    public CompanyAdapter(Context context, ArrayList<String> companyNames) {
        this.context = context;
        this.companyNames = companyNames;
    }

    @Override
    public CompanyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent discards the layout params declared on the item layout's
        // root.
        return new CompanyViewHolder(LayoutInflater.from(context).inflate(R.layout.company_name_item, null));
    }

    @Override
    public void onBindViewHolder(CompanyViewHolder holder, int position) {
        holder.title.setText(companyNames.get(position));
        holder.container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cast requires this adapter to be built with an Activity context; any other
                // Context throws ClassCastException on a tap.
                hideKeyboard((Activity) context);
                Intent toNextActivity = new Intent(context, LetsStartActivity.class);
                // The category id and image name are read from SelectCompanyActivity at tap time,
                // not at bind time.
                toNextActivity.putExtra("id", SelectCompanyActivity.categoryId);
                toNextActivity.putExtra("imagename", SelectCompanyActivity.imageName);
                // An empty filename is always sent for rows opened from this list.
                toNextActivity.putExtra("filename", "");
                toNextActivity.putExtra("name", companyNames.get(position));
                context.startActivity(toNextActivity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.companyNames.size();
    }

    /**
     * Copies the data into a new list, so later changes to the caller's list do not reach the
     * adapter. Then it toggles SelectCompanyActivity's static views: an empty list shows
     * noDataView. Both static views must already be set.
     */
    public void updateList(ArrayList<String> data) {
        this.companyNames = new ArrayList<>();
        this.companyNames.addAll(data);
        notifyDataSetChanged();
        if (companyNames.size() > 0) {
            SelectCompanyActivity.remoteList.setVisibility(View.VISIBLE);
            SelectCompanyActivity.noDataView.setVisibility(View.GONE);
            return;
        }
        SelectCompanyActivity.remoteList.setVisibility(View.GONE);
        SelectCompanyActivity.noDataView.setVisibility(View.VISIBLE);
    }

    public class CompanyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout container;

        public CompanyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.id_remotename);
            container = itemView.findViewById(R.id.mainlout);
        }
    }
}
