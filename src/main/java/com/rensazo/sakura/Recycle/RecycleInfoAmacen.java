/*
 * Public-field record of id, name and img, bound by RecycleAdapterAmacen.
 */
package com.rensazo.sakura.Recycle;

public class RecycleInfoAmacen {

    public int id;
    public String name;
    public String img;
}
