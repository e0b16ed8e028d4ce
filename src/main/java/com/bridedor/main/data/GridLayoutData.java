/*
 * Adds nothing to ViewData; builders create it as a plain row and set only its view type.
 */
package com.bridedor.main.data;

public class GridLayoutData extends ViewData {
}
