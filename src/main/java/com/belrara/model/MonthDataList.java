/*
 * Serializable class with no fields or methods of its own.
 */
package com.belrara.model;

import java.io.Serializable;

public class MonthDataList implements Serializable {
}
