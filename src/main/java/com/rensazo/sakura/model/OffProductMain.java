package com.rensazo.sakura.model;

/**
 * Gson model for a discounted product: the home product card, where "preprice" carries the
 * discount percent, not a price.
 */
public class OffProductMain extends AmazingProductMain {
}
