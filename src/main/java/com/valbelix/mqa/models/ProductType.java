package com.valbelix.mqa.models;

/**
 * The product type of a style code as the server sends it; nothing of it is stored locally.
 */
public class ProductType {
}
