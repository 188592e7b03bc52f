/*
 * Supplies list rows from a JSONArray of places. Each row inflates the lugar layout and shows five
 * string values from the JSON object at its position. View lookups are cached in ViewHolder
 * objects, which are kept both as the row view's tag and in the shared static holder array.
 */
package com.obvalia.datos;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvalia.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//adaptador para mostrar los centros en la lista. Utiliza el xml lugar en el que se muestran nombre,
//descripcion y distancia
public class CentrosAdapter extends BaseAdapter{
	
	    private Activity activity;
	    private JSONArray data;
	    private static LayoutInflater inflater=null;
	    /**
	     * Indexed by row position. It is static, so every adapter instance shares the same slots,
	     * and an adapter with more rows than it holds makes it larger.
	     */
	    public static ViewHolder[] holder = new ViewHolder[600];
	    /**
	     * Grows the static array when this data set has more rows than it holds, so
	     * holder[position] stays in range for every position that getView receives.
	     */
	    public CentrosAdapter(Activity a, JSONArray lugares) {
	        activity = a;
	        data=lugares;
	        if (holder.length < data.length()) holder = new ViewHolder[data.length()];
	        inflater = (LayoutInflater)activity.
	                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    }

	    public int getCount() {
	    	return data.length();
	    }

	    /**
	     * Returns the position itself as an Integer, not the JSON object.
	     */
	    public Object getItem(int position) {
	        return position;
	    }

	    public long getItemId(int position) {
	        return position;
	    }
	    
	    public View getView(int position, View convertView, ViewGroup parent) {
	    	View vi=convertView;
	    	// A row is inflated only when no recycled view is offered; a recycled view brings its
	    	// own ViewHolder through its tag.
	    	if(convertView==null){
	    		vi = inflater.inflate(R.layout.lugar, null);
	    		holder[position]=new ViewHolder();
	    		holder[position].nombre = (TextView)vi.findViewById(R.id.nombre_lugar); // name
	    		holder[position].descripcion = (TextView)vi.findViewById(R.id.descripcion_lugar); 
	    		holder[position].id = (TextView)vi.findViewById(R.id.id);
	    		holder[position].tipo = (TextView)vi.findViewById(R.id.tipo);
	    		holder[position].distancia=(TextView)vi.findViewById(R.id.distancia_lugar); 
	    		vi.setTag(holder[position]);
	    		
	    		} 
	    	else 
	    		holder[position]=(ViewHolder)vi.getTag();

	    	// Every key must be present. On the first missing key the JSONException is printed,
	    	// and the later fields keep whatever text the recycled view already showed.
	    	try{
		    	JSONObject actual=data.getJSONObject(position);
		    	holder[position].nombre.setText(actual.getString("name"));
		    	holder[position].descripcion.setText(actual.getString("descripcion"));
		    	holder[position].distancia.setText(actual.getString("distancia"));
		    	holder[position].id.setText(actual.getString("uid"));
		    	holder[position].tipo.setText(actual.getString("tipo"));
	    	}catch(JSONException e){
	    		e.printStackTrace();
	    	}
	        
	        return vi;
	    }
	    


    public static class ViewHolder{
        public TextView nombre;
        public TextView distancia;
        public TextView descripcion;
        public TextView id;
        public TextView tipo;

    }
	}
