/*
 * Feeds DrawerItem entries into a list view: each position inflates a list_item row and fills its
 * text from the item's title resource and its image from the item's icon resource.
 */
package papers.ch.autobluetooth.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import papers.ch.autobluetooth.R;

public class DrawerAdapter extends BaseAdapter {

	/**
	 * Raw list whose elements are all cast to DrawerItem; it is the caller's own instance, so
	 * changes there show up here.
	 */
	ArrayList items;

	public DrawerAdapter(ArrayList items) {
		super();
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// Ids come from the item's hashCode, not from its position.
		return ((DrawerItem) items.get(position)).hashCode();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.list_item, parent, false);
		TextView txtTitle = (TextView) rowView.findViewById(R.id.txtTitle);
		ImageView imageView = (ImageView) rowView.findViewById(R.id.imgIcon);
		txtTitle.setText(((DrawerItem) items.get(position)).title);
		imageView.setImageResource(((DrawerItem) items.get(position)).icon);
		return rowView;
	}

}
