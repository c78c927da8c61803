package com.rensazo.sakura.model;

/**
 * Gson model for a product of a category list: the same card as a brand's product, the picture in
 * "img" and every value, the id included, a String.
 */
public class CatList extends brand {
}
