/*
 * Title row with no fields of its own; builders put the title text in its first GridData.
 */
package com.bridedor.main.data;

public class TitleData extends ViewData {
}
