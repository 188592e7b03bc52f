/*
 * Reads a subcontinent id from the launching intent, loads that subcontinent's countries through
 * DataBaseHelper, and rebuilds the map layer as fixed-size buttons placed by margins over a
 * background page shown in a WebView. onCreate has to call setContentView before initConfig and
 * setEtiquetas, because both look up views in that layout. Each button's click listener keeps its
 * own country id.
 */
package com.obvalia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.obvalia.datos.InfoPais;
import com.obvalia.util.DataBaseHelper;

import java.util.ArrayList;

/**
 * Shows one button per country of a subcontinent, placed over the map from the database offsets.
 * Tapping a button opens PaisesActivity with that country's id.
 */
public class ContinentesInteriorSecundarioActivity extends Activity {
	private DataBaseHelper db;
	private ArrayList<InfoPais> paises;
	public int subcontinente;
	public static final String TAG = "ContinentesInteriorSecundarioActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.continentes);

		//Recuperamos el subcontinente pasado en el intent
		Bundle bundle = this.getIntent().getExtras();
		// A missing extras bundle falls back to subcontinent 0, and getInt also returns 0 when the
		// bundle has no "id" key.
		subcontinente = (bundle != null) ? bundle.getInt("id") : 0;

		initConfig();
		setEtiquetas();
	}

	private void initConfig() {
		Button btn_press = (Button) findViewById(R.id.menu_1);
		// Marks menu_1 as the active tab by giving it the focused background.
		btn_press.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondomenu1focused));

		findViewById(R.id.boton_centro).setVisibility(View.GONE);
	}

	private void setEtiquetas(){

		db = new DataBaseHelper(this);
		paises = db.DamePaises(subcontinente);
		// The whole country list is already in memory here, so the loop below never touches the
		// closed helper.
		db.close();

		WebView mWebView = (WebView) findViewById(R.id.webview);
		mWebView.getSettings().setSupportZoom(false);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.loadUrl("file:///android_asset/fondo_mapa.html");

		//Quitamos los botones de la capa y ponemos uno por pais
		LinearLayout mapa = (LinearLayout) findViewById(R.id.mapa);
		// Clears any views the layout places in the map layer, so only the database's countries
		// get a button.
		mapa.removeAllViews();

		// Width and height are converted once and shared by every button; only the margins vary
		// per country.
		int ancho = convertToDpPixels(117);
		int alto = convertToDpPixels(48);
		for (InfoPais pais : paises) {
			Button button = new Button(this);
			button.setText(pais.getNombre());
			LayoutParams lp = new LayoutParams(ancho, alto);
			lp.topMargin = convertToDpPixels(pais.getTop());
			lp.leftMargin = convertToDpPixels(pais.getLeft());
			mapa.addView(button, lp);
			// Copied into a final local so that each anonymous listener captures its own country's
			// id.
			final int valor = pais.getId();
			button.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					//Enviamos el id del pais a su ficha
					Intent intent = new Intent(ContinentesInteriorSecundarioActivity.this, PaisesActivity.class);
					intent.putExtra("id", valor);
					startActivity(intent);
				}
			});
		}
	}

	public int convertToDpPixels(int dp){
		float scale = this.getBaseContext().getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 117 dp at density 1.5
		// gives 175.5 + 0.5 = 176.
		return (int) (dp * scale + 0.5f);
	}

}
