/*
 * Gives the app read access to a prebuilt SQLite database shipped in assets. createDataBase copies
 * it into the app's databases directory when it is absent or a debugger is attached. After that,
 * each query method opens the file with openDataBase, runs one query, turns the rows into datos
 * objects and closes the connection before returning. Centers come from two tables, antes and
 * despues, chosen by a tipo argument, and countries form a continent, subcontinent and country
 * hierarchy linked by parent ids.
 */
package com.obvalia.util;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Debug;
import android.util.Log;

import com.obvalia.datos.Centro;
import com.obvalia.datos.Continente;
import com.obvalia.datos.InfoPais;
import com.obvalia.datos.Pais;
import com.obvalia.datos.Subcontinente;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DataBaseHelper extends SQLiteOpenHelper{
    public static final String TAG = "DataBasehelper";
    /**
     * No method here reads or writes this field; DameListadoCentros builds and returns its own
     * local list of the same name.
     */
    private ArrayList<Centro> listaCentros;
    /**
     * Starting value only: the constructor replaces it with the directory Android reports for
     * DB_NAME. It is static, so the helper constructed last sets it for all instances.
     */
    private static String DB_PATH = "/data/data/com.obvalia/databases/";
    private static String DB_NAME = "obvalia.db";
    private SQLiteDatabase myDataBase; 

    private final Context myContext;

    /**
     * Version 1 with an empty onCreate and onUpgrade: the schema and the data come from the copied
     * asset, never from SQL run by this helper.
     */
    public DataBaseHelper(Context context) {
        //Constructor toma el contexto y el nombre de la bd
    	super(context, DB_NAME, null, 1);
        this.myContext = context;
        // getParent drops the file name, and the trailing slash lets DB_PATH + DB_NAME form the
        // full path used by every open and by the copy.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
    }	

  
  /**Copia la BD desde assets si no existe ya o si hay un depurador conectado.
     */
    public void createDataBase() throws IOException{
    	boolean dbExist = checkDataBase();
    	boolean isBeingDebugged = Debug.isDebuggerConnected(); //Con el depurador conectado se vuelve a copiar la BD
    	// The copy is skipped only when the file exists and no debugger is attached; a debugger
    	// forces a fresh copy over any local changes.
    	if(dbExist && !isBeingDebugged){
    		Log.d("DB_EXISTS","it exists"); //Asi podemos ver si existe

    	}
    	else{
    		//Si esta en debug o no existe creamos la BD
    		this.getWritableDatabase();
    		// The getWritableDatabase call just before this has SQLiteOpenHelper create the
    		// databases directory and a file, so copyDataBase has a path to overwrite. Copy
    		// failures are rethrown as RuntimeException, not as the declared IOException.
    		try {
    			copyDataBase();

    		} catch (IOException e) {
    			throw new RuntimeException(e);
    		}
    	}

    }

    //Comprobar si existe algo en la direccion donde guardamos la BD
    private boolean checkDataBase(){

    	SQLiteDatabase checkDB = null;

    	// Any SQLiteException, such as one from a missing or unreadable file, leaves checkDB null,
    	// so the method reports no database.
    	try{ 
    		String myPath = DB_PATH + DB_NAME;
    		checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);

    	}catch(SQLiteException e){
    		//database does't exist
    	}

    	// The probe connection is closed at once, because only whether the open worked matters.
    	if(checkDB != null){

    		checkDB.close();

    	}

    	return checkDB != null;
    }

    
  
    //Copiar la BD de la carpeta assets
     
    private void copyDataBase() throws IOException{

    	//Atrapamos la base de datos como un stream
    	InputStream myInput = myContext.getAssets().open(DB_NAME);

    	//Path hacia donde se copiará
    	String outFileName = DB_PATH + DB_NAME;

    	//Abrir la BD vacia como stream de salida
    	OutputStream myOutput = new FileOutputStream(outFileName);

    	//Copiamos en bloques de 1024 bytes
    	byte[] buffer = new byte[1024];
    	int length;
    	// read returns -1 at end of stream, which ends the loop. Each pass writes only the bytes
    	// actually read, so a short last chunk, such as 300 of 1024, is copied without stale
    	// buffer bytes.
    	while ((length = myInput.read(buffer))>0){
    		myOutput.write(buffer, 0, length);
    	}

    	//Cerrar streams
    	myOutput.flush();
    	myOutput.close();
    	myInput.close();

    }

    /**
     * Opens a new read-write connection into myDataBase on each call. Every query method calls
     * this first and close() last, so the connection lasts for one query.
     */
    public void openDataBase() throws SQLException{

    	String myPath = DB_PATH + DB_NAME;
    	myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);

    }

    @Override
	public synchronized void close() {

    	    // myDataBase is opened outside SQLiteOpenHelper, so it is closed here before
    	    // super.close() closes any database the helper itself opened.
    	    if(myDataBase != null)
    		    myDataBase.close();

    	    super.close();

	}

		/**
		 * Left empty because the tables come from the asset copy, not from SQL run here.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
		}
	
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
        
        //Devuelve la lista de centros ordenada por distancia; tipo 0 -> antes, otro valor -> despues
        public ArrayList<Centro> DameListadoCentros(double lat, double lng, int tipo) throws SQLException {
        	ArrayList<Centro> listaCentros = new ArrayList<Centro>();

        	Log.v("Database","LLego a dame listado Centros" + lat + lng);
        	this.openDataBase();
        	StringBuilder tmp = new StringBuilder();
            // The shared column list ends with a space, so either suffix joins cleanly. tipo 0
            // adds cp, provincia and transportes from antes; any other tipo reads the common
            // columns from despues.
            tmp.append("SELECT _id, comunidad, localidad, nombre, direccion, telefono, enlace, lng, lat ");
                if(tipo == 0)tmp.append(",cp,provincia, transportes from antes");
                else tmp.append("from despues");

            Cursor cur1 = myDataBase.rawQuery(tmp.toString(), null);
            	  cur1.moveToFirst();
                  // moveToFirst has already placed the cursor on the first row, so the do-while
                  // reads that row before advancing; an empty table goes straight to closing.
                  if(cur1.getCount() >=1){
                	  	do{
                	  	Centro centro = new Centro(null);
    	        		
                	  	centro.id = cur1.getInt(cur1.getColumnIndex("_id"));
              	  		centro.comunidad = cur1.getString(cur1.getColumnIndex("comunidad"));
              	  		// provincia, cp and transportes are read only for tipo 0, so for despues
              	  		// rows they stay null.
              	  		if(tipo == 0) centro.provincia = cur1.getString(cur1.getColumnIndex("provincia"));
              	  		centro.localidad = cur1.getString(cur1.getColumnIndex("localidad"));
              	  		centro.nombre = cur1.getString(cur1.getColumnIndex("nombre"));
              	  		centro.direccion = cur1.getString(cur1.getColumnIndex("direccion"));
              	  		if(tipo == 0)centro.cp = cur1.getString(cur1.getColumnIndex("cp"));
              	  		centro.telefono = cur1.getString(cur1.getColumnIndex("telefono"));
              	  		if(tipo == 0)centro.transportes = cur1.getString(cur1.getColumnIndex("transportes"));
              	  		centro.enlace = cur1.getString(cur1.getColumnIndex("enlace"));
              	  		centro.lat = cur1.getFloat(cur1.getColumnIndex("lat"));
              	  		centro.lon = cur1.getFloat(cur1.getColumnIndex("lng"));
              	  		centro.imagen="";
              	  		// Each row is measured from the caller's lat and lng twice:
              	  		// Utils.Distancia gives the text form, and Utils.Distancia_numerica gives
              	  		// the value the sort below uses.
              	  		centro.distancia = Utils.Distancia(lat, lng, cur1.getFloat(cur1.getColumnIndex("lat")), cur1.getFloat(cur1.getColumnIndex("lng")));
              	  		centro.distancia_numerica = Utils.Distancia_numerica(lat, lng, cur1.getFloat(cur1.getColumnIndex("lat")), cur1.getFloat(cur1.getColumnIndex("lng")));
              	  		listaCentros.add(centro);
                  }while(cur1.moveToNext());
              }
    	       
            cur1.close();
            this.close();
            
            // Sorts ascending by numeric distance, so the nearest center comes first; distances
            // 2.5 and 0.8 end up ordered 0.8, 2.5. A null distancia_numerica on the left side
            // makes compare throw.
            Comparator<Centro> comparator = new Comparator<Centro>() {
    			
    			@Override
    			public int compare(Centro object1, Centro object2) {
    				return object1.distancia_numerica.compareTo(object2.distancia_numerica);
    			}
    		};
    		Collections.sort(listaCentros, comparator);
            return listaCentros;
          
        }
        /**
         * Looks up one center by _id in antes for tipo 0, or in despues otherwise. When no row
         * matches, the result still has id 0 and null fields; it is not null.
         */
        public Centro DameInformacionCentro(long id, int tipo) throws SQLException {
        	Log.v("Database","LL ego a dame listado Centros");
        	this.openDataBase();
            Centro centro = new Centro(null);
            String query_info_centro;
            
                    if(tipo==0){
                    	query_info_centro = "SELECT _id, comunidad, provincia, localidad, nombre, direccion, transportes, cp, telefono, enlace,lat,lng from antes where _id="+ id;
                    }else{
                    	query_info_centro = "SELECT _id, comunidad, localidad, nombre, direccion, telefono, enlace,lat,lng from despues where _id="+ id;
                    }

                      
            		
                    Cursor cur1 = myDataBase.rawQuery(query_info_centro, null);
                  cur1.moveToFirst();
                  if(cur1.getCount() >=1){
                	  	Log.v("database", "Centro" + cur1.getString(cur1.getColumnIndex("nombre")));
                	  	centro.id = cur1.getInt(cur1.getColumnIndex("_id"));
              	  		centro.comunidad = cur1.getString(cur1.getColumnIndex("comunidad"));
              	  		if(tipo==0)centro.provincia = cur1.getString(cur1.getColumnIndex("provincia"));
              	  		centro.localidad = cur1.getString(cur1.getColumnIndex("localidad"));
              	  		centro.nombre = cur1.getString(cur1.getColumnIndex("nombre"));
              	  		centro.direccion = cur1.getString(cur1.getColumnIndex("direccion"));
              	  		// transportes and cp are selected only for tipo 0, so the query for
              	  		// despues has no such columns to read.
              	  		if(tipo==0){
              	  			centro.transportes = cur1.getString(cur1.getColumnIndex("transportes"));
              	  			centro.cp = cur1.getString(cur1.getColumnIndex("cp"));
              	  		}
              	  		
              	  		centro.telefono = cur1.getString(cur1.getColumnIndex("telefono"));
              	  		centro.enlace = cur1.getString(cur1.getColumnIndex("enlace"));
              	  		centro.lat = cur1.getFloat(cur1.getColumnIndex("lat"));
              	  		centro.lon = cur1.getFloat(cur1.getColumnIndex("lng"));
                        Log.v("DataBasehelper","Centro: "+ centro.nombre);
                  }
    	       
            cur1.close();
            this.close();
            return centro;
          
        }
               
        /**
         * Matches names that start with letra by binding letra + "%" to a LIKE placeholder, so
         * "Ar" finds every name beginning with Ar, in alphabetical order. SQLite's LIKE ignores
         * ASCII case by default, and a % or _ inside letra acts as a wildcard.
         */
        public ArrayList<Pais> DamePaisesLetra(String letra) throws SQLException {
                this.openDataBase();
                ArrayList<Pais> listaPais = new ArrayList<Pais>();
                String query_info_paises = "SELECT _id,  nombre from paises where nombre like ? order by nombre ASC";
                Cursor cur1 = myDataBase.rawQuery(query_info_paises, new String[]{letra + "%"});
                  cur1.moveToFirst();
                  if(cur1.getCount() >=1){
                     // A loop of getCount passes, with moveToNext at the end of each pass, visits
                     // each row once.
                     for(int i=0; i<cur1.getCount(); i++){
                            Pais pais = new Pais();
                            pais.id = cur1.getInt(cur1.getColumnIndex("_id"));
                            pais.nombre= cur1.getString(cur1.getColumnIndex("nombre"));

                            listaPais.add(pais);
                    cur1.moveToNext();
                    }
                  }
            cur1.close();
            this.close();
            return listaPais;
          
        }
        /**
         * Returns every continent in _id order. SELECT * must yield columns named left, top, _id
         * and nombre, because getColumnIndex returns -1 for a missing name and the read then
         * fails.
         */
        public ArrayList<Continente> DameContinentes() throws SQLException {
	        ArrayList<Continente> continentes = new ArrayList<Continente>();

	        this.openDataBase();
	        String query_info_cont = "SELECT * from continentes order by _id ASC";
	        Cursor cur1 = myDataBase.rawQuery(query_info_cont, null);
	          cur1.moveToFirst();
	          if(cur1.getCount() >=1){
                  for(int i=0; i<cur1.getCount(); i++){
                             	Continente cont = new Continente();
                            	cont.left = cur1.getInt(cur1.getColumnIndex("left"));
                            	cont.top = cur1.getInt(cur1.getColumnIndex("top"));
                            	cont.id = cur1.getInt(cur1.getColumnIndex("_id"));
                            	cont.nombre = cur1.getString(cur1.getColumnIndex("nombre"));

	              	  		
	              	  		continentes.add(cont);
	              	  		cur1.moveToNext();
                        }
	          }
	        cur1.close();
	        this.close();
	        return continentes;
	      
        }
        /**
         * Returns the subcontinents whose id_continente equals id, ordered by _id; an id with no
         * children gives an empty list.
         */
        public ArrayList<Subcontinente> DameSubcontinentes(int id) throws SQLException {
            ArrayList<Subcontinente> subcontinentes = new ArrayList<Subcontinente>();

            this.openDataBase();
  	        String query_info_subcont = "SELECT left, top, _id, id_continente, nombre from subcontinentes where id_continente ="+id+" order by _id ASC";
  	        Cursor cur1 = myDataBase.rawQuery(query_info_subcont, null);
  	          cur1.moveToFirst();
  	          if(cur1.getCount() >=1){
                    for(int i=0; i<cur1.getCount(); i++){
                               	Subcontinente subcont = new Subcontinente();
                              	subcont.left = cur1.getInt(cur1.getColumnIndex("left"));
                              	subcont.top = cur1.getInt(cur1.getColumnIndex("top"));
                              	subcont.id = cur1.getInt(cur1.getColumnIndex("_id"));
                              	subcont.id_continente = cur1.getInt(cur1.getColumnIndex("id_continente"));
                              	subcont.nombre = cur1.getString(cur1.getColumnIndex("nombre"));

                                subcontinentes.add(subcont);
                                cur1.moveToNext();
                          }
  	          }
  	        cur1.close();
  	        this.close();
  	        return subcontinentes;
  	      
          }
        
        /**
         * Returns one subcontinent's countries ordered by _id, with only id, nombre, top and left
         * set; datos stays null here and is loaded by DameInfoPais.
         */
        public ArrayList<InfoPais> DamePaises(int id) throws SQLException {
            this.openDataBase();
            ArrayList<InfoPais> listaPaises = new ArrayList<InfoPais>();
            String query_info_paises = "SELECT _id, nombre, top, left from paises where id_subcontinente="+id+" order by _id ASC";
            Cursor cur1 = myDataBase.rawQuery(query_info_paises, null);
              cur1.moveToFirst();
              if(cur1.getCount() >=1){
                 for(int i=0; i<cur1.getCount(); i++){
                        	InfoPais pais = new InfoPais();
                        	Log.v("database","Recibo "+cur1.getString(cur1.getColumnIndex("nombre")));
                        	pais.id = cur1.getInt(cur1.getColumnIndex("_id"));
                        	pais.nombre= cur1.getString(cur1.getColumnIndex("nombre"));
                        	pais.top= cur1.getInt(cur1.getColumnIndex("top"));
                        	pais.left= cur1.getInt(cur1.getColumnIndex("left"));
                	  	        		
                        	listaPaises.add(pais);
                        	Log.v("DataBasehelper","Pais: "+ pais.nombre);
                	  		cur1.moveToNext();
                    }
              }
        cur1.close();
        this.close();
        return listaPaises;
      
        }
        /**
         * Fetches one country together with its datos text; when no _id matches, the result is an
         * empty InfoPais with id 0 and a null name.
         */
        public InfoPais DameInfoPais(int id) throws SQLException {
        	InfoPais pais = new InfoPais();
        	this.openDataBase();
        	String query_info_paises = "SELECT _id, nombre, datos, top, left from paises where _id="+id;
        	Cursor cur1 = myDataBase.rawQuery(query_info_paises, null);
        	cur1.moveToFirst();
        	if(cur1.getCount() >=1){
        		Log.v("database","mapas"+cur1.getString(cur1.getColumnIndex("nombre")));
              	pais.id = cur1.getInt(cur1.getColumnIndex("_id"));
              	pais.nombre= cur1.getString(cur1.getColumnIndex("nombre"));
              	pais.datos= cur1.getString(cur1.getColumnIndex("datos"));
               	pais.top= cur1.getInt(cur1.getColumnIndex("top"));
              	pais.left= cur1.getInt(cur1.getColumnIndex("left"));
	  		}
			cur1.close();
			this.close();
			return pais;
      
        }
}
