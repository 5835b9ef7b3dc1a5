package com.belrara.model;

import java.io.Serializable;

public class ContentList implements Serializable {
}
