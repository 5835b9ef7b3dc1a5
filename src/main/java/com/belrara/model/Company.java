/*
 * Serializable type with no fields or methods; an instance carries no data.
 */
package com.belrara.model;

import java.io.Serializable;

public class Company implements Serializable {
}
