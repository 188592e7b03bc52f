package com.obvalia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Button;

import com.obvalia.datos.InfoPais;
import com.obvalia.datos.Pais;
import com.obvalia.util.DataBaseHelper;

public class PaisesActivity extends Activity {
	
	public final static String TAG="Paises Activity";
	private Pais pais;
	private InfoPais infoPais;
	private DataBaseHelper db;
	public int idPais;
	private WebView webview;
	int id_pais;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.informacion_pais);
		Log.v("TAG","Entro en la pantalla de la informaciond del pais");
		Intent intent= getIntent();
		// The "id" extra wins when it is non-zero. With no extras or an id of 0, the country's id
		// from the PAIS_ELEGIDO parcelable is used, so one of the two must be supplied.
		pais = intent.getParcelableExtra(ContinentesActivity.PAIS_ELEGIDO);
		Bundle bundle = intent.getExtras();
		id_pais = bundle!=null ? bundle.getInt("id"):0;
		
		initConfig();
		printData();
	}
		
	private void initConfig(){
		Button btn_press = (Button) findViewById(R.id.menu_1);
		btn_press.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondomenu1focused));
		
		webview = (WebView)findViewById(R.id.informacion);
	}
	
	private void printData(){
		// One lookup only, and the helper is closed right after it.
		db = new DataBaseHelper(this);
		//Si se entra desde fuera buscaremos por id
		//si no desde continente (mapa)
		if(id_pais!=0)
		{
			infoPais = db.DameInfoPais(id_pais);
		}else	
			infoPais = db.DameInfoPais(pais.id);
			
		db.close();

		// infoPais.toString() is inserted as raw HTML into the body. strong is restyled as italic,
		// non-bold text. The base URL is null.
		webview.loadDataWithBaseURL(null, "<html><style>body {font-family:HelveticaNeue, Arial, sans-serif;font-size:13px;" +
				"color: #000000;}strong {" +
				"font-weight:normal;font-style:italic;}" +
				"</style><body>"+infoPais.toString()+"</body></html>"
		           ,"text/html","utf-8",null);
		
	}
}
