/*
 * Fills a horizontally scrolling row with one button per country the database returns for a
 * letter, each opening the country screen. The constructor stores the row and its scroll view
 * statically for the static muestraPaises, so an instance must exist first; the latest one built
 * is written to.
 */
package com.obvalia.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.obvalia.ContinentesActivity;
import com.obvalia.PaisesActivity;
import com.obvalia.R;
import com.obvalia.datos.Pais;

import java.util.ArrayList;

public class MenuLetrasResultado extends HorizontalScrollView {

	public Button menu_mi_perfil_button;
	public Button menu_rankingbutton;
	public Button menu_proximasbutton;
	public Button menu_provinciasbutton;
	private static String TAG = "Menu Letras Resultado";
	/**
	 * Static, so each new instance replaces the views muestraPaises updates.
	 */
	private static  HorizontalScrollView scrollresultado ;
	private static  LinearLayout capa;

	public MenuLetrasResultado(final Context context, AttributeSet attrs){
		super(context,attrs);
		
		this.setVerticalScrollBarEnabled(false);
		this.setHorizontalScrollBarEnabled(false);

		LayoutInflater.from(context).inflate(R.layout.menu_letras_resultado, this, true);
		
		scrollresultado = (HorizontalScrollView) findViewById(R.id.scrollresultado);
		capa = (LinearLayout) findViewById(R.id.menuresultado);
	}
	

	public static void muestraPaises(String letra, final Context contexto){
		
		// Clears the previous letter's buttons so results never accumulate across calls.
		capa.removeAllViews();

		DataBaseHelper db;

		db = new DataBaseHelper(contexto);

		final ArrayList<Pais> listaPaises = db.DamePaisesLetra(letra);
		// The list is read in full before the helper is closed.
		db.close();
		int tamano = listaPaises.size();
		
		Log.v(TAG,"El tamaño de paises es: "+tamano);

		for (int i=0; i < tamano; i++) {
			// Copied into a final local so each listener keeps its own index; the third button
			// always opens listaPaises.get(2).
			final int posicion = i;

			Button primer = new Button(contexto);
			primer.setTextColor(Color.WHITE);
			primer.setTextSize(12);
			primer.setBackgroundColor(Color.TRANSPARENT);
			
			primer.setText(listaPaises.get(posicion).getNombre());
			primer.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					
					Intent intent = new Intent(contexto, PaisesActivity.class);

					// Pasamos el objeto por intent
					intent.putExtra(ContinentesActivity.PAIS_ELEGIDO, listaPaises.get(posicion));
					contexto.startActivity(intent);

				}
			});

			capa.addView(primer);
		}

		// Both views are set visible on every call, even when no country matched.
		capa.setVisibility(View.VISIBLE);
		scrollresultado.setVisibility(View.VISIBLE);
		Log.v(TAG,"LLego hasta el final");
	}

}
