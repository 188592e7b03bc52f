/*
 * Inflates the menu_inferior layout into itself, and each of its three tabs starts its screen
 * through the context the view was created with. The two-argument constructor is the one the
 * layout inflater calls for a view declared in XML.
 */
package com.obvalia.util;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.obvalia.AntesDeViajar;
import com.obvalia.ContinentesActivity;
import com.obvalia.DespuesDeViajar;
import com.obvalia.R;

/**
 * Tab bar at the foot of the screens: menu_1 opens the countries, menu_2 the centres before
 * travelling and menu_3 the centres after travelling.
 */
public class MenuInferior extends LinearLayout {

	public MenuInferior(final Context context, AttributeSet attrs){
		super(context,attrs);

		// attachToRoot is true, so the tabs become children of this LinearLayout and findViewById
		// below can find them.
		LayoutInflater.from(context).inflate(R.layout.menu_inferior, this, true);

		findViewById(R.id.menu_1).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new instance starts even when that screen is already showing; tapping menu_1
				// on ContinentesActivity starts ContinentesActivity again.
				context.startActivity(new Intent(context, ContinentesActivity.class));
			}
		});
		findViewById(R.id.menu_2).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, AntesDeViajar.class));
			}
		});
		findViewById(R.id.menu_3).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, DespuesDeViajar.class));
			}
		});
	}

}
