/*
 * A plain holder for one product's fields, all stored as strings.
 */
package com.dratevex.games.slippycatman.sku;

public class Sku
{
    public String sku;
    public String json;
    public String description;
    public String title;
    public String price;
    public String type;
    public String itemType;
}
