/*
 * A ListView that is also its own ListAdapter and a Table, so one object holds the rows, builds
 * their views and handles taps. Rows live in dataList: getCount, getItem and getView all read it,
 * and getView draws each row as a TableItem, reusing convertView when it already is one. A tap
 * looks the item up by position and passes it, with the stored context, to GardeLix.editObject.
 * setAdapter(this) comes last in the constructor, after dataList exists, because the list starts
 * reading the adapter as soon as it is set.
 */
package gardelix.android;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import gardelix.core.Table;

public class TableListView<T> extends ListView implements ListAdapter, Table {

	private static final String TAG = TableListView.class.getSimpleName();

	private Context context;
	
	private ArrayList<T> dataList;
	
	private gardelix.core.Runtime runtime;
	
	public TableListView(Context context) {
		super(context);
		this.context = context;
		
		dataList = new ArrayList<T>();
		
		setFocusable(true);
		
		setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemAtPosition goes through this adapter's getItem, which returns null
				// outside 0..count-1, so the null check skips those positions.
				Object dataObject = getItemAtPosition(position);
				if(dataObject != null) {
					Log.i(TAG, "Item : " + dataObject);
					GardeLix.editObject(TableListView.this.context, dataObject);
				}
			}
		});
		
		setAdapter(this);
	}
	
	@Override
	public List<Object> getData() {
		// This casts and returns the internal list itself, so changes made through the returned
		// list change the rows.
		return (List<Object>)dataList;
	}

	@Override
	public void setData(List<Object> dataObject) {
		// New objects are appended after the rows already held rather than replacing them.
		dataList.addAll((Collection<? extends T>) dataObject);
		for(Object obj : dataObject) {
		}
	}

	@Override
	public void configure(Class dataClass) {
	}

	public void setRuntime(gardelix.core.Runtime runtime) {
		this.runtime = runtime;		
	}

	@Override
	public gardelix.core.Runtime getRuntime() {
		return runtime;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isEmpty() {
		return dataList.size() == 0;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public long getItemId(int position) {
		// An id is the element's hashCode, so elements that are equal share an id. Positions
		// outside the list give 0.
		if(position >= 0 && position < dataList.size())
			return dataList.get(position).hashCode();
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		if(position >= 0 && position < dataList.size()) {
			Log.i(TAG, "Returning item : " + dataList.get(position) + " of type : " + dataList.get(position).getClass() + " for position : " + position);
			return dataList.get(position);
		}
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Unlike getItem there is no range check here, so the position must be below getCount.
		T dataObject = dataList.get(position);
		// A new TableItem is made when there is no view to reuse or the offered view is another
		// type. Otherwise the existing row is refilled through setData.
		if(convertView == null || !(convertView instanceof TableItem)) {
			TableItem newView = new TableItem(context);
			newView.setData(dataObject);
			return newView;
		}
		else {
			((TableItem)convertView).setData(dataObject);
			return convertView;
		}
	}
}
