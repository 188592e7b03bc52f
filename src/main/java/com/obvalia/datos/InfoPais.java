/*
 * Holds a country's id, name, descriptive text and top/left values as DataBaseHelper fills them;
 * compareTo and compare treat every pair as equal.
 */
package com.obvalia.datos;

//Clase para la informacion de paises
public class InfoPais implements Comparable<InfoPais>{
	public int id; 
	public String nombre;
	public String datos;
	public int top;
	public int left;
    public String distancia;

	@Override
	public int compareTo(InfoPais another) {
		return 0;
	}
	/**
	 * Produces the name inside <b> tags, two line breaks and a space, then datos.
	 */
	public String toString() {
		String texto = "<b>"+this.nombre +"</b>";
		texto = texto + "\n\n "+this.datos;
		return texto;
	}
	public int compare(InfoPais object1, InfoPais object2) {
		return 0;
	}
	public int getId() {
		return id;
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
