/*
 * Provides a horizontally scrolling strip of letter buttons A to Z, with no scrollbars, for
 * picking countries by initial letter. The constructor inflates the letter layout into itself. It
 * then wires each of the 26 buttons to log the press and pass its lowercase letter, with the
 * constructor's context, to the static MenuLetrasResultado.muestraPaises, which rebuilds the
 * result row. That method works on views stored statically by a MenuLetrasResultado constructor,
 * so one must have been built before any letter is tapped.
 */
package com.obvalia.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;

import com.obvalia.R;

public class MenuLetras extends HorizontalScrollView {

	public Button menu_mi_perfil_button;
	public Button menu_rankingbutton;
	public Button menu_proximasbutton;
	public Button menu_provinciasbutton;
	/**
	 * Log tag for the per-button verbose messages; the anonymous listeners read it through the
	 * enclosing instance.
	 */
	private String TAG = "Menu Letras";
	
	
	
	/**
	 * The (Context, AttributeSet) signature is the one the layout inflater calls when this view is
	 * declared in XML; context is final so every click listener below can capture it and hand it
	 * on.
	 */
	public MenuLetras(final Context context, AttributeSet attrs){
		super(context,attrs);
		
		// Both scrollbars are hidden; horizontal scrolling itself still works by touch.
		this.setVerticalScrollBarEnabled(false);
		this.setHorizontalScrollBarEnabled(false);

		// attachToRoot is true, so the inflated buttons become children of this view and the
		// findViewById calls below, which search this view's own tree, can find them; running
		// those lookups before this line would return null.
		LayoutInflater.from(context).inflate(R.layout.menu_letras, this, true);
		
		// Every letter follows the same three steps: look the button up, attach a listener that
		// sends its letter, and make it focusable. Adding or renaming a letter needs a matching id
		// in the menu_letras layout, or the lookup yields null and the listener call throws.
		final Button button_A = (Button) findViewById(R.id.button_A);
		button_A.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Verbose log only; removing it changes no behaviour.
				Log.v(TAG,"he pulsado el botón A");
				// The letter goes in lowercase: tapping A calls muestraPaises("a", context), which
				// clears the result row and refills it with the countries DamePaisesLetra returns
				// for "a".
				MenuLetrasResultado.muestraPaises("a", context);
				
			}
		});
		// Focusable lets keyboard or directional-pad navigation reach the button, not just touch.
		button_A.setFocusable(true);
		
		final Button button_B = (Button) findViewById(R.id.button_B);
		button_B.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.v(TAG,"he pulsado el botón B");
				MenuLetrasResultado.muestraPaises("b", context);
				
			}
		});
		button_B.setFocusable(true);
		
		
		final Button button_C = (Button) findViewById(R.id.button_C);
		button_C.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.v(TAG,"he pulsado el botón C");
				MenuLetrasResultado.muestraPaises("c", context);
				
			}
		});
		button_C.setFocusable(true);
		
		final Button button_D = (Button) findViewById(R.id.button_D);
		button_D.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.v(TAG,"he pulsado el botón D");
				MenuLetrasResultado.muestraPaises("d", context);
				
			}
		});
		button_D.setFocusable(true);
		
		final Button button_E = (Button) findViewById(R.id.button_E);
		button_E.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.v(TAG,"he pulsado el botón E");
				MenuLetrasResultado.muestraPaises("e", context);
				
			}
		});
		button_E.setFocusable(true);
		
		final Button button_F = (Button) findViewById(R.id.button_F);
		button_F.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.v(TAG,"he pulsado el botón F");
				MenuLetrasResultado.muestraPaises("f", context);
				
			}
		});
		button_F.setFocusable(true);
		
		final Button button_G = (Button) findViewById(R.id.button_G);
		button_G.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.v(TAG,"he pulsado el botón G");
				// Each handler passes exactly one letter, so a tap replaces, never adds to, the
				// countries shown for an earlier letter.
				MenuLetrasResultado.muestraPaises("g", context);
				
			}
		});
		button_G.setFocusable(true);
		
		final Button button_H = (Button) findViewById(R.id.button_H);
		button_H.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.v(TAG,"he pulsado el botón H");
				MenuLetrasResultado.muestraPaises("h", context);
				
			}
		});
		button_H.setFocusable(true);
		
		final Button button_I = (Button) findViewById(R.id.button_I);
		button_I.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.v(TAG,"he pulsado el botón I");
				MenuLetrasResultado.muestraPaises("i", context);
				
			}
		});
		button_I.setFocusable(true);
		
		final Button button_J = (Button) findViewById(R.id.button_J);
		button_J.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.v(TAG,"he pulsado el botón J");
				MenuLetrasResultado.muestraPaises("j", context);
				
			}
		});
		button_J.setFocusable(true);
		
		final Button button_K = (Button) findViewById(R.id.button_K);
		button_K.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.v(TAG,"he pulsado el botón K");
				MenuLetrasResultado.muestraPaises("k", context);
				
			}
		});
		button_K.setFocusable(true);
		
		final Button button_L = (Button) findViewById(R.id.button_L);
		button_L.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.v(TAG,"he pulsado el botón L");
				MenuLetrasResultado.muestraPaises("l", context);
				
			}
		});
		button_L.setFocusable(true);
		
		final Button button_M = (Button) findViewById(R.id.button_M);
		button_M.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.v(TAG,"he pulsado el botón M");
				MenuLetrasResultado.muestraPaises("m", context);
				
			}
		});
		button_M.setFocusable(true);
		
		final Button button_N = (Button) findViewById(R.id.button_N);
		button_N.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.v(TAG,"he pulsado el botón N");
				MenuLetrasResultado.muestraPaises("n", context);
				
			}
		});
		button_N.setFocusable(true);
		
		final Button button_O = (Button) findViewById(R.id.button_O);
		button_O.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.v(TAG,"he pulsado el botón O");
				// The context handed on is the constructor's, captured once, rather than taken
				// from the clicked view v, which the handler ignores.
				MenuLetrasResultado.muestraPaises("o", context);
				
			}
		});
		button_O.setFocusable(true);
		
		final Button button_P = (Button) findViewById(R.id.button_P);
		button_P.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.v(TAG,"he pulsado el botón P");
				MenuLetrasResultado.muestraPaises("p", context);
				
			}
		});
		button_P.setFocusable(true);
		
		final Button button_Q = (Button) findViewById(R.id.button_Q);
		button_Q.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.v(TAG,"he pulsado el botón Q");
				MenuLetrasResultado.muestraPaises("q", context);
				
			}
		});
		button_Q.setFocusable(true);
		
		final Button button_R = (Button) findViewById(R.id.button_R);
		button_R.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.v(TAG,"he pulsado el botón R");
				MenuLetrasResultado.muestraPaises("r", context);
				
			}
		});
		button_R.setFocusable(true);
		
		final Button button_S = (Button) findViewById(R.id.button_S);
		button_S.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.v(TAG,"he pulsado el botón S");
				MenuLetrasResultado.muestraPaises("s", context);
				
			}
		});
		button_S.setFocusable(true);
		
		final Button button_T = (Button) findViewById(R.id.button_T);
		button_T.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.v(TAG,"he pulsado el botón T");
				MenuLetrasResultado.muestraPaises("t", context);
				
			}
		});
		button_T.setFocusable(true);
		
		final Button button_U = (Button) findViewById(R.id.button_U);
		button_U.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.v(TAG,"he pulsado el botón U");
				MenuLetrasResultado.muestraPaises("u", context);
				
			}
		});
		button_U.setFocusable(true);
		
		final Button button_V = (Button) findViewById(R.id.button_V);
		button_V.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.v(TAG,"he pulsado el botón V");
				MenuLetrasResultado.muestraPaises("v", context);
				
			}
		});
		button_V.setFocusable(true);
		
		final Button button_W = (Button) findViewById(R.id.button_W);
		button_W.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.v(TAG,"he pulsado el botón W");
				MenuLetrasResultado.muestraPaises("w", context);
				
			}
		});
		button_W.setFocusable(true);
		
		final Button button_X = (Button) findViewById(R.id.button_X);
		button_X.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.v(TAG,"he pulsado el botón X");
				// A letter for which the query finds no country still clears the result row and
				// leaves it visible but empty.
				MenuLetrasResultado.muestraPaises("x", context);
				
			}
		});
		button_X.setFocusable(true);
		
		final Button button_Y = (Button) findViewById(R.id.button_Y);
		button_Y.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.v(TAG,"he pulsado el botón Y");
				MenuLetrasResultado.muestraPaises("y", context);
				
			}
		});
		button_Y.setFocusable(true);
		
		final Button button_Z = (Button) findViewById(R.id.button_Z);
		button_Z.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.v(TAG,"he pulsado el botón Z");
				// Z is the last letter wired; the strip has no button for characters outside A to
				// Z, so other initials can't be chosen here.
				MenuLetrasResultado.muestraPaises("z", context);
				
			}
		});
		// The button locals are not kept in fields, so later code must look buttons up by id to
		// change them.
		button_Z.setFocusable(true);
		
	}

}
