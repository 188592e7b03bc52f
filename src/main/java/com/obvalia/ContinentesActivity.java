/*
 * Shows a world map as a WebView background and places up to five continent buttons on it, at
 * positions read from the database. Each continent button opens ContinentesInteriorActivity with
 * that continent's id. button_centro opens AntesDeViajar instead. The static muestraPaises fills a
 * horizontal strip with one button per country for a given letter, and each of those buttons opens
 * PaisesActivity. That method uses the static capa and scrollresultado set in initConfig, so an
 * instance must have run onCreate first.
 */
package com.obvalia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.obvalia.datos.Continente;
import com.obvalia.datos.Pais;
import com.obvalia.util.DataBaseHelper;

import java.util.ArrayList;

public class ContinentesActivity extends Activity {
     
	/**
	 * These are static so that muestraPaises can reach them; they point at the views of the
	 * instance that last ran initConfig.
	 */
	static private HorizontalScrollView scrollresultado;
	static private LinearLayout capa;
	private Button button_centro,button1, button2, button3, button4, button5;
	private Resources res;
	private String[] info;
	/**
	 * This first holds the length of the string array, then setEtiquetas overwrites it with the
	 * number of continents in the database.
	 */
	private int tamano;
	private DataBaseHelper db;
	private ArrayList<Continente> continentes;
	public static final String TAG = "ContinentesActivity";
	public static final String PAIS_ELEGIDO = "PPPEEE";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.continentes);
		res = getResources();
		info = res.getStringArray(R.array.continentes_array);
		tamano = info.length;
		// initConfig must run first, because setEtiquetas uses the buttons it finds.
		initConfig();
		setEtiquetas();
	} 
	
private void initConfig(){			
	//Inicializamos todos los elementos de la pantalla
	scrollresultado= (HorizontalScrollView) findViewById(R.id.scrollresultado);
	capa =  (LinearLayout) findViewById(R.id.menuresultado);
	button1 = (Button) findViewById(R.id.button_1);
	button2 = (Button) findViewById(R.id.button_2);
	button3 = (Button) findViewById(R.id.button_3);
	button4 = (Button) findViewById(R.id.button_4);
	button5 = (Button) findViewById(R.id.button_5);
	button_centro = (Button)findViewById(R.id.button_centro);
	//Irá a la activity con el listado de centros antes de viajar
	button_centro.setOnClickListener(new View.OnClickListener() {
	      public void onClick(View v) {
	    	Intent i = new Intent(ContinentesActivity.this, AntesDeViajar.class); 
	    	startActivity(i);
	      }
	});
	// This marks the first menu button as the selected one.
	Button btn_press =(Button) findViewById(R.id.menu_1);
	btn_press.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondomenu1focused));
	
}

