package com.rensazo.sakura.model;

/**
 * Gson model for a home banner: like a top slide, an id and a picture file name, both Strings.
 */
public class BaanerForMain extends SliderForMain {
}
