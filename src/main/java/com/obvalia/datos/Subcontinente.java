/*
 * Holds a subcontinent's id, parent continent id, name and top/left values, filled by
 * DataBaseHelper.DameSubcontinentes; compareTo and compare always return 0.
 */
package com.obvalia.datos;

public class Subcontinente  implements Comparable<InfoPais>{
	public int id; 
	public int id_continente; 
	public String nombre;
	public int top;
	public int left;
    public String distancia;

	@Override
	public int compareTo(InfoPais another) {
		return 0;
	}
	/**
	 * Example: id 4 and id_continente 1 give "id: -4id_continente: - 1", then a new line with the
	 * name; top and left are not printed.
	 */
	public String toString() {
		String texto = "id: -"+this.id ;
		texto = texto + "id_continente: - "+this.id_continente ;
		texto = texto + "\nNombre: - "+this.nombre ;
		return texto;
	}
	public int compare(InfoPais object1, InfoPais object2) {
		return 0;
	}
	public int getId() {
		return id;
	}
	public int getIdContinente() {
		return id_continente;

	}
	
	public String getNombre() {
		return nombre;
	}

	public int getTop() {
		return top;
	}
	public int getLeft() {
		return left;
	}
}
