/*
 * Public-field record of a name, an img string and an integer id.
 */
package com.rensazo.sakura.Recycle;

public class RecycleInfo {

    public String name;
    public String img;
    public int id;

}
