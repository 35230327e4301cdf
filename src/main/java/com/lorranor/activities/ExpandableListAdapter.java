/*
 * Feeds an ExpandableListView from a list of header strings and a map from each header to its
 * child strings. Both the group lookups and the child lookups first resolve the header at the
 * group position, then index into the list mapped to it. Every row, group or child, comes from one
 * helper. That helper reuses or inflates a platform one-line layout, then sets the text and a font
 * that is loaded once from the app's assets.
 */
package com.lorranor.activities;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Adapter of the category picker: the groups are the header strings and the children of each
 * group are the list mapped to its header. Every row is a text view in the game's font.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

	private Context contexto;
	private List<String> listaCabeceras;
	private HashMap<String, List<String>> listaHijos;
	private Typeface tf;

	public ExpandableListAdapter(Context contexto, List<String> listaCabeceras, HashMap<String, List<String>> listaHijos) {
		this.contexto = contexto;
		this.listaCabeceras = listaCabeceras;
		this.listaHijos = listaHijos;
		// The font is loaded once here and shared by every row, instead of being read from assets
		// on each bind.
		tf = Typeface.createFromAsset(contexto.getAssets(), "MarkerFelt.otf");
	}

	@Override
	public int getGroupCount() {
		return listaCabeceras.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A header with no entry in the map makes get return null, and this line then throws a
		// NullPointerException. Every header in listaCabeceras therefore needs a list in
		// listaHijos, even an empty one.
		return listaHijos.get(listaCabeceras.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return listaCabeceras.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return listaHijos.get(listaCabeceras.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions. hasStableIds returns false, so the list does not assume an id
		// keeps pointing at the same item when the data changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// This id is only unique within its group: child 0 of group 2 and child 0 of group 5 both
		// return 0.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		return fila(android.R.layout.simple_expandable_list_item_1, (String) getGroup(groupPosition), convertView, parent);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		return fila(android.R.layout.simple_list_item_1, (String) getChild(groupPosition, childPosition), convertView, parent);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private View fila(int layout, String texto, View convertView, ViewGroup parent) {
		// A recycled row is reused as is. A new one is inflated without attaching it, because the
		// list adds it to parent itself.
		if (convertView == null)
			convertView = LayoutInflater.from(contexto).inflate(layout, parent, false);
		// The cast holds because the root of both platform layouts used here is a TextView.
		TextView tv = (TextView) convertView;
		// The font is set on every bind, since a freshly inflated row starts with the default
		// typeface.
		tv.setTypeface(tf);
		tv.setText(texto);
		return tv;
	}
}
