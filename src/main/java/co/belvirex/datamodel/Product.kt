/*
 * Product record of id, title, image URL and variant strings, made Java-serializable.
 */
package co.belvirex.datamodel

import java.io.Serializable

data class Product(val id: String, val title: String, val imageUrl: String, val variants: List<String>) : Serializable
