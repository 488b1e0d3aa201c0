/*
 * Adapts a list of Wi-Fi scan results for a spinner. ArrayAdapter inflates the platform's simple
 * item and dropdown layouts and fills them with each item's toString. Both getView and
 * getDropDownView then pass the row to name, which overwrites that text with the network's SSID.
 */
package com.draladex.app.athome.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The Wi-Fi networks a scan found, by name (SSID), for the home network spinner; the item is the scan result.
 */
public class ScanResultAdapter extends ArrayAdapter<ScanResult> {

	public ScanResultAdapter(Context context, List<ScanResult> scanResults) {
		super(context, android.R.layout.simple_spinner_item, scanResults);
		// The open dropdown list uses a different platform layout from the closed spinner row.
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return name(super.getView(position, convertView, parent), position);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return name(super.getDropDownView(position, convertView, parent), position);
	}

	/**
	 * Both platform layouts are a single TextView, so the cast holds for either row kind.
	 */
	private View name(View view, int position) {
		((TextView) view).setText(getItem(position).SSID);
		return view;
	}
}
