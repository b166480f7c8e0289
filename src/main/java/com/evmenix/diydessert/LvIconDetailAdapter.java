/*
 * Fills a ListView from four parallel string arrays, one row for each entry of names. getView
 * inflates the listitem layout only when no recycled row is given and caches the row's child views
 * in a ViewHolder stored as the row's tag. On every call it then refills the icon, both text lines
 * and the row's url for the requested position.
 */
package com.evmenix.diydessert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class LvIconDetailAdapter extends BaseAdapter {
	private Context _context;
	/**
	 * Every array is indexed by position and must be at least as long as _names, because getCount
	 * uses only that length while getView indexes all four.
	 */
	private String[] _names;
	private String[] _icons;
	private String[] _descs;
	private String[] _urls;

	public static class ViewHolder {
		public ImageView icon;
		public TextView firstLine;
		public TextView secondLine;
		/**
		 * Holds the position's entry from _urls, which is not shown on screen and is read back
		 * through the row's tag.
		 */
		public String url;
	}

	public LvIconDetailAdapter(Context context, String[] names, String[] icons, String[] descs, String[] urls)
	{
		_context = context;
		_names = names;
		_icons = icons;
		_descs = descs;
		_urls = urls;
	}

	@Override
	public int getCount() {
		return _names.length;
	}

	@Override
	public Object getItem(int position) {
		return _names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// Only a new row is inflated and searched for its children; a recycled convertView already
		// carries its holder. Every field below must therefore be set on each call, or the
		// previous position's data would show.
		if(convertView == null)
		{
			convertView = LayoutInflater.from(_context).inflate(R.layout.listitem, parent, false);
			vh = new ViewHolder();
			vh.icon = convertView.findViewById(R.id.icon);
			vh.firstLine = convertView.findViewById(R.id.firstLine);
			vh.secondLine = convertView.findViewById(R.id.secondLine);
			convertView.setTag(vh);
		}
		else
		{
			vh = (ViewHolder) convertView.getTag();
		}

		// The drawable is looked up by name at runtime; getIdentifier returns 0 for an unknown
		// name, and that 0 is passed on unchanged.
		vh.icon.setImageResource(_context.getResources().getIdentifier(_icons[position], "drawable", _context.getPackageName()));
		vh.firstLine.setText(_names[position]);
		vh.secondLine.setText(_descs[position]);
		vh.url = _urls[position];
		return convertView;
	}
}
