/*
 * Shows a map for one region, picked by the "id" extra, with up to five labelled buttons placed on
 * it, and opens ContinentesInteriorSecundarioActivity with the id of the subregion whose button is
 * tapped. onCreate reads the id, initConfig finds the menu and the five reusable buttons, and
 * setEtiquetas then does the rest. setEtiquetas loads the subregion rows from DataBaseHelper,
 * loads an HTML background into the WebView, sizes the map container for the region and puts one
 * button per row at that row's offsets. initConfig must run first, because setEtiquetas uses the
 * button fields it fills.
 */
package com.obvalia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.obvalia.datos.Subcontinente;
import com.obvalia.util.DataBaseHelper;

import java.util.ArrayList;

public class ContinentesInteriorActivity extends Activity {
	private DataBaseHelper db;
	private ArrayList<Subcontinente> subcontinentes;
	/**
	 * Number of rows DameSubcontinentes returned; it decides how many of the five buttons are
	 * shown, and rows after the fifth get no button.
	 */
	private int tamano;
	private Button button1;
	private Button button2;
	private Button button3;
	private Button button4;
	private Button button5;
	
	//Menu 
	private HorizontalScrollView scrollresultado;
	private LinearLayout capa;
	
	/**
	 * Region id taken from the intent; it picks the map branch in setEtiquetas and is the query
	 * key for DameSubcontinentes.
	 */
	public int subcontinente; 
	public static final String TAG = "ContinentesInteriorActivity";
	public static final int AMERICA = 1;
	public static final int AFRICA = 2;
	public static final int ASIA = 3;
	public static final int EUROPA = 4;
	public static final int OCEANIA = 5;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
        setContentView(R.layout.continentes);	
        
        //Recuperamos la información pasada en el intent
    	Bundle bundle = this.getIntent().getExtras();
    	// With no extras at all the id is 0, and Bundle.getInt also gives 0 for a missing key, so
    	// both cases end in the default map branch.
    	subcontinente = (bundle != null) ? bundle.getInt("id") : 0;
        
        Log.v("TAG","Entro en la subdivision de Continentes");               
        	
