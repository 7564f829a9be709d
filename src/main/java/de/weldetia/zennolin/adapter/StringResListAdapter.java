/*
 * Shows items that carry string resources as rows of RadioButtons in a list or drop-down, and
 * checks the row whose item is the selected one. A click notifies every listener with the row's
 * position and then records that item as selected. Each row view registers its own listener, which
 * checks its radio only when the reported position equals its own, so every bound row updates on
 * one click. Outside listeners share the same list, and they are called in the order they were
 * added.
 */
package de.weldetia.zennolin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.interfaces.StringResInterface;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class StringResListAdapter<T extends StringResInterface> extends ArrayAdapter<T>
{
	public StringResListAdapter(@NonNull Context context, @NonNull T[] objects, T selected)
	{
		// Both constructors also pass a layout to ArrayAdapter, but getView and getDropDownView
		// inflate their own layout through createItemView.
		super(context, R.layout.view_holder_string_res, objects);
		this.selected = selected;
		inflater = LayoutInflater.from(context);
	}
	
	public StringResListAdapter(@NonNull Context context, @NonNull List<T> objects, T selected)
	{
		super(context, R.layout.view_holder_string_res, objects);
		this.selected = selected;
		inflater = LayoutInflater.from(context);
	}
	
	private final LayoutInflater inflater;
	protected List<OnItemSelectedInterface> listeners = new ArrayList<>();
	
	@Override
	@NonNull
	public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent)
	{
		return createItemView(inflater, position, convertView, parent, R.layout.view_holder_string_res);
	}
	
	@Override
	public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent)
	{
		return createItemView(inflater, position, convertView, parent, R.layout.view_holder_string_res);
	}
	
	@NonNull
	protected View createItemView(@NonNull LayoutInflater inflater, final int position,
								  @Nullable View convertView, @NonNull ViewGroup parent, int layoutResId)
	{
		// A recycled view is reused as it is, and only a missing one is inflated.
		final View view = convertView != null ? convertView : inflater.inflate(layoutResId, parent, false);
		
		
		final RadioButton txtView;
		try {
			txtView = view.findViewById(R.id.radio_content);
			if (txtView == null) {
				throw new RuntimeException("Failed to find view with ID "
						+ getContext().getResources().getResourceName(R.id.tv_content) + " in item layout");
			}
		} catch (ClassCastException e) {
			LogUtils.logErrorTag("StringResListAdapter", "You must supply a resource ID for a TextView");
			throw new IllegalStateException(
					"StringResListAdapter requires the resource ID to be a TextView", e);
		}
		
		final StringResInterface item = getItem(position);
		if (item != null) {
			txtView.setText(item.getStringRes());
			// The selected item is matched by reference, so an equal but different object is not
			// checked.
			txtView.setChecked(item == this.selected);
		} else {
			txtView.setText(R.string.placeholder);
		}
		
		// A recycled view's previous listener is removed before its new one is added, so the list
		// holds one listener per row view.
		final OnItemSelectedInterface previousListener = (OnItemSelectedInterface) txtView.getTag(R.id.radio_content);
		if (previousListener != null) {
			listeners.remove(previousListener);
		}
		// Captures the position this view is bound to now; because the old listener was removed
		// above, it always follows the view's current row.
		final OnItemSelectedInterface rowListener = selectedPosition -> setRadioChecked(txtView, position, selectedPosition);
		listeners.add(rowListener);
		txtView.setTag(R.id.radio_content, rowListener);
		txtView.setOnClickListener(v -> onItemClicked(item, v));
		return view;
	}
	
	private static void setRadioChecked(RadioButton txtView, int position, int selectedPosition)
	{
		txtView.setChecked(position == selectedPosition);
	}
	
	public T getSelected()
	{
		return selected;
	}
	
	T selected;
	
	private void onItemClicked(StringResInterface item, View view)
	{
		// Listeners run before selected is updated, so a listener that calls getSelected still
		// sees the previous item.
		notifyItemSelected(getPosition((T) item));
		this.selected = (T) item;
	}
	
	public void addOnItemSelectedListener(OnItemSelectedInterface listener)
	{
		// Outside listeners have no tag, so they are never removed by createItemView.
		listeners.add(listener);
	}
	
	protected void notifyItemSelected(int position)
	{
		for (OnItemSelectedInterface listener : listeners) {
			listener.onItemSelected(position);
		}
	}
	
	public interface OnItemSelectedInterface
	{
		void onItemSelected(int position);
	}
	
}
