/*
 * Stores the spinner's chosen round length as "tiempo" in the "config" preferences each time an
 * item is selected.
 */
package com.lorranor.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

public class CustomOnItemSelectedListener implements AdapterView.OnItemSelectedListener {


	SharedPreferences sp;

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		sp = view.getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
		
		//Modificar y guardar Tiempo permanentemente
		SharedPreferences.Editor edit = sp.edit();
		// Position 0 stores 60, position 1 stores 90 and every other position stores 120. Clearing
		// the selection changes nothing.
		if (pos ==0) {
			edit.putInt("tiempo", 60);
			
		}
		else if (pos ==1) {
			edit.putInt("tiempo", 90);
			
		}
		else edit.putInt("tiempo", 120);
		edit.commit();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
