/*
 * Serializable type with no fields or methods, so its instances carry no data.
 */
package com.belrara.model;

import java.io.Serializable;

public class ScoreList implements Serializable {
}
