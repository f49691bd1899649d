package com.valbelix.mqa.models;

import java.io.Serializable;

/**
 * The product type of a style code as the server sends it; nothing of it is stored locally.
 */
public class ProductType implements Serializable {
}
