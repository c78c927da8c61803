/*
 * Public-field record of id, name and img, bound by three adapters.
 */
package com.rensazo.sakura.Recycle;

public class RecycleInfoMedar {

    public int id;
    public String name;
    public String img;
}
