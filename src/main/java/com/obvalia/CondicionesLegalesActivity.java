/*
 * Shows the legal conditions and lets the user go on only once the checkbox is ticked. The
 * checkbox and the accept button run the same handler body. If the box is ticked, the handler
 * stores "aceptar" = 1 in the private MisPreferencias file and opens ContinentesActivity with an
 * "id" extra of 1. Otherwise it shows an alert asking the user to accept. Because of this, ticking
 * the box alone already moves on, and unticking it shows the alert.
 */
package com.obvalia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

public class CondicionesLegalesActivity extends Activity {

	public static final String TAG = "Condiciones legales";
	
	//Preferencia donde guardaremos el aceptar
	public static final String PREFERENCIAS =  "MisPreferencias";
	/**
	 * This is fetched again on every accepted click, not in onCreate.
	 */
	public SharedPreferences settings;
	
	//Elementos de la activity
	public CheckBox cond_legalesCheck;	
	public Button cond_legales_button;	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v(TAG,"Llego a condiciones legales");
		setContentView(R.layout.condiciones_legales);
		findViews();
		setListeners();
	}
	
	/**
	 * Buscamos todos los elementos de la capa
	 */
	private void findViews(){			
		  // These lookups must run before setListeners, which dereferences both views.
		  cond_legalesCheck = (CheckBox) findViewById(R.id.cond_legales);		     
		  cond_legales_button = (Button)findViewById(R.id.cond_legales_button);
	}	
	
	/**
	 * Añadimos la lógica al checkbox y al botón de aceptar
	 */
	private void setListeners() {
		
		cond_legalesCheck.setOnClickListener(new View.OnClickListener() {
		      public void onClick(View v) {
		        // The click listener runs after the CheckBox has toggled, so this reads the new
		        // state.
		        if (cond_legalesCheck.isChecked()) {	        	
		        	
		        	Intent i = new Intent(CondicionesLegalesActivity.this, ContinentesActivity.class);
		        	// 1 is the fixed id the continent screen receives on this path.
		        	i.putExtra( "id",  1 );
		        	
		        	try {		
		        		// commit() writes synchronously, so "aceptar" = 1 is saved even if
		        		// startActivity then fails.
		        		settings = getSharedPreferences(PREFERENCIAS, MODE_PRIVATE);
		        		SharedPreferences.Editor editor = settings.edit();
		        		editor.putInt("aceptar", 1 ); //Cuando aceptamos las condiciones legales guardamos un 1
		        		editor.commit();
		        		
		        		startActivity(i);
					} catch (ActivityNotFoundException ex) {
						Toast.makeText(getApplicationContext(), "Error al clickar en ButtonAceptar", Toast.LENGTH_SHORT).show();
					}

		        } else {   
		        	
		        	// The alert has only a negative button, which just cancels it, so the user
		        	// stays on this screen.
		        	new AlertDialog.Builder( CondicionesLegalesActivity.this )
		            .setTitle( "Control de fomulario" )
		            .setMessage( "Por favor acepte las condiciones legales" )
		            .setNegativeButton( "Aceptar", new DialogInterface.OnClickListener() {
		                @Override
		                public void onClick( DialogInterface dialog, int which ) {
		                    dialog.cancel();
		                }
		            })
		            .show();  
		        }

		      }
		    });
		
		cond_legales_button.setOnClickListener(new View.OnClickListener() {
		      public void onClick(View v) {
		        // This is the same check as on the checkbox, so the button works only when the box
		        // is already ticked.
		        if (cond_legalesCheck.isChecked()) {	        	
		        	
		        	Intent i = new Intent(CondicionesLegalesActivity.this, ContinentesActivity.class);
		        	i.putExtra( "id",  1 );
		        	
		        	try {		
		        		// The acceptance is written before the next screen starts, and it stays
		        		// written even if starting that screen fails.
		        		settings = getSharedPreferences(PREFERENCIAS, MODE_PRIVATE);
		        		SharedPreferences.Editor editor = settings.edit();
		        		editor.putInt("aceptar", 1 ); //Cuando aceptamos las condiciones legales guardamos un 1
		        		editor.commit();
		        		
		        		startActivity(i);
					} catch (ActivityNotFoundException ex) {
						// Only ActivityNotFoundException is caught, and it produces a short toast.
						Toast.makeText(getApplicationContext(), "Error al clickar en ButtonAceptar", Toast.LENGTH_SHORT).show();
					}

		        } else {   
		        	
		        	// This shows the same alert as the checkbox handler.
		        	new AlertDialog.Builder( CondicionesLegalesActivity.this )
		            .setTitle( "Control de fomulario" )
		            .setMessage( "Por favor acepte las condiciones legales" )
		            .setNegativeButton( "Aceptar", new DialogInterface.OnClickListener() {
		                @Override
		                public void onClick( DialogInterface dialog, int which ) {
		                    dialog.cancel();
		                }
		            })
		            .show();  
		        }

		      }
		    });
	}
	
	
}
