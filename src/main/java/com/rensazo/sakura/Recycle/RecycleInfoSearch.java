/*
 * Public-field record of ids, tedad, name, prices, img and brand.
 */
package com.rensazo.sakura.Recycle;

public class RecycleInfoSearch {
    public int id, idBrand, tedad;
    public String name,price,PrePrice,img,brand;
}
