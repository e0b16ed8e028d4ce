/*
 * Inherits all behaviour from GridSlidViewHolder and adds no members of its own.
 */
package com.bridedor.main.viewholder;

public class GridFeatureViewHolder extends GridSlidViewHolder {

}