        initConfig();       
        setEtiquetas();        
    }
	
	private void initConfig() {
		// Find HorizontalScrollView
				scrollresultado = (HorizontalScrollView) findViewById(R.id.scrollresultado);

				// Find LinearLayout for menu
				capa = (LinearLayout) findViewById(R.id.menuresultado);
				
				Button btn_press = (Button) findViewById(R.id.menu_1);
				// Marks the first menu entry as the selected one.
				btn_press.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondomenu1focused));

				findViewById(R.id.boton_centro).setVisibility(View.GONE);
				button1 = (Button) findViewById(R.id.button_1);
				button2 = (Button) findViewById(R.id.button_2);
				button3 = (Button) findViewById(R.id.button_3);
				button4 = (Button) findViewById(R.id.button_4);
				button5 = (Button) findViewById(R.id.button_5);
	}
	 
	
	private void setEtiquetas(){
		
		// The helper is closed as soon as the list is read; the rows stay in the subcontinentes
		// field for the button setup below.
		db= new DataBaseHelper(this);
		subcontinentes =db.DameSubcontinentes(subcontinente);
		tamano = subcontinentes.size();
		db.close();
		
		// One Intent is shared by all five listeners, and each click writes its own "id" extra
		// just before startActivity, so the extra always holds the id of the tapped button.
		final Intent intent = new Intent(this, ContinentesInteriorSecundarioActivity.class);
		
		WebView mWebView = (WebView) findViewById(R.id.webview);
		mWebView.getSettings().setSupportZoom(false);
		mWebView.setVerticalScrollBarEnabled(false);
	    mWebView.setHorizontalScrollBarEnabled(false);
	    // This height is in raw pixels, not passed through convertToDpPixels like the other sizes
	    // here.
	    mWebView.getLayoutParams().height = 250;
	    
	    int ancho,alto=0;
	    //Obtenemos los elementos del Layout
	    //Asi podremos borrar los botones si volvemos hacia atrás
	    final LinearLayout mapa = (LinearLayout) findViewById(R.id.mapa);
	    LinearLayout contenedor_mapa = (LinearLayout) findViewById(R.id.contenedor_mapa);
		// Each branch loads an HTML background and sizes the map in dp, for example 350 by 413 dp
		// for id 2. Cases 1 and 5 do not set vertical orientation, case 5 leaves the container
		// width as it was, and the default branch does not resize the container.
		switch(subcontinente){
		case 2:
			mapa.setOrientation(LinearLayout.VERTICAL); 
		    mWebView.loadUrl("file:///android_asset/fondo_mapa_america.html");
		    
		    ancho = convertToDpPixels(350);
		    alto =  convertToDpPixels(413);
		    contenedor_mapa.getLayoutParams().width = ancho;
		    contenedor_mapa.getLayoutParams().height = alto;
		    LayoutParams lp = new LayoutParams(ancho,alto);
		    mapa.setLayoutParams(lp);
		break;
		case 4:
			mapa.setOrientation(LinearLayout.VERTICAL); 		
	    	mWebView.loadUrl("file:///android_asset/fondo_mapa_africa.html");
	    	ancho = convertToDpPixels(355);
		    alto =  convertToDpPixels(422);
		    contenedor_mapa.getLayoutParams().width = ancho;
		    contenedor_mapa.getLayoutParams().height = alto;
		    lp = new LayoutParams(ancho,alto);
		    mapa.setLayoutParams(lp);
			break;
		case 3:
			mapa.setOrientation(LinearLayout.VERTICAL); 		
	    	mWebView.loadUrl("file:///android_asset/fondo_mapa_asia.html");
	    	
	    	ancho = convertToDpPixels(500);
		    alto =  convertToDpPixels(378);
		    contenedor_mapa.getLayoutParams().width = ancho;
		    contenedor_mapa.getLayoutParams().height = alto;
		    lp = new LayoutParams(ancho,alto);
		    mapa.setLayoutParams(lp);
			break;
		case 5:
	    	mWebView.loadUrl("file:///android_asset/fondo_mapa_oceania.html");
	    	ancho = convertToDpPixels(400);
		    alto =  convertToDpPixels(300);
		    contenedor_mapa.getLayoutParams().height = alto;
		    lp = new LayoutParams(ancho,alto);
		    mapa.setLayoutParams(lp);
			break;
		case 1:
			mWebView.loadUrl("file:///android_asset/fondo_mapa_europa.html");
			ancho = convertToDpPixels(500);
		    alto =  convertToDpPixels(311);
		    contenedor_mapa.getLayoutParams().width = ancho;
		    contenedor_mapa.getLayoutParams().height = alto;
		    lp = new LayoutParams(ancho,alto);
		    mapa.setLayoutParams(lp);
		break;
		default:
			mapa.setOrientation(LinearLayout.VERTICAL); 
		    mWebView.loadUrl("file:///android_asset/fondo_mapa_america.html");
		    
		    ancho = convertToDpPixels(350);
		    alto =  convertToDpPixels(466);
		    lp = new LayoutParams(ancho,alto);
		    mapa.setLayoutParams(lp);
		}
		
		//Quitamos todos los botones
		mapa.removeAllViews();
		
		// All buttons share one size, 117 by 48 dp; at density 2.0 that is 234 by 96 pixels.
		ancho = convertToDpPixels(117);
	    alto =  convertToDpPixels(48);
		// Each block repeats the same steps for one row: set the label from the name, turn the
		// row's top and left values from dp into margins, and add the button to the map. For
		// example, top 40 at density 1.5 gives a 60 pixel margin.
		if(tamano>0){ Log.v(TAG,"Subcontinente"+subcontinentes.get(0).getNombre());
		button1.setText(subcontinentes.get(0).getNombre());
			LayoutParams lp2 = new LayoutParams(ancho,alto);
			 lp2.topMargin = convertToDpPixels(subcontinentes.get(0).getTop());
		     lp2.leftMargin = convertToDpPixels(subcontinentes.get(0).getLeft());
			mapa.addView(button1,lp2);
			// Copied into a final local so the anonymous listener can capture this row's id.
			final int valor = subcontinentes.get(0).getId();
			button1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					//Enviamos el id del subcontinente a los siguientes
					intent.putExtra("id", valor);
					startActivity(intent);
				}
			});
			
		}
		if(tamano>1){Log.v(TAG,"Subcontinente"+subcontinentes.get(1).getNombre());
		Log.v(TAG,"Subcontinente->left"+subcontinentes.get(1).getLeft());
		Log.v(TAG,"Subcontinente->top"+subcontinentes.get(1).getTop());
			button2.setText(subcontinentes.get(1).getNombre());
			LayoutParams lp2 = new LayoutParams(ancho,alto);
			 lp2.topMargin = convertToDpPixels(subcontinentes.get(1).getTop());
		     lp2.leftMargin = convertToDpPixels(subcontinentes.get(1).getLeft());
			mapa.addView(button2,lp2);
			final int valor = subcontinentes.get(1).getId();
			button2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					//Enviamos el id del subcontinente a los siguientes
					intent.putExtra("id", valor);
					startActivity(intent);
				}
			});
		}
		if(tamano>2){Log.v(TAG,"Subcontinente"+subcontinentes.get(2).getNombre());
		Log.v(TAG,"Subcontinente->left"+subcontinentes.get(2).getLeft());
		Log.v(TAG,"Subcontinente->top"+subcontinentes.get(2).getTop());
			button3.setText(subcontinentes.get(2).getNombre());
			LayoutParams lp2 = new LayoutParams(ancho,alto);
			 lp2.topMargin = convertToDpPixels(subcontinentes.get(2).getTop());
		     lp2.leftMargin = convertToDpPixels(subcontinentes.get(2).getLeft());
			mapa.addView(button3,lp2);
			final int valor = subcontinentes.get(2).getId();
			button3.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					//Enviamos el id del subcontinente a los siguientes
					intent.putExtra("id", valor);
					startActivity(intent);
				}
			});
		}
		if(tamano>3){Log.v(TAG,"Subcontinente->"+subcontinentes.get(3).getNombre());
		Log.v(TAG,"Subcontinente->left"+subcontinentes.get(3).getLeft());
		Log.v(TAG,"Subcontinente->top"+subcontinentes.get(3).getTop());
			button4.setText(subcontinentes.get(3).getNombre());
			LayoutParams lp2 = new LayoutParams(ancho,alto);
			 lp2.topMargin = convertToDpPixels(subcontinentes.get(3).getTop());
		     lp2.leftMargin = convertToDpPixels(subcontinentes.get(3).getLeft());
			mapa.addView(button4,lp2);
			final int valor = subcontinentes.get(3).getId();
			button4.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					//Enviamos el id del subcontinente a los siguientes
					intent.putExtra("id", valor);
					startActivity(intent);
				}
			});
	}
		if(tamano>4){Log.v(TAG,"Subcontinente"+subcontinentes.get(4).getNombre());
		Log.v(TAG,"Subcontinente->left"+subcontinentes.get(4).getLeft());
		Log.v(TAG,"Subcontinente->top"+subcontinentes.get(4).getTop());
			button5.setText(subcontinentes.get(4).getNombre());
			LayoutParams lp2 = new LayoutParams(ancho,alto);
			lp2.topMargin = convertToDpPixels(subcontinentes.get(4).getTop());
			lp2.leftMargin = convertToDpPixels(subcontinentes.get(4).getLeft());
				
			mapa.addView(button5,lp2);
			final int valor = subcontinentes.get(4).getId();
			button5.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					//Enviamos el id del subcontinente a los siguientes
					intent.putExtra("id", valor);
					startActivity(intent);
				}
			});
		}
		
	}
	   
	 /**
	  * Turns dp into pixels for the screen density, adding 0.5 before the int cast so positive
	  * values round to the nearest pixel. For example, 117 dp at density 1.5 gives 175.5 plus 0.5,
	  * which is 176.
	  */
	 public int convertToDpPixels(int dp){
		  float scale = this.getBaseContext().getResources().getDisplayMetrics().density;
		  return (int) (dp * scale + 0.5f);
		 }
	
}
