/*
 * Turns a list of SsoAccountEntry objects into rows of an account selector. getView inflates the
 * row layout only for new views and caches its four child views in a holder stored as the row's
 * tag. bindRow then fills the label and logo from the entry and shows either the trash or the
 * chevron, depending on the fragment's selected position. That selection lives in the fragment, so
 * a change to it shows only after the list redraws.
 */
package com.orange.authentication.manager.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.orange.authentication.manager.R;

import java.util.ArrayList;

public class SsoAccountListAdapter extends ArrayAdapter<SsoAccountEntry> {
    private SsoSelectorListFragment listFragment;

    private class AccountViewHolder {
        private TextView accountLabelView;
        private ImageView chevronView;
        private ImageView logoView;
        private ImageView trashView;

        private AccountViewHolder() {
        }
    }

    protected SsoAccountListAdapter(Context context, ArrayList<SsoAccountEntry> accounts, SsoSelectorListFragment fragment) {
        // The resource id is 0 because getView inflates its own layout and never uses the default
        // one.
        super(context, 0, accounts);
        // Any add, remove or clear on the adapter then calls notifyDataSetChanged by itself.
        setNotifyOnChange(true);
        listFragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;
        AccountViewHolder holder;
        if (convertView == null) {
            holder = new AccountViewHolder();
            row = LayoutInflater.from(getContext()).inflate(R.layout.was_sdk_login_sso_single_account, null);
            holder.logoView = (ImageView) row.findViewById(R.id.was_sdk_logo_account);
            holder.accountLabelView = (TextView) row.findViewById(R.id.was_sdk_input_account);
            holder.trashView = (ImageView) row.findViewById(R.id.was_sdk_trash);
            holder.chevronView = (ImageView) row.findViewById(R.id.was_sdk_chevron);
            row.setTag(holder);
        } else {
            row = convertView;
            // Reused rows keep the holder set when they were first inflated, so findViewById does
            // not run again.
            holder = (AccountViewHolder) convertView.getTag();
        }
        return bindRow(row, holder.accountLabelView, holder.logoView, position, holder.trashView, holder.chevronView);
    }

    private View bindRow(View view, TextView accountLabelView, ImageView logoView, int position, ImageView trashView, ImageView chevronView) {
        SsoAccountEntry account = getItem(position);
        // A null entry leaves the recycled row showing whatever it showed before.
        if (account != null) {
            int accountType = account.getAccountType();
            accountLabelView.setText(account.getDisplayName());
            // Type 2 shows the mobile-connect logo, and every other type shows the default avatar.
            logoView.setImageResource(accountType == 2 ? R.drawable.was_sdk_mobile_connect : R.drawable.was_sdk_default_avatar);
            // Both branches set visibility and background, since recycled rows carry the last
            // state. For the selected row, the trash icon replaces the chevron on a
            // delete-coloured background. Other rows get a transparent background.
            if (position == listFragment.getSelectedPosition()) {
                trashView.setVisibility(View.VISIBLE);
                chevronView.setVisibility(View.GONE);
                view.setBackgroundColor(getContext().getResources().getColor(R.color.was_sdk_colorDelete));
            } else {
                trashView.setVisibility(View.GONE);
                chevronView.setVisibility(View.VISIBLE);
                view.setBackgroundColor(0);
            }
        }
        return view;
    }
}
