package com.belrara.model;

import java.io.Serializable;

public class CostList implements Serializable {
}