private void setEtiquetas(){			
	
	db = new DataBaseHelper(this);

	// The number of continents returned decides how many of the five buttons are shown.
	continentes= db.DameContinentes();		
    tamano = continentes.size();		
    db.close();
    
    // All five buttons share one Intent, and each click sets "id" just before starting it, so the
    // last click's id is the one sent.
    final Intent i = new Intent(this, ContinentesInteriorActivity.class);
    
    //Mapa de fondo
    WebView mWebView = (WebView) findViewById(R.id.webview);
    mWebView.getSettings().setSupportZoom(false);
    mWebView.setVerticalScrollBarEnabled(false);
    mWebView.setHorizontalScrollBarEnabled(false);
    // The background map is a local HTML asset, with zoom and scroll bars turned off.
    mWebView.loadUrl("file:///android_asset/fondo_mapa.html");

    LinearLayout mapa = (LinearLayout) findViewById(R.id.mapa);
    
    LinearLayout contenedor_mapa = (LinearLayout) findViewById (R.id.contenedor_mapa);
        
    // At a density of 1.5, 700 becomes 1050 px and 338 becomes 507 px, because 507.5 truncates to
    // 507.
    int width =convertToDpPixels(700);
    int height =convertToDpPixels(338);
    
    contenedor_mapa.getLayoutParams().width = width;
    contenedor_mapa.getLayoutParams().height = height;
    
    LinearLayout.LayoutParams mapaParams = new LinearLayout.LayoutParams(width, height);
    mapa.setLayoutParams(mapaParams);
    mapa.setOrientation(LinearLayout.VERTICAL);
    // mapa is emptied first, so only the buttons added below remain inside it.
    mapa.removeAllViews();
    
    // From here on, width and height are the size of each continent button rather than of the map.
    width=convertToDpPixels(117);
    height=convertToDpPixels(48);
    
	 // Only the first five continents get a button; with fewer, the remaining buttons are never
	 // added to mapa.
	 if(tamano>0){
	     button1.setText(continentes.get(0).getNombre());
	     LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		     // Top and left are stored in dp in the database and converted to pixels for the
		     // current screen.
		     params.topMargin=convertToDpPixels(continentes.get(0).getTop());
		     params.leftMargin=convertToDpPixels(continentes.get(0).getLeft());
	     mapa.addView(button1,params);
	     // The id is copied into a final local so the listener can capture it.
	     final int value = continentes.get(0).getId();
	     button1.setOnClickListener(new View.OnClickListener() {
		      public void onClick(View v) {
		    	i.putExtra( "id",  value );
		    	startActivity(i);
		      }
		});
	 }
	 
	 // The second continent follows the same pattern with button2.
	 if(tamano>1){
	 	 button2.setText(continentes.get(1).getNombre());
	     LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		     params.topMargin=convertToDpPixels(continentes.get(1).getTop());
		     params.leftMargin=convertToDpPixels(continentes.get(1).getLeft());
	     mapa.addView(button2,params);
	     final int value = continentes.get(1).getId();
	     button2.setOnClickListener(new View.OnClickListener() {
		      public void onClick(View v) {
		    	i.putExtra( "id",  value );
		    	startActivity(i);
		      }
		});
	 }
	 
	 // The third continent uses button3.
	 if(tamano>2){
	  	 button3.setText(continentes.get(2).getNombre());
	     LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
	     	 params.topMargin=convertToDpPixels(continentes.get(2).getTop());
	         params.leftMargin=convertToDpPixels(continentes.get(2).getLeft());
	     mapa.addView(button3,params);
	     final int value = continentes.get(2).getId();
	     button3.setOnClickListener(new View.OnClickListener() {
		      public void onClick(View v) {
		    	i.putExtra( "id",  value );
		    	startActivity(i);
		      }
		});
	 }

	 // The fourth continent uses button4.
	 if(tamano>3){
	  	 button4.setText(continentes.get(3).getNombre());
	     LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
	     	 params.topMargin=convertToDpPixels(continentes.get(3).getTop());
	         params.leftMargin=convertToDpPixels(continentes.get(3).getLeft());
	     mapa.addView(button4,params);
	     final int value = continentes.get(3).getId();
	     button4.setOnClickListener(new View.OnClickListener() {
		      public void onClick(View v) {
		    	i.putExtra( "id",  value );
		    	startActivity(i);
		      }
		});
	 }
	 
	 // The fifth continent uses button5; continents beyond the fifth get no button.
	 if(tamano>4){
		 	 
		 	 button5.setText(continentes.get(4).getNombre());
		     LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		     	 params.topMargin=convertToDpPixels(continentes.get(4).getTop());
		         params.leftMargin=convertToDpPixels(continentes.get(4).getLeft());
		     mapa.addView(button5,params);
		     final int value = continentes.get(4).getId();
		     button5.setOnClickListener(new View.OnClickListener() {
			      public void onClick(View v) {
			    	i.putExtra( "id",  value );
			    	startActivity(i);
		     		}
		  	});
	    }
  	}
  		

/****************************************************************************
 * Metodo que muestra debajo del mapa los paises de la letra indicada,
 * un botón por pais que abre su información
 * 
 * @param letra letra de los paises a mostrar
 * @param contexto contexto desde el que se lanza la activity del pais
 ****************************************************************************/
	public static void muestraPaises(final String letra, final Context contexto){
		
		//Generamos uan capa para hacer visible y pintar el contenido
		// Removes the buttons of the previous letter so the results do not pile up.
		capa.removeAllViews();
		// A new helper is opened for each letter and closed right after the query.
		DataBaseHelper db = new DataBaseHelper(contexto);
		final ArrayList<Pais> listaPaises= db.DamePaisesLetra(letra);
		db.close();
        final int tamano = listaPaises.size();		
        Log.v(TAG, "El tamaño de paises es: "+tamano);
        // With an empty result the strip is cleared but still made visible, so it shows no
        // buttons.
        for(int i=0;i<tamano;i++) {
        	// The index is copied into a final local so each listener opens its own country.
        	final int posicion = i;
            Button primer = new Button(contexto);
            primer.setTextColor(Color.WHITE);
            primer.setTextSize(11);
            primer.setBackgroundColor(Color.TRANSPARENT);
            // This height is in raw pixels and is not converted, unlike the map sizes.
            primer.setHeight(45);
            primer.setText(listaPaises.get(posicion).getNombre());
            primer.setOnClickListener(new View.OnClickListener() {
 			      public void onClick(View v) {
 			    	Intent intent = new Intent(contexto, PaisesActivity.class);
 			    	intent.putExtra( PAIS_ELEGIDO ,  listaPaises.get(posicion) );
 			    	// The activity starts from the given context, not from this class's instance.
 			    	contexto.startActivity(intent);
 			      }
 			});
            capa.addView(primer);
        }
        capa.setVisibility(View.VISIBLE);
	    // The strip is given a fixed height of 45 px and wraps its content in width.
	    LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 45);
	    scrollresultado.setVisibility(View.VISIBLE);
        scrollresultado.setLayoutParams(scrollParams);
	} 

    /**
     * The value is multiplied by the display density and rounded; at a density of 2, 117 gives
     * 234.
     */
    public int convertToDpPixels(int pixels){
        final float scale = getBaseContext().getResources().getDisplayMetrics().density;
        return (int) (pixels * scale + 0.5f);
    }
    
}
